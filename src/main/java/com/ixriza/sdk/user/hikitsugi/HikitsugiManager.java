package com.ixriza.sdk.user.hikitsugi;

import android.app.Activity;

import com.ixriza.sdk.user.base.LoginManager;

/**
 * Login of a device whose last login type is unknown or is an account transfer (hikitsugi). A
 * transferred account is an account of the user centre like any other, and this device keeps no
 * separate transfer credential, so the login is the login manager's automatic one.
 */
public final class HikitsugiManager {
    private static final HikitsugiManager INSTANCE = new HikitsugiManager();

    private HikitsugiManager() {
    }

    public static HikitsugiManager getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        LoginManager.getInstance().login(activity);
    }
}
