/*
 * Sends SDK event and payment reports either at once over HTTP or by storing them for a later
 * batch upload. Each public entry point builds an SDKRequestBody through SDKRequestFactory. When
 * the config is real-time it launches a coroutine on sdkScope that posts the protobuf bytes to the
 * plain or the encrypted endpoint. On an error status or a thrown exception it stores the record
 * with status 2 and sends an error report through EsReport, and when the config is not real-time
 * it stores the record with status 0. The suspend batch report override uploads stored records and
 * hands the outcome back to its suspended caller.
 */
package com.ixriza.sdk.report.base.v2.sdk

import android.util.Base64
import com.ixriza.ctk.report.vo.SDKRequestData.SDKRequestBody
import com.ixriza.sdk.component.advert.admob.ExceptionUtil
import com.ixriza.sdk.component.util.logError
import com.ixriza.sdk.component.util.logInfo
import com.ixriza.sdk.core.util.GsonUtil
import com.ixriza.sdk.core.util.sdkScope
import com.ixriza.sdk.report.base.v2.base.AbsReport
import com.ixriza.sdk.report.base.v2.base.db.DataTransHubConfig
import com.ixriza.sdk.report.base.v2.base.db.OMTDataTransHubData
import com.ixriza.sdk.report.base.v2.base.http.HttpHandler
import com.ixriza.sdk.report.base.v2.base.http.HttpResultHandler
import com.ixriza.sdk.report.base.v2.base.http.HttpStatus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max

internal class SDKReportManager(db: SDKDBManager) : AbsReport(db) {
    //===================直接调用==============================
    public fun insertData(body: SDKRequestBody, status: Int, isCrypto: Boolean = false) {
        // The write runs on sdkScope, so callers return at once and get no result or failure back
        // from the database insert.
        sdkScope.launch {
            // Only the first entry of loglistList is stored, so the caller must pass a body with
            // at least one entry; on an empty list first() throws inside the launched coroutine.
            // The entry is saved as its protobuf bytes in Base64 with NO_WRAP, so the text holds
            // no line breaks, along with its what, its traceId, the source "sdk", the current
            // time, the status and the crypto flag.
            val ds = arrayListOf(
                OMTDataTransHubData(
                    body.params.loglistList.first().what,
                    "sdk",
                    System.currentTimeMillis(),
                    status,
                    body.params.loglistList.first().traceId,
                    isCrypto,
                    Base64.encodeToString(body.params.loglistList.first().toByteArray(), Base64.NO_WRAP),
                )
            )
            db.insertData(ds)
        }
    }

    /**
     * This path passes null for where and bizType and false for both flags to the factory, and it
     * always sends through the plain reportRequest endpoint.
     */
    public fun report(config: DataTransHubConfig, name: String, paramsMap: Map<String, Any?>) {
        val body: SDKRequestBody = SDKRequestFactory.generateRequestMap(name, paramsMap, null, null, false, false)
        if (config.isRealTime) {//实时上报
            // The call is wrapped in a suspend lambda so that HttpResultHandler decides when to
            // run it and turns its outcome into an HttpStatus.
            val request = suspend { HttpHandler.reportRequest.report(SDKProtobufRequestBody(body.toByteArray())).execute() }
            // Runs only for throwables that escape the try below, which catches Exception alone.
            // Because it is not a suspend function, it launches a new coroutine on sdkScope to
            // store the record and send the error report.
            val handler = fun(throwable: Throwable) {
                sdkScope.launch {
                    "SDK上报异常:$throwable".logError(TAG)
                    insertData(body, 2)
                    EsReport.reportSDKError(body, "", "", ExceptionUtil.stackTraceString(throwable))
                }
            }
            sdkScope.launch(CoroutineExceptionHandler { _, throwable -> handler(throwable) }) {
                try {
                    val status = HttpResultHandler(request).execute()
                    when (status) {
                        is HttpStatus.Success -> {
                            "上报成功: ${status.data}".logInfo(TAG)
                        }

                        is HttpStatus.Error -> {
                            "上报失败: [${status.errorCode}] ${status.errorMsg} ${status.exception}".logError(TAG)
                            // The numeric errorCode is turned into text for the error report; the
                            // stack trace stays null when the Error status carries no exception.
                            val errorCode = status.errorCode.toString()
                            val errorMsg = status.errorMsg
                            val stackTraceContent = status.exception?.let { ExceptionUtil.stackTraceString(it) }
                            // Status 2 is the value this class stores for records whose real-time
                            // send failed, so the body is kept for a later batch upload instead of
                            // being lost.
                            insertData(body, 2)
                            EsReport.reportSDKError(body, errorCode, errorMsg, stackTraceContent)
                        }
                    }
                } catch (e: Exception) {
                    "请求执行异常: $e".logError(TAG)
                    // Covers exceptions thrown by HttpResultHandler.execute or by the logging in
                    // the when branches, with the same fallback as an Error status.
                    insertData(body, 2)
                    EsReport.reportSDKError(body, "", "Request execution failed", ExceptionUtil.stackTraceString(e))
                }
            }
        } else {
            // When the config is not real-time nothing is sent now; the record is queued with
            // status 0.
            insertData(body, 0)
        }
    }

    //===================支付上报==============================
    public fun reportPay(config: DataTransHubConfig, name: String, cxt: Map<String, Any>, zoneID: String, roleId: String) {
        // Payment reports are built by a separate factory method and always go through
        // cryptoRequest. Every insertData call in this method passes true, so a stored payment
        // record is also flagged as encrypted.
        val body: SDKRequestBody = SDKRequestFactory.generatePayRequestMap(name, cxt, zoneID, roleId)
        if (config.isRealTime) {//实时上报
            val request = suspend { HttpHandler.cryptoRequest.report(SDKProtobufRequestBody(body.toByteArray())).execute() }
            val handler = fun(throwable: Throwable) {
                sdkScope.launch {
                    "SDK支付上报异常:$throwable".logError(TAG)
                    insertData(body, 2, true)
                    EsReport.reportSDKError(body, "", "", ExceptionUtil.stackTraceString(throwable))
                }
            }
            sdkScope.launch(CoroutineExceptionHandler { _, throwable -> handler(throwable) }) {
                try {
                    val status = HttpResultHandler(request).execute()
                    when (status) {
                        is HttpStatus.Success -> {
                            "支付上报成功: ${status.data}".logInfo(TAG)
                        }
                        is HttpStatus.Error -> {
                            "支付上报失败: [${status.errorCode}] ${status.errorMsg} ${status.exception}".logError(TAG)
                            val errorCode = status.errorCode.toString()
                            val errorMsg = status.errorMsg
                            val stackTraceContent = status.exception?.let { ExceptionUtil.stackTraceString(it) }
                            insertData(body, 2, true)
                            EsReport.reportSDKError(body, errorCode, errorMsg, stackTraceContent)
                        }
                    }
                } catch (e: Exception) {
                    "支付请求执行异常: $e".logError(TAG)
                    insertData(body, 2, true)
                    EsReport.reportSDKError(body, "", "Request execution failed", ExceptionUtil.stackTraceString(e))
                }
            }
        } else {
            insertData(body, 0, true)
        }
    }

    /**
     * eventArgs arrives as a string and is parsed into a map by GsonUtil. isCrypto is given to the
     * factory and picks the endpoint, and it is also stored with any fallback record, so a later
     * batch upload uses the same route.
     */
    public fun report(config: DataTransHubConfig, eventName: String, eventArgs: String, where: String, bizType: String, isCrypto: Boolean) {
        val body: SDKRequestBody = SDKRequestFactory.generateRequestMap(eventName, GsonUtil.parseToMap(eventArgs), where, bizType, false, isCrypto)
        if (config.isRealTime) {//实时上报
            val request = suspend {
                val requestBody = SDKProtobufRequestBody(body.toByteArray())
                if (isCrypto)//走加密接口
                    HttpHandler.cryptoRequest.report(requestBody).execute()
                else
                    HttpHandler.reportRequest.report(requestBody).execute()
            }
            val handler = fun(throwable: Throwable) {
                sdkScope.launch {
                    "SDK上报异常:$throwable".logError(TAG)
                    insertData(body, 2, isCrypto)
                    EsReport.reportSDKError(body, "", "", ExceptionUtil.stackTraceString(throwable))
                }
            }
            sdkScope.launch(CoroutineExceptionHandler { _, throwable -> handler(throwable) }) {
                try {
                    val status = HttpResultHandler(request).execute()
                    when (status) {
                        is HttpStatus.Success -> {
                            "上报成功: ${status.data}".logInfo(TAG)
                        }
                        is HttpStatus.Error -> {
                            "上报失败: [${status.errorCode}] ${status.errorMsg} ${status.exception}".logError(TAG)
                            val errorCode = status.errorCode.toString()
                            val errorMsg = status.errorMsg
                            val stackTraceContent = status.exception?.let { ExceptionUtil.stackTraceString(it) }
                            insertData(body, 2, isCrypto)
                            EsReport.reportSDKError(body, errorCode, errorMsg, stackTraceContent)
                        }
                    }
                } catch (e: Exception) {
                    "请求执行异常: $e".logError(TAG)
                    insertData(body, 2, isCrypto)
                    EsReport.reportSDKError(body, "", "Request execution failed", ExceptionUtil.stackTraceString(e))
                }
            }
        } else {
            insertData(body, 0, isCrypto)
        }
    }

    /**
     * 上报一批数据
     */
    override suspend fun report(
        name: String,
        config: DataTransHubConfig,
        list: List<OMTDataTransHubData>,
        isCrypto: Boolean,
        retryCount: Int,
    ): Pair<Boolean, List<OMTDataTransHubData>> {
        // suspendCoroutine links the launched coroutine back to the suspended caller, so every
        // path below must call resume exactly once or the caller never continues.
        return suspendCoroutine {
            // An empty batch counts as a success and returns the same empty list without any
            // request.
            if (list.isEmpty()) {
                it.resume(Pair(true, list))
                return@suspendCoroutine
            }
            // A negative retry count is clamped, so -1 becomes 0 before it reaches the factory,
            // while 3 stays 3.
            val realRetryCount = max(0, retryCount)
            // The factory returns a pair: first is the request body, and second is a record list
            // that is handed back on success and may differ from the input list.
            val requestBody = SDKRequestFactory.generateRequestMap(list, config.maxSize, realRetryCount)
            val request = suspend {
                val body = SDKProtobufRequestBody(requestBody.first.toByteArray())
                if (isCrypto)
                    HttpHandler.cryptoRequest.report(body).execute()
                else
                    HttpHandler.reportRequest.report(body).execute()
            }
            // For throwables the try does not catch, the caller is resumed with a failure and the
            // whole input list, so that list can be retried.
            val handler = fun(throwable: Throwable) {
                sdkScope.launch {
                    "SDK上报异常:$throwable".logError(TAG)
                    it.resume(Pair(false, list))
                }
            }
            sdkScope.launch(CoroutineExceptionHandler { _, throwable -> handler(throwable) }) {
                try {
                    val status = HttpResultHandler(request).execute()
                    when (status) {
                        is HttpStatus.Success -> {
                            "上报成功: ${status.data}".logInfo(TAG)
                            // On success the caller gets the factory's list, not the input list,
                            // so it can tell which records went into this request.
                            it.resume(Pair(true, requestBody.second))
                        }

                        is HttpStatus.Error -> {
                            "上报失败: [${status.errorCode}] ${status.errorMsg} ${status.exception}".logError(TAG)
                            // Any Error status hands back the full input list as failed; nothing
                            // is stored or reported to EsReport on this batch path.
                            it.resume(Pair(false, list))
                        }
                    }
                } catch (e: Exception) {
                    "请求执行异常: $e".logError(TAG)
                    it.resume(Pair(false, list))
                }
            }
        }
    }
}
