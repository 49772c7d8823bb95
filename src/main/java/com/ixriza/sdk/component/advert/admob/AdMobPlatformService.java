/*
 * Plugs the AdMob platform into the shared advert layer. When the SDK initialises this module, it
 * fetches the AdMobManager singleton and registers it with the AdvertManager singleton. The Route
 * annotation makes the service reachable through ARouter by its path.
 */
package com.ixriza.sdk.component.advert.admob;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixriza.sdk.component.advert.base.AdvertManager;
import com.ixriza.sdk.core.IModuleService;
import com.ixriza.sdk.core.config.SDKConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/omt_sdk_advert_platform_admob/init")
public final class AdMobPlatformService implements IModuleService {

    @Override
    public final void initModule(@Nullable Activity activity, @NotNull SDKConfig sdkConfig) {
        Intrinsics.checkNotNullParameter(sdkConfig, "sdkConfig");
        AdMobManager adMobManager = AdMobManager.Companion.getInstance();
        AdvertManager.Companion.getInstance().registerPlatformInstance(adMobManager);
    }

    /**
     * Does nothing; all registration happens in initModule, which itself reads neither the
     * activity nor the config beyond the null check.
     */
    @Override
    public final void init(@Nullable Context context) {
    }
}
