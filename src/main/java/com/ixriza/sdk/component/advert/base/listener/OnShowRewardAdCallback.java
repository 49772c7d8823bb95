/*
 * Receives the events of showing a rewarded advert: presentation, the earned reward, dismissal,
 * cancellation and a skip with a message; each method gets the non-null advert concerned.
 */
package com.ixriza.sdk.component.advert.base.listener;

import com.ixriza.sdk.component.advert.base.exception.AdvertError;
import com.ixriza.sdk.component.advert.base.model.ADRewardedAd;

public interface OnShowRewardAdCallback {

    void rewardedAdDidPresent(@org.jetbrains.annotations.NotNull ADRewardedAd ad);

    /**
     * Delivers an AdvertError alongside the advert.
     */
    void rewardedAd(@org.jetbrains.annotations.NotNull ADRewardedAd ad, @org.jetbrains.annotations.NotNull AdvertError reward);

    void rewardedAdUserDidEarnReward(@org.jetbrains.annotations.NotNull ADRewardedAd ad);

    void rewardedAdDidDismiss(@org.jetbrains.annotations.NotNull ADRewardedAd ad);

    void rewardedAdCancelled(@org.jetbrains.annotations.NotNull ADRewardedAd ad);

    void rewardedAdSkipped(@org.jetbrains.annotations.NotNull ADRewardedAd ad, @org.jetbrains.annotations.NotNull String message);

}
