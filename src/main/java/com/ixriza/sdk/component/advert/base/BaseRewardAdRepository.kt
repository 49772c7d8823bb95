/*
 * Keeps a per-ad-unit cache of preloaded rewarded ads in the inherited adPreloadMap, and serves,
 * refills and trims it. preloadAds records the unit list and callback, startPreload picks the
 * units whose cache is empty, and executePreload loads them in one batch on the single-thread
 * executor, replacing their cache entries. A lookup through isReady runs on the main thread and
 * returns the first loaded, unplayed ad. Along the way it drops unusable ads it scanned, registers
 * unknown units and, when nothing is ready, starts a single-unit refill with preloadWithUnitID,
 * which appends to the cache. Cache writes other than clear take the adPreloadMap lock and store a
 * new list instead of editing the stored one, and batch and refill results are reported through
 * onAdPreloadResult.
 */
package com.ixriza.sdk.component.advert.base

import android.os.Looper
import android.util.Log

import com.ixriza.sdk.component.advert.base.exception.AdvertError
import com.ixriza.sdk.component.advert.base.listener.OnAdLoadResultCallback
import com.ixriza.sdk.component.advert.base.listener.OnAdPreloadResultCallback
import com.ixriza.sdk.component.advert.base.model.ADRewardedAd
import com.ixriza.sdk.component.advert.base.model.AdLoadResultInfo
import com.ixriza.sdk.component.advert.base.model.AdPreloadInfo
import com.ixriza.sdk.component.advert.base.model.AdPreloadResult
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.component.util.tryCatch

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * 激励广告通用仓库
 */
abstract class BaseRewardAdRepository: BaseAdvertRepository() {
    /**
     *  当前正在展示的广告
     */
    private var rewardedAdShowing: ADRewardedAd? = null

    /**
     * 批量预加载的任务
     */
    private var scopeJob: Future<*>? = null

    /**
     * 并行执行的列表
     */
    val futureList: MutableMap<String, Future<*>> = LinkedHashMap()

    /**
     * Runs the batch on singleThreadExecutor and keeps its Future in scopeJob, which startPreload
     * and preloadAds check so that no second batch starts while this one is unfinished. Cached ads
     * are gathered in a local map and merged into the shared cache once at the end, including
     * units finished before an exception.
     */
    private fun executePreload(adPreloadInfos: List<AdPreloadInfo>) {
        if (adPreloadInfos.isEmpty()) {
            return
        }

        scopeJob = singleThreadExecutor.submit {
            val loaders = ArrayList<BaseAdLoader>()
            val results = ArrayList<AdPreloadResult>()

            val preloadMap = mutableMapOf<String, List<ADRewardedAd>>()

            try {
                if (adPreloadInfos.isEmpty()) {
                    return@submit
                }

                adPreloadInfos.forEach {
                    loaders.add(getLoader(it))
                }
                // preloadAd returns a map from ad unit ID to its load results, or null; with null
                // no unit gets a result here, and onAdPreloadResult fills them in from the cache.
                AdLoadManager.getInstance().preloadAd(loaders.toList())?.let {
                    for ((adUnitID, adLoadResultList) in it) {
                        val errorList = adLoadResultList.filter { result -> result.error != null }
                        // A unit counts as loaded when at least one result has no error; for
                        // example, 3 results with 1 error give a success with count 2. The else
                        // branch covers an all-error list and an empty list.
                        if (errorList.size < adLoadResultList.size) {
                            // 预加载成功
                            val adPreLoadResult = AdPreloadResult(
                                adUnitID,
                                null,
                                adLoadResultList.size - errorList.size
                            )
                            results.add(adPreLoadResult)
                            val successADS = ArrayList<ADRewardedAd>()
                            adLoadResultList.forEach { loadResultInfo ->
                                if (loadResultInfo.error == null) {
                                    // A result without an error but with a null ad is counted
                                    // above but not cached, so the reported count can exceed the
                                    // number of cached ads.
                                    loadResultInfo.ad?.let { ad ->
                                        successADS.add(ad)
                                    }
                                }
                            }
                            // When merged with putAll, this list replaces whatever the cache
                            // already held for the unit rather than adding to it.
                            preloadMap[adUnitID] = successADS.toList()
                        } else {
                            // 预加载失败
                            val error = if (errorList.isEmpty())
                                // Reached only when the unit's result list is empty, since
                                // otherwise every entry has an error.
                                AdvertError.otherError
                            else
                                errorList.first().error
                            results.add(AdPreloadResult(adUnitID, error?.code, 0, error?.message))
                        }
                    }
                }
            } catch (e: Exception) {
                // 预加载失败
                LogUtil.e("advert", "preload ad error: $e")

                // On any exception every loader of the batch is flagged cancelled. A generic
                // failure is added per loader only if no unit had been processed yet; units
                // already in results keep their real outcome, and registered units still missing
                // are filled in by onAdPreloadResult.
                loaders.forEach { loader ->
                    loader.isCancel = true
                }

                if (results.isEmpty()) {
                    loaders.forEach { loader ->
                        results.add(
                            AdPreloadResult(
                                loader.adPreloadInfo.adUnitID,
                                AdvertError.otherError.code,
                                0
                            )
                        )
                    }
                }
            }

            // 把新加载的广告添加到广告列表中
            synchronized(adPreloadMap) {
                adPreloadMap.putAll(preloadMap)
            }

            onAdPreloadResult(results)
        }
    }

    /**
     * 是否已经有加载成功的广告
     */
    override fun hasLoadedAd(adUnitID: String): Boolean {
        // True as soon as one cached ad for the unit is loaded and not yet played; a missing or
        // empty entry gives false. It reads whichever list the entry holds at that moment, without
        // taking the lock.
        adPreloadMap[adUnitID]?.let {
            if (it.isNotEmpty()) {
                it.forEach { ad ->
                    if (ad.isLoaded && !ad.hasPlayed) {
                        return true
                    }
                }
            }
            return false
        }
        return false
    }

    /**
     * 广告是否准备完成
     *
     * @param adUnitID 广告单元id
     * @param placementId 场景id
     * @param uuid 唯一标识
     * @param extra 额外信息
     */
    override fun isReady(
        adUnitID: String,
        placementId: String,
        uuid: String,
        extra: Map<String, Any?>?
    ): ADRewardedAd? {
        // The lookup always runs on the main thread: directly when already there, otherwise posted
        // to mainHandler while the caller blocks on a latch.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            return getReadyRewardAd(adUnitID, placementId, uuid, extra)
        }

        var adAvailable: ADRewardedAd? = null
        val countDownLatch = CountDownLatch(1)

        AdvertManager.getInstance().mainHandler.post {
            try {
                adAvailable = getReadyRewardAd(adUnitID, placementId, uuid, extra)
            } finally {
                countDownLatch.countDown()
            }
        }
        // If the main thread does not finish within 4 seconds, or the wait is interrupted, null is
        // returned, yet the posted lookup may still run later, taking an ad and possibly starting
        // a refill.
        try {
            // 最多等待主线程4秒
            countDownLatch.await(4, TimeUnit.SECONDS)
        } catch (e: Exception) {
            LogUtil.e(Log.getStackTraceString(e))
        }

        return adAvailable
    }

    /**
     * Returns the first cached ad for the unit that is loaded and unplayed, or null, and
     * classifies why nothing was returned into a code and message for reportAdPlay. 10003 means no
     * units are registered, 10000 means the unit has no entry and is not registered, 10001 means a
     * registered unit's entry is empty or missing, and 10002 means the entry has ads but none is
     * usable.
     */
    private fun getReadyRewardAd(
        adUnitID: String,
        placementId: String,
        uuid: String,
        extra: Map<String, Any?>? = null
    ): ADRewardedAd? {
        var ret: ADRewardedAd? = null
        var desc = ""
        var code = -1

        val adCantUseList = ArrayList<ADRewardedAd>()

        try {
            // 从预加载的结果列表中查找
            if (!adPreloadInfoList.isNullOrEmpty()) {
                val adList = adPreloadMap[adUnitID]
                if (!adList.isNullOrEmpty()) {
                    // Only ads before the chosen one are checked, so an unusable ad after it stays
                    // cached until a later lookup reaches it. For example, [played, ready, played]
                    // returns the second ad and drops only the first.
                    for (ad in adList) {
                        if (ad.isLoaded && !ad.hasPlayed) {
                            ret = ad
                            break
                        } else {
                            adCantUseList.add(ad)
                        }
                    }

                    if (ret != null) {
                        rewardedAdShowing = ret
                        LogUtil.d("advert", "返回预加载的广告，广告单元:$adUnitID")
                    }

                    // 从列表中移除未准备好的预加载广告
                    if (adCantUseList.size > 0) {
                        // The entry is read again under the lock because a preload may have
                        // replaced it since adList was taken; the snapshot is used only when the
                        // entry is now null.
                        synchronized(adPreloadMap) {
                            val tempList = ArrayList<ADRewardedAd>()
                            tempList.addAll(adPreloadMap[adUnitID] ?: adList)
                            tempList.removeAll(adCantUseList)
                            adPreloadMap[adUnitID] = tempList.toList()
                        }
                        LogUtil.d("advert", "移除未准备好的预加载广告，广告单元:$adUnitID")
                    }

                    if (ret == null) {
                        desc = "adUnitID没有准备就绪的广告"
                        code = 10002
                    }
                } else if (adList == null && adPreloadInfoList?.filter { it.adUnitID == adUnitID }.isNullOrEmpty()) {
                    desc = "传入的adUnitID与预加载传入的不一致"
                    code = 10000
                } else {
                    // 没有找到
                    desc = "adUnitID无预加载成功的广告"
                    code = 10001
                }
            } else {
                // 预加载列表为空
                desc = "未调用预加载函数，就直接查询缓存广告"
                code = 10003
            }
        } catch (e: Exception) {
            // 获取预加载的广告失败
            LogUtil.e("advert", "获取预加载的广告失败：$e，广告单元:$adUnitID")
        }

        // A unit that is looked up but not yet registered is put at the front of adPreloadInfoList
        // with this call's extra. This must happen before preloadWithUnitID, which does nothing
        // for unregistered units.
        adPreloadInfoList?.find {
            it.adUnitID.contentEquals(adUnitID)
        } ?: run {
            // 添加预加载列表
            val adPreloadInfos = mutableListOf(AdPreloadInfo(adUnitID, extra)).apply {
                adPreloadInfoList?.let {
                    addAll(it)
                }
            }.toList()
            adPreloadInfoList = adPreloadInfos
        }

        // Each lookup that returns no ad also starts a single-unit refill.
        if (ret == null) {
            preloadWithUnitID(adUnitID, extra)
        }

        // desc is set only on the branches above, so an exception before them skips the report.
        // The first unusable ad, if any, goes with the report.
        if (desc.isNotEmpty()) {
            // 上报未能返回广告的原因
            val error = AdvertError(code, desc)
            reportAdPlay(adUnitID, placementId, uuid, adCantUseList.firstOrNull(), error)
            LogUtil.d("advert", "$desc，广告单元:$adUnitID")
        }

        return ret
    }

    /**
     * Loads one ad outside the cache on infrequentlyExecutor; the ad goes straight to the callback
     * and is never added to adPreloadMap. The callback runs on the main thread with either the ad
     * or an error, and otherError is used when the load threw or returned neither.
     */
    override fun loadWithAdUnitID(
        adUnitID: String,
        callback: OnAdLoadResultCallback?,
        extra: Map<String, Any?>?
    ) {
        AdvertManager.getInstance().infrequentlyExecutor.submit {
            val loader =
                getLoader(AdPreloadInfo(adUnitID, extra))
            var loadResult: AdLoadResultInfo? = null
            try {
                loadResult = loader.loadAd()
            } catch (e: Exception) {
                LogUtil.e("advert", "load[$adUnitID] ad error: $e")
            }

            callback?.let { cb ->
                AdvertManager.getInstance().mainHandler.post {
                    loadResult?.ad?.let {
                        cb.onLoadComplete(loadResult?.ad, null)
                    } ?: run {
                        val error = loadResult?.error ?: AdvertError.otherError
                        cb.onLoadComplete(null, error)
                    }
                }
            }
        }
    }

    /**
     * Returns without any callback while a batch from executePreload is unfinished.
     */
    override fun startPreload() {
        // 并行处理时，如果未处理完，则不执行预加载
        scopeJob?.let {
            if (!it.isDone) {
                return
            }
        }

        // 过滤出需要预加载的广告
        val adPreloadInfos = adPreloadInfoList?.filter {
            adPreloadMap[it.adUnitID].isNullOrEmpty()
        }

        adPreloadInfos?.let { infos ->
            if (infos.isNotEmpty()) {
                // 执行预加载广告
                executePreload(infos)
                return
            }
        }

        // When nothing needs loading, an empty list is passed so that onAdPreloadResult reports
        // every registered unit from the cache as it stands.
        onAdPreloadResult(ArrayList<AdPreloadResult>())
    }

    /**
     * Completes a result list so that every registered unit has a result: a unit without one gets
     * a success counting its cached ads, or otherError with 0. For example, with A and B
     * registered, results only for A, and B holding 2 ads, a success for B with count 2 is added.
     * Nothing happens when no callback is set.
     */
    fun onAdPreloadResult(resultList: MutableList<AdPreloadResult>) {
        if (preloadCallback != null) {
            // 补充没有预加载结果的请求
            this.adPreloadInfoList?.let { infoList ->
                for (info in infoList) {
                    val adsInThisAdUnit = adPreloadMap[info.adUnitID]
                    resultList.find {
                        info.adUnitID == it.adUnitID
                    } ?: run {
                        if (!adsInThisAdUnit.isNullOrEmpty()) {
                            // 成功
                            resultList.add(
                                AdPreloadResult(
                                    info.adUnitID,
                                    null,
                                    adsInThisAdUnit.size
                                )
                            )
                        } else {
                            // 失败
                            resultList.add(
                                AdPreloadResult(
                                    info.adUnitID,
                                    AdvertError.otherError.code,
                                    0
                                )
                            )
                        }
                    }
                }
            }
            // The same list object is handed to the main thread; it is not copied here.
            AdvertManager.getInstance().mainHandler.post {
                preloadCallback?.onPreloadComplete(resultList)
            }
        }
    }

    /**
     * Empties the cache and sets the unit list to an empty list, so the next lookup reports 10003
     * and then registers its own unit.
     */
    override fun clear() {
        tryCatch {
            adPreloadMap.clear()
            adPreloadInfoList = emptyList()
        }
    }

    /**
     * Refills one registered unit on infrequentlyExecutor and appends the new ads to its cache
     * entry; unregistered units are ignored. A load starts when the unit is not flagged as
     * loading, or when its stored Future is absent or done, so the flag alone does not block a
     * load when no unfinished task is recorded.
     */
    override fun preloadWithUnitID(adUnitID: String, extra: Map<String, Any?>?) {
        val adPreloadInfo =
            adPreloadInfoList?.find { it.adUnitID.contentEquals(adUnitID) } ?: return

        if (!adPreloadInfo.isLoading.get() || futureList[adUnitID]?.isDone != false) {
            adPreloadInfo.isLoading.set(true)
            val future = AdvertManager.getInstance().infrequentlyExecutor.submit {
                val loaders = ArrayList<BaseAdLoader>()
                val results = ArrayList<AdPreloadResult>()

                loaders.add(
                    getLoader(
                        AdPreloadInfo(adUnitID, extra)
                    )
                )

                var preloadMap: Map<String, List<AdLoadResultInfo>>? = null

                try {
                    preloadMap = AdLoadManager.getInstance().preloadAd(loaders.toList())
                } catch (e: Exception) {
                    LogUtil.e("advert", "preload[$adUnitID] ad error: $e")
                } finally {
                    // The flag is cleared in finally so that a failed load does not leave the unit
                    // marked as loading.
                    adPreloadInfo.isLoading.set(false)
                }

                // A null map, including after an exception, produces no result and no callback.
                preloadMap?.let {
                    for ((placementID, adLoadResultList) in it) {
                        val successList = ArrayList<AdLoadResultInfo>()
                        for (adLoadResult in adLoadResultList) {
                            if (adLoadResult.error == null && adLoadResult.ad != null) {
                                successList.add(adLoadResult)
                            }
                        }
                        if (successList.isNotEmpty()) {
                            // 把新加载的广告添加到广告列表中
                            val adPreloadListForPlacement = synchronized(adPreloadMap) {
                                val listForPlacement =
                                    adPreloadMap[placementID].let { adList ->
                                        ArrayList<ADRewardedAd>().apply {
                                            adList?.let { addAll(it) }
                                        }
                                    }
                                successList.forEach {
                                    it.ad?.let { ad -> listForPlacement.add(ad) }
                                }
                                adPreloadMap[placementID] = listForPlacement.toList()
                                listForPlacement
                            }

                            results.add(
                                AdPreloadResult(
                                    placementID,
                                    null,
                                    adPreloadListForPlacement.size
                                )
                            )
                        } else {
                            // For a unit with no usable result, the first result's error is used;
                            // if that error is null, the result carries a null code and message.
                            val error = if (adLoadResultList.isEmpty())
                                AdvertError.otherError
                            else
                                adLoadResultList.first().error
                            results.add(
                                AdPreloadResult(
                                    placementID,
                                    error?.code,
                                    0,
                                    error?.message
                                )
                            )
                        }
                        // This runs once per map entry with the results gathered so far, so one
                        // refill can fire the callback more than once.
                        onAdPreloadResult(results)
                    }
                }
            }

            // Recorded after submit; the check above reads it to tell whether an earlier refill
            // for this unit is finished.
            futureList[adUnitID] = future
        } else {
            LogUtil.d("advert", "load running:$adUnitID")
        }
    }

    /**
     * Called by getReadyRewardAd with an AdvertError for a lookup that found no ad, together with
     * the first unusable ad it met, or null.
     */
    abstract fun reportAdPlay(
        adUnitID: String,
        placementId: String,
        uuid: String,
        ad: ADRewardedAd?,
        error: AdvertError?
    )

    /**
     * Drops one ad, matched by equals, from its unit's entry by storing a filtered copy; nothing
     * happens when the unit has no entry.
     */
    override fun removeAd(adRewardedAd: ADRewardedAd) {
        val adUnitID = adRewardedAd.adUnitID
        try {
            synchronized(adPreloadMap) {
                adPreloadMap[adUnitID]?.let {
                    val tempList = ArrayList<ADRewardedAd>()
                    tempList.addAll(it)
                    tempList.remove(adRewardedAd)
                    adPreloadMap[adUnitID] = tempList.toList()
                    LogUtil.d("advert", "移除播放的预加载的广告，广告单元:$adUnitID")
                }
            }
        } catch (e: Exception) {
            LogUtil.e("advert", "移除播放的预加载的广告失败：$e，广告单元:$adUnitID")
        }
    }

    /**
     * Ignored, callback included, while a batch is unfinished. Otherwise it replaces the
     * registered units and the callback; a null or empty list starts no preload, so this call does
     * not invoke the callback. Units that already hold cached ads are not reloaded but are still
     * reported from the cache.
     */
    override fun preloadAds(
        adPreloadInfoList: List<AdPreloadInfo>?,
        callback: OnAdPreloadResultCallback?
    ) {
        scopeJob?.let {
            if (!it.isDone) {
                return
            }
        }

        this.adPreloadInfoList = adPreloadInfoList
        this.preloadCallback = callback

        this.adPreloadInfoList?.let {
            if (it.isNotEmpty()) {
                startPreload()
            }
        }
    }
}
