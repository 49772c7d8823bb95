/*
 * Forwards AdMob rewarded-ad events to AdvertReportES and tags most of them with the fixed
 * platform "AdMob" and form "RewardAd" held in this object. Each method makes one forwarding call
 * inside try/catch and logs any exception's stack trace under the "advert" tag instead of
 * rethrowing it. Only reportAdInit changes its input before forwarding, by rewriting map keys; the
 * other methods do no processing of their own.
 */
package com.ixriza.sdk.component.advert.admob

import android.util.Log
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ixriza.sdk.component.advert.base.exception.AdvertError
import com.ixriza.sdk.component.advert.base.model.ADRewardedAd
import com.ixriza.sdk.component.advert.base.report.AdvertReportES
import com.ixriza.sdk.component.util.LogUtil

object AdMobReportES {
    val adPlatform: String = "AdMob"
    val adForm: String = "RewardAd"

    /**
     * The source names and the response ID default to empty strings when the caller has none.
     */
    fun reportAdPreload(
        adUnitID: String,
        time: Long,
        error: AdvertError?,
        adSourceName: String = "",
        adSourceInstanceName: String = "",
        rspID: String = "",
    ) {
        try {
            AdvertReportES.reportAdPreload(
                adUnitID,
                time,
                adPlatform,
                adForm,
                error,
                adSourceName,
                adSourceInstanceName,
                rspID
            )
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    /**
     * formErrorMsg may be null and is forwarded as it is.
     */
    fun reportAdConsentStatus(
        consent: Boolean,
        adPersonalizationBusinessTag: Boolean,
        formErrorCode: Int,
        formErrorMsg: String?
    ) {
        try {
            AdvertReportES.reportAdConsentStatus(
                adPlatform,
                consent,
                adPersonalizationBusinessTag,
                formErrorCode,
                formErrorMsg
            )
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    fun reportAdInit(appId: String?, ext: Map<String, Any>) {
        try {
            val extObj = mutableMapOf<String, Any>()
            // Drop everything up to the first dot of each key, unless that leaves fewer than two characters
            ext.forEach { (key, value) ->
                val list = key.indexOf(".")
                // Example: "a.bcd" has its dot at index 1, which is below 5 - 2, so it is stored
                // as "bcd". "ab.c" has its dot at index 2, which is not below 2, so it stays
                // "ab.c". Only the first dot counts, so "a.b.cd" becomes "b.cd". Keys that reduce
                // to the same name overwrite each other, and the one iterated last wins.
                if (list != -1 && list < key.length - 2) extObj.put(key.substring(list + 1), value) else extObj.put(key, value)
            }
            AdvertReportES.reportAdInit(appId, extObj, adPlatform, adForm)
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    fun reportAdPlay(adUnitID: String, ext: Map<String, Any>, time: Long, ad: RewardedAd?, error: AdvertError?) {
        try {
            AdvertReportES.reportAdPlay(adUnitID, ext, time, adPlatform, adForm, error)
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    fun reportCustomData(adUnitID: String, mapData: Map<String, Any>, customKey: String?) {
        try {
            AdvertReportES.reportCustomData(adUnitID, mapData, customKey, adPlatform, adForm)
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    /**
     * Passes neither platform nor form, unlike the other reports in this object.
     */
    fun reportCustomDataEmpty(adUnitID: String, errorDescription: String, errorValue: Map<String, Any>) {
        try {
            AdvertReportES.reportCustomDataEmpty(adUnitID, errorDescription, errorValue)
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    fun reportEarnReward(adUnitID: String, ext: Map<String, Any>, time: Long, ad: ADRewardedAd?) {
        try {
            AdvertReportES.reportEarnReward(adUnitID, ext, time, adPlatform, adForm, ad)
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }
}
