package com.ixriza.sdk.callback.im;

/** The IM connection's events: its result, a forced close by the server, the unread count. */
public interface IMCallback extends AbsIMCallback {
    void onForceClose();

    void onUnRead(int count);
}
