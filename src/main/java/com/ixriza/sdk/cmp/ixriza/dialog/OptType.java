package com.ixriza.sdk.cmp.ixriza.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

/**
 * Lowercase action names for consent interactions, from agreeing and rejecting to opening the
 * privacy, agreement and personal-data documents. Values are compared as strings, so their exact
 * spelling counts.
 */
public final class OptType {

    @NotNull
    public static final String AGREE = "agree";

    @NotNull
    public static final String CUSTOM_SETTINGS = "customsettings";

    @NotNull
    public static final String SAVE = "save";

    @NotNull
    public static final String AGREE_ALL = "agreeall";

    @NotNull
    public static final String REJECT = "reject";

    @NotNull
    public static final String CLOSE = "close";

    @NotNull
    public static final String EXIT = "exit";

    @NotNull
    public static final String PRIVACY_POLICY = "privacypolicy";

    @NotNull
    public static final String USER_AGREEMENT = "useragreement";

    @NotNull
    public static final String PERSONAL_DATA = "personaldata";


    @NotNull
    public static final OptType.Companion Companion = new OptType.Companion((DefaultConstructorMarker) null);


    /**
     * Holds nothing. The public constructor ignores its marker argument and delegates to the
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
