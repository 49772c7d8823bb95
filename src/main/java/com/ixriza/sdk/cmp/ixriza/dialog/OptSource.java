package com.ixriza.sdk.cmp.ixriza.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

/**
 * String codes for the source of a consent operation. The values "1" to "3" also occur in Terms,
 * so a bare value does not show which set it belongs to.
 */
public final class OptSource {

    @NotNull
    public static final String CMP = "1";

    @NotNull
    public static final String MANAGER = "2";

    @NotNull
    public static final String TERMS = "3";


    @NotNull
    public static final OptSource.Companion Companion = new OptSource.Companion((DefaultConstructorMarker) null);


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
