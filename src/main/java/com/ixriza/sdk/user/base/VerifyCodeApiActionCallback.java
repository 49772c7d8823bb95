package com.ixriza.sdk.user.base;

/** Steps of sending a verification code; a failure carries the server's code ("" when none) and its cause. */
public abstract class VerifyCodeApiActionCallback {
    public void onStart() {
    }

    public void onComplete() {
    }

    public void onFailed(String errorCode, Throwable t) {
    }

    public void onSuccess() {
    }
}
