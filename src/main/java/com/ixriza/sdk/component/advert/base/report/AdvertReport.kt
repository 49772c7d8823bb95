/*
 * Builds a fresh key/value map for each ad event (consent choice, consent status, preload, play,
 * cancel, reward, skip) and passes it to the matching method on the AdvertReportManager singleton.
 * Revenue is the exception: its map is forwarded unchanged to a ReportProviderService looked up
 * through RouterClient. Fields the ad or caller cannot supply are filled with "" or 0, so no map
 * value is null. No state is kept between calls. Most methods catch exceptions and log them under
 * the "advert" tag, so a failed report does not reach the caller.
 */
package com.ixriza.sdk.component.advert.base.report

import android.util.Log
import com.ixriza.sdk.component.advert.admob.RouterClient
import com.ixriza.sdk.component.advert.base.AdvertManager
import com.ixriza.sdk.component.advert.base.AdvertReportManager
import com.ixriza.sdk.component.advert.base.exception.AdvertError
import com.ixriza.sdk.component.advert.base.model.ADRewardedAd
import com.ixriza.sdk.component.advert.base.util.DateUtil
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.component.util.tryCatch
import com.ixriza.sdk.service.provider.ReportProviderService
import kotlin.jvm.JvmStatic

object AdvertReport {

    @JvmStatic
    fun reportAdCmpoption(optsource: String, belongingarea: String, result: String) {
        try {
            val map = mutableMapOf<String, Any>()
            map["optsource"] = optsource
            map["result"] = result
            // The platform is always sent as "admob" here, whatever the other arguments are.
            map["adplatform"] = "admob"
            map["belongingarea"] = belongingarea
            AdvertReportManager.getInstance().reportAdCmpOption(map)
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    @JvmStatic
    fun reportAdConsentStatus(optsource: String, result: Int) {
        try {
            val map = mutableMapOf<String, Any>()
            map["optsource"] = optsource
            // The result is stored as an Int here, while reportAdCmpoption sends it as a String.
            map["result"] = result
            map["adplatform"] = "admob"
            AdvertReportManager.getInstance().reportAdConsentStatus(map)
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    /**
     * Values from ad take precedence. The adPlatform and adForm parameters are used only when ad
     * gives nothing; for example, ad == null with adForm = "rewarded" sends adform "rewarded".
     */
    fun reportAdPlay(
        admobId: String,
        adUnitID: String,
        ext: Map<String, Any>,
        playTime: Long,
        closedTime: Long,
        rewardTime: Long,
        ad: ADRewardedAd?,
        error: AdvertError?,
        adPlatform: String = "",
        adForm: String = ""
    ) {
        try {
            val map = mutableMapOf<String, Any>()
            map["adunitid"] = adUnitID
            map["adappid"] = admobId
            map["adplatform"] = ad?.adPlatform ?: adPlatform // 广告平台
            map["adform"] = ad?.adForm ?: adForm //广告形式
            map["uuid"] = ext["uuid"] ?: ""
            // The placement id is resolved in a fixed order: ext["adPlacementId"], then
            // AdvertManager's current placement id, then "". If ext has no key and the manager
            // returns null, "" is sent.
            map["placementid"] = ext["adPlacementId"] ?: AdvertManager.getInstance().getPlacementId() ?: "" // 广告位，从哪里弹出来的激励广告
            map["playadtime"] = playTime // 广告播放时间
            // errcode is added only on failure, so a success map has no errcode key at all.
            // reportAdReward instead always sends errcode, using "" on success.
            if (error == null) {
                map["result"] = "success"
            } else {
                map["result"] = "fail"
                map["errcode"] = error.code
            }
            map["adnetworkclassname"] = ad?.adNetworkClassName ?: "" // 使用的广告sdk
            map["adsourcename"] = ad?.adSourceName ?: "" //广告商源
            // openadstime repeats playTime, so both keys always carry the same value.
            map["openadstime"] = playTime // 创建广告时间
            map["closedadstime"] = closedTime
            map["getrewardtime"] = rewardTime // 领取奖励时长
            AdvertReportManager.getInstance().reportAdPlay(map)
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    fun reportAdPreload(
        admobId: String,
        adUnitID: String,
        preloadTime: Long,
        ad: ADRewardedAd?,
        error: AdvertError?,
        map: Map<String, Any>? = null
    ) {
        try {
            val eventData = mutableMapOf<String, Any>()
            eventData["adappid"] = admobId
            eventData["adunitid"] = adUnitID
            eventData["preloadtime"] = preloadTime
            eventData["adplatform"] = ad?.adPlatform ?: ""
            eventData["adform"] = ad?.adForm ?: ""
            // The end time is taken from DateUtil when the report is built; it is not passed in.
            // preloadtime is whatever the caller supplied.
            eventData["preloadendtime"] = DateUtil.INSTANCE.currentTimeBySeconds
            eventData["adnetworkclassname"] = ad?.adNetworkClassName ?: ""
            // rewardamount falls back to the number 0, while the other missing ad fields fall back
            // to "".
            eventData["rewardamount"] = ad?.adAmount ?: 0
            eventData["rewardtype"] = ad?.adItem ?: ""
            eventData["adsourcename"] = ad?.adSourceName ?: ""
            if (error == null) {
                eventData["result"] = "success"
            } else {
                eventData["result"] = "fail"
                eventData["errcode"] = error.code
            }
            // When map is null the uuid key is left out entirely. When map exists but has no
            // "uuid" entry, uuid is sent as "".
            if (map != null) {
                eventData["uuid"] = map["uuid"] ?: ""
            }
            AdvertReportManager.getInstance().reportAdPreload(eventData)
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    fun reportAdRevenue(map: Map<String, @JvmSuppressWildcards Any>) {
        val reportService = RouterClient.getInstance().build("/omt_sdk_report_base/action").navigation() as ReportProviderService?
        reportService?.let {
            reportService.reportAdRevenue(map)
        }
    }

    fun reportAdReward(
        adUnitID: String,
        ext: Map<String, Any>,
        ad: ADRewardedAd?,
        price: String? = null,
        count: String? = null,
        type: String? = null,
        success: Boolean,
        errorCode: String? = null
    ) {
        // The body runs inside the imported tryCatch helper rather than an explicit try/catch.
        tryCatch {
            val map = mutableMapOf<String, Any>()
            map["adform"] = ad?.adForm ?: ""
            map["adplatform"] = ad?.adPlatform ?: ""
            map["adunitid"] = adUnitID
            map["adnetworkclassname"] = ad?.adNetworkClassName ?: ""
            map["placementid"] = ext["adPlacementId"] ?: AdvertManager.getInstance().getPlacementId() ?: ""
            map["result"] = if (success) "success" else "fail"
            map["errcode"] = errorCode ?: ""
            // Reward details go in a nested map under "rewards", with each missing value sent as
            // "".
            val rewards = mutableMapOf<String, Any>()
            rewards["price"] = price ?: ""
            rewards["count"] = count ?: ""
            rewards["type"] = type ?: ""
            map["rewards"] = rewards
            map["uuid"] = ext["uuid"] ?: ""
            AdvertReportManager.getInstance().reportAdReward(map)
        }

    }

    fun reportCancelPlay(
        admobId: String,
        adUnitID: String,
        ext: Map<String, Any>,
        playTime: Long,
        closedTime: Long,
        ad: ADRewardedAd?
    ) {
        // The cancel report carries no result or errcode key.
        try {
            val map = mutableMapOf<String, Any>()
            map["adappid"] = admobId
            map["adunitid"] = adUnitID
            map["adplatform"] = ad?.adPlatform ?: ""
            map["adform"] = ad?.adForm ?: ""
            map["uuid"] = ext["uuid"] ?: ""
            map["placementid"] = ext["adPlacementId"] ?: AdvertManager.getInstance().getPlacementId() ?: ""
            map["playadtime"] = playTime
            // canceltime is stamped from DateUtil when the report is built, while closedadstime
            // comes from the caller.
            map["canceltime"] = DateUtil.INSTANCE.currentTimeBySeconds
            map["adnetworkclassname"] = ad?.adNetworkClassName ?: ""
            map["adsourcename"] = ad?.adSourceName ?: ""
            map["openadstime"] = playTime
            map["closedadstime"] = closedTime
            AdvertReportManager.getInstance().reportAdCancelPlay(map)
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    /**
     * @param finished 完整看完的广告
     */
    fun reportSkipAd(adUnitID: String, ext: Map<String, Any>, ad: ADRewardedAd?, finished: Boolean) {
        tryCatch {
            val map = mutableMapOf<String, Any>()
            map["adform"] = ad?.adForm ?: ""
            map["adplatform"] = ad?.adPlatform ?: ""
            map["adunitid"] = adUnitID
            map["adnetworkclassname"] = ad?.adNetworkClassName ?: ""
            map["placementid"] = ext["adPlacementId"] ?: AdvertManager.getInstance().getPlacementId() ?: ""
            // opttype is "finish" when the ad was fully watched and "skip" otherwise.
            map["opttype"] = if (finished) "finish" else "skip"
            map["uuid"] = ext["uuid"] ?: ""
            AdvertReportManager.getInstance().reportAdSkip(map)
        }
    }
}
