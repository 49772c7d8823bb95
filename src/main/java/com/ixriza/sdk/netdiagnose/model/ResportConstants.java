/*
 * Holds string constants for reporting network diagnosis. The scene names label what started a
 * run, and there is one event name for each diagnosis kind in NetdiagType except ALL.
 */
package com.ixriza.sdk.netdiagnose.model;

import org.jetbrains.annotations.NotNull;

public final class ResportConstants {
    @NotNull
    public static final String SCENE_MANUAL = "manual";

    @NotNull
    public static final String SCENE_LAUNCH = "launch";

    @NotNull
    public static final String SCENE_PUSH = "push";

    @NotNull
    public static final String SCENE_GAME = "gameClick";

    @NotNull
    public static final String EVENT_PING = "NetDiag_PING";

    @NotNull
    public static final String EVENT_TCPPING = "NetDiag_TCPPING";

    @NotNull
    public static final String EVENT_HTTP = "NetDiag_HTTP";

    @NotNull
    public static final String EVENT_DNS = "NetDiag_DNS";

    @NotNull
    public static final String EVENT_MTR = "NetDiag_MTR";

    @NotNull
    public static final String SCENE_SILENT_PUSH = "slientPush";


    /**
     * The only instance, since the constructor is private; every member is a static constant, so
     * it holds no state.
     */
    @NotNull
    public static final ResportConstants INSTANCE = new ResportConstants();

    private ResportConstants() {

    }

}
