package com.ixriza.sdk.callback.im;

/** The result of one IM request. */
public interface AbsIMCallback {
    void onSuccess();

    void onFailed(String code, String msg);
}
