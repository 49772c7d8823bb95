/*
 * Abstract base for ad repositories that keeps state shared by every subclass: a concurrent map
 * from string keys to lists of preloaded ADRewardedAd, the list of units to preload, the preload
 * result callback, and an executor. Subclasses supply the preloading, loading, lookup, removal and
 * clearing logic over that state.
 */
package com.ixriza.sdk.component.advert.base

import android.content.Context
import com.ixriza.sdk.component.advert.base.listener.OnAdLoadResultCallback
import com.ixriza.sdk.component.advert.base.listener.OnAdPreloadResultCallback
import com.ixriza.sdk.component.advert.base.model.ADRewardedAd
import com.ixriza.sdk.component.advert.base.model.AdPreloadInfo
import com.ixriza.sdk.core.util.ThreadPool
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

abstract class BaseAdvertRepository {

    /**
     * Nullable and never assigned in this class, so subclasses must set it or handle null before
     * using it.
     */
    var context: Context? = null
    // preloaded ads
    internal var adPreloadMap: ConcurrentHashMap<String, List<ADRewardedAd>> = ConcurrentHashMap()
    // all preloading ad units
    internal var adPreloadInfoList: List<AdPreloadInfo>? = null
    // preload result callback
    internal var preloadCallback: OnAdPreloadResultCallback? = null

    /**
     * Created once per repository instance, when the object is constructed, and shared by all of
     * its subclass work.
     */
    internal val singleThreadExecutor: ExecutorService = ThreadPool.newSingleThreadExecutor("advert_single")

    abstract fun getLoader(preloadInfo: AdPreloadInfo): BaseAdLoader

    abstract fun preloadAds(
        adUnitInfoList: List<AdPreloadInfo>?,
        callback: OnAdPreloadResultCallback?,
    )

    abstract fun preloadWithUnitID(
        adUnitID: String,
        extra: Map<String, Any?>? = null,
    )

    /**
     * Returns the ad itself as a nullable value rather than a Boolean.
     */
    abstract fun isReady(
        adUnitID: String,
        adType: String,
        scene: String,
        extra: Map<String, Any?>? = null,
    ): ADRewardedAd?

    abstract fun loadWithAdUnitID(
        adUnitID: String,
        callback: OnAdLoadResultCallback?,
        extra: Map<String, Any?>? = null,
    )

    abstract fun removeAd(ad: ADRewardedAd)

    abstract fun startPreload()

    abstract fun clear()

    abstract fun hasLoadedAd(adUnitId: String): Boolean

}
