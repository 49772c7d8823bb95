package com.ixriza.sdk.callback.account;

import java.util.Map;

/** Told the server's answer on how the user may verify who they are. */
public interface OnGetUserVerifyTypeListener {
    void onGetUserVerifyType(Map<String, Object> rspData);
}
