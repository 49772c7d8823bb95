// Stand-in for the Google Mobile Ads SDK (an ad service that cannot run here): called members only.
// The ad network behind RewardedAd.load/show: every unit id fills with a placeholder ad whose reward
// is (type "reward", amount 1) unless a run set one with offer(); a run queues load failures with
// failNext(); the ad on screen ends only by a run's call: watchToEnd() (reward, then dismiss) or close().
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdNetworkStandIn {
    private static final Map<String, Object[]> offers = new ConcurrentHashMap<>();
    private static final Map<String, Deque<LoadAdError>> failures = new ConcurrentHashMap<>();
    private static final List<AdRequest> requests = new ArrayList<>();
    private static final AtomicInteger responses = new AtomicInteger();
    private static PlaceholderAd showing;
    private static PlaceholderAd lastShown;

    private AdNetworkStandIn() {}

    public static void offer(String unitId, String type, int amount) { offers.put(unitId, new Object[]{type, amount}); }

    public static void failNext(String unitId, int code, String message) {
        failures.computeIfAbsent(unitId, k -> new ArrayDeque<>()).add(new LoadAdError(code, message, "com.google.android.gms.ads", null));
    }

    public static synchronized List<AdRequest> requests() { return new ArrayList<>(requests); }
    public static PlaceholderAd showing() { return showing; }
    public static PlaceholderAd lastShown() { return lastShown; }

    public static void reset() { offers.clear(); failures.clear(); synchronized (AdNetworkStandIn.class) { requests.clear(); } showing = null; lastShown = null; }

    /** The person watches the ad on screen to its end: the reward, then the dismissal. */
    public static void watchToEnd() { end(true); }

    /** The person closes the ad on screen before its end: no reward. */
    public static void close() { end(false); }

    private static void end(boolean rewarded) {
        PlaceholderAd ad = showing;
        if (ad == null) throw new IllegalStateException("no ad on screen");
        showing = null;
        if (rewarded && ad.rewardListener != null) ad.rewardListener.onUserEarnedReward(ad.reward);
        if (ad.view != null && ad.view.getParent() instanceof ViewGroup) ((ViewGroup) ad.view.getParent()).removeView(ad.view);
        if (ad.callback != null) ad.callback.onAdDismissedFullScreenContent();
    }

    public static void load(String unitId, AdRequest request, RewardedAdLoadCallback callback) {
        synchronized (AdNetworkStandIn.class) { requests.add(request); }
        Deque<LoadAdError> queued = failures.get(unitId);
        LoadAdError error = queued == null ? null : queued.poll();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) { callback.onAdFailedToLoad(error); return; }
            Object[] offer = offers.getOrDefault(unitId, new Object[]{"reward", 1});
            callback.onAdLoaded(new PlaceholderAd(unitId, (String) offer[0], (Integer) offer[1]));
        });
    }

    public static final class PlaceholderAd extends RewardedAd {
        private final String unitId;
        private final RewardItem reward;
        private final ResponseInfo responseInfo;
        private ServerSideVerificationOptions ssv;
        private FullScreenContentCallback callback;
        private OnPaidEventListener paidListener;
        private OnUserEarnedRewardListener rewardListener;
        private View view;
        private boolean shown;

        PlaceholderAd(String unitId, String type, int amount) {
            this.unitId = unitId;
            this.reward = new RewardItem() {
                @Override public String getType() { return type; }
                @Override public int getAmount() { return amount; }
            };
            // Response ids count up from response-1 across all ads, and every ad names AdMob as
            // its source, whatever mediation the app sets up.
            this.responseInfo = new ResponseInfo("response-" + responses.incrementAndGet(),
                    "com.google.ads.mediation.admob.AdMobAdapter", new AdapterResponseInfo("AdMob Network", "AdMob (default)"));
        }

        public ServerSideVerificationOptions serverSideVerificationOptions() { return ssv; }

        @Override public RewardItem getRewardItem() { return reward; }
        @Override public ResponseInfo getResponseInfo() { return responseInfo; }
        @Override public String getAdUnitId() { return unitId; }
        @Override public void setServerSideVerificationOptions(ServerSideVerificationOptions options) { ssv = options; }
        @Override public FullScreenContentCallback getFullScreenContentCallback() { return callback; }
        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }
        @Override public OnPaidEventListener getOnPaidEventListener() { return paidListener; }
        @Override public void setOnPaidEventListener(OnPaidEventListener listener) { paidListener = listener; }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            if (shown || activity == null || showing != null) {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(shown ? 1 : 3,
                        shown ? "The ad has already been shown." : "The ad can not be shown now.", "com.google.android.gms.ads"));
                return;
            }
            shown = true;
            rewardListener = listener;
            // The ad is a plain coloured view laid over the caller's activity content, where the
            // real SDK opens its own full-screen activity; the view stays until watchToEnd or
            // close.
            view = new View(activity);
            view.setBackgroundColor(Color.rgb(0x30, 0x60, 0xC0));
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            showing = this;
            lastShown = this;
            if (callback != null) { callback.onAdShowedFullScreenContent(); callback.onAdImpression(); }
            // Every show reports the same fixed paid value at once, whereas the real SDK reports
            // what the ad earned.
            if (paidListener != null) paidListener.onPaidEvent(new AdValue(1, "USD", 2500));
        }
    }
}
