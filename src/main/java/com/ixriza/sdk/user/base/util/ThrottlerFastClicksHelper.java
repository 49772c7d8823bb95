/*
 * Rejects a repeated click of the same action within one second. All state is static and shared by
 * every caller, and it holds only the last accepted tag and time. A click with a different tag is
 * always accepted and replaces both. The FLAG_ constants are the tags callers pass.
 */
package com.ixriza.sdk.user.base.util;

import android.os.SystemClock;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class ThrottlerFastClicksHelper {
    public static final @NotNull ThrottlerFastClicksHelper INSTANCE = new ThrottlerFastClicksHelper();

    public static final @NotNull String FLAG_COMMON = "throttlerFlag";
    public static final @NotNull String FLAG_LOGIN_THIRD = "loginWithThird";
    public static final @NotNull String FLAG_REGISTER_THIRD = "registerWithThird";
    public static final @NotNull String FLAG_BIND_THIRD = "bindWithThird";
    public static final @NotNull String FLAG_RESET_PWD = "resetPassword";
    public static final @NotNull String FLAG_CLOSE_SECURITY_PWD = "closeSecurityPwd";
    public static final @NotNull String FLAG_GET_USER_INFO = "getUserInfo";
    public static final @NotNull String FLAG_INHERIT = "showInheritDialog";
    public static final @NotNull String FLAG_PRIVACY_POLICY = "privacyPolicyUrl";
    public static final @NotNull String FLAG_TERMS = "termsForUsageUrl";
    public static final @NotNull String FLAG_OPEN_WEBVIEW = "openWebView";

    private static final int CLICK_INTERVAL_MS = 1000;

    /**
     * 上一次点击的标志
     */
    private static @NotNull String lastTag = "";

    private static long lastClickTime = 0;

    private ThrottlerFastClicksHelper() {
    }

    /**
     *  同一标志在间隔时间内的重复点击视为无效.
     */
    public static boolean isEffectiveClick(@NotNull String currentTag) {
        Intrinsics.checkNotNullParameter(currentTag, "currentTag");

        // elapsedRealtime is monotonic, so changes to the wall clock do not affect the interval.
        long currentTimeMs = SystemClock.elapsedRealtime();
        long delayMs = currentTimeMs - lastClickTime;
        if (Intrinsics.areEqual(lastTag, currentTag) && delayMs < CLICK_INTERVAL_MS) {
            // A rejected click does not move lastClickTime: tag A accepted at 5000ms, A at 5800 is
            // rejected, and A at 6000 gives a delay of 1000, which is not below the limit, so it
            // is accepted.
            return false;
        } else {
            lastTag = currentTag;
            lastClickTime = currentTimeMs;

            return true;
        }
    }
}
