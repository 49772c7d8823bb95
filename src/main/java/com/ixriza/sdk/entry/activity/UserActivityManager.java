package com.ixriza.sdk.entry.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ixriza.sdk.user.base.util.RouteUtil;

/**
 * Opens the account screens that the entry class names by number: each number stands for one
 * route of {@link RouteUtil}, opened over the game's activity with the bundle given.
 */
public final class UserActivityManager {
    /** Key of the login screen's bundle: true when it opens for a login, false for a switch. */
    public static final String KEY_IS_LOGIN = "isLogin";

    private UserActivityManager() {
    }

    /** The launch login screen (the third-party login list and the passport forms). */
    public static void skipToThirdPartyLoginActivity(Activity activity, boolean isLogin) {
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_LOGIN, isLogin);
        RouteUtil.open(activity, RouteUtil.LOGIN_DIALOG_FRAGMENT, bundle, true);
    }

    public static void skipToUserCenterActivity(Activity activity) {
        if (activity != null) {
            RouteUtil.open(activity, RouteUtil.USER_CENTER_FRAGMENT, null, true);
        }
    }

    /**
     * Screen numbers: 3 bind accounts, 4 user centre (the bundle's action says which part),
     * 5 account settings, 6 choice of how to reset the security password, 7 reset it by email,
     * 8 reset it by mobile. Another number opens nothing.
     */
    public static void skipToSelectAccountTypeActivity(Activity activity, int screen, Bundle bundle) {
        String route = routeOf(screen);
        if (activity != null && route != null) {
            RouteUtil.open(activity, route, bundle, true);
        }
    }

    static String routeOf(int screen) {
        switch (screen) {
            case 3:
                return RouteUtil.BIND_FRAGMENT;
            case 4:
                return RouteUtil.USER_CENTER_FRAGMENT;
            case 5:
                return RouteUtil.ACCOUNT_SETTING_FRAGMENT;
            case 6:
                return RouteUtil.RESET_PASSWORD_SELECTOR_FRAGMENT;
            case 7:
                return RouteUtil.SECURITY_PWD_RESET_BY_EMAIL_FRAGMENT;
            case 8:
                return RouteUtil.SECURITY_PWD_RESET_BY_MOBILE_FRAGMENT;
            default:
                return null;
        }
    }
}
