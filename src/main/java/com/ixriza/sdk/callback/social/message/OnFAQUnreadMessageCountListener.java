package com.ixriza.sdk.callback.social.message;

/** Receives the player's count of unread FAQ messages. */
public interface OnFAQUnreadMessageCountListener {
    void onUnreadMessageCountReceived(int count);
}
