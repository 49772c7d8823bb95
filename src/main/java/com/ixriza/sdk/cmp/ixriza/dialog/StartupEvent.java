package com.ixriza.sdk.cmp.ixriza.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

/**
 * Numeric event codes for consent-layer and privacy-prompt display and closing, kept as strings.
 * Compare them with equals, not numerically, and keep the quoted form when adding new codes.
 */
public final class StartupEvent {

    @NotNull
    public static final String CMP_SHOW = "1000102";

    @NotNull
    public static final String CMP_CLOSE_AGREE = "1000103";

    @NotNull
    public static final String CMP_CLOSE_REJECT = "1000105";

    @NotNull
    public static final String PRIVACY_INTERFACE_INVOKE = "1000106";

    @NotNull
    public static final String PRIVACY_POP = "1000107";

    @NotNull
    public static final String PRIVACY_CLOSE_AGREE = "1000108";

    @NotNull
    public static final String PRIVACY_CLOSE_REJECT = "1000109";


    @NotNull
    public static final StartupEvent.Companion Companion = new StartupEvent.Companion((DefaultConstructorMarker) null);


    /**
     * Holds nothing. The public constructor ignores its marker argument and only delegates to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
