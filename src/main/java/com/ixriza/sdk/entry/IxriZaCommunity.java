package com.ixriza.sdk.entry;

import android.app.Activity;

import com.ixriza.sdk.callback.social.message.OnCommunityUnreadMessageCountListener;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.core.provider.SocialProvider;
import com.ixriza.sdk.social.message.UnreadMessageManager;

/** The game community: its page, opened by the social module, and the count of unread community messages. */
public class IxriZaCommunity {
    public static void showCommunity(Activity activity) {
        SocialProvider.openWebPage(activity, SdkHttpUrlManager.getBaseUrl(SdkHttpUrlManager.COMMUNITY_H5));
    }

    /** The listener gets the count now and after each poll interval; null stops it. */
    public static void setUnreadMessageListener(final OnCommunityUnreadMessageCountListener listener) {
        UnreadMessageManager.setListener(SdkHttpUrlManager.COMMUNITY,
                listener == null ? null : listener::onUnreadMessageCountReceived);
    }
}
