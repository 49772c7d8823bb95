package com.ixriza.sdk.cmp.ixriza.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

/**
 * Lowercase string identifiers for three consent pages. Values are compared as strings, so their
 * exact spelling counts.
 */
public final class Page {

    @NotNull
    public static final String CMP = "onemtcmp";

    @NotNull
    public static final String CONFIRM = "secondconfirm";

    @NotNull
    public static final String MANAGER = "manageterms";


    @NotNull
    public static final Page.Companion Companion = new Page.Companion((DefaultConstructorMarker) null);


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
