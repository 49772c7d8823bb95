/*
 * Routed module entry point that registers the Unity adapter with the AdMob manager. Each
 * initModule call requires a non-null SDKConfig, creates a fresh AdvertUnityInstance and registers
 * it; the activity and the config's contents are not read, and the context-only init is empty.
 */
package com.ixriza.sdk.component.advert.unity;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixriza.sdk.component.advert.admob.AdMobManager;
import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.core.IModuleService;
import com.ixriza.sdk.core.config.SDKConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/omt_sdk_advert_unity/init")
public final class AdvertUnityModuleService implements IModuleService {

   @Override
   public void init(@Nullable Context context) {
   }

   @Override
   public void initModule(@Nullable Activity activity, @NotNull SDKConfig sdkConfig) {
      Intrinsics.checkNotNullParameter(sdkConfig, "sdkConfig");
      AdvertUnityInstance admobInstance = new AdvertUnityInstance();
      AdMobManager.Companion.getInstance().registerModuleInstance(admobInstance);
   }
}
