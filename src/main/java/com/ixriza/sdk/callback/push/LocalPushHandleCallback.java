package com.ixriza.sdk.callback.push;

/** Gets the data of a local notification that fired while the game was in front (no notification is shown then). */
public interface LocalPushHandleCallback {
    void onReceiveLocalMessage(String data);
}
