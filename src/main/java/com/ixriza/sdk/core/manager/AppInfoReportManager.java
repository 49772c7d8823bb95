/*
 * Reads the signing certificates of the running package, hashes each with SHA-1 and logs the
 * hashes as one info record under "common"/"appSign" with the key "sign". Any failure on the way
 * is logged as an error instead.
 */
package com.ixriza.sdk.core.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.ixriza.sdk.component.logger.IxriZaLogger;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/** Reports the app's signing certificates (SHA-1 of each), so a re-signed app shows in the logs. */
public final class AppInfoReportManager {
    private AppInfoReportManager() {
    }

    public static void reportSign(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            StringBuilder sha1 = new StringBuilder();
            // A null array counts as no certificates, and then the logged value is empty; two
            // certificates give "3F0A…,B71C…", with a comma put before every hash but the first.
            for (Signature signature : signatures == null ? new Signature[0] : signatures) {
                if (sha1.length() > 0) sha1.append(',');
                for (byte b : MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())) {
                    // Each byte becomes two uppercase hex digits, so 0x0A gives "0A" and each
                    // SHA-1 hash is 40 characters.
                    sha1.append(String.format("%02X", b));
                }
            }
            Map<String, String> params = new HashMap<>(1);
            params.put("sign", sha1.toString());
            IxriZaLogger.logInfo("common", "appSign", params);
        } catch (Exception e) {
            IxriZaLogger.logError("common", e);
        }
    }
}
