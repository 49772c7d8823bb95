/*
 * Loads one AdMob rewarded ad and hands the outcome back synchronously to a caller that may block.
 * loadAd waits on a one-count latch while requestAd posts the real load to the main handler. The
 * path that finishes writes adLoadResultInfo and counts the latch down: the load callback, a
 * thrown exception, or the cancel/no-context branch. SDK successes and failures are reported
 * through reportAdPreload before the result is stored. loadAd returns whatever the field holds
 * once the latch opens or the wait runs out.
 */
package com.ixriza.sdk.component.advert.admob

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.ixriza.sdk.component.advert.base.AdvertManager
import com.ixriza.sdk.component.advert.base.BaseAdLoader
import com.ixriza.sdk.component.advert.base.exception.AdvertError
import com.ixriza.sdk.component.advert.base.model.AdLoadResultInfo
import com.ixriza.sdk.component.advert.base.model.AdPreloadInfo
import com.ixriza.sdk.component.advert.base.util.DateUtil
import com.ixriza.sdk.component.util.LogUtil
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class AdMobRewardLoader(context: Context?, adPreloadInfo: AdPreloadInfo, isPreload: Boolean = false) : BaseAdLoader(
    context, adPreloadInfo, isPreload
) {

    /**
     * Read once at construction and used twice. It is the SDK HTTP timeout in milliseconds (30
     * gives 30000), and loadAd waits that long plus 5 seconds, so the waiter outlasts the network
     * request.
     */
    private val httpTimeoutSeconds: Int = AdvertManager.getInstance().adLoadTimeoutSeconds
    /**
     * Written on the main thread by the load paths and read by the waiting thread after the latch.
     * It stays null if the wait ends before any path assigns it.
     */
    private var adLoadResultInfo: AdLoadResultInfo? = null


    /**
     * Sends one preload outcome to two reporters. For the second, missing source names and a
     * missing response id become empty strings. preloadTime is the moment the request started, not
     * when it finished.
     */
    private fun reportAdPreload(
        preloadTime: Long, ad: AdMobRewardAd?, error: AdvertError?, responseId: String = ""
    ) {
        AdMobReport.reportAdPreload(adPreloadInfo.adUnitID, preloadTime, ad, error)

        AdMobReportES.reportAdPreload(
            adPreloadInfo.adUnitID,
            preloadTime,
            error,
            ad?.adSourceName?:"",
            ad?.adSourceInstanceName?:"",
            responseId
        )
    }

    /**
     * Each branch of the posted block must call countDown once, or loadAd sits out the full
     * timeout. The callbacks do this in finally, so a throw while building the result still
     * releases the waiter.
     */
    private fun requestAd(latch: CountDownLatch) {
        // Posting makes this method return at once; the load only starts when the main looper runs
        // the block.
        AdvertManager.getInstance().mainHandler.post {
            // Cancellation is checked when the block runs, not when it is posted. A cancel in
            // between still ends the load with a non-retryable otherError.
            if (!isCancel && context != null) {
                try {
                    val builder = AdRequest.Builder()
                    builder.setHttpTimeoutMillis(httpTimeoutSeconds * 1000)
                    val registeredModuleInstance =
                        AdMobManager.instance.getRegisteredModuleInstance()
                    // Every registered module adds its network extras to the same builder before
                    // build() is called.
                    for (moduleInstance in registeredModuleInstance) {
                        moduleInstance.setNetworkExtrasBundle(builder)
                    }
                    // Captured before the load starts, so both callbacks report the request start
                    // time in seconds.
                    val currentTimeBySeconds = DateUtil.INSTANCE.currentTimeBySeconds
                    context?.let {
                        RewardedAd.load(
                            it,
                            adPreloadInfo.adUnitID,
                            builder.build(),
                            object : RewardedAdLoadCallback() {
                                override fun onAdFailedToLoad(adError: LoadAdError) {
                                    try {
                                        super.onAdFailedToLoad(adError)
                                        // When the SDK error has a cause, its message is appended
                                        // to the main message, so the report keeps both.
                                        val error = if (adError.cause != null) {
                                            AdvertError(
                                                adError.code,
                                                "${adError.message}。cause:${adError.cause?.message}"
                                            )
                                        } else {
                                            AdvertError(
                                                adError.code, adError.message
                                            )
                                        }
                                        reportAdPreload(currentTimeBySeconds, null, error)
                                        // error code 2 is treated as retryable
                                        adLoadResultInfo = AdLoadResultInfo(
                                            adPreloadInfo.adUnitID,
                                            null,
                                            0,
                                            error,
                                            null,
                                            2 == error.code
                                        )
                                    }finally {
                                        latch.countDown()
                                    }
                                }

                                override fun onAdLoaded(rewardAd: RewardedAd) {
                                    try {
                                        super.onAdLoaded(rewardAd)
                                        // The reward type and amount are copied into both the ad
                                        // wrapper and the result. A successful load is never
                                        // marked retryable.
                                        val rewardItem = rewardAd.rewardItem
                                        val ad = AdMobRewardAd(
                                            adPreloadInfo.adUnitID,
                                            rewardItem.type,
                                            rewardItem.amount,
                                            rewardAd,
                                            rewardAd.responseInfo.loadedAdapterResponseInfo?.adSourceName,
                                            rewardAd.responseInfo.loadedAdapterResponseInfo?.adSourceInstanceName
                                        )
                                        reportAdPreload(
                                            currentTimeBySeconds, ad, null, rewardAd.responseInfo.responseId?:""
                                        )
                                        adLoadResultInfo = AdLoadResultInfo(
                                            adPreloadInfo.adUnitID,
                                            rewardItem.type,
                                            rewardItem.amount,
                                            null,
                                            ad,
                                            false
                                        )
                                    }finally {
                                        latch.countDown()
                                    }
                                }
                            })
                    }
                } catch (e: Throwable) {
                    LogUtil.e("advert", "admob加载广告失败：$e")
                    // A throw while building or starting the request gives otherError marked
                    // retryable. This differs from the cancel/no-context branch below, which is
                    // marked not retryable.
                    adLoadResultInfo = AdLoadResultInfo(
                        adPreloadInfo.adUnitID,
                        null,
                        0,
                        AdvertError.otherError,
                        null,
                        true
                    )
                    latch.countDown()
                }
            } else {
                adLoadResultInfo = AdLoadResultInfo(
                    adPreloadInfo.adUnitID, null, 0, AdvertError.otherError, null, false
                )
                latch.countDown()
            }
        }
    }

    override fun loadAd(): AdLoadResultInfo? {
        // Without a context the load is skipped. It is reported as otherError and returned
        // directly, without using the field or the main thread.
        if (context == null) {
            val currentTimeBySeconds = DateUtil.INSTANCE.currentTimeBySeconds
            reportAdPreload(currentTimeBySeconds, null, AdvertError.otherError)
            return AdLoadResultInfo(
                adPreloadInfo.adUnitID,
                null,
                0,
                AdvertError.otherError,
                null,
                false
            )
        }
        try {
            val latch = CountDownLatch(1)
            requestAd(latch)
            // The await result is ignored. On timeout, or on an interruption caught below, the
            // method returns whatever the field holds at that moment, often null.
            latch.await(httpTimeoutSeconds.toLong() + 5, TimeUnit.SECONDS)
        } catch (e: Exception) {
            LogUtil.e("advert", "加载广告超时：$e")
        }
        return adLoadResultInfo
    }
}
