package com.ixriza.sdk.callback.social.message;

/** Receives the player's count of unread community messages. */
public interface OnCommunityUnreadMessageCountListener {
    void onUnreadMessageCountReceived(int count);
}
