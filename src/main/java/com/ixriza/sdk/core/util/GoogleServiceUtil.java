package com.ixriza.sdk.core.util;

import android.content.pm.PackageManager;

import com.ixriza.sdk.core.IxriZaCore;

/** Whether the device has Google Play services (its package installed and enabled). */
public final class GoogleServiceUtil {
    private static final String GMS_PACKAGE = "com.google.android.gms";

    private GoogleServiceUtil() {
    }

    public static boolean isGooglePlayServicesAvailable() {
        try {
            return IxriZaCore.getApplicationContext().getPackageManager()
                    .getApplicationInfo(GMS_PACKAGE, 0).enabled;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
