package com.ixriza.sdk.user.google;

import com.ixriza.sdk.user.base.model.IxriZaUserInfo;

/**
 * Told how binding a Google account to the current account ended (set through IxriZaAccount.setOnGoogleBindListener).
 */
public interface OnGoogleBindListener {
    void onBindSuccess(IxriZaUserInfo userInfo);

    void onBindFailed();
}
