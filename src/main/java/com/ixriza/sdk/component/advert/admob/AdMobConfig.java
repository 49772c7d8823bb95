/*
 * Pushes the nullable ad settings held by AdvertConfig into the Mobile Ads SDK's process-wide
 * state. Each override reads its value through the inherited getter and returns without touching
 * the SDK when that value is null. Mute and volume go straight to MobileAds setters. The content
 * rating and the two audience tags are written differently: the current global
 * RequestConfiguration is copied into a builder, one field is changed, and the rebuilt result is
 * stored. Because of that copy, settings applied by earlier calls survive, and these calls may
 * come in any order.
 */
package com.ixriza.sdk.component.advert.admob;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.ixriza.sdk.component.advert.base.config.AdvertConfig;

public final class AdMobConfig extends AdvertConfig {

    @Override
    public final void setAppMuted() {
        if (getApplicationMute() == null) {
            return;
        }
        Boolean applicationMute = getApplicationMute();
        // The getter is read a second time here; checkNotNull throws if this second read yields
        // null even though the first did not.
        Intrinsics.checkNotNull(applicationMute);
        MobileAds.setAppMuted(applicationMute);
    }

    @Override
    public final void setAppVolume() {
        if (getApplicationVolume() == null) {
            return;
        }
        Float applicationVolume = getApplicationVolume();
        // Same double read as for mute: a null on the second call throws instead of reaching
        // setAppVolume.
        Intrinsics.checkNotNull(applicationVolume);
        MobileAds.setAppVolume(applicationVolume);
    }

    @Override
    public final void setMaxAdContentRating() {
        if (getMaxAdContentRating() == null) {
            return;
        }
        // Starting from the current configuration rather than a fresh builder keeps the
        // child-directed tag, the under-age tag and any other fields already set.
        RequestConfiguration.Builder toBuilder = MobileAds.getRequestConfiguration().toBuilder();
        Intrinsics.checkNotNullExpressionValue(toBuilder, "toBuilder(...)");
        Integer maxAdContentRating = getMaxAdContentRating();
        // Maps 1 to G, 2 to PG, 3 to T and 4 to MA. A value of -1 returns before anything is
        // stored, so any earlier rating stays. Any other number, such as 7, falls through with the
        // builder unchanged and stores the configuration back as it was.
        if (maxAdContentRating == null || maxAdContentRating.intValue() != 1) {
            if (maxAdContentRating == null || maxAdContentRating.intValue() != 2) {
                if (maxAdContentRating == null || maxAdContentRating.intValue() != 3) {
                    if (maxAdContentRating == null || maxAdContentRating.intValue() != 4) {
                        if (maxAdContentRating != null && maxAdContentRating.intValue() == -1) {
                            return;
                        }
                    } else {
                        toBuilder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA);
                    }
                } else {
                    toBuilder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T);
                }
            } else {
                toBuilder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG);
            }
        } else {
            toBuilder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G);
        }
        MobileAds.setRequestConfiguration(toBuilder.build());
    }

    @Override
    public final void setTagForChildDirectedTreatment() {
        if (getTagForChildDirectedTreatment() == null) {
            return;
        }
        RequestConfiguration.Builder toBuilder = MobileAds.getRequestConfiguration().toBuilder();
        Intrinsics.checkNotNullExpressionValue(toBuilder, "toBuilder(...)");
        Integer tagForTreatment = getTagForChildDirectedTreatment();
        // The values 0, 1 and -1 are copied as given. Any other value, such as 5, leaves the
        // builder untouched, so the final store writes back the configuration as it was.
        if (tagForTreatment != null) {
            if (tagForTreatment.intValue() == 0) {
                toBuilder.setTagForChildDirectedTreatment(0);
            } else if (tagForTreatment.intValue() == 1) {
                toBuilder.setTagForChildDirectedTreatment(1);
            } else if (tagForTreatment.intValue() == -1) {
                toBuilder.setTagForChildDirectedTreatment(-1);
            }
        }
        MobileAds.setRequestConfiguration(toBuilder.build());
    }

    @Override
    public final void setTagForUnderAgeOfConsent() {
        if (getTagForUnderAgeOfConsent() == null) {
            return;
        }
        RequestConfiguration.Builder toBuilder = MobileAds.getRequestConfiguration().toBuilder();
        Intrinsics.checkNotNullExpressionValue(toBuilder, "toBuilder(...)");
        // Handled the same way as the child-directed tag: 0, 1 and -1 are copied, and anything
        // else re-stores the unchanged configuration.
        Integer tagForTreatment = getTagForUnderAgeOfConsent();
        if (tagForTreatment != null) {
            if (tagForTreatment.intValue() == 0) {
                toBuilder.setTagForUnderAgeOfConsent(0);
            } else if (tagForTreatment.intValue() == 1) {
                toBuilder.setTagForUnderAgeOfConsent(1);
            } else if (tagForTreatment.intValue() == -1) {
                toBuilder.setTagForUnderAgeOfConsent(-1);
            }
        }
        MobileAds.setRequestConfiguration(toBuilder.build());
    }
}
