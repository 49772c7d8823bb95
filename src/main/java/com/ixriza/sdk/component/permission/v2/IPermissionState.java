package com.ixriza.sdk.component.permission.v2;

import androidx.annotation.NonNull;

import java.util.List;

/** Result of a v2 permission check or request flow. */
public interface IPermissionState {
    /** Every permission of the chosen entry is granted. */
    void onGrantedAll();

    /** Only the entry's partial permission is granted (limited access). */
    void onGrantedPartial();

    /** The permissions that are not granted. */
    void onDenied(@NonNull List<String> permissions);
}
