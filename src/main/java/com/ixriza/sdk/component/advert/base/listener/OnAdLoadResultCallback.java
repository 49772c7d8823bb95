/*
 * Callback receiving the outcome of loading a rewarded advert.
 */
package com.ixriza.sdk.component.advert.base.listener;

import com.ixriza.sdk.component.advert.base.exception.AdvertError;
import com.ixriza.sdk.component.advert.base.model.ADRewardedAd;

public interface OnAdLoadResultCallback {

    /**
     * Both the advert and the error may be null, so implementers must check each before use.
     */
    void onLoadComplete(@org.jetbrains.annotations.Nullable ADRewardedAd ad, @org.jetbrains.annotations.Nullable AdvertError error);

}
