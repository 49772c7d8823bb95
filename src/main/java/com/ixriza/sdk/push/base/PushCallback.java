package com.ixriza.sdk.push.base;

/** The game's callback for remote push messages as they arrive: the message's data as JSON. */
public interface PushCallback {
    void onReceiveMessage(String data);
}
