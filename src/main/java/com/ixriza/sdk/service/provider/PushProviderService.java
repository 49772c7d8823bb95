/*
 * Declares push operations other modules call through the router: availability and notification
 * checks, the push token, and reading or setting named push switches.
 */
package com.ixriza.sdk.service.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixriza.sdk.callback.push.PushSwitchCallback;
import com.ixriza.sdk.callback.push.QueryPushSwitchCallback;

/** The push module, as the other modules reach it through the router. */
public interface PushProviderService extends IProvider {
    boolean isAvailable();

    boolean isNotificationEnable();

    String getPushToken();

    /**
     * The switch states come back through the callback.
     */
    void getPushSwitch(QueryPushSwitchCallback callback);

    void setPushSwitch(String pushName, boolean on, PushSwitchCallback callback);

    void openNotificationSetting(Activity activity);
}
