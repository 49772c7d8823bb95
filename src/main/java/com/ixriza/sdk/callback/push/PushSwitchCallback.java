package com.ixriza.sdk.callback.push;

import java.util.Map;

/** Answer of IxriZaPush.setPushSwitch: the server took the switch, or the error (errorCode, errorMsg). */
public interface PushSwitchCallback {
    void onPushSwitchSuccess();

    void onPushSwitchFailed(Map<String, Object> error);
}
