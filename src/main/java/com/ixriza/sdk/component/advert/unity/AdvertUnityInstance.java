/*
 * Adapts Unity Ads to the AdMob module-instance contract. Initialization writes a consent flag
 * into Unity's metadata store for the given context; initParams, muting and network extras are
 * accepted but not used.
 */
package com.ixriza.sdk.component.advert.unity;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.ixriza.sdk.component.advert.admob.IAdMobModuleInstance;
import kotlin.jvm.internal.Intrinsics;
import com.unity3d.ads.metadata.MetaData;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdvertUnityInstance implements IAdMobModuleInstance {

   @Override
   public void initModule(@NotNull Context context, @Nullable Map<String, ?> initParams) {
      Intrinsics.checkNotNullParameter(context, "context");
      // The value set here takes effect only once commit runs, so set and commit must follow the
      // constructor in this order.
      MetaData gdrpMetaData = new MetaData(context);
      gdrpMetaData.set("gdpr.consent", Boolean.TRUE);
      gdrpMetaData.commit();
   }

   @Override
   public void setAppMuted(boolean mute) {

   }

   @Override
   public void setNetworkExtrasBundle(@NotNull AdRequest.Builder builder) {
      Intrinsics.checkNotNullParameter(builder, "builder");
   }
}
