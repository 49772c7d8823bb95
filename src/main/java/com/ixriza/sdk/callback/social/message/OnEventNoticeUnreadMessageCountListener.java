package com.ixriza.sdk.callback.social.message;

/** Receives the player's count of unread event notices. */
public interface OnEventNoticeUnreadMessageCountListener {
    void onUnreadMessageCountReceived(int count);
}
