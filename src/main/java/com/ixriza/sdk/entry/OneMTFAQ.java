package com.ixriza.sdk.entry;

import android.app.Activity;

import com.ixriza.sdk.callback.social.message.OnFAQUnreadMessageCountListener;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.social.faq.FAQManager;
import com.ixriza.sdk.social.message.UnreadMessageManager;

/** Customer support for the game: the FAQ pages, the player's issues and the count of unread support replies. */
public class OneMTFAQ {
    public static void showFAQ(Activity activity) {
        FAQManager.getInstance().showFAQ(activity);
    }

    public static void showFAQSection(Activity activity, String sectionId) {
        FAQManager.getInstance().showFAQSection(activity, sectionId);
    }

    public static void showSingleFAQ(Activity activity, String faqId) {
        FAQManager.getInstance().showSingleFAQ(activity, faqId);
    }

    public static void showMyIssues(Activity activity, String contact) {
        FAQManager.getInstance().showMyIssues(activity, contact);
    }

    /** The listener gets the count now and after each poll interval; null stops it. */
    public static void setUnreadMessageListener(final OnFAQUnreadMessageCountListener listener) {
        UnreadMessageManager.setListener(SdkHttpUrlManager.FAQ,
                listener == null ? null : listener::onUnreadMessageCountReceived);
    }
}
