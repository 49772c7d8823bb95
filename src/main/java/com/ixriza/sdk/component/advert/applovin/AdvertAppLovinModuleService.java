/*
 * ARouter-registered module service for AppLovin. During SDK module init it registers a new
 * AdvertAppLovinInstance with AdMobManager, so AdMob setup reaches AppLovin, and passes the
 * AppLovin SDK key from SDKConfig to AppLovinManger. The context-only init hook does nothing.
 */
package com.ixriza.sdk.component.advert.applovin;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixriza.sdk.component.advert.admob.AdMobManager;
import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.core.IModuleService;
import com.ixriza.sdk.core.config.SDKConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/omt_sdk_advert_applovin/init")
public final class AdvertAppLovinModuleService implements IModuleService {

    @Override
    public void initModule(@Nullable Activity activity, @NotNull SDKConfig sdkConfig) {
        Intrinsics.checkNotNullParameter(sdkConfig, "sdkConfig");
        AdvertAppLovinInstance advertAppLovinInstance = new AdvertAppLovinInstance();
        // Each call registers a fresh instance; this method keeps no record of earlier
        // registrations.
        AdMobManager.Companion.getInstance().registerModuleInstance(advertAppLovinInstance);
        // When SDKConfig has no advert section, the key passed on is null.
        AppLovinManger.Companion.getInstance().setSdkKey(sdkConfig.advert != null ? sdkConfig.advert.appLovinSdkKey : null);
    }

    @Override
    public void init(@Nullable Context applicationContext) {
    }

}
