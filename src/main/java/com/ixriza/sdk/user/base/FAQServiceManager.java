/*
 * Opens FAQ and help-center pages through SocialProvider, each with a one-entry LinkedHashMap of
 * action parameters. The class has a singleton INSTANCE, but every method is static and keeps no
 * state. Three entry points (closing the security password, settings, and password reset on login)
 * run only when ThrottlerFastClicksHelper accepts the click for their key. Rejected calls do
 * nothing at all. The account-deletion, personal-info-deletion and birthday entries open without
 * throttling.
 */
package com.ixriza.sdk.user.base;

import android.app.Activity;

import com.ixriza.sdk.core.provider.SocialProvider;
import com.ixriza.sdk.user.base.util.ThrottlerFastClicksHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FAQServiceManager {

    /**
     * The entry constants are resolved once, during class initialisation, through
     * StringFog.decrypt.
     */
    @NotNull
    public static final String FAQ_ENTRY_CLOSE_SAFE_PWD = StringFog.decrypt("", "");

    @NotNull
    public static final String FAQ_ENTRY_MODIFY_SAFE_PWD = StringFog.decrypt("", "");

    @NotNull
    public static final String FAQ_ENTRY_VERIFY_SAFE_PWD = StringFog.decrypt("", "");

    @NotNull
    public static final String FAQ_ENTRY_SETTING = StringFog.decrypt("", "");

    @NotNull
    public static final String FAQ_ENTRY_RESET_PWD = StringFog.decrypt("", "");

    @NotNull
    public static final FAQServiceManager INSTANCE = new FAQServiceManager();

    private FAQServiceManager() {}


    /**
     * Opens the FAQ home directly, with no action map and no throttling.
     */
    public static void openFaqHome() {
        SocialProvider.openFaqHome();
    }

    /**
     * Each call builds a fresh one-entry map. The second argument to showFAQWithAction is a
     * literal rather than a decrypted string.
     */
    public static void showDelAccountInfo(@Nullable Activity activity) {
        Map<String, Object> map = new LinkedHashMap<>();
        String key = StringFog.decrypt("", "");
        String value = StringFog.decrypt("", "");
        map.put(key, value);
        SocialProvider.showFAQWithAction(activity, StringFog.decrypt("", ""), "", map);
    }

    /**
     * Unlike showDelAccountInfo, both the action and its second argument are decrypted strings.
     */
    public static void showDelPersonalInfo(@Nullable Activity activity) {
        Map<String, Object> map = new LinkedHashMap<>();
        String key = StringFog.decrypt("", "");
        String value = StringFog.decrypt("", "");
        map.put(key, value);
        SocialProvider.showFAQWithAction(activity, StringFog.decrypt("", ""), StringFog.decrypt("", ""), map);
    }

    public static void showFAQForCloseSecurityPwd(@Nullable Activity activity, @Nullable String str) {
        // Throttled by its own click key: when isEffectiveClick returns false, no map is built and
        // no FAQ page opens.
        if (ThrottlerFastClicksHelper.INSTANCE.isEffectiveClick(StringFog.decrypt("", "")) ) {
            Map<String, Object> map = new LinkedHashMap<>();
            String key = StringFog.decrypt("", "");
            String value = StringFog.decrypt("", "");
            map.put(key, value);
            // The caller's str is passed through as the second argument unchanged.
            SocialProvider.showFAQWithAction(activity, StringFog.decrypt("", ""), str, map);
        }
    }

    public static void showFAQForSetting(@Nullable Activity activity, @Nullable String str) {
        // Gated the same way as the close-security-password entry, but through a separate throttle
        // key.
        if (ThrottlerFastClicksHelper.INSTANCE.isEffectiveClick(StringFog.decrypt("", "")) ) {
            Map<String, Object> map = new LinkedHashMap<>();
            String key = StringFog.decrypt("", "");
            String value = StringFog.decrypt("", "");
            map.put(key, value);
            SocialProvider.showFAQWithAction(activity, StringFog.decrypt("", ""), str, map);
        }
    }

    /**
     * Not throttled, so repeated calls each open the page.
     */
    public static void showModifyBirthDay(@Nullable Activity activity) {
        Map<String, Object> map = new LinkedHashMap<>();
        String key = StringFog.decrypt("", "");
        String value = StringFog.decrypt("", "");
        map.put(key, value);
        SocialProvider.showFAQWithAction(activity, StringFog.decrypt("", ""), StringFog.decrypt("", ""), map);
    }

    public static void showResetPwdFAQForLogin(@Nullable Activity activity, @Nullable String str) {
        // Throttled like the other caller-text entries. Only an accepted click builds the map and
        // forwards str.
        if (ThrottlerFastClicksHelper.INSTANCE.isEffectiveClick(StringFog.decrypt("", "")) ) {
            Map<String, Object> map = new LinkedHashMap<>();
            String key = StringFog.decrypt("", "");
            String value = StringFog.decrypt("", "");
            map.put(key, value);
            SocialProvider.showFAQWithAction(activity, StringFog.decrypt("", ""), str, map);
        }
    }
}
