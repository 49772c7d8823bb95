package com.ixriza.sdk.user.base;

/** Steps of an account check: whether the passport exists, the project knows it, it is valid, it is bound. */
public abstract class CheckIdentifyIdCallback {
    public void onStart() {
    }

    public void onComplete() {
    }

    public void onFailed(Throwable t) {
    }

    public abstract void onSuccess(boolean passportCreated, boolean projectExisted, boolean validFlag, boolean bindFlag);
}
