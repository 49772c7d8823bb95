/*
 * Reports DayNActive retention events at most once per device for each key it stores.
 * reportRetention first runs checkConfig, which reads the eventStatus objects of the
 * firebaseReport, adjustReport and facebookReport config sections. It collects the keys enabled
 * there, lowercased. checkRetentionInfo drops keys already saved in SharedPreferences for this
 * device. fetchStrategyItem asks ReportManager for the ad strategy, and each "item" value in the
 * response decides whether a key is reported, stored, or left to be asked about again. The three
 * eventStatus fields are written by checkConfig and read by report, so report depends on
 * checkConfig having run in the same flow.
 */
package com.ixriza.sdk.report.base.v2.base.core

import com.ixriza.sdk.component.util.SharedPrefUtil
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.config.SDKConfigManager
import com.ixriza.sdk.core.gameplayer.GamePlayerRoleManager
import com.ixriza.sdk.core.util.GsonUtil
import com.ixriza.sdk.core.util.tryCatch
import com.ixriza.sdk.identifier.IxriZaIdentifier
import com.ixriza.sdk.report.base.ReportManager

import org.json.JSONObject

object RetentionManager {

    private const val TAG = "RetentionManager"

    private val sp: SharedPrefUtil by lazy {
        // Stored entries use keys shaped like "<deviceId>_day3active" with the value true. Only
        // whether a key exists is checked.
        SharedPrefUtil(IxriZaCore.getApplication(), "retention_info", 0)
    }

    /**
     * The SDK config is parsed once, on first use, and later config changes are not re-read. A
     * null map makes checkConfig return null.
     */
    private val config by lazy {
        val configStr = SDKConfigManager.getSDKStr()
        val configMap = GsonUtil.parseToMap(configStr)
        configMap
    }

    private val deviceId by lazy {
        IxriZaIdentifier.getInstance(IxriZaCore.getApplicationContext()).deviceIdSync
    }

    private var firebaseEventStatus: JSONObject? = null
    private var adjustEventStatus: JSONObject? = null
    private var facebookEventStatus: JSONObject? = null


    private fun checkConfig(): List<String>? {
        return config?.let {
            // A missing section, or one that fails to serialize or parse, leaves that channel's
            // status null, so the channel adds no keys.
            firebaseEventStatus = try {
                JSONObject(GsonUtil.toJsonStr(it["firebaseReport"])).optJSONObject("eventStatus")
            } catch (e: Exception) {
                e.message
                null
            }
            adjustEventStatus = try {
                JSONObject(GsonUtil.toJsonStr(it["adjustReport"])).optJSONObject("eventStatus")
            } catch (e: Exception) {
                e.message
                null
            }
            facebookEventStatus = try {
                JSONObject(GsonUtil.toJsonStr(it["facebookReport"])).optJSONObject("eventStatus")
            } catch (e: Exception) {
                e.message
                null
            }
            // The set removes duplicates across channels. If Day3Active is true for both Firebase
            // and Adjust, "day3active" is requested once.
            val set = mutableSetOf<String>()
            listOf(
                firebaseEventStatus,
                adjustEventStatus,
                facebookEventStatus
            ).forEach { eventStatus ->
                eventStatus?.keys()?.run {
                    while (hasNext()) {
                        val key = next()
                        if (needReportRetention(eventStatus, key)) {
                            set.add(key.lowercase())
                        }
                    }
                }
            }
            // An empty set becomes null, which ends reportRetention early.
            set.takeIf { it.isNotEmpty() }?.toList()
        }
    }

    private fun checkRetentionInfo(list: List<String>): List<String> =
        mutableListOf<String>().apply {
            list.forEach {
                val key = "${deviceId}_${it}"
                if (!sp.contains(key)) {
                    add(it)
                }
            }
        }

    private fun fetchStrategyItem(list: List<String>, callback: (Boolean, JSONObject?) -> Unit) {
        val reportManager = ReportManager.getInstance()
        val params = HashMap<String, Any>()
        params["match_item"] = "dayactive"
        params["plan"] = "ad_retention"
        // retention_type carries the lowercased keys that have not been stored yet. The
        // rejectFirebase flag from the strategy callback is ignored.
        params["retention_type"] = list.toTypedArray()
        params["platform"] = "android"
        reportManager.fetchAdStrategy(params) { success, rejectFirebase, advertisingStrategyJson ->
            callback(success, advertisingStrategyJson)
        }
    }

    private fun needReportRetention(eventStatus: JSONObject?, key: String): Boolean {
        if (eventStatus == null) return false
        // The whole key must match, and case matters. "Day7Active" passes, while "day7active" and
        // "Day7ActiveX" do not. The value must also be the boolean true.
        return if ("Day(\\d+)Active".toRegex().matches(key)) {
            eventStatus.optBoolean(key, false)
        } else false
    }

    private fun report(key: String) {
        val roleGender = GamePlayerRoleManager.getFirstCreateRoleGender(IxriZaCore.getApplicationContext())
        ReportManager.getInstance().getReportInstanceList().forEach { reportInstance ->
            // 从 key 中解析天数，如 day3active -> 3
            val day = Regex("day(\\d+)active").find(key)?.groupValues?.get(1)?.toIntOrNull()
            if (day != null && day > 0) {
                val standardKey = "Day${day}Active"
                mapOf<String, JSONObject?>(
                    "AdjustReportInstance" to adjustEventStatus,
                    "FirebaseReportInstance" to firebaseEventStatus,
                    "FacebookReportInstance" to facebookEventStatus,
                ).firstNotNullOfOrNull {
                    // Channels are chosen by class simple-name prefix. An instance whose class
                    // starts with none of the three names reports every day without any config
                    // check.
                    if (reportInstance::class.java.simpleName.startsWith(it.key)) {
                        it
                    } else null
                }.run stand@{
                    if (this != null) {
                        // For a known channel, its own eventStatus flag for the restored key must
                        // be true. For example, Firebase reports Day3Active only if
                        // firebaseReport.eventStatus.Day3Active is true.
                        if (needReportRetention(this.value, standardKey)) {
                            reportInstance.reportRetention(standardKey)
                        }
                    } else { //其他渠道默认上报
                        reportInstance.reportRetention(standardKey)
                    }
                }
                // Role-gender retention is sent for every instance whenever the day is positive,
                // even when the channel flag blocked reportRetention.
                reportInstance.reportRoleGenderRetention(day, roleGender)
            }
        }
    }

    @JvmStatic
    fun reportRetention() {
        tryCatch {
            checkConfig()?.takeIf { it.isNotEmpty() }?.run {
                checkRetentionInfo(this).takeIf { it.isNotEmpty() }?.run {
                    fetchStrategyItem(this) { success, advertisingStrategyJson ->
                        if (success) {
                            advertisingStrategyJson?.run {
                                val needStore = mutableListOf<String>()
                                optJSONObject("item")?.run {
                                    keys().run {
                                        while (hasNext()) {
                                            val next = next()
                                            if (next.contains("active")) {
                                                // A missing or non-integer value defaults to 1.
                                                // Values 1 and -2 store the key without reporting; 0
                                                // reports it and then stores it. Any other value
                                                // does neither, so the key is requested again on the
                                                // next call.
                                                when (optInt(next, 1)) {
                                                    -2, 1 -> {
                                                        needStore.add(next)
                                                    }
                                                    0 -> {
                                                        report(next)
                                                        needStore.add(next)
                                                    }
                                                    else -> {}
                                                }
                                            }
                                        }
                                    }
                                }
                                // Keys stored here are skipped by checkRetentionInfo later.
                                // Nothing is stored when success is false or the response is null.
                                needStore.forEach {
                                    val key = "${deviceId}_${it}"
                                    sp.putBoolean(key, true)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
