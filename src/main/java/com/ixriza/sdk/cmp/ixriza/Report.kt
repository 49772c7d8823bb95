/*
 * Sends consent-flow events to the "sdk_basic" topic through ReportProvider and groups them by a
 * flow id. generatePid derives a new id and stores it in flowId. Every other report reads that
 * field, so events sent before the first generatePid carry an empty pid, and each new call
 * regroups the events that follow.
 */
package com.ixriza.sdk.cmp.ixriza

import com.ixriza.sdk.component.util.DateTimeUtil
import com.ixriza.sdk.component.util.EncryptUtil
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.provider.AccountProvider
import com.ixriza.sdk.core.provider.ReportProvider
import java.util.Locale

object Report {

    private val KAFKA_TOPIC = "sdk_basic"

    private var flowId: String = ""

    fun generatePid(): String {
        // MD5 of the user id joined with the current time in seconds, so two calls within the same
        // second for the same user give the same id.
        flowId =
            EncryptUtil.md5(AccountProvider.getUserId() + DateTimeUtil.getCurrentTimeBySecond())
        return flowId
    }

    /**
     * The default is read at each call, so it is the current flowId.
     */
    fun reportApplyAuth(inArea: Boolean, optTime: String, pid: String? = flowId) {
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, "applyauthorize", mapOf(
            "area" to if (inArea) "1" else "2",
            "opttime" to optTime,
            "cmpgrant" to IxriZaCore.isCmpGranted(),
            "isfirst" to IxriZaConsentManager.isFirstRequest(),
            "countrycode" to Locale.getDefault().country,
            "pid" to pid
        ))
    }

    fun reportCmp(optTime: String, optType: String) {
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, "onemtcmp", mapOf(
            "opttime" to optTime,
            "opttype" to optType,
            "pid" to flowId
        ))
    }

    fun reportTerms(optTime: String, optType: String) {
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, "terms", mapOf(
            "opttime" to optTime,
            "opttype" to optType,
            "pid" to flowId
        ))
    }

    fun reportManageTerms(optTime: String, optType: String, termsSelect: String? = null) {
        val params = HashMap<String, Any>()
        params["opttime"] = optTime
        params["opttype"] = optType
        // The termsselect key is left out when it is null or empty, while every other key is
        // always sent.
        if (!termsSelect.isNullOrEmpty()) {
            params["termsselect"] = termsSelect
        }
        params["pid"] = flowId
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, "manageterms", params)
    }

    fun reportSecondConfirm(optTime: String, optType: String, optSource: String) {
        ReportProvider.reportBusinessDataToKafka(KAFKA_TOPIC, "secondconfirm", mapOf(
            "opttime" to optTime,
            "opttype" to optType,
            "optSource" to optSource,
            "pid" to flowId
        ))
    }
}
