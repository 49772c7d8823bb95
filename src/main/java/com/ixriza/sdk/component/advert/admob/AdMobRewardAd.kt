/*
 * Wraps a loaded AdMob rewarded ad so the SDK can show it on the main thread and report each stage
 * of playback. Both show entry points hop to the main looper and end in showRewardAd. That method
 * marks the ad played, drops it from the manager, attaches server-side verification data, installs
 * the content and paid-event callbacks, then presents the ad on the game activity. The callbacks
 * record start, reward and close times in seconds, which the play and cancel reports read later.
 * When preload is set, a dismissal or a failure to show asks the manager to load another ad for
 * the same unit.
 */
package com.ixriza.sdk.component.advert.admob

import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.google.gson.Gson
import com.ixriza.sdk.component.advert.base.AdvertManager
import com.ixriza.sdk.component.advert.base.AdvertUnionIdManager
import com.ixriza.sdk.component.advert.base.exception.AdvertError
import com.ixriza.sdk.component.advert.base.listener.OnShowRewardAdCallback
import com.ixriza.sdk.component.advert.base.model.ADRewardedAd
import com.ixriza.sdk.component.advert.base.report.AdvertReport
import com.ixriza.sdk.component.advert.base.report.AdvertReportES
import com.ixriza.sdk.component.advert.base.util.AdvertPlatform
import com.ixriza.sdk.component.advert.base.util.AdvertType
import com.ixriza.sdk.component.advert.base.util.DateUtil
import com.ixriza.sdk.component.logger.IxriZaLogger
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.provider.AccountProvider
import com.ixriza.sdk.core.util.tryCatch
import com.ixriza.sdk.identifier.IxriZaIdentifier

class AdMobRewardAd(
    adUnitID: String,
    type: String,
    amount: Int,
    val ad: RewardedAd,
    extra1: String? = "",
    extra2: String? = ""
) : ADRewardedAd(adUnitID, type, amount, extra1, extra2, null) {
    /**
     * Set in seconds when content is shown; it stays 0 if showing fails, and the play reports
     * receive that 0.
     */
    internal var startPlayedTime: Long = 0

    /**
     * Set in seconds on dismissal; the play and cancel reports read it.
     */
    internal var closeAdTime: Long = 0

    /**
     * Set in seconds when the reward listener fires; stays 0 if the user never earns the reward.
     */
    private var rewardTime: Long = 0

    /**
     * Read on dismissal to decide whether the play counts as cancelled.
     */
    internal var hasEarnedReward: Boolean = false

    /**
     * Null when the loaded ad carries no reward item.
     */
    override fun getAdItem(): String? = ad.rewardItem?.type

    override fun getAdAmount(): Int? = ad.rewardItem?.amount

    override fun getAdPlatform(): String = AdvertPlatform.AdMob.platformName

    override fun getAdForm(): String = AdvertType.Reward.adType

    /**
     * Empty string when there is no response info or adapter class name.
     */
    override fun getAdNetworkClassName(): String = ad.responseInfo?.mediationAdapterClassName ?: ""

    override fun isLoaded(): Boolean = true

    override fun show(ext: Map<String, Any>, callback: OnShowRewardAdCallback?) {
        // Runs directly when already on the main thread; otherwise posts the same call to the
        // manager's main handler, so showRewardAd always runs on the main thread.
        if ((Thread.currentThread() == Looper.getMainLooper().thread)) {
            showRewardAd(ext, false, callback)
        } else {
            AdvertManager.getInstance().mainHandler.post {
                showRewardAd(ext, false, callback)
            }
        }
    }

    /**
     * Same thread handling as show, but passes preload as true so a new ad is requested after this
     * one closes or fails.
     */
    override fun showAndPreload(ext: Map<String, Any>, callback: OnShowRewardAdCallback?) {
        if ((Thread.currentThread() == Looper.getMainLooper().thread)) {
            showRewardAd(ext, true, callback)
        } else {
            AdvertManager.getInstance().mainHandler.post {
                showRewardAd(ext, true, callback)
            }
        }
    }

    private fun showRewardAd(
        ext: Map<String, Any>,
        preload: Boolean,
        callback: OnShowRewardAdCallback?
    ) {
        // The copy keeps the caller's map unchanged; every callback below shares this one map,
        // including the rstatus key.
        val mExt = ext.toMutableMap()
        mExt["rstatus"] = if (IxriZaCore.isGRvw()) 1 else 0
        hasPlayed = true
        // Removal happens before the show attempt, so the ad is dropped even if showing later
        // fails.
        AdMobManager.instance.removeAd(this)
        // Built from mExt, so rstatus and the caller's keys end up in the custom data.
        val serverSideVerificationOptions = getServerSideVerificationOptions(mExt)
        ad.setServerSideVerificationOptions(serverSideVerificationOptions)
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                super.onAdClicked()
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                closeAdTime = DateUtil.INSTANCE.currentTimeBySeconds
                // Order on close: dismiss callback, then play report, then a cancel report and
                // callback only when no reward was recorded.
                callback?.rewardedAdDidDismiss(this@AdMobRewardAd)
                reportAdPlay(mExt, null)
                if (!hasEarnedReward) {
                    reportCancelPlay(mExt)
                    callback?.rewardedAdCancelled(this@AdMobRewardAd)
                }
                /*预加载*/
                if (preload) {
                    AdMobManager.instance.preloadWithUnitID(adUnitID)
                }
            }

            // The play report carries the error here; startPlayedTime and closeAdTime are normally
            // still 0.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                val advertError = AdvertError(adError.code, adError.message)
                callback?.rewardedAd(this@AdMobRewardAd, advertError)
                reportAdPlay(mExt, advertError)
                if (preload) {
                    AdMobManager.instance.preloadWithUnitID(adUnitID)
                }
            }

            override fun onAdImpression() {
                super.onAdImpression()
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                startPlayedTime = DateUtil.INSTANCE.currentTimeBySeconds
                callback?.rewardedAdDidPresent(this@AdMobRewardAd)
            }
        }
        ad.onPaidEventListener = OnPaidEventListener { adValue ->
            try {
                reportAdRevenue(adValue)
            } catch (e: Exception) {
                LogUtil.e(Log.getStackTraceString(e))
                IxriZaLogger.logError("common", e)
            }
        }
        // Setting hasEarnedReward here, before dismissal, is what stops the dismissal handler from
        // reporting a cancel.
        ad.show(IxriZaCore.getGameActivity(), OnUserEarnedRewardListener { rewardItem ->
            rewardTime = DateUtil.INSTANCE.currentTimeBySeconds
            hasEarnedReward = true
            callback?.rewardedAdUserDidEarnReward(this@AdMobRewardAd)
            reportEarnedReward(mExt)
            AdMobReport.reportEarnReward(
                adUnitID,
                mExt,
                this@AdMobRewardAd,
                null,
                rewardItem.amount.toString(),
                rewardItem.type,
                true
            )
        })
    }

    /**
     * Base fields go in first and ext is merged last, so a caller key with the same name wins; for
     * example, ext["platform"]="ios" replaces "android".
     */
    private fun getServerSideVerificationOptions(ext: Map<String, Any>): ServerSideVerificationOptions {
        val sdId =
            IxriZaIdentifier.getInstance(IxriZaCore.getApplicationContext()).getSdIdSync()
        val data = mutableMapOf<String, Any>()
        data["unionId"] = AdvertUnionIdManager.getInstance().getUnionId(IxriZaCore.getApplicationContext())
        data["serverId"] = IxriZaCore.getGameServerId() ?: ""
        data["userId"] = AccountProvider.getUserId() ?: ""
        data["gameUserId"] = IxriZaCore.getGamePlayerId() ?: ""
        data["deviceId"] = sdId ?: ""
        data["platform"] = "android"
        data["appId"] = IxriZaCore.getGameAppId()
        data["adPlacementId"] = AdMobManager.instance.getPlacementId() ?: ""
        data["createTime"] = DateUtil.INSTANCE.currentTimeBySeconds
        data.putAll(ext)
        var jsonData = ""
        // errorDesc is an empty string on success, or the stack trace when serialization throws
        // and jsonData is left empty.
        val errorDesc = try {
            jsonData = Gson().toJson(data)
            ""
        } catch (e: Exception) {
            Log.getStackTraceString(e)
        }
        /*解析data失败，上报customData自定义数据*/
        if (jsonData.isEmpty() || jsonData == "{}") {
            reportCustomDataFail(errorDesc, data)
        }
        // Uses the "uuid" value from ext when that key is present, since toString turns a null
        // value into "null"; otherwise falls back to the account user id.
        val userId =
            if (ext.containsKey("uuid")) ext["uuid"].toString() else AccountProvider.getUserId()
        val serverSideVerificationOptions =
            ServerSideVerificationOptions.Builder().setCustomData(jsonData).setUserId(userId)
                .build()
        // Reports the map together with the custom data string as the built options hold it.
        reportCustomData(data, serverSideVerificationOptions.getCustomData())
        return serverSideVerificationOptions
    }

    override fun toString(): String {
        return ("adUnitID=" + adUnitID + ",type=" + type +
                ",amount=" + amount + ",adNetworkClassName=" + ad.responseInfo?.mediationAdapterClassName)
    }

    private fun reportAdRevenue(adValue: AdValue) {
        tryCatch({
            val param = mutableMapOf<String, Any>()
            // Converts micros to whole currency units; for example, 1500000 becomes 1.5.
            param["amount"] = adValue.valueMicros / 1000000.toDouble()
            param["unitID"] = adUnitID
            param["placementID"] = AdMobManager.instance.getPlacementId() ?: ""
            param["platform"] = "AdMob"
            param["source"] = "admob_sdk"
            // Unlike getAdNetworkClassName, this reads responseInfo without a safe call.
            param["adNetwork"] = ad.responseInfo.mediationAdapterClassName ?: ""
            param["currencyCode"] = adValue.currencyCode
            // adFormat默认参数，开发者不用改动这个值，直接使用即可
            param["format"] = "REWARDED"
            param["impression_time"] = DateUtil.INSTANCE.currentTimeBySeconds.toString()
            AdvertReport.reportAdRevenue(param)
            /*上报ES*/
            AdvertReportES.reportAdRevenue(param)
        })
    }

    /**
     * Passes all three timestamps to the general report; the ES report gets only the start time
     * and the raw ad.
     */
    fun reportAdPlay(ext: Map<String, Any>, error: AdvertError?) {
        AdMobReport.reportAdPlay(
            adUnitID, ext, startPlayedTime, closeAdTime, rewardTime, this, error
        )
        AdMobReportES.reportAdPlay(adUnitID, ext, startPlayedTime, ad, error)
    }

    fun reportCancelPlay(ext: Map<String, Any>) {
        AdMobReport.reportCancelPlay(adUnitID, ext, startPlayedTime, closeAdTime, this)
    }

    fun reportEarnedReward(ext: Map<String, Any>) {
        // Takes a fresh timestamp rather than reading rewardTime, although both are taken within
        // the same listener call.
        AdMobReportES.reportEarnReward(adUnitID, ext, DateUtil.INSTANCE.currentTimeBySeconds, this)
    }

    fun reportCustomData(mData: Map<String, Any>, customData: String?) {
        AdMobReportES.reportCustomData(adUnitID, mData, customData)
    }

    /**
     * Called when custom data serialized to empty or "{}"; msg is the captured stack trace or
     * empty.
     */
    fun reportCustomDataFail(msg: String, mData: Map<String, Any>) {
        AdMobReportES.reportCustomDataEmpty(adUnitID, msg, mData)
    }
}
