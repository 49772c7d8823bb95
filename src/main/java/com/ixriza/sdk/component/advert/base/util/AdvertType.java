/*
 * Lists advert types; Reward, the only constant, carries the type string "RewardedAd".
 */
package com.ixriza.sdk.component.advert.base.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum AdvertType {
    Reward("RewardedAd");

    /**
     * Created once at class load from values() and shared by every getEntries call.
     */
    private static final EnumEntries<AdvertType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String adType;

    private AdvertType(String adType) {
        this.adType = adType;
    }

    @NotNull
    public final String getAdType() {
        return this.adType;
    }

    @NotNull
    public static EnumEntries<AdvertType> getEntries() {
        return $ENTRIES;
    }
}
