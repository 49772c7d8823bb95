/*
 * Adapts IronSource to the AdMob module-instance contract: initialization passes the context and
 * the optional parameter map to the shared IronSourceManger singleton, while the muting and
 * network-extras hooks accept their arguments and change nothing.
 */
package com.ixriza.sdk.component.advert.ironsource;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.ixriza.sdk.component.advert.admob.IAdMobModuleInstance;
import kotlin.jvm.internal.Intrinsics;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdvertIronSourceInstance implements IAdMobModuleInstance {
   @Override
   public void initModule(@NotNull Context context, @Nullable Map<String, ?> initParams) {
      // Throws if context is null, before the manager is reached; a null initParams is passed on
      // unchanged.
      Intrinsics.checkNotNullParameter(context, "context");
      IronSourceManger.getInstance().init(context, initParams);
   }

   @Override
   public void setAppMuted(boolean mute) {

   }

   @Override
   public void setNetworkExtrasBundle(@NotNull AdRequest.Builder builder) {
      // Only the null check runs, so the builder gets no IronSource-specific extras.
      Intrinsics.checkNotNullParameter(builder, "builder");
   }
}
