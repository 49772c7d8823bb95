/*
 * Holds the shared CMP_INIT string constant for the consent package.
 */
package com.ixriza.sdk.cmp.base;

import org.jetbrains.annotations.NotNull;

public final class Constants {

    public static final Constants INSTANCE = new Constants();

    @NotNull
    public static final String CMP_INIT = "cmp_init";

    private Constants() {
    }

}
