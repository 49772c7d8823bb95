/*
 * Supplies AdMob-specific pieces to the base rewarded-ad repository: a loader for each preload
 * request, and play reporting. reportAdPlay gathers the placement id and uuid into a map and
 * resolves the platform and form names with fallbacks. It then sends the event to two reporters,
 * AdMobReport and AdMobReportES, which receive different argument sets.
 */
package com.ixriza.sdk.component.advert.admob;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ixriza.sdk.component.advert.base.BaseAdLoader;
import com.ixriza.sdk.component.advert.base.BaseRewardAdRepository;
import com.ixriza.sdk.component.advert.base.exception.AdvertError;
import com.ixriza.sdk.component.advert.base.model.ADRewardedAd;
import com.ixriza.sdk.component.advert.base.model.AdPreloadInfo;
import com.ixriza.sdk.component.advert.base.util.AdvertPlatform;
import com.ixriza.sdk.component.advert.base.util.AdvertType;
import com.ixriza.sdk.component.advert.base.util.DateUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdMobRewardAdRepository extends BaseRewardAdRepository {

    /**
     * A new loader is built on every call, bound to the repository's context and the given preload
     * info.
     */
    @Override
    @NotNull
    public final BaseAdLoader getLoader(@NotNull AdPreloadInfo adPreloadInfo) {
        Intrinsics.checkNotNullParameter(adPreloadInfo, "adPreloadInfo");
        return new AdMobRewardLoader(getContext(), adPreloadInfo, false);
    }

    @Override
    public void reportAdPlay(@NotNull String adUnitID, @NotNull String adPlacementId, @NotNull String uuid, @Nullable ADRewardedAd aDRewardedAd, @Nullable AdvertError advertError) {
        String adForm;
        String adPlatform;
        Intrinsics.checkNotNullParameter(adUnitID, "adUnitID");
        Intrinsics.checkNotNullParameter(adPlacementId, "adPlacementId");
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        // LinkedHashMap keeps insertion order, so the map iterates adPlacementId before uuid.
        Map m = new LinkedHashMap();
        m.put("adPlacementId", adPlacementId);
        m.put("uuid", uuid);
        RewardedAd ad = null;
        // Only an AdMobRewardAd exposes the underlying RewardedAd. For any other subtype or for
        // null, ad stays null and the second reporter receives no ad object.
        AdMobRewardAd adMobRewardAd = aDRewardedAd instanceof AdMobRewardAd ? (AdMobRewardAd) aDRewardedAd : null;
        if (adMobRewardAd != null) {
            ad = adMobRewardAd.getAd();
        }
        // The platform name comes from the ad when it has one; a null ad or a null name falls back
        // to the AdMob platform name. The form falls back to the reward type in the same way.
        if (aDRewardedAd == null || (adPlatform = aDRewardedAd.getAdPlatform()) == null) {
            adPlatform = AdvertPlatform.AdMob.getPlatformName();
        }
        if (aDRewardedAd == null || (adForm = aDRewardedAd.getAdForm()) == null) {
            adForm = AdvertType.Reward.getAdType();
        }
        // Each report reads the clock separately, so the two second-based timestamps can differ by
        // one if a second boundary passes between the calls.
        AdMobReport.INSTANCE.reportAdPlay(adUnitID, m, DateUtil.INSTANCE.getCurrentTimeBySeconds(), 0L, 0L, aDRewardedAd, advertError, adPlatform, adForm);
        AdMobReportES.INSTANCE.reportAdPlay(adUnitID, m, DateUtil.INSTANCE.getCurrentTimeBySeconds(), ad, advertError);
    }
}
