package com.ixriza.sdk.social.faq;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.core.provider.SocialProvider;
import com.ixriza.sdk.core.serverconfig.ServerConfig;
import com.ixriza.sdk.core.serverconfig.ServerConfigManager;

import java.util.List;

/**
 * Customer support (FAQ) pages: the FAQ home, a section, one question and the player's own issues,
 * all on the FAQ H5 host (or the server config's supportH5Url), opened in the SDK's web page.
 */
public final class FAQManager {
    private static final FAQManager INSTANCE = new FAQManager();

    private FAQManager() {
    }

    public static FAQManager getInstance() {
        return INSTANCE;
    }

    /** Whether the support aid shows for the player's server: the server config lists it, or "all". */
    public boolean IsShowAid() {
        ServerConfig config = ServerConfigManager.getInstance().getServerConfig();
        if (config == null) {
            return false;
        }
        List<String> servers = config.getAidServerList();
        String serverId = IxriZaCore.getGameServerId();
        return config.isAidOpenAll() || (servers != null && !TextUtils.isEmpty(serverId) && servers.contains(serverId));
    }

    public void showFAQ(Activity activity) {
        SocialProvider.openWebPage(activity, pageUrl("", null, null));
    }

    public void showFAQSection(Activity activity, String sectionId) {
        SocialProvider.openWebPage(activity, pageUrl("section", "sectionId", sectionId));
    }

    public void showSingleFAQ(Activity activity, String faqId) {
        SocialProvider.openWebPage(activity, pageUrl("faq", "faqId", faqId));
    }

    /** The player's issues; contact is what the game lets the page show as the player's contact. */
    public void showMyIssues(Activity activity, String contact) {
        SocialProvider.openWebPage(activity, pageUrl("myIssues", "contact", contact));
    }

    /**
     * The page's url: the FAQ host, then the page's path, with the app id, the support H5 version
     * and the page's own parameter (when given) as query.
     */
    public String pageUrl(String page, String key, String value) {
        ServerConfig config = ServerConfigManager.getInstance().getServerConfig();
        String base = config != null && !TextUtils.isEmpty(config.getSupportH5Url())
                ? config.getSupportH5Url() : SdkHttpUrlManager.getBaseUrl(SdkHttpUrlManager.FAQ_H5);
        if (!base.endsWith("/")) {
            base += "/";
        }
        Uri.Builder builder = Uri.parse(base + page).buildUpon()
                .appendQueryParameter("appId", IxriZaCore.getGameAppId())
                .appendQueryParameter("version", config != null ? config.getSupportH5Version() : "1.0.0");
        if (key != null && value != null) {
            builder.appendQueryParameter(key, value);
        }
        return builder.build().toString();
    }
}
