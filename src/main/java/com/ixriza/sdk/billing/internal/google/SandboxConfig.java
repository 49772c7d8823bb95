/*
 * Holds a process-wide sandbox flag that is read from the app's manifest meta-data.
 */
package com.ixriza.sdk.billing.internal.google;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class SandboxConfig {
    /**
     * Stays false until loadMetaData finds a true value, so calls to isSandboxMode made before
     * loading report false.
     */
    public static boolean sandboxMode;

    public static void loadMetaData(Context context) {
        if (context == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return;
        }
        try {
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null) {
                // A missing key yields false. If the context, package manager or bundle is null,
                // or the package is not found, the flag keeps its previous value.
                sandboxMode = bundle.getBoolean(StringDecoder.decode("", ""), false);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isSandboxMode() {
        return sandboxMode;
    }
}
