/*
 * Holds three string keys for the consent dialog. Each key's value is identical to its constant's
 * name, so the key text can be searched directly.
 */
package com.ixriza.sdk.cmp.ixriza.dialog;

import org.jetbrains.annotations.NotNull;

public final class Constants {

    public static final Constants INSTANCE = new Constants();

    @NotNull
    public static final String CMP_CONFIRM_FROM = "CMP_CONFIRM_FROM";

    @NotNull
    public static final String CMP_DIALOG_HAS_CMP = "CMP_DIALOG_HAS_CMP";

    @NotNull
    public static final String CMP_DIALOG_IS_FORCE = "CMP_DIALOG_IS_FORCE";

    private Constants() {
    }

}
