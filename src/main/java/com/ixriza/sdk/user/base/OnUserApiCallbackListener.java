package com.ixriza.sdk.user.base;

import java.util.Map;

/** Answer of one account call (visitor login, platform login or bind): a result type and its data. */
public interface OnUserApiCallbackListener {
    void onUserActionResult(@IxriZaUserApiResultType int type, Map<String, Object> data);
}
