package com.ixriza.sdk.callback.account;

import java.util.Map;

/** Told the answer of a security-password call: whether it holds, and the details (an error code on failure). */
public interface OnSafePassAPIResultListener {
    void OnSafePassAPIResult(boolean result, Map<String, Object> data);
}
