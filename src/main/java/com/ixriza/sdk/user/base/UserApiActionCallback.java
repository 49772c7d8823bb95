package com.ixriza.sdk.user.base;

/** Steps of one user-centre request as a screen or manager follows it. */
public abstract class UserApiActionCallback {
    public void onStart() {
    }

    public void onComplete() {
    }

    public void onFailed() {
    }

    public void onSuccess() {
    }

    /** @return true when the error was handled here */
    public boolean onServerError(String errorCode, String errorMsg) {
        return false;
    }
}
