package com.ixriza.sdk.user.base;

import com.ixriza.sdk.core.provider.ReportProvider;
import com.ixriza.sdk.user.base.model.AccountInfo;

/**
 * Base of the login instances: a login that succeeds becomes the logged-in account, a reload
 * goes back through the login manager; the steps a subclass does not need do nothing.
 */
public abstract class AbstractUserInstance implements IUserInstance {

    @Override
    public void onBeforeLogin() {
    }

    @Override
    public void onRemoteLoginSuccess(AccountInfo accountInfo) {
    }

    @Override
    public void onRemoteLoginFailed() {
    }

    @Override
    public void onRemoteVerifySessionIdFailed(String accountName) {
    }

    /** Reports a new registration to the report module. */
    public void reportRegister() {
        ReportProvider.reportRegister();
    }

    /** The game reloads with the account now logged in. */
    public void handleReloadGame() {
        UserCallbackManager.getInstance().onUserReload();
    }
}
