/*
 * Callback that receives an OAID result, which may be null.
 */
package com.ixriza.sdk.component;

import org.jetbrains.annotations.Nullable;

public interface OaidResultListener {
    void onResult(@Nullable String oaid);
}
