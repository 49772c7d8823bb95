// Stand-in for the Google Mobile Ads SDK (an ad service that cannot run here): called members only.
// load answers on the main looper with a placeholder ad (or the failure a run queued in
// AdNetworkStandIn); show puts a plain placeholder over the activity, which stays until a run's own
// call (AdNetworkStandIn.watchToEnd or close) ends it; only watchToEnd reports the reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdNetworkStandIn;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        AdNetworkStandIn.load(adUnitId, request, callback);
    }

    public abstract RewardItem getRewardItem();
    public abstract ResponseInfo getResponseInfo();
    public abstract String getAdUnitId();
    public abstract void setServerSideVerificationOptions(ServerSideVerificationOptions options);
    public abstract FullScreenContentCallback getFullScreenContentCallback();
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
    public abstract OnPaidEventListener getOnPaidEventListener();
    public abstract void setOnPaidEventListener(OnPaidEventListener listener);
    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
