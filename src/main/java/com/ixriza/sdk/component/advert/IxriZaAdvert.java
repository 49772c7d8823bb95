/*
 * Exposes the ad features as static calls that each first run
 * CheckUtil.mustCallAfterSdkFullyInitialize and then hand the request to the shared AdvertManager
 * instance, so none may be used before the SDK finishes initializing. The class keeps no state of
 * its own; loading, caching, readiness and preloading live in the manager. Shorter overloads fill
 * in defaults and forward to fuller forms: isReady without a scene passes an empty scene, and
 * loadWithAdUnitID without extra data passes null.
 */
package com.ixriza.sdk.component.advert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixriza.sdk.component.advert.base.AdvertManager;
import com.ixriza.sdk.component.advert.base.listener.OnAdLoadResultCallback;
import com.ixriza.sdk.component.advert.base.listener.OnAdPreloadResultCallback;
import com.ixriza.sdk.component.advert.base.listener.OnInitCompleteCallback;
import com.ixriza.sdk.component.advert.base.model.ADRewardedAd;
import com.ixriza.sdk.component.advert.base.model.AdPreloadInfo;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.util.CheckUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IxriZaAdvert {
    /**
     * String keys exposed for callers; none of them is read inside this class.
     */
    public static final String KEY_CHILD_DIRECTED_TREATMENT = "kAdTagForChildDirectedTreatment";
    public static final String KEY_UNDER_AGE_CONSENT = "kAdTagForUnderAgeOfConsent";
    public static final String KEY_MAX_CONTENT_RATING = "kAdMaxAdContentRating";
    public static final String KEY_APPLICATION_MUTE = "kAdApplicationMute";
    public static final String KEY_APPLICATION_VOLUME = "kAdApplicationVolume";

    /**
     * Get the cache status of the ad unit.
     *
     * @param adUnitId adUnitId
     * @return Return whether an ad for adUnitId has been loaded
     */
    public static boolean hasLoadedAd(@NonNull String adUnitId) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        return AdvertManager.getInstance().hasLoadedAd(adUnitId);
    }

    /**
     * The configuration and mediationInfo maps and the callback are passed through unchanged; no
     * key from the constants above is checked here.
     */
    public static void init(Map<String, Object> configuration, Map<String, Object> mediationInfo,
                             OnInitCompleteCallback onInitCompleteHandler) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        // The activity is always taken from IxriZaCore.getGameActivity(), so init depends on a game
        // activity being available.
        AdvertManager.getInstance().init(IxriZaCore.getGameActivity(), configuration, mediationInfo, onInitCompleteHandler);
    }

    @Nullable
    public static ADRewardedAd isReady(@NonNull String adUnitId, @NonNull String placement, HashMap<String, Object> extraData) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        // The guard runs again in the four-argument overload, so the initialization check happens
        // twice on this path.
        return isReady(adUnitId, placement, "", extraData);
    }

    /**
     * Load Ads with ADUnitID.
     *
     * @param adUnitId         adunitID
     * @param onAdLoadHandler  load Ad callback
     */
    public static void loadWithAdUnitID(@NonNull String adUnitId, @Nullable OnAdLoadResultCallback onAdLoadHandler) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        // Passes null for extraData, so the manager receives the same call as the three-argument
        // overload given no extra data.
        AdvertManager.getInstance().loadWithAdUnitID(adUnitId, onAdLoadHandler, null);
    }

    public static void openAdInspector() {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        AdvertManager.getInstance().openAdInspector();
    }

    /**
     * The single-info and list forms map to different manager methods, preLoadAd and preLoadAds;
     * the list is passed as-is, so an empty list still reaches the manager.
     */
    public static void preloadWithInfo(@NonNull AdPreloadInfo adInfo, @Nullable OnAdPreloadResultCallback onAdPreloadResultHandler) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        AdvertManager.getInstance().preLoadAd(adInfo, onAdPreloadResultHandler);
    }

    public static void preloadWithInfos(@NonNull List<AdPreloadInfo> adInfos, @Nullable OnAdPreloadResultCallback onAdPreloadResultHandler) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        AdvertManager.getInstance().preLoadAds(adInfos, onAdPreloadResultHandler);
    }

    public static void setAppMuted(boolean nMuted) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        AdvertManager.getInstance().setAppMuted(nMuted);
    }

    public static void setAppVolume(@NonNull float nVolume) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        AdvertManager.getInstance().setAppVolume(nVolume);
    }

    /**
     * The list is handed to the manager by reference, without a copy made here.
     */
    public static void setTestDeviceIdentifiers(@NonNull List<String> testDeviceIdentifiers) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        AdvertManager.getInstance().setTestDeviceIdentifiers(testDeviceIdentifiers);
    }

    public static void startPreload() {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        AdvertManager.getInstance().startPreload();
    }
    /**
     * Determine whether the ad is ready, that is, the ad has completed loading, and the user can show it.
     *
     * @param adUnitId adunitID
     * @param scene scene
     */
    @Nullable
    public static ADRewardedAd isReady(@NonNull String adUnitId, @NonNull String placement, @NonNull String scene, HashMap<String, Object> extraData) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        // The result may be null, as @Nullable marks it, so callers must check it before using the
        // ad.
        return AdvertManager.getInstance().isReady(adUnitId, placement, scene, extraData);
    }


    /**
     * Load Ads with ADUnitID.
     *
     * @param adUnitId         adunitID
     * @param onAdLoadHandler  load Ad callback
     * @param extraData        extraData
     */
    public static void loadWithAdUnitID(@NonNull String adUnitId, @Nullable OnAdLoadResultCallback onAdLoadHandler, HashMap<String, Object> extraData) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        AdvertManager.getInstance().loadWithAdUnitID(adUnitId, onAdLoadHandler, extraData);
    }
}
