/*
 * Bridges the AdMob module contract to the AppLovinManger singleton. initModule passes it the
 * "AppLovin" sub-map of the ad config, and setAppMuted stores the mute choice as the inverse of
 * its sound flag. setNetworkExtrasBundle turns that flag back into AppLovin mute extras on each
 * AdMob request builder, but only after AppLovin has been initialized.
 */
package com.ixriza.sdk.component.advert.applovin;

import android.content.Context;

import com.applovin.mediation.AppLovinExtras;
import com.applovin.mediation.ApplovinAdapter;
import com.google.android.gms.ads.AdRequest;
import com.ixriza.sdk.component.advert.admob.IAdMobModuleInstance;
import kotlin.jvm.internal.Intrinsics;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdvertAppLovinInstance implements IAdMobModuleInstance {

    @Override
    public void initModule(@NotNull Context context, @Nullable Map<String, ?> advertConfig) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppLovinManger appLovin = AppLovinManger.Companion.getInstance();
        // A null config, a missing "AppLovin" key, or a value that is not a Map all result in init
        // receiving null.
        Object appLovinConfig = advertConfig != null ? advertConfig.get("AppLovin") : null;
        appLovin.init(context, appLovinConfig instanceof Map ? (Map) appLovinConfig : null);

    }

    @Override
    public void setAppMuted(boolean isMuted) {
        // Inverted because the manager stores whether sound is on: muted true becomes soundEnabled
        // false.
        AppLovinManger.Companion.getInstance().setSoundEnabled(!isMuted);
    }

    @Override
    public void setNetworkExtrasBundle(@NotNull AdRequest.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        AppLovinManger appLovin = AppLovinManger.Companion.getInstance();
        // Before init, the builder is left unchanged, so requests carry no AppLovin extras.
        if(!appLovin.hasInit()){
            return;
        }
        Class<ApplovinAdapter> cls = ApplovinAdapter.class;
        // Turns the stored sound flag back into a mute flag, so the last setAppMuted value reaches
        // every later request.
        AppLovinExtras.Builder extrasBuilder = new AppLovinExtras.Builder().setMuteAudio(!appLovin.isSoundEnabled());
        builder.addNetworkExtrasBundle(cls, extrasBuilder.build());
    }

}
