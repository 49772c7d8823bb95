/*
 * Keeps a fixed table from login-type names to display data (an order value plus string, drawable
 * and color resource ids) and answers which of those types the SDK config enables. Each query
 * reads the ucLoginType list from SDKConfigManager again, so results follow the current config.
 * The list methods keep only names found in the table and sort them by order. The has* checks scan
 * the raw config names instead, so they also count names the table lacks. A null config list makes
 * every query return an empty list, null or false.
 */
package com.ixriza.sdk.user.base;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.core.config.SDKConfigManager;
import com.ixriza.sdk.user.base.model.LoginTypeInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginTypeMananger {
    @NotNull
    public static final LoginTypeMananger INSTANCE = new LoginTypeMananger();
    
    /**
     * Keys are matched against ucLoginType entries; each value's order, from 1.0 to 10.0, fixes
     * its display position whatever order the config lists names in.
     */
    @NotNull
    private static final Map<String, LoginTypeInfo> loginTypeOrder = MapsKt.mapOf(
        new Pair<>(StringFog.decrypt("", ""), 
            new LoginTypeInfo(1.0f, StringFog.decrypt("", ""), 
                R.string.sdk_uc_bind_btn_email, 
                R.string.sdk_uc_login_btn_email, 
                R.string.sdk_uc_reg_btn_email, 
                0, 0, 0, 0, 0, 0, 
                0, 4064, null
            )
        ),
        new Pair<>(StringFog.decrypt("", ""), 
            new LoginTypeInfo(2.0f, StringFog.decrypt("", ""), 
                R.string.sdk_uc_bind_btn_email, 
                R.string.sdk_uc_login_btn_email, 
                R.string.sdk_uc_reg_btn_email, 
                R.drawable.uc_icon_phone, 
                R.drawable.uc_icon_phone, 
                0, 0, 
                R.drawable.uc_icon_phone, 
                0, 0, 
                3456, null
            )
        ),
        new Pair<>(StringFog.decrypt("", ""), 
            new LoginTypeInfo(3.0f, StringFog.decrypt("", ""), 
                R.string.sdk_uc_bind_btn_fb, 
                R.string.sdk_uc_login_btn_fb, 
                R.string.sdk_uc_reg_btn_fb, 
                R.drawable.uc_icon_fb, 
                R.drawable.uc_icon_fb_portrait, 
                0, 0, 
                R.drawable.uc_icon_fb_white, 
                R.drawable.uc_bind_facebook_button_bg_selector, 
                R.color.uc_bind_thirdparty_vertical_list_item_facebook_text_selector, 
                384, null
            )
        ),
        new Pair<>(StringFog.decrypt("", ""), 
            new LoginTypeInfo(4.0f, StringFog.decrypt("", ""), 
                R.string.sdk_uc_bind_btn_gg, 
                R.string.sdk_uc_login_btn_gg, 
                R.string.sdk_uc_reg_btn_gg, 
                R.drawable.uc_icon_gg, 
                R.drawable.uc_icon_gg, 
                0, 0, 
                R.drawable.uc_icon_gg, 
                0, 
                R.color.uc_bind_thirdparty_vertical_list_item_text_black_selector, 
                1408, null
            )
        ),
        new Pair<>(StringFog.decrypt("", ""), 
            new LoginTypeInfo(5.0f, StringFog.decrypt("", ""), 
                R.string.sdk_uc_bind_btn_tw, 
                R.string.sdk_uc_login_btn_tw, 
                R.string.sdk_uc_reg_btn_tw, 
                R.drawable.uc_icon_twitter, 
                R.drawable.uc_icon_twitter_portrait, 
                0, 0, 
                R.drawable.uc_icon_twitter_white, 
                R.drawable.uc_bind_twitter_button_bg_selector, 
                R.color.uc_bind_thirdparty_vertical_list_item_facebook_text_selector, 
                384, null
            )
        ),
        new Pair<>(StringFog.decrypt("", ""), 
            new LoginTypeInfo(6.0f, StringFog.decrypt("", ""), 
                R.string.sdk_uc_bind_btn_qq, 
                R.string.sdk_uc_login_btn_qq, 
                R.string.sdk_uc_reg_btn_qq, 
                R.drawable.uc_icon_qq, 
                R.drawable.uc_icon_qq_portrait, 
                0, 0, 
                R.drawable.uc_icon_qq_white, 
                R.drawable.uc_bind_qq_button_bg_selector, 
                R.color.uc_bind_thirdparty_vertical_list_item_facebook_text_selector, 
                384, null
            )
        ),
        new Pair<>(StringFog.decrypt("", ""), 
            new LoginTypeInfo(7.0f, StringFog.decrypt("", ""), 
                R.string.sdk_uc_bind_btn_wx, 
                R.string.sdk_uc_login_btn_wx, 
                R.string.sdk_uc_reg_btn_wx, 
                R.drawable.uc_icon_wx, 
                R.drawable.uc_icon_wx_portrait, 
                0, 0, 
                R.drawable.uc_icon_wx_white, 
                R.drawable.uc_bind_wechat_button_bg_selector, 
                R.color.uc_bind_thirdparty_vertical_list_item_facebook_text_selector, 
                384, null
            )
        ),
        new Pair<>(StringFog.decrypt("", ""), 
            new LoginTypeInfo(8.0f, StringFog.decrypt("", ""), 
                R.string.sdk_uc_bind_btn_hw, 
                R.string.sdk_uc_login_btn_hw, 
                R.string.sdk_uc_reg_btn_hw, 
                R.drawable.uc_icon_hw, 
                R.drawable.uc_icon_hw_portrait, 
                0, 0, 
                R.drawable.uc_icon_hw_white, 
                R.drawable.uc_bind_huawei_button_bg_selector, 
                R.color.uc_bind_thirdparty_vertical_list_item_facebook_text_selector, 
                384, null
            )
        ),
        new Pair<>(StringFog.decrypt("", ""), 
            new LoginTypeInfo(9.0f, StringFog.decrypt("", ""), 
                R.string.sdk_uc_bind_btn_ins, 
                R.string.sdk_uc_login_btn_ins, 
                R.string.sdk_uc_reg_btn_ins, 
                0, 0, 0, 0, 0, 0, 
                0, 4064, null
            )
        ),
        new Pair<>(StringFog.decrypt("", ""), 
            new LoginTypeInfo(10.0f, StringFog.decrypt("", ""), 
                R.string.sdk_uc_bind_btn_gc, 
                R.string.sdk_uc_login_btn_gc, 
                R.string.sdk_uc_reg_btn_gc, 
                R.drawable.uc_icon_gc, 
                R.drawable.uc_icon_gc_portrait, 
                0, 0, 
                R.drawable.uc_icon_gc, 
                0, 0, 
                3456, null
            )
        )
    );

    /**
     * Private, so INSTANCE is the only instance; every query method is static and does not use it.
     */
    private LoginTypeMananger() {
    }

    /**
     * 根据登录类型名称获取信息
     * @param platform 登录类型名称
     * @return 匹配的登录类型信息，未匹配时返回 null
     */
    @Nullable
    public static LoginTypeInfo getIntegratedLoginTypeByName(@NotNull String platform) {
        Intrinsics.checkNotNullParameter(platform, StringFog.decrypt("", ""));
        
        // 遍历获取到的列表，匹配到目标 item
        for (LoginTypeInfo loginTypeInfo : getIntegratedLoginTypeInfoList()) {
            // Compares the entry's own platform field, not the map key it was stored under.
            if (Intrinsics.areEqual(loginTypeInfo.getPlatform(), platform)) {
                return loginTypeInfo;
            }
        }
        return null;
    }

    /**
     * 获取集成的登录方式列表，返回一个经过排序后的列表
     * @return 排序后的登录类型列表，按照登录类型信息中的顺序升序排列
     */
    @NotNull
    public static List<LoginTypeInfo> getIntegratedLoginTypeInfoList() {
        // Names come straight from config; a null list leaves the result empty, and sorting keeps
        // it empty.
        List<String> ucLoginType = SDKConfigManager.getSDKConfig().ucLoginType;
        List<LoginTypeInfo> loginTypeInfoList = new ArrayList<>();
        
        if (ucLoginType != null) {
            for (String loginType : ucLoginType) {
                // Names missing from the table are skipped without error; a name listed twice in
                // config adds the same instance twice.
                LoginTypeInfo loginTypeInfo = loginTypeOrder.get(loginType);
                if (loginTypeInfo != null) {
                    loginTypeInfoList.add(loginTypeInfo);
                }
            }
        }
        
        // Sorting by order makes the output independent of config order. For example, config
        // listing the 4.0 entry, then the 1.0 entry, then an unknown name, returns [1.0 entry, 4.0
        // entry]. sortedWith returns a new list and keeps equal orders in input order.
        return CollectionsKt.sortedWith(loginTypeInfoList, new Comparator<LoginTypeInfo>() {
            @Override
            public int compare(LoginTypeInfo t1, LoginTypeInfo t2) {
                return Float.compare(t1.getOrder(), t2.getOrder());
            }
        });
    }

    /**
     * 返回排除了两种非第三方登录方式后的集成第三方登录方式列表。
     * @return 包含集成第三方登录方式信息的列表
     */
    @NotNull
    public static List<LoginTypeInfo> getIntegratedThirdParties() {
        // Starts from the filtered and sorted integrated list, so config names without a table
        // entry never appear here.
        List<LoginTypeInfo> loginTypeInfoList = getIntegratedLoginTypeInfoList();
        List<LoginTypeInfo> result = new ArrayList<>();
        
        for (LoginTypeInfo loginTypeInfo : loginTypeInfoList) {
            // An entry is dropped if its platform field equals either of the two excluded names.
            if (!Intrinsics.areEqual(loginTypeInfo.getPlatform(), StringFog.decrypt("", "")) &&
                !Intrinsics.areEqual(loginTypeInfo.getPlatform(), StringFog.decrypt("", ""))) {
                result.add(loginTypeInfo);
            }
        }
        
        // Filtering keeps the ascending order already established, so this sort leaves the
        // sequence unchanged and returns a fresh list.
        return CollectionsKt.sortedWith(result, new Comparator<LoginTypeInfo>() {
            @Override
            public int compare(LoginTypeInfo t1, LoginTypeInfo t2) {
                return Float.compare(t1.getOrder(), t2.getOrder());
            }
        });
    }

    /**
     * 检查是否已经集成了邮箱登录方式
     * @return 如果已经集成了邮箱登录方式则返回 true，否则返回 false
     */
    public static boolean hasEmailIntegrated() {
        // Checks the raw config names rather than the table, so a match counts even without a
        // table entry; a null or empty list gives false.
        List<String> ucLoginType = SDKConfigManager.getSDKConfig().ucLoginType;
        String result = null;
        
        if (ucLoginType != null) {
            // Stops at the first match; result only records whether one was found.
            for (String item : ucLoginType) {
                if (Intrinsics.areEqual(item, StringFog.decrypt("", ""))) {
                    result = item;
                    break;
                }
            }
        }
        
        return result != null;
    }

    /**
     * 是否集成手机登录方式
     */
    public static boolean hasMobileIntegrated() {
        // Same scan as hasEmailIntegrated with a different name; a null or empty list gives false.
        List<String> ucLoginType = SDKConfigManager.getSDKConfig().ucLoginType;
        String result = null;
        
        if (ucLoginType != null) {
            for (String item : ucLoginType) {
                if (Intrinsics.areEqual(item, StringFog.decrypt("", ""))) {
                    result = item;
                    break;
                }
            }
        }
        
        return result != null;
    }

    /**
     * 是否集成通行证
     */
    public static boolean hasPassportIntegrated() {
        // True when either of the two names appears; a config holding only the second name still
        // returns true.
        List<String> ucLoginType = SDKConfigManager.getSDKConfig().ucLoginType;
        String result = null;
        
        if (ucLoginType != null) {
            for (String item : ucLoginType) {
                if (Intrinsics.areEqual(item, StringFog.decrypt("", "")) ||
                    Intrinsics.areEqual(item, StringFog.decrypt("", ""))) {
                    result = item;
                    break;
                }
            }
        }
        
        return result != null;
    }

    /**
     * 是否集成第三方登录方式
     */
    public static boolean hasThirdPartyIntegrated() {
        List<String> ucLoginType = SDKConfigManager.getSDKConfig().ucLoginType;
        boolean result = false;
        
        // Unlike getIntegratedThirdParties, this counts raw config names, so any entry that is
        // neither excluded name makes it true, even one such as "xyz" that has no table entry. A
        // null list, an empty list, or a list of only the excluded names gives false.
        if (ucLoginType != null) {
            List<String> filteredList = new ArrayList<>();
            
            for (String item : ucLoginType) {
                if (!Intrinsics.areEqual(item, StringFog.decrypt("", "")) &&
                    !Intrinsics.areEqual(item, StringFog.decrypt("", ""))) {
                    filteredList.add(item);
                }
            }
            
            result = !filteredList.isEmpty();
        }
        
        return result;
    }
}
