/*
 * Base model of a rewarded advert: it fixes the unit id, type, amount and source names at
 * construction, keeps a replaceable extras map and a played flag, and leaves readiness, showing
 * and the descriptive getters to subclasses. Both show methods take a non-null parameter map and a
 * nullable OnShowRewardAdCallback, so implementations must cope with having no listener.
 */
package com.ixriza.sdk.component.advert.base.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.ixriza.sdk.component.advert.base.listener.OnShowRewardAdCallback;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ADRewardedAd {
    @org.jetbrains.annotations.NotNull
    private final String adUnitID;
    @org.jetbrains.annotations.NotNull
    private final String type;
    private final int amount;
    @org.jetbrains.annotations.Nullable
    private final String adSourceName;
    @org.jetbrains.annotations.Nullable
    private final String adSourceInstanceName;
    @org.jetbrains.annotations.Nullable
    private java.util.Map<String, ? extends Object> ext;
    /**
     * Starts false; within this class it changes only through setHasPlayed.
     */
    private boolean hasPlayed;

    public ADRewardedAd(@NotNull String adUnitID, @NotNull String type, int amount, @Nullable String adSourceName, @Nullable String adSourceInstanceName, @Nullable java.util.Map<String, ? extends Object> ext) {
        // These Kotlin checks throw on null, so adUnitID and type stay non-null for the object's
        // life; the other references may be null.
        Intrinsics.checkNotNullParameter(adUnitID, "adUnitID");
        Intrinsics.checkNotNullParameter(type, "type");
        this.adUnitID = adUnitID;
        this.type = type;
        this.amount = amount;
        this.adSourceName = adSourceName;
        this.adSourceInstanceName = adSourceInstanceName;
        this.ext = ext;
    }

    // Default-arguments constructor: bits 0x8, 0x10 and 0x20 of the mask select the defaults
    public ADRewardedAd(String adUnitID, String type, int amount, String adSourceName, String adSourceInstanceName, Map ext, int mask, DefaultConstructorMarker marker) {
        // Example: mask 0x18 turns both source names into empty strings but keeps the given ext,
        // while mask 0x20 alone passes null for ext; lower bits have no effect, so adUnitID, type
        // and amount always come from the arguments.
        this(adUnitID, type, amount, (mask & 8) != 0 ? "" : adSourceName, (mask & 0x10) != 0 ? "" : adSourceInstanceName, (mask & 0x20) != 0 ? null : ext);
    }

    @org.jetbrains.annotations.Nullable
    public final String getAdSourceInstanceName() {
        return adSourceInstanceName;
    }

    @org.jetbrains.annotations.Nullable
    public final String getAdSourceName() {
        return adSourceName;
    }

    @org.jetbrains.annotations.NotNull
    public final String getAdUnitID() {
        return adUnitID;
    }

    public final int getAmount() {
        return amount;
    }

    @SuppressWarnings("unchecked")
    @org.jetbrains.annotations.Nullable
    public final Map<String, Object> getExt() {
        // Unchecked cast of the stored reference: the same map, not a copy, is returned, or null
        // if none is set.
        return (Map<String, Object>) this.ext;
    }

    public final boolean getHasPlayed() {
        return this.hasPlayed;
    }

    @org.jetbrains.annotations.NotNull
    public final String getType() {
        return type;
    }

    public final void setExt(@org.jetbrains.annotations.Nullable java.util.Map<String, ? extends Object> ext) {
        this.ext = ext;
    }

    public final void setHasPlayed(boolean hasPlayed) {
        this.hasPlayed = hasPlayed;
    }

    public abstract boolean isLoaded();

    public abstract void show(@org.jetbrains.annotations.NotNull Map<String, ? extends Object> params, @org.jetbrains.annotations.Nullable OnShowRewardAdCallback listener);

    public abstract void showAndPreload(@org.jetbrains.annotations.NotNull Map<String, ? extends Object> params, @org.jetbrains.annotations.Nullable OnShowRewardAdCallback listener);

    /**
     * Nullable Integer, separate from the primitive amount fixed at construction.
     */
    @Nullable
    public abstract Integer getAdAmount();

    @org.jetbrains.annotations.Nullable
    public abstract String getAdItem();

    /**
     * Form, network class name and platform are declared non-null, unlike the ad item.
     */
    @org.jetbrains.annotations.NotNull
    public abstract String getAdForm();

    @org.jetbrains.annotations.NotNull
    public abstract String getAdNetworkClassName();

    @org.jetbrains.annotations.NotNull
    public abstract String getAdPlatform();
}
