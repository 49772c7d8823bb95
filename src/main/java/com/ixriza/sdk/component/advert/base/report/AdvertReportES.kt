/*
 * Turns ad lifecycle outcomes (consent gathering, privacy options, SDK and platform init, preload,
 * play, reward, custom reward data and revenue) into key-value event maps and passes them to
 * IxriZaLogger. Routine outcomes go through logInfo; platform init failures and empty custom
 * reward strings go through logFatal. Each call builds fresh LinkedHashMaps, so no state is shared
 * between calls and keys keep their insertion order. Every logInfo call here passes an empty scene
 * map, except reportAdRevenue, which passes null.
 */
package com.ixriza.sdk.component.advert.base.report

import android.annotation.SuppressLint
import android.util.Log
import com.ixriza.sdk.component.advert.base.exception.AdvertError
import com.ixriza.sdk.component.advert.base.model.ADRewardedAd
import com.ixriza.sdk.component.advert.base.util.DateUtil
import com.ixriza.sdk.component.logger.IxriZaLogger
import com.ixriza.sdk.component.util.LogUtil
import java.util.LinkedHashMap

/**
 * Each method reports to IxriZaLogger under the "ad" category. All of them except reportAdRevenue
 * catch their own exceptions, so a failed report never reaches the ad flow that called it.
 */
object AdvertReportES {
    /**
     * Shared field names for the emitted maps; changing a value renames that field in every event
     * that uses the constant.
     */
    private const val KEY_ADUNITID: String = "adUnitID"
    private const val KEY_ADPLATFORM: String = "adPlatform"
    private const val KEY_ADFORM: String = "adForm"
    private const val KEY_ERRORDESCRIPTION: String = "errorDescription"
    private const val KEY_ADSOURCENAME: String = "adSourceName"
    private const val KEY_ADSOURCEINSTANCENAME: String = "adSourceInstanceName"
    private const val KEY_RSPID: String = "rspID"

    @SuppressLint("LogNotTimber")
    @JvmStatic
    fun reportGatherConsentInfo(
        event: String,
        success: Boolean,
        errorCode: Int,
        errorMessage: String?,
    ) {
        try {
            val eventValues = LinkedHashMap<String, Any>()
            val sceneValues = LinkedHashMap<String, Any>()
            eventValues["event"] = event
            // Outcome is encoded as the strings "success" or "fail" under "result", the same
            // convention every outcome-reporting method here uses.
            eventValues["result"] = if (success) "success" else "fail"
            // Error fields are added only on failure, so a success event carries just event and
            // result. A null message is stored as "" because the map values are non-null Any.
            if (!success) {
                eventValues["errCode"] = errorCode
                eventValues["errMsg"] = errorMessage ?: ""
            }
            IxriZaLogger.logInfo(
                "ad", "gatherConsentInfo", eventValues, sceneValues
            )
        } catch (e: Exception) {
            // The failure is written with its full stack trace through LogUtil and is not
            // rethrown.
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    @SuppressLint("LogNotTimber")
    @JvmStatic
    fun reportPresentPrivacyOptions(success: Boolean, errorCode: Int, errorMessage: String?) {
        try {
            val eventValues = LinkedHashMap<String, Any>()
            val sceneValues = LinkedHashMap<String, Any>()
            // Same shape as reportGatherConsentInfo but without an event key, since the event name
            // is fixed by the logInfo label.
            eventValues["result"] = if (success) "success" else "fail"
            if (!success) {
                eventValues["errCode"] = errorCode
                eventValues["errMsg"] = errorMessage ?: ""
            }
            IxriZaLogger.logInfo(
                "ad", "presentPrivacyOptions", eventValues, sceneValues
            )
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    @SuppressLint("LogNotTimber")
    fun reportAdConsentStatus(
        adPlatform: String,
        getConsentSuccess: Boolean,
        isTimeOut: Boolean,
        finalConsentStatus: Int,
        errorMsg: String?,
    ) {
        try {
            val eventValues = LinkedHashMap<String, Any>()
            val sceneValues = LinkedHashMap<String, Any>()
            eventValues[KEY_ADPLATFORM] = adPlatform
            // Consent status and the timeout flag are recorded whether or not fetching consent
            // succeeded.
            eventValues["consentStatus"] = finalConsentStatus
            eventValues["consentCheckTimeout"] = isTimeOut

            if (getConsentSuccess) {
                eventValues["result"] = "success"
            } else {
                eventValues["result"] = "fail"
                // This literal is the same string as KEY_ERRORDESCRIPTION, so the field name
                // matches the one used by the preload and init reports.
                eventValues["errorDescription"] = errorMsg ?: ""
            }

            IxriZaLogger.logInfo(
                "ad", "adConsentStatus", eventValues, sceneValues
            )
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    @SuppressLint("LogNotTimber")
    fun reportAdInit(
        adAppID: String?,
        ext: Map<String, Any>,
        adPlatform: String,
        adForm: String,
    ) {
        try {
            val eventValues = LinkedHashMap<String, Any>()
            val sceneValues = LinkedHashMap<String, Any>()
            // A null app ID is stored as "" so the map never holds null.
            eventValues["adAppId"] = adAppID ?: ""
            // Order matters here: ext can overwrite adAppId, but adPlatform is written afterwards
            // and so always wins. For example, ext = {"adPlatform":"x"} with adPlatform "y"
            // reports "y".
            eventValues.putAll(ext)
            eventValues[KEY_ADPLATFORM] = adPlatform
            IxriZaLogger.logInfo(
                "ad", "adInit", eventValues, sceneValues
            )
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    /**
     * Reports through logFatal with the throwable itself attached; a null error message becomes
     * "".
     */
    fun reportAdPlatformInit(adPlatform: String, error: Throwable) {
        try {
            val eventValue = LinkedHashMap<String, Any>()
            eventValue[KEY_ADPLATFORM] = adPlatform
            eventValue[KEY_ERRORDESCRIPTION] = error.message ?: ""
            IxriZaLogger.logFatal(
                "ad",
                error,
                eventValue,
                "adPlatformInit",
                "",
            )
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    @SuppressLint("LogNotTimber")
    fun reportAdPlay(
        adUnitID: String,
        ext: Map<String, Any>,
        startTimestamp: Long,
        adPlatform: String,
        adForm: String,
        adError: AdvertError?,
    ) {
        try {
            val eventValues = LinkedHashMap<String, Any>()
            val sceneValues = LinkedHashMap<String, Any>()
            eventValues[AdvertReportES.KEY_ADUNITID] = adUnitID
            eventValues[AdvertReportES.KEY_ADPLATFORM] = adPlatform
            eventValues[AdvertReportES.KEY_ADFORM] = adForm
            // Only the uuid entry is taken from ext and every other entry is dropped; a missing
            // uuid becomes "".
            eventValues["uuid"] = ext["uuid"] ?: ""
            // The start timestamp is stored as a string, e.g. 1700000000L becomes "1700000000".
            eventValues["timestamp"] = "$startTimestamp"

            if (adError == null) {
                eventValues["result"] = "success"
            } else {
                eventValues["result"] = "fail"
                // Code and message are joined into one string, e.g. code 3 with message "No fill"
                // gives "3:No fill".
                eventValues["adError"] = "${adError.code}:${adError.message}"
            }
            IxriZaLogger.logInfo(
                "ad",
                "adPlay",
                eventValues,
                sceneValues,
            )
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    /**
     * 预加载上报
     */
    @SuppressLint("LogNotTimber")
    fun reportAdPreload(
        adUnitID: String,
        startTimestamp: Long,
        adPlatform: String,
        adForm: String,
        adError: AdvertError?,
        adSourceName: String = "",
        adSourceInstanceName: String = "",
        rspID: String = "",
    ) {
        try {
            val eventValues = LinkedHashMap<String, Any>()
            val sceneValues = LinkedHashMap<String, Any>()
            eventValues[AdvertReportES.KEY_ADUNITID] = adUnitID
            // The start time comes from the caller, but the end time below is read when this
            // method runs, so reporting late shifts preloadEndTime.
            eventValues["preloadStartTime"] = "$startTimestamp"
            eventValues[AdvertReportES.KEY_ADPLATFORM] = adPlatform
            eventValues[AdvertReportES.KEY_ADFORM] = adForm
            eventValues["preloadEndTime"] = "${DateUtil.INSTANCE.currentTimeBySeconds}"
            // Source name, instance name and rspID are always written and default to "" when the
            // caller omits them.
            eventValues[AdvertReportES.KEY_ADSOURCENAME] = adSourceName
            eventValues[AdvertReportES.KEY_ADSOURCEINSTANCENAME] = adSourceInstanceName
            eventValues[AdvertReportES.KEY_RSPID] = rspID

            if (adError == null) {
                eventValues["result"] = "success"
            } else {
                eventValues["result"] = "fail"
                // Unlike reportAdPlay, the failure code and message are kept as separate fields
                // here.
                eventValues["errorCode"] = adError.code
                eventValues[AdvertReportES.KEY_ERRORDESCRIPTION] = adError.message
            }
            IxriZaLogger.logInfo(
                "ad",
                "adPreload",
                eventValues,
                sceneValues,
            )
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    /**
     * The caller's map is handed to the logger as is, without copying or adding keys, and with a
     * null scene map.
     */
    fun reportAdRevenue(eventParams: MutableMap<String, Any>) {
        IxriZaLogger.logInfo(
            "ad",
            "didPayRevenue",
            eventParams,
            null,
        )
    }

    @SuppressLint("LogNotTimber")
    fun reportCustomData(
        adUnitID: String,
        mapData: Map<String, Any>,
        jsonString: String?,
        adPlatform: String,
        adForm: String,
    ) {
        try {
            val eventValues = LinkedHashMap<String, Any>()
            val sceneValues = LinkedHashMap<String, Any>()
            eventValues[AdvertReportES.KEY_ADUNITID] = adUnitID
            eventValues[AdvertReportES.KEY_ADPLATFORM] = adPlatform
            eventValues[AdvertReportES.KEY_ADFORM] = adForm
            // The custom data map is nested whole under one key; a null JSON string is stored as
            // "".
            eventValues["originalData"] = mapData
            eventValues["customDataString"] = jsonString ?: ""
            IxriZaLogger.logInfo(
                "ad",
                "adCustomData",
                eventValues,
                sceneValues,
            )
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    /**
     * Reports through logFatal with no throwable and a fixed label and message; the offending
     * values are nested under errorValue.
     */
    fun reportCustomDataEmpty(adUnitID: String, errorDescription: String, errorValue: Map<String, Any>) {
        try {
            val eventValue = LinkedHashMap<String, Any>()
            eventValue[KEY_ADUNITID] = adUnitID
            eventValue[KEY_ERRORDESCRIPTION] = errorDescription
            eventValue["errorValue"] = errorValue
            IxriZaLogger.logFatal(
                "ad",
                null,
                eventValue,
                "emptyCustomReardString",
                "Custom reward string is empty",
            )
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }

    @SuppressLint("LogNotTimber")
    fun reportEarnReward(
        adUnitID: String,
        ext: Map<String, Any>,
        startTimestamp: Long,
        adPlatform: String,
        adForm: String,
        reward: ADRewardedAd?,
    ) {
        try {
            val eventValues = LinkedHashMap<String, Any>()
            val sceneValues = LinkedHashMap<String, Any>()
            eventValues[KEY_ADUNITID] = adUnitID
            eventValues[KEY_ADPLATFORM] = adPlatform
            eventValues[KEY_ADFORM] = adForm
            eventValues["uuid"] = ext["uuid"] ?: ""
            // A null reward still produces an event, with rewardType "", rewardAmount "0" and
            // adNetworkClassName "".
            eventValues["rewardType"] = reward?.adItem ?: ""
            // The amount is stringified, e.g. adAmount 10 becomes "10".
            eventValues["rewardAmount"] = "${reward?.adAmount ?: 0}"
            eventValues["adNetworkClassName"] = reward?.adNetworkClassName ?: ""
            eventValues["timestamp"] = "$startTimestamp"

            IxriZaLogger.logInfo(
                "ad",
                "didEarnReward",
                eventValues,
                sceneValues,
            )
        } catch (e: Exception) {
            LogUtil.e("advert", Log.getStackTraceString(e))
        }
    }
}
