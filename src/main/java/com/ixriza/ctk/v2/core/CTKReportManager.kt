/*
 * Sends CTK analytics events to a report endpoint, either as batches of stored rows or one event
 * at a time, and saves single events to the database when they are deferred or fail. report turns
 * stored rows into one batch request, posts it and converts the launched coroutine's outcome into
 * a suspend result. report2, reportChannel and reportPerformance build an event property on the IO
 * dispatcher and then either queue the event through insertData or send it through
 * reportByRealTime. reportByRealTime stores an event with flag 2 and tells CtkErrorReporter
 * whenever sending it fails.
 */
package com.ixriza.ctk.v2.core

import android.util.Base64
import com.ixriza.ctk.report.vo.CTKRequestDataV2.CTKEventProperty
import com.ixriza.ctk.report.vo.CTKRequestDataV2.CTKRequestBody
import com.ixriza.ctk.v2.db.CTKDBManager
import com.ixriza.sdk.component.advert.admob.ThrowableFormatter
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.component.util.d
import com.ixriza.sdk.component.util.e
import com.ixriza.sdk.component.util.tryCatchWithReturn
import com.ixriza.sdk.core.http.SdkHttpUrlManager
import com.ixriza.sdk.core.util.sdkScope
import com.ixriza.sdk.report.base.v2.base.AbsReport
import com.ixriza.sdk.report.base.v2.base.Constants
import com.ixriza.sdk.report.base.v2.base.db.DataTransHubConfig
import com.ixriza.sdk.report.base.v2.base.db.OMTDataTransHubData
import com.ixriza.sdk.report.base.v2.base.http.HttpHandler
import com.ixriza.sdk.report.base.v2.base.http.HttpResultHandler
import com.ixriza.sdk.report.base.v2.base.http.HttpStatus
import com.ixriza.sdk.report.ctk.CTKRequestFactory
import com.ixriza.sdk.report.ctk.CtkErrorReporter
import com.ixriza.sdk.report.ctk.SignedCtkRequestBody
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The db handle passed to AbsReport is the one insertData writes to.
 */
internal class CTKReportManager(db: CTKDBManager) : AbsReport(db) {

    /**
     * Returns (true, rows from the batch factory) on success and (false, the original
     * needReportData) on any failure, so the caller gets its input back whenever the upload did
     * not succeed.
     */
    override suspend fun report(
        uriSuffix: String,
        dataWrapper: DataTransHubConfig,
        needReportData: List<OMTDataTransHubData>,
        needGzip: Boolean,
        needHttpCache: Int
    ): Pair<Boolean, List<OMTDataTransHubData>> {
        // Each outcome path below calls resume exactly once, because a second resume on the same
        // continuation throws IllegalStateException.
        return suspendCoroutine { continuation ->
            val reportData =
                CTKRequestFactory.buildBatchRequest(needReportData, dataWrapper.maxSize, maxOf(0, needHttpCache))

            // Kept as a suspend lambda so that HttpResultHandler runs the call itself. The path is
            // REPORT + "2.0.0/" + uriSuffix, so a suffix of "event" gives REPORT + "2.0.0/event".
            val request = suspend {
                HttpHandler.reportRequest.reportEvent(
                    Constants.API.INSTANCE.getREPORT() + "2.0.0/" + uriSuffix,
                    SignedCtkRequestBody(reportData.first.toByteArray())
                ).execute()
            }

            // The handler only sees throwables that escape the try block, which catches Exception
            // only. Because the handler is not a suspend function, it launches a new coroutine to
            // report the error and then resume with failure.
            sdkScope.launch(CoroutineExceptionHandler { _, exp ->
               sdkScope.launch {
                TAG.d("reportData exp  ${Constants.API.INSTANCE.getREPORT()}2.0.0/${uriSuffix}  ${exp.toString()}")
                CtkErrorReporter.INSTANCE.reportError(
                    SdkHttpUrlManager.getBaseUrl("ctkReport") + Constants.API.INSTANCE.getREPORT() + "2.0.0/" + uriSuffix,
                    reportData.first,
                    "",
                    "",
                    exp?.let { ThrowableFormatter.format(it) }
                )
                continuation.resume(Pair(false, needReportData))
            }
            }) {
                try {
                    // HttpResultHandler returns either Success or Error. Exceptions it throws go
                    // to the catch block below.
                    when (val it = HttpResultHandler(request).execute()) {
                        is HttpStatus.Success -> {
                            TAG.d("reportData Success ${Constants.API.INSTANCE.getREPORT()}2.0.0/${uriSuffix}  ${it.data}")
                            // On success the list returned is reportData.second from the factory,
                            // not needReportData.
                            continuation.resume(Pair(true, reportData.second))
                            return@launch
                        }

                        is HttpStatus.Error -> {
                            TAG.e("reportData Error  ${Constants.API.INSTANCE.getREPORT()}2.0.0/${uriSuffix}  ${it.errorCode} ${it.errorMsg}  ${it.exception}")
                            CtkErrorReporter.INSTANCE.reportError(
                                SdkHttpUrlManager.getBaseUrl("ctkReport") + Constants.API.INSTANCE.getREPORT() + "2.0.0/" + uriSuffix,
                                reportData.first,
                                it.errorCode.toString(),
                                it.errorMsg,
                                it.exception?.let { ThrowableFormatter.format(it) }
                            )
                            // On failure needReportData is returned unchanged, so the caller still
                            // holds every row.
                            continuation.resume(Pair(false, needReportData))
                            return@launch
                        }
                    }
                } catch (e: Exception) {
                    TAG.d("reportData exp  ${Constants.API.INSTANCE.getREPORT()}2.0.0/${uriSuffix}  ${e.toString()}")
                    CtkErrorReporter.INSTANCE.reportError(
                        SdkHttpUrlManager.getBaseUrl("ctkReport") + Constants.API.INSTANCE.getREPORT() + "2.0.0/" + uriSuffix,
                        reportData.first,
                        "",
                        "Request execution failed",
                        ThrowableFormatter.format(e)
                    )
                    continuation.resume(Pair(false, needReportData))
                }
            }
        }
    }

    //region report
    /**
     * 实时上报
     */
    private fun reportByRealTime(
        what: String,
        eventType: String,
        eventProperty: CTKEventProperty,
        data: Map<String, Any?>?,
        page: String? = "",
        object1: String? = ""
    ) {
        // This is set inside the request lambda. It stays null if buildEventRequest throws before
        // the assignment, and in that case each failure path returns without storing the event or
        // reporting the error.
        var reportData: CTKRequestBody? = null

        val request = suspend {
            // The final argument is false here, while report2 passes true when it queues an event.
            val body = CTKRequestFactory.buildEventRequest(what, data, eventProperty, page, object1, false)
            reportData = body
            HttpHandler.reportRequest.reportEvent(
                Constants.API.INSTANCE.getREPORT() + "2.0.0/" + eventType,
                SignedCtkRequestBody(body.toByteArray())
            ).execute()
        }

        // This covers throwables the try block does not catch. When a body was built, the event is
        // saved and the failure is reported, just as in the Error and catch branches.
        sdkScope.launch(CoroutineExceptionHandler { coroutineContext, throwable ->
            sdkScope.launch {
                throwable?.printStackTrace()
                TAG.e("reportByRealTime exp  ${throwable?.stackTrace}")

                TAG.e(throwable.toString())
                val body=reportData
                if (body == null) {
                    return@launch
                }
                // Events whose real-time send failed are stored with needSave 2. Events that
                // report2 defers are stored with 0.
                insertData(eventType, 2, body)

                CtkErrorReporter.INSTANCE.reportError(
                    SdkHttpUrlManager.getBaseUrl("ctkReport") + Constants.API.INSTANCE.getREPORT() + "2.0.0/" + eventType,
                    body,
                    "",
                    "",
                    throwable?.let { ThrowableFormatter.format(it) }
                )
            }
        }) {
            try {
                when (val it = HttpResultHandler(request).execute()) {
                    is HttpStatus.Success -> {
                        TAG.d("reportData Success ${Constants.API.INSTANCE.getREPORT()}2.0.0/${eventType}  ${it.data}")
                    }

                    is HttpStatus.Error -> {
                        it.exception?.printStackTrace()
                        TAG.e("reportData exp  ${Constants.API.INSTANCE.getREPORT()}2.0.0/${eventType}  ${it.exception?.stackTrace}")
                        TAG.e("reportData Error  ${Constants.API.INSTANCE.getREPORT()}2.0.0/${eventType}  ${it.errorCode} ${it.errorMsg}  ${it.exception}")
                        val body=reportData
                        if (body == null) {
                            return@launch
                        }
                        insertData(eventType, 2, body)
                        CtkErrorReporter.INSTANCE.reportError(
                            SdkHttpUrlManager.getBaseUrl("ctkReport") + Constants.API.INSTANCE.getREPORT() + "2.0.0/" + eventType,
                            body,
                            it.errorCode.toString(),
                            it.errorMsg,
                            it.exception?.let { ThrowableFormatter.format(it) }
                        )

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                TAG.d("reportData exp  ${Constants.API.INSTANCE.getREPORT()}2.0.0/${eventType}  ${e.stackTrace}  ${e.toString()}")
                val body=reportData
                if (body == null) {
                    return@launch
                }
                insertData(eventType, 2, body)
                CtkErrorReporter.INSTANCE.reportError(
                    SdkHttpUrlManager.getBaseUrl("ctkReport") + Constants.API.INSTANCE.getREPORT() + "2.0.0/" + eventType,
                    body,
                    "",
                    "Request execution failed",
                    ThrowableFormatter.format(e)
                )

            }
        }

    }


    //消息插入数据库，等待下次上报
    private fun insertData(eventType: String, needSave: Int, reportData: CTKRequestBody) {
        // Runs asynchronously on IO, so the caller returns before the row is written.
        sdkScope.launch(Dispatchers.IO) {
            val dataList = ArrayList<OMTDataTransHubData>()
            // Only the first entry of the log list is stored. first() throws
            // NoSuchElementException inside this coroutine if the list is empty.
            val loglist = reportData.params.loglistList
            val firstData = loglist.first()

            // The entry's serialized bytes are stored as single-line Base64, because NO_WRAP adds
            // no line breaks.
            val base64Data =
                Base64.encodeToString(firstData.toByteArray(), Base64.NO_WRAP)
            // The row holds the entry's what, the event type, the current time, the needSave flag,
            // the entry's traceId, false and the Base64 payload, in that order.
            val data = OMTDataTransHubData(
                firstData.what,
                eventType,
                System.currentTimeMillis(),
                needSave,
                firstData.traceId,
                false,
                base64Data,
            )
            dataList.add(data)
            db.insertData(dataList)

        }
    }

    /**
     * Never blocks the caller. All building and the choice of send path happen in an IO coroutine.
     */
    fun report2(
        eventName: String,
        eventType: String,
        extData: Map<String, Any?>?,
        needTime: Boolean = false,
        page: String? = null,
        object1: String? = null
    ) {
        LogUtil.d("report: $eventName $eventType")
        sdkScope.launch(Dispatchers.IO) {

            val n=CTKRequestFactory.buildNormalEventProperty()

            val isUseOfflineMode = CTKDataTransHub.isUseOfflineMode()

            // The event is queued only when needTime is true and offline mode is off. For example,
            // needTime=true with offline mode off stores the event with flag 0. needTime=false, or
            // offline mode on, sends it right away.
            if (!isUseOfflineMode && needTime) {
                val body = CTKRequestFactory.buildEventRequest(eventName, extData, n, page, object1, true)

                insertData(eventType, 0, body)
            } else {
                reportByRealTime(eventName, eventType, n, extData, page, object1)
            }
        }
    }
    fun reportChannel(
        map: Map<String, Any?>?,
        adjustId: String,
        page: String? = null,
        object1: String? = null
    ) {
        // Reads map["ext_deviceid"]["adjust"] as text. For example, {"ext_deviceid": {"adjust":
        // "x"}} gives "x". A missing key or a value that is not a map gives "".
        fun getAdjustId(data: Map<String, Any?>?): String {
            return (data?.get("ext_deviceid") as? Map<*, *>)?.get("adjust")?.toString() ?: ""
        }

        sdkScope.launch(Dispatchers.IO) {
            // A null result from tryCatchWithReturn falls back to the empty string.
            val adjust = tryCatchWithReturn {
                getAdjustId(map)
            } ?: ""
            val n=CTKRequestFactory.buildChannelEventProperty(adjust)
            // Channel events always use "channel" as both the event name and the event type.
            reportByRealTime("channel","channel", n, map, page, object1)
        }
    }

    fun reportPerformance(
        what: String,
        ext: Map<String, Any?>?,
        page: String? = null,
        object1: String? = null
    ) {
        sdkScope.launch(Dispatchers.IO) {

            // The ext map goes only into the performance event property, so reportByRealTime
            // receives null event data.
            val n=CTKRequestFactory.buildPerformanceEventProperty(ext)
            reportByRealTime(what,"performance", n, null, page, object1)
        }
    }

    //endregion




}
