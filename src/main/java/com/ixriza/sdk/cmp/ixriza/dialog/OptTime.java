package com.ixriza.sdk.cmp.ixriza.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

/**
 * String codes for the timing of an operation, "1" and "2". The values overlap with those in
 * OptSource and Terms.
 */
public final class OptTime {

    @NotNull
    public static final String START = "1";

    @NotNull
    public static final String SETTING = "2";


    @NotNull
    public static final OptTime.Companion Companion = new OptTime.Companion((DefaultConstructorMarker) null);


    /**
     * Empty holder whose public constructor ignores its marker argument.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
