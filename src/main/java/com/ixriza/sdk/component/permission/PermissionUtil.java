/*
 * PermissionUtil wraps the support library's self-permission check. isPermissionGranted and
 * hasSdCardPermission both reduce it to a boolean by comparing against the granted constant.
 */
package com.ixriza.sdk.component.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Checks runtime permissions; never prompts. */
public class PermissionUtil {

    /** {@link PackageManager#PERMISSION_GRANTED} or {@link PackageManager#PERMISSION_DENIED}. */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasSdCardPermission(Context context) {
        // hasSdCardPermission checks only the external-storage write permission, not the read
        // permission.
        return isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
