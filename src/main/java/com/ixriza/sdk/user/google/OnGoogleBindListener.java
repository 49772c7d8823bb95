package com.ixriza.sdk.user.google;

import com.ixriza.sdk.user.base.model.IxriZaUserInfo;

/** Told of the result of a Google bind. */
public interface OnGoogleBindListener {
    void onBindSuccess(IxriZaUserInfo userInfo);

    void onBindFailed();
}
