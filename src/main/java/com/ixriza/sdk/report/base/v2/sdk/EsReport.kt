/*
 * Turns an SDK report request body into a plain map and passes it to the logger together with
 * error details. Each log entry becomes its own nested map, and its whom record is flattened by
 * getWhom. The finished map also carries the report URL and the three error fields. Apart from
 * that URL, which is computed once, nothing is kept between calls.
 */
package com.ixriza.sdk.report.base.v2.sdk

import com.ixriza.ctk.report.vo.SDKRequestData
import com.ixriza.sdk.component.logger.IxriZaLogger
import com.ixriza.sdk.core.http.SdkHttpUrlManager

object EsReport {

    /**
     * This is evaluated once, when the object is first used, so later base URL changes are not
     * reflected here.
     */
    private val URL = "${SdkHttpUrlManager.getBaseUrl("ctkReport")}apiauth/sdk/1.0.0/report"

    private fun getWhom(whom: SDKRequestData.SDKWhom): HashMap<String, Any?> {
        val hashMap = HashMap<String, Any?>()
        hashMap["osversion"] = whom.osversion
        hashMap["device_lang"] = whom.deviceLang
        hashMap["uid"] = whom.uid
        hashMap["app_version"] = whom.appVersion
        hashMap["sdk_version"] = whom.sdkVersion
        hashMap["ltid"] = whom.ltid
        hashMap["kid"] = whom.kid
        hashMap["region_id"] = whom.regionId
        hashMap["game_version"] = whom.gameVersion
        hashMap["game_lang"] = whom.gameLang
        hashMap["time_zone"] = whom.timeZone
        hashMap["roleid"] = whom.roleid
        hashMap["model"] = whom.model
        return hashMap
    }

    fun reportSDKError(
        datas: SDKRequestData.SDKRequestBody,
        errorCode: String? = "",
        errorMsg: String? = "",
        errorReason: String? = ""
    ) {
        val hashMap = HashMap<String, Any?>()
        val loglist = ArrayList<HashMap<String, Any?>>()
        // An empty log list still produces a logged record, with an empty loglist.
        val list = datas.params.loglistList
        for (log in list) {
            val hashMap1 = HashMap<String, Any?>()
            hashMap1["what"] = log.what
            hashMap1["biz_type"] = log.bizType
            hashMap1["where"] = log.where
            hashMap1["session_id"] = log.sessionId
            hashMap1["report_type"] = log.reportType
            hashMap1["when"] = log.`when`
            hashMap1["tt"] = log.tt
            hashMap1["cxt"] = log.cxt
            hashMap1["trace_id"] = log.traceId
            val whom = log.whom
            hashMap1["whom"] = getWhom(whom)

            loglist.add(hashMap1)
        }
        hashMap["loglist"] = loglist
        hashMap["url"] = URL
        // Null arguments become empty strings, so the three error keys are always present in the
        // logged map.
        hashMap["errorCode"] = errorCode ?: ""
        hashMap["errorMsg"] = errorMsg ?: ""
        hashMap["errorReason"] = errorReason ?: ""
        IxriZaLogger.logInfo("common", "reportCtkError", hashMap, null)
    }
}
