package com.ixriza.sdk.user.base;

import com.ixriza.sdk.user.base.model.AccountInfo;

/** A way of logging in (passport, email, a third party) told of each step of a login. */
public interface IUserInstance {
    String getName();

    void onBeforeLogin();

    void onRemoteLoginSuccess(AccountInfo accountInfo);

    void onRemoteLoginFailed();

    void onRemoteVerifySessionIdFailed(String accountName);
}
