package com.ixriza.sdk.user.base;

import android.app.Activity;

import com.ixriza.sdk.core.provider.SocialProvider;
import com.ixriza.sdk.user.base.util.ThrottlerFastClicksHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FAQServiceManager {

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


    public final void openFaqHome() {
        SocialProvider.openFaqHome();
    }

    public final void showDelAccountInfo(@Nullable Activity activity) {
        Map<String, Object> map = new LinkedHashMap<>();
        String key = StringFog.decrypt("", "");
        String value = StringFog.decrypt("", "");
        map.put(key, value);
        SocialProvider.showFAQWithAction(activity, StringFog.decrypt("", ""), "", map);
    }

    public final void showDelPersonalInfo(@Nullable Activity activity) {
        Map<String, Object> map = new LinkedHashMap<>();
        String key = StringFog.decrypt("", "");
        String value = StringFog.decrypt("", "");
        map.put(key, value);
        SocialProvider.showFAQWithAction(activity, StringFog.decrypt("", ""), StringFog.decrypt("", ""), map);
    }

    public final void showFAQForCloseSecurityPwd(@Nullable Activity activity, @Nullable String str) {
        if (ThrottlerFastClicksHelper.INSTANCE.isEffectiveClick(StringFog.decrypt("", "")) ) {
            Map<String, Object> map = new LinkedHashMap<>();
            String key = StringFog.decrypt("", "");
            String value = StringFog.decrypt("", "");
            map.put(key, value);
            SocialProvider.showFAQWithAction(activity, StringFog.decrypt("", ""), str, map);
        }
    }

    public final void showFAQForSetting(@Nullable Activity activity, @Nullable String str) {
        if (ThrottlerFastClicksHelper.INSTANCE.isEffectiveClick(StringFog.decrypt("", "")) ) {
            Map<String, Object> map = new LinkedHashMap<>();
            String key = StringFog.decrypt("", "");
            String value = StringFog.decrypt("", "");
            map.put(key, value);
            SocialProvider.showFAQWithAction(activity, StringFog.decrypt("", ""), str, map);
        }
    }

    public final void showModifyBirthDay(@Nullable Activity activity) {
        Map<String, Object> map = new LinkedHashMap<>();
        String key = StringFog.decrypt("", "");
        String value = StringFog.decrypt("", "");
        map.put(key, value);
        SocialProvider.showFAQWithAction(activity, StringFog.decrypt("", ""), StringFog.decrypt("", ""), map);
    }

    public final void showResetPwdFAQForLogin(@Nullable Activity activity, @Nullable String str) {
        if (ThrottlerFastClicksHelper.INSTANCE.isEffectiveClick(StringFog.decrypt("", "")) ) {
            Map<String, Object> map = new LinkedHashMap<>();
            String key = StringFog.decrypt("", "");
            String value = StringFog.decrypt("", "");
            map.put(key, value);
            SocialProvider.showFAQWithAction(activity, StringFog.decrypt("", ""), str, map);
        }
    }
}
