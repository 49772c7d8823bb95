/*
 * Module entry point registered with ARouter that wires network analytics into SDK startup.
 * initModule subscribes to the EventBus and stores the app id. Each CountryListUpdateEvent then
 * rechecks the server config: once net tracing is enabled it starts the ping loop and
 * unsubscribes, and whenever diagnostic domains are present it passes them to NetCheckManager.
 */
package com.ixriza.sdk.component.networkanalytics;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixriza.sdk.component.advert.admob.CountryListUpdateEvent;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.IModuleService;
import com.ixriza.sdk.core.config.SDKConfig;
import com.ixriza.sdk.core.serverconfig.ServerConfig;
import com.ixriza.sdk.core.serverconfig.ServerConfigManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/omt_sdk_network_analytics/init")
public class NetworkAnalyticsModuleService implements IModuleService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void initModule(Activity activity, SDKConfig sdkConfig) {
        // The isRegistered check stops repeated initModule calls from registering twice, which
        // EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Missing config or app info stores empty credentials instead of keeping earlier values.
        if (sdkConfig == null || sdkConfig.appInfo == null) {
            HttpSignUtil.setCredentials("", "");
        } else {
            HttpSignUtil.setCredentials(sdkConfig.appInfo.appId, sdkConfig.appInfo.appKey);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountryListUpdateEvent event) {
        ServerConfig config = ServerConfigManager.getInstance().getServerConfig();
        if (config.isNetTraceEnable()) {
            LogUtil.d("request ServerConfig, start network trace");
            NetTraceManager.getInstance().startPing();
            // Unsubscribing only once tracing is enabled means events, and domain updates, keep
            // arriving until such a config is seen; later domain updates are then no longer
            // received here.
            EventBus.getDefault().unregister(this);
        }
        if (config.getDiagdomains() != null && !config.getDiagdomains().isEmpty()) {
            NetCheckManager.setDomains(config.getDiagdomains());
        }
    }
}
