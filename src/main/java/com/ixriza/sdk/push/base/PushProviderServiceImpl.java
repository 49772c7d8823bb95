/*
 * Exposes the push module to other modules under its router path. Token, availability and switch
 * calls forward to the PushManager singleton, which holds the state, and notification state comes
 * from NotificationUtil; this class keeps no state of its own.
 */
package com.ixriza.sdk.push.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixriza.sdk.callback.push.PushSwitchCallback;
import com.ixriza.sdk.callback.push.QueryPushSwitchCallback;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.service.provider.PushProviderService;

/** The push module as the others reach it through the router: token, notification state, switches. */
@Route(path = "/omt_sdk_push_base/provider")
public class PushProviderServiceImpl implements PushProviderService {
    /**
     * Nothing to set up here; each call below reads PushManager when it is made.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isAvailable() {
        return PushManager.getInstance().isPushAvailable();
    }

    @Override
    public boolean isNotificationEnable() {
        // The application context is used, so the check works with no activity at hand.
        return NotificationUtil.isNotificationEnable(IxriZaCore.getApplicationContext());
    }

    @Override
    public String getPushToken() {
        return PushManager.getInstance().getToken();
    }

    @Override
    public void getPushSwitch(QueryPushSwitchCallback callback) {
        PushManager.getInstance().getPushSwitch(callback);
    }

    @Override
    public void setPushSwitch(String pushName, boolean on, PushSwitchCallback callback) {
        PushManager.getInstance().setPushSwitch(pushName, on, callback);
    }

    /** Opens the system's notification settings of this app. */
    @Override
    public void openNotificationSetting(Activity activity) {
        // ACTION_APP_NOTIFICATION_SETTINGS exists from API 26; EXTRA_APP_PACKAGE selects this
        // app's page.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }
}
