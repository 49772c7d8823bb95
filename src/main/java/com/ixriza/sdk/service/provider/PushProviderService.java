package com.ixriza.sdk.service.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The push module, as the other modules reach it through the router. */
public interface PushProviderService extends IProvider {
    boolean isAvailable();

    boolean isNotificationEnable();

    String getPushToken();
}
