/*
 * Holds the Intent extra keys for the picker options and three picker mode codes, 0, 1 and 2.
 * INSTANCE is the single object, created in the static block.
 */
package com.ixriza.sdk.media.picker;

import org.jetbrains.annotations.NotNull;

public final class Constant {
    @NotNull
    public static final Constant INSTANCE;

    @NotNull
    public static final String PICKER_KEY = "PICKER_KEY";
    @NotNull
    public static final String MULTI_KEY = "MULTI_KEY";
    @NotNull
    public static final String MAX_SELECT_KEY = "MAX_SELECT_KEY";
    @NotNull
    public static final String CROP_KEY = "CROP_KEY";
    public static final int PICKER_IMG = 0;
    public static final int PICKER_VIDEO = 1;
    public static final int PICKER_BOTH = 2;

    private Constant() {
    }

    static {
        INSTANCE = new Constant();
    }
}
