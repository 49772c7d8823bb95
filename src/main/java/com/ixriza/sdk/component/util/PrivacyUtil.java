package com.ixriza.sdk.component.util;

import android.content.Context;

/**
 * The user's agreement to the privacy terms. A China build (SDK type 3) may collect device
 * identifiers only after the user agreed; other builds may at any time.
 */
public final class PrivacyUtil {
    private static final int SDK_TYPE_CN = 3;
    private static volatile boolean agreed;
    private static volatile int sdkType;

    private PrivacyUtil() {
    }

    public static void setAgree(boolean agree) {
        agreed = agree;
    }

    public static int getSdkType(Context context) {
        sdkType = AppUtil.getSdkType(context);
        return sdkType;
    }

    public static boolean checkPermissionForCN() {
        return sdkType != SDK_TYPE_CN || agreed;
    }
}
