/*
 * Moves stored events from a BaseEventDBManager to the subclass's report() sender. reportAllData
 * starts a cancellable background loop on Dispatchers.IO. Each pass pulls a batch and marks it
 * uploading, then groups it by event type and encryption flag and sends each group. Rows that
 * report() returns are deleted, and complete is invoked whenever the loop stops. reportBySchedule
 * does a single batch pass inline and returns the number of rows accepted. The job field lets a
 * later reportAllData call or cancelReportAllData stop a running loop.
 */
package com.ixriza.sdk.report.base.v2.base

import com.ixriza.sdk.component.logger.IxriZaLogger
import com.ixriza.sdk.core.util.sdkScope
import com.ixriza.sdk.report.base.v2.base.core.SessionManager
import com.ixriza.sdk.report.base.v2.base.db.BaseEventDBManager
import com.ixriza.sdk.report.base.v2.base.db.DataTransHubConfig
import com.ixriza.sdk.report.base.v2.base.db.OMTDataTransHubData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal abstract class AbsReport(val db: BaseEventDBManager) {
    val TAG = "ReportManager"

    /**
     * Holds the loop launched by reportAllData; it is replaced on each call and cleared by
     * cancelReportAllData.
     */
    private var job: Job? = null

    /**
     * 如果上报失败，不会撤回已成功的item
     * 不管是否上报成功，或者成功的比例，回调代表需要重新走上报流程
     */
    fun reportAllData(reportType: DataTransHubConfig, complete: () -> Unit) {
        // A previous loop is cancelled before the new one is launched, so two loops started here
        // do not keep pulling the same rows.
        job?.cancel()
        job = sdkScope.launch(Dispatchers.IO) {
            //如果有上报失败的，改为等待上报
            db.markAllDataAsUploadFailed()
            //冷启动后首次上报：记录剩余事件数，并清理超出上限的数据
            if(isColdStartReported) {
                IxriZaLogger.logInfo(
                    "common",
                    "remainCTKEventCount",
                    mapOf(
                        "session" to SessionManager.INSTANCE.fetchSessionId(),
                        convertType(reportType) to db.getUnUploadAndFailedCount().toString(),
                    ),
                    null
                )
                // Trims the store to reportType.maxRemain rows; this runs only on the first
                // reportAllData run of this instance.
                db.deleteOverMaxRemain(reportType.maxRemain)
                // From now on, later runs skip both the log and the trimming for as long as this
                // instance lives.
                isColdStartReported = false
            }
            //查询当前未上报及失败的数量，结果未被使用
            db.getUnUploadAndFailedCount()
            while (true) {
                // Cancellation is checked on each pass, and complete is still called, so the
                // caller is always told the loop ended.
                if (!isActive) {
                    //协程被取消了
                    return@launch complete()
                }
                val unUploadAndFailedCount = db.getUnUploadAndFailedCount()
                // Normal exit: nothing is left that is un-uploaded or failed.
                if (unUploadAndFailedCount <= 0) {
                    return@launch complete()
                }

                //每次取出maxSize条数据
                val needUploadDatas = db.getNeedUploadDatas(reportType.maxSize)
                // Leaves if the count is positive but no rows come back, so the loop does not spin
                // without work.
                if (needUploadDatas.isEmpty()
                ) {
                    return@launch complete()
                }
                //标记为上传中,避免重复上报
                db.markDataAsUploading(needUploadDatas.map { it.traceId })
                // The count is read after the batch is marked uploading and is passed to report as
                // cachedNumber.
                val cachedNumber = db.getUnUploadAndFailedCount()

                // Example: a batch with three rows keyed ("a", true) and two keyed ("b", false)
                // makes two report calls, one per key.
                needUploadDatas.groupBy { it.eventType to it.isCrypto }.let { groupedData ->
                    groupedData.entries.forEach { entry ->
                        entry.value.chunked(reportType.maxSize).forEach { list ->
                            if(!isActive) {
                                //协程被取消了
                                return@launch complete()
                            }
                            val result = report(
                                entry.key.first,
                                reportType,
                                list.toList(),
                                entry.key.second,
                                cachedNumber,
                            )
                            // In the result, first is the success flag and second holds the rows
                            // the sender accepted.
                            if(!result.first) {
                                //上报失败了
                                db.markDataAsUploadFailed(needUploadDatas.map { it.traceId })
                                return@launch complete()
                            }
                            //上报成功了，把成功上报的数据标记完成
                            db.deleteData(result.second.map { it.traceId })
                            // When only some rows are accepted, the loop ends here instead of
                            // moving on to the next group.
                            if (result.second.size != list.size) {
                                //上传成功的数量和批次数量不一致
                                db.markDataAsUploadFailed(needUploadDatas.map { it.traceId })
                                return@launch complete()
                            }
                            //等待3秒
                            delay(3000)
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts true, so the remaining-count log and trimming happen once per instance.
     */
    private var isColdStartReported = true

    /**
     * Builds the log key. For example, "sdk" gives "sdkCount", "default" gives "ctkCount", and
     * "push" gives "pushCount".
     */
    private fun convertType(reportType: DataTransHubConfig): String {
        return when (reportType.name) {
            "sdk" -> "sdkCount"
            "default" -> "ctkCount"
            else -> "${reportType.name}Count"
        }
    }

    fun cancelReportAllData() {
        job?.cancel()
        job = null
    }


    /**
     * Unlike reportAllData, a failed group does not stop the remaining groups; the return value
     * counts only rows report() accepted.
     */
    suspend fun reportBySchedule(reportType: DataTransHubConfig): Int {
        val maxSize = reportType.maxSize

        var sum = 0
        val needUploadDatas = db.getNeedUploadDatas(maxSize)
        //标记为上传中,避免重复上报
        db.markDataAsUploading(needUploadDatas.map { it.traceId })
        val unUploadAndFailedCount = db.getUnUploadAndFailedCount()
        needUploadDatas.groupBy { it.eventType to it.isCrypto }.let { groupedData ->
            groupedData.entries.forEach { entry ->
                entry.value.chunked(maxSize).forEach { list ->
                    if (list.isEmpty()) return@forEach
                    val result = report(
                        entry.key.first,
                        reportType,
                        list.toList(),
                        entry.key.second,
                        unUploadAndFailedCount,
                    )
                    if (!result.first) {
                        //上报失败了
                        db.markDataAsUploadFailed(list.map { it.traceId })
                    } else {
                        // Only rows returned by report are counted, so a partial acceptance adds
                        // less than list.size.
                        sum += result.second.size
                        //上报成功了，把成功上报的数据标记完成
                        db.deleteData(result.second.map { it.traceId })
                        if (result.second.size != list.size) {
                            //上传成功的数量和批次数量不一致
                            db.markDataAsUploadFailed(list.map { it.traceId })
                        }
                        //等待3秒
                        delay(3000)
                    }
                }
            }
        }

        return sum
    }

    /**
     * Implementations send one group of the same event type and encryption flag. They return a
     * success flag and the rows that were accepted, which are then deleted.
     */
    abstract suspend fun report(
        event: String,
        reportType: DataTransHubConfig,
        list: List<OMTDataTransHubData>,
        isEncrypt: Boolean,
        cachedNumber: Int,
    ): Pair<Boolean, List<OMTDataTransHubData>>
}
