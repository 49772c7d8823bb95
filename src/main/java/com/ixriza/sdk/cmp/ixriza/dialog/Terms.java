package com.ixriza.sdk.cmp.ixriza.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

/**
 * String codes "1" to "4" for which terms apply: policy, data, both, or none. "1" to "3" overlap
 * with OptSource, so the set a value belongs to must be known from context.
 */
public final class Terms {

    @NotNull
    public static final String POLICY = "1";

    @NotNull
    public static final String DATA = "2";

    @NotNull
    public static final String BOTH = "3";

    @NotNull
    public static final String NONE = "4";


    @NotNull
    public static final Terms.Companion Companion = new Terms.Companion((DefaultConstructorMarker) null);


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
