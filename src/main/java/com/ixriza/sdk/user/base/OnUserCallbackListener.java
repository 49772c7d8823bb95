package com.ixriza.sdk.user.base;

import com.ixriza.sdk.user.base.model.IxriZaUserInfo;

/** The game's listener for the account's life: login, its failure or cancel, changes, binding, reload, quit. */
public interface OnUserCallbackListener {
    void onUserLoginSuccess(IxriZaUserInfo userInfo);

    void onUserLoginCancel();

    void onHikitsugiLoginFailed(int code, String message);

    void onUserLoginFailed(String code, String message);

    void onUserInfoChanged(int type, IxriZaUserInfo userInfo);

    void onUserBound(int result);

    void onUserReload();

    void onQuitGame();
}
