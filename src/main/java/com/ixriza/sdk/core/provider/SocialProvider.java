/*
 * Static facade over SocialActionProviderService for player updates, feedback, FAQ, share links
 * and web pages. Each method looks the service up through RouterHelper.create on every call.
 * Without a service, actions do nothing and the two getters return "".
 */
package com.ixriza.sdk.core.provider;

import android.app.Activity;
import android.content.Context;

import com.ixriza.sdk.component.advert.admob.RouterHelper;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.service.provider.SocialActionProviderService;

import java.util.Map;

public class SocialProvider {
    public static void updateGamePlayer(String gameUserId, String zoneId, String roleId, String role, String extension) {
        // Stored in IxriZaCore before the lookup, so the extension is kept even when no service
        // exists.
        IxriZaCore.setGamePlayerExtension(extension);
        SocialActionProviderService service = RouterHelper.create(SocialActionProviderService.class);
        if (service != null) {
            service.updateGamePlayer(gameUserId, zoneId, roleId, role, extension);
        }
    }

    public static void openMyIssues(Activity activity, String version) {
        SocialActionProviderService service = RouterHelper.create(SocialActionProviderService.class);
        if (service != null) {
            service.openMyIssues(activity, version);
        }
    }

    public static void openFeedback(Activity activity, String version) {
        SocialActionProviderService service = RouterHelper.create(SocialActionProviderService.class);
        if (service != null) {
            service.openFeedback(activity, version);
        }
    }

    /**
     * Reuses openFeedback with the fixed version "securityCode".
     */
    public static void openSecurityCodeFeedback(Activity activity) {
        openFeedback(activity, "securityCode");
    }

    public static void openFaqHome() {
        SocialActionProviderService service = RouterHelper.create(SocialActionProviderService.class);
        if (service != null) {
            service.openFaqHome();
        }
    }

    public static void openFaqQuestion(String isoFaqId) {
        SocialActionProviderService service = RouterHelper.create(SocialActionProviderService.class);
        if (service != null) {
            service.openFaqQuestion(isoFaqId);
        }
    }

    /**
     * isoFaqId, version and the customFields map go to the service as given.
     */
    public static void showFAQWithAction(Activity activity, String isoFaqId, String version, Map<String, Object> customFields) {
        SocialActionProviderService service = RouterHelper.create(SocialActionProviderService.class);
        if (service != null) {
            service.showFAQWithAction(activity, isoFaqId, version, customFields);
        }
    }

    /**
     * Reads the service's getSettingsShareUrl; its result, null included, is returned as is.
     */
    public static String getSocialShareUrl() {
        SocialActionProviderService service = RouterHelper.create(SocialActionProviderService.class);
        if (service != null) {
            return service.getSettingsShareUrl();
        }
        return "";
    }

    public static String getSocialUserId() {
        SocialActionProviderService service = RouterHelper.create(SocialActionProviderService.class);
        if (service != null) {
            // String.valueOf converts whatever id the service returns; for example, a numeric 42
            // becomes "42".
            return String.valueOf(service.getSocialUserId());
        }
        return "";
    }

    /**
     * url is passed through unchanged; nothing here checks it.
     */
    public static void openWebPage(Context context, String url) {
        SocialActionProviderService service = RouterHelper.create(SocialActionProviderService.class);
        if (service != null) {
            service.openWebPage(context, url);
        }
    }
}
