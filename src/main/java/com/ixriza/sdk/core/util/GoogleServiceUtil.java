package com.ixriza.sdk.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.ixriza.sdk.core.R;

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

    /**
     * Whether Google Play services are there; when not, the activity shows a dialog saying so
     * (on its UI thread, as the caller may run on a worker).
     */
    public static boolean isGooglePlayServicesAvailableOrShowErrorDialog(final Activity activity) {
        if (isGooglePlayServicesAvailable()) {
            return true;
        }
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                    .setMessage(R.string.sdk_google_services_unavailable)
                    .setPositiveButton(android.R.string.ok, null)
                    .show());
        }
        return false;
    }
}
