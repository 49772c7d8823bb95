package com.ixriza.sdk.entry;

import android.app.Activity;

import com.ixriza.sdk.callback.social.game.GameActionCallback;
import com.ixriza.sdk.callback.social.message.OnEventNoticeUnreadMessageCountListener;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.core.provider.SocialProvider;
import com.ixriza.sdk.social.game.GameCallbackManager;
import com.ixriza.sdk.social.message.UnreadMessageManager;

/**
 * Game support: the SDK's web pages (links, questionnaires, the event notices on the game support
 * host), the game's hook for the actions those pages ask of it, and the count of unread notices.
 */
public class IxriZaSupport {
    /** Opens url in the SDK's web page over the game. */
    public static void showH5Page(String url) {
        SocialProvider.openWebPage(IxriZaCore.getGameActivity(), url);
    }

    public static void showQuestionnaireView(Activity activity, String url) {
        SocialProvider.openWebPage(activity, url);
    }

    /** The event notice board, the game support host's "notice" page. */
    public static void showEventNoticeView(Activity activity) {
        String base = SdkHttpUrlManager.getBaseUrl(SdkHttpUrlManager.GAME_SUPPORT);
        SocialProvider.openWebPage(activity, (base.endsWith("/") ? base : base + "/") + "notice?appId=" + IxriZaCore.getGameAppId());
    }

    public static void setGameSupportActionCallback(GameActionCallback callback) {
        GameCallbackManager.getInstance().setGameActionCallBack(callback);
    }

    /** The listener gets the count now and after each poll interval; null stops it. */
    public static void setEventNoticeUnreadMessageListener(final OnEventNoticeUnreadMessageCountListener listener) {
        UnreadMessageManager.setListener(SdkHttpUrlManager.GAME_SUPPORT,
                listener == null ? null : listener::onUnreadMessageCountReceived);
    }
}
