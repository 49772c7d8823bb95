package com.ixriza.sdk.service.provider;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

/** The social module (community, FAQ, feedback, web pages), as the other modules reach it through the router. */
public interface SocialActionProviderService extends IProvider {
    void updateGamePlayer(String gameUserId, String zoneId, String roleId, String role, String extension);

    void openMyIssues(Activity activity, String version);

    void openFeedback(Activity activity, String version);

    void openFaqHome();

    void openFaqQuestion(String isoFaqId);

    void showFAQWithAction(Activity activity, String isoFaqId, String version, Map<String, Object> customFields);

    String getSettingsShareUrl();

    Object getSocialUserId();

    void openWebPage(Context context, String url);

    /** The page on which the player asks for the account to be deleted. */
    void showAccountLogout(Activity activity, String version);
}
