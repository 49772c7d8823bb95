package com.ixriza.sdk.user.base;

/** Steps of a user-info sync; the server may answer that the account was deleted. */
public interface SyncUserInfoApiActionCallback {
    void onStart();

    void onComplete();

    void onFailed();

    void onSuccess();

    void onAccountDelete();
}
