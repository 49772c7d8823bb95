/*
 * Implements the social provider mostly by building page urls with FAQManager.pageUrl and opening
 * them through openWebPage, which starts SocialWebViewActivity. openFaqHome and openFaqQuestion
 * instead use FAQManager's show methods against the game activity. The remaining members read the
 * server config's share url, return the account's user id, or refresh unread counts when the
 * player changes. The parameters passed to updateGamePlayer are not used.
 */
package com.ixriza.sdk.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.provider.AccountProvider;
import com.ixriza.sdk.core.serverconfig.ServerConfig;
import com.ixriza.sdk.core.serverconfig.ServerConfigManager;
import com.ixriza.sdk.service.provider.SocialActionProviderService;
import com.ixriza.sdk.social.faq.FAQManager;
import com.ixriza.sdk.social.message.UnreadMessageManager;
import com.ixriza.sdk.social.web.SocialWebViewActivity;

import java.util.Map;

/** The social module as the other modules reach it: the SDK's web pages (FAQ, feedback, community, links) and the player's social facts. */
@Route(path = "/omt_sdk_social/action")
public class SocialActionProviderServiceImpl implements SocialActionProviderService {
    @Override
    public void init(Context context) {
    }

    /** A new player: the unread counts are asked again for them. */
    @Override
    public void updateGamePlayer(String gameUserId, String zoneId, String roleId, String role, String extension) {
        UnreadMessageManager.refreshAll();
    }

    @Override
    public void openMyIssues(Activity activity, String version) {
        // When version is null, pageUrl adds no extra parameter, so the page carries only the
        // server config's version.
        openWebPage(activity, FAQManager.getInstance().pageUrl("myIssues", "version", version));
    }

    @Override
    public void openFeedback(Activity activity, String version) {
        openWebPage(activity, FAQManager.getInstance().pageUrl("feedback", "version", version));
    }

    @Override
    public void openFaqHome() {
        // Opens over the game activity from IxriZaCore rather than an activity given by the
        // caller.
        FAQManager.getInstance().showFAQ(IxriZaCore.getGameActivity());
    }

    @Override
    public void openFaqQuestion(String isoFaqId) {
        FAQManager.getInstance().showSingleFAQ(IxriZaCore.getGameActivity(), isoFaqId);
    }

    /** The question's page, with the action's version and the caller's fields as query. */
    @Override
    public void showFAQWithAction(Activity activity, String isoFaqId, String version, Map<String, Object> customFields) {
        // The question id goes in through pageUrl, which leaves faqId out when the id is null.
        Uri.Builder url = Uri.parse(FAQManager.getInstance().pageUrl("faq", "faqId", isoFaqId)).buildUpon();
        if (!TextUtils.isEmpty(version)) {
            // The action version is added as "action", because pageUrl has already set "version"
            // to the support H5 version.
            url.appendQueryParameter("action", version);
        }
        if (customFields != null) {
            for (Map.Entry<String, Object> field : customFields.entrySet()) {
                // Each value is turned into text with String.valueOf, so a null value becomes
                // "null". appendQueryParameter encodes both keys and values.
                url.appendQueryParameter(field.getKey(), String.valueOf(field.getValue()));
            }
        }
        openWebPage(activity, url.build().toString());
    }

    @Override
    public String getSettingsShareUrl() {
        ServerConfig config = ServerConfigManager.getInstance().getServerConfig();
        // Returns an empty string, never null, when there is no config or no share url.
        return config == null || config.getShareUrl() == null ? "" : config.getShareUrl();
    }

    @Override
    public Object getSocialUserId() {
        // The social user id is the account's user id.
        return AccountProvider.getUserId();
    }

    @Override
    public void showAccountLogout(Activity activity, String version) {
        openWebPage(activity, FAQManager.getInstance().pageUrl("accountLogout", "version", version));
    }

    /** Opens url in the SDK's web page, over the given activity (or in a task of its own). */
    @Override
    public void openWebPage(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // With no context, the application context is used. Starting an activity from a
        // non-activity context requires FLAG_ACTIVITY_NEW_TASK, so in that case the page opens in
        // a task of its own.
        Context from = context != null ? context : IxriZaCore.getApplicationContext();
        Intent intent = new Intent(from, SocialWebViewActivity.class).putExtra(SocialWebViewActivity.KEY_URL, url);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
