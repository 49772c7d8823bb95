/*
 * Declares three operations an implementer must supply: setting mute, adding network extras to an
 * AdRequest.Builder, and initialising with a context and an optional parameter map.
 */
package com.ixriza.sdk.component.advert.admob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IAdMobModuleInstance {
    void setAppMuted(boolean muted);

    void setNetworkExtrasBundle(@NotNull AdRequest.Builder builder);

    void initModule(@NotNull Context context, @Nullable Map<String, ? extends Object> params);
}
