package com.ixriza.sdk.component.permission;

import java.util.List;

/** Result of a permission request made through {@link PermissionManager}. */
public interface OnPermissionResultListener {
    /** Every requested permission is granted. */
    void onGranted();

    /** The requested permissions that are not granted. */
    void onDenied(List<String> deniedPermissions);
}
