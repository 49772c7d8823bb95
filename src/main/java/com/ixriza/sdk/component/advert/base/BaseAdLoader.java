/*
 * Abstract base for one ad unit loader: it holds an optional context, the preload settings and a
 * mutable cancel flag. Subclasses implement loadAd, and AdLoadManager calls it repeatedly, reading
 * isCancel before and after each attempt to stop retries and rounds.
 */
package com.ixriza.sdk.component.advert.base;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.component.advert.base.model.AdLoadResultInfo;
import com.ixriza.sdk.component.advert.base.model.AdPreloadInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseAdLoader {

    @NotNull
    private final AdPreloadInfo adPreloadInfo;

    @Nullable
    private final Context context;

    /**
     * Can be flipped through setCancel after construction; AdLoadManager reads it again between
     * attempts.
     */
    private boolean isCancel;

    /**
     * A null return is retried by AdLoadManager the same as a result whose needRetry is set.
     */
    @Nullable
    public abstract AdLoadResultInfo loadAd();

    /**
     * Context may be null; preload info is required and rejected when null.
     */
    public BaseAdLoader(@Nullable Context context, @NotNull AdPreloadInfo adPreloadInfo, boolean isCancel) {
        Intrinsics.checkNotNullParameter(adPreloadInfo, "adPreloadInfo");
        this.context = context;
        this.adPreloadInfo = adPreloadInfo;
        this.isCancel = isCancel;
    }

    @NotNull
    public final AdPreloadInfo getAdPreloadInfo() {
        return this.adPreloadInfo;
    }

    @Nullable
    public final Context getContext() {
        return this.context;
    }

    public final boolean isCancel() {
        return this.isCancel;
    }

    public final void setCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

}
