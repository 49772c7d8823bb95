package com.ixriza.sdk.push.base;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixriza.sdk.component.advert.admob.AccountRefreshEvent;
import com.ixriza.sdk.component.advert.admob.NotificationChannelFactory;
import com.ixriza.sdk.component.advert.admob.PushLogoutEvent;
import com.ixriza.sdk.component.advert.admob.PushRefreshEvent;
import com.ixriza.sdk.core.IModuleService;
import com.ixriza.sdk.core.config.SDKConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推送父模块服务入口
 */
@Route(path = "/omt_sdk_push_base/init")
public class PushBaseModuleService implements IModuleService {

    @Override
    public void initModule(Activity activity, SDKConfig config) {
        // Notification channels exist only from API 26. Calling this again with the same id does
        // not create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = activity.getString(R.string.sdk_push_notification_channel_id);
            String channelName = activity.getString(R.string.sdk_push_notification_channel_name);
            NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
            if (notificationManager!=null){
                NotificationChannel channel = NotificationChannelFactory.createChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
        }

        PushManager p = PushManager.getInstance();
        // Lets a push message that launched this activity through its intent be handled at init.
        p.checkPushMessage(activity, activity.getIntent());

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void init(Context context) {

    }

    /**
     * Runs on the main thread. An empty token is passed, so no caller-supplied token is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PushRefreshEvent pushRefreshEvent) {
        PushManager.getInstance().refreshToken("", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountRefreshEvent accountRefreshEvent){
        PushManager.getInstance().enableTokenRegistration();
        PushManager.getInstance().registerPushToken();
        PushManager.getInstance().handleSavedPushMessage();
        PushReport.reportSwitch("online");
    }

    /**
     * Logout only handles saved messages. There is no token registration and no online report.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PushLogoutEvent accountRefreshEvent){
        PushManager.getInstance().handleSavedPushMessage();
    }
}
