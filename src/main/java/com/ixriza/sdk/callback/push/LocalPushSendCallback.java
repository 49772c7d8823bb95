package com.ixriza.sdk.callback.push;

/** Answer of adding a local notification: scheduled under its id, or why not. */
public interface LocalPushSendCallback {
    void onSendSuccess(int pushID);

    void onSendFailed(int pushID, String message);
}
