/*
 * Forwards AdMob rewarded-ad events (play, preload, cancel and reward) to AdvertReport and
 * attaches the AdMob application ID read from the app's manifest metadata. Each public method
 * wraps its single forwarding call in try/catch and logs any exception's stack trace under the
 * "advert" tag, so a reporting failure never reaches the caller. The ID is resolved lazily through
 * a custom getter the first time a report needs it.
 */
package com.ixriza.sdk.component.advert.admob

import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import com.ixriza.sdk.component.advert.base.exception.AdvertError
import com.ixriza.sdk.component.advert.base.model.ADRewardedAd
import com.ixriza.sdk.component.advert.base.report.AdvertReport
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.core.IxriZaCore

object AdMobReport {
    /**
     * A non-empty value is cached in the backing field for later reads. While the value is empty,
     * each read queries PackageManager again, so a missing meta-data key or a failed lookup costs
     * one lookup per report instead of being remembered.
     */
    private var admobId: String = ""
        get() {
            try {
                if (TextUtils.isEmpty(field)) {
                    val info = IxriZaCore.getApplicationContext().packageManager.getApplicationInfo(IxriZaCore.getApplicationContext().packageName, PackageManager.GET_META_DATA)
                    field = info?.metaData?.getString("com.google.android.gms.ads.APPLICATION_ID") ?: ""
                }
            } catch (e: Exception) {
                field = ""
            }
            return field
        }

    fun reportAdPlay(
        adUnitID: String,
        ext: Map<String, Any>,
        time: Long,
        priority: Long,
        adRequestTime: Long,
        ad: ADRewardedAd?,
        error: AdvertError?,
        adPlatform: String = "",
        adform: String = ""
    ) {
        try {
            AdvertReport.reportAdPlay(admobId, adUnitID, ext, time, priority, adRequestTime, ad, error, adPlatform, adform)
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    fun reportAdPreload(adUnitID: String, time: Long, ad: ADRewardedAd?, error: AdvertError?) {
        try {
            AdvertReport.reportAdPreload(admobId, adUnitID, time, ad, error)
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    fun reportCancelPlay(adUnitID: String, ext: Map<String, Any>, time: Long, priority: Long, ad: ADRewardedAd?) {
        try {
            AdvertReport.reportCancelPlay(admobId, adUnitID, ext, time, priority, ad)
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    fun reportEarnReward(
        adUnitID: String,
        ext: Map<String, Any>,
        ad: ADRewardedAd?,
        price: String? = null,
        count: String? = null,
        type: String? = null,
        isRewarded: Boolean,
        customRewardData: String? = null,
    ) {
        try {
            // Unlike the other reports in this object, this call passes no app ID. The nullable
            // reward fields default to null when the caller omits them.
            AdvertReport.reportAdReward(adUnitID, ext, ad, price, count, type, isRewarded, customRewardData)
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }
}
