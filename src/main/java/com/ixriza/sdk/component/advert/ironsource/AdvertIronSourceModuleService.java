/*
 * Routed module entry point that plugs the IronSource adapter into the AdMob manager: each
 * initModule call checks that the config is non-null, builds a new AdvertIronSourceInstance and
 * registers it. The context-only init does nothing, and neither the activity nor the config's
 * contents are read.
 */
package com.ixriza.sdk.component.advert.ironsource;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixriza.sdk.component.advert.admob.AdMobManager;
import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.core.IModuleService;
import com.ixriza.sdk.core.config.SDKConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/omt_sdk_advert_ironsource/init")
public final class AdvertIronSourceModuleService implements IModuleService {

  @Override
  public void init(@Nullable Context context) {

  }

   @Override
   public void initModule(@Nullable Activity activity, @NotNull SDKConfig sdkConfig) {
      Intrinsics.checkNotNullParameter(sdkConfig, "sdkConfig");
      AdvertIronSourceInstance moduleInstance = new AdvertIronSourceInstance();
      // A second initModule call creates and registers another instance rather than reusing this
      // one.
      AdMobManager.Companion.getInstance().registerModuleInstance(moduleInstance);
   }
}
