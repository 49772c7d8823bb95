/*
 * Moves stored report data in three passes: stored events, client events and events, each loaded
 * up to 3500 at a time and sent in chunks of 100 through CTKDataTransHub. After each chunk is
 * sent, ReportStore is updated. Each pass keeps its own retry counter in shared preferences and
 * runs only while that counter is between 0 and 4. A pass with no failing chunk sets its counter
 * to -1, and any failing call raises it by one. After the three passes, a summary is logged if at
 * least one pass ran, and then the caller's callback runs on the same coroutine.
 */
package com.ixriza.ctk.v2.core

import com.ixriza.ctk.model.EventModel
import com.ixriza.sdk.component.logger.IxriZaLogger
import com.ixriza.sdk.component.util.SharedPrefUtil
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.util.sdkScope
import com.ixriza.sdk.report.ctk.ReportStore
import kotlinx.coroutines.launch
import kotlin.math.max

object DataTransfer {
    const val TAG = "DataTransfer"

    /**
     * Created on first use from the application held by IxriZaCore, in a preferences file named by
     * TAG.
     */
    private val prefs by lazy { SharedPrefUtil(IxriZaCore.getApplication(), TAG) }

    const val LOG_RETRY_KEY = "sp_log"
    const val CLIENT_RETRY_KEY = "sp_client"
    const val EVENT_RETRY_KEY = "sp_event"
    const val MAX_RETRY_TIMES = 5
    const val EVENT_QUERY_LIMIT = 3500
    const val CHUNK_SIZE = 100
    /**
     * A pass whose counter holds this value is skipped and reported as successful. This object
     * never moves the counter off -1 again.
     */
    const val RETRY_RESET = -1

    /**
     * Returns at once. All work, and the call to complete, happen later in a coroutine on
     * sdkScope.
     */
    fun transfer(complete: () -> Unit) {
        sdkScope.launch {
            val totalStartTime = System.currentTimeMillis()

            var hasTransfer = false
            val logTransferMap = hashMapOf<String, Any>()
            val events = ReportStore.getInstance().loadStoredEvents(EVENT_QUERY_LIMIT)
            logTransferMap["event_count"] = events?.size ?: 0
            var currentTimes = prefs.getInt(LOG_RETRY_KEY, 0)
            // Skips the pass when the counter is done or exhausted. For example, a stored 5 gives
            // result "0" with retry_times 5, and a stored -1 gives result "1" with retry_times 0.
            if (currentTimes < 0 || currentTimes >= MAX_RETRY_TIMES) {
                logTransferMap["retry_times"] = max(0, prefs.getInt(LOG_RETRY_KEY, 0))
                logTransferMap["result"] = if (currentTimes == RETRY_RESET) "1" else "0"
            } else {
                hasTransfer = true
                var log_success = true
                val startTime = System.currentTimeMillis()
                if (events != null) {
                    events.chunked(CHUNK_SIZE).forEach {
                        val result = CTKDataTransHub.transferEvents(it as ArrayList<EventModel>)
                        // The first value is the success flag. The second value holds the events
                        // of this chunk that failed.
                        val success = result.first
                        if (!success) {
                            // The count rises once per call, on the first failing chunk of that
                            // call.
                            if (log_success) {
                                // If the stored count is 2 and chunks one and three fail, the
                                // count becomes 3, not 4.
                                currentTimes += 1
                                prefs.putInt(LOG_RETRY_KEY, currentTimes)
                            }
                            log_success = false

                            val failureEvents = result.second
                            // Only the events reported as failed are passed back to the store. On
                            // success, the whole chunk is passed.
                            ReportStore.getInstance().saveEvents(failureEvents)
                        } else {
                            ReportStore.getInstance().saveEvents(it)
                        }
                    }
                }
                // Also holds when events is null or empty, because there are no chunks to fail. So
                // an empty store sets the counter to -1 and ends this pass for later calls.
                if (log_success) {
                    prefs.putInt(LOG_RETRY_KEY, RETRY_RESET)
                }
                logTransferMap["result"] = if (log_success) "1" else "0"
                // Reports the count as it stands after this call, with -1 never reaching the
                // summary.
                logTransferMap["retry_times"] = max(0, currentTimes)
                logTransferMap["duration"] = System.currentTimeMillis() - startTime
            }

            val clientTransferMap = hashMapOf<String, Any>()
            val clientEvents = ReportStore.getInstance().loadClientEvents(EVENT_QUERY_LIMIT)
            clientTransferMap["event_count"] = clientEvents?.size ?: 0
            currentTimes = prefs.getInt(CLIENT_RETRY_KEY, 0)
            // Same skip rule as the first pass, but this branch reads the counter once. The value
            // logged is the one that was tested.
            if (currentTimes < 0 || currentTimes >= MAX_RETRY_TIMES) {
                clientTransferMap["retry_times"] = max(0, currentTimes)
                clientTransferMap["result"] = if (currentTimes == RETRY_RESET) "1" else "0"
            } else {
                hasTransfer = true
                var client_success = true
                val startTime = System.currentTimeMillis()
                clientEvents?.chunked(CHUNK_SIZE)?.forEach {
                    val result = CTKDataTransHub.transferEvents(it as ArrayList<EventModel>, "client")
                    val success = result.first
                    if (!success) {
                        if (client_success) {
                            currentTimes += 1
                            prefs.putInt(CLIENT_RETRY_KEY, currentTimes)
                        }
                        client_success = false

                        val failureEvents = result.second
                        // On failure, only the failed client events are deleted. On success, the
                        // whole chunk is deleted.
                        ReportStore.getInstance().deleteClientEvents(failureEvents)
                    } else {
                        ReportStore.getInstance().deleteClientEvents(it)
                    }
                }
                if (client_success) {
                    prefs.putInt(CLIENT_RETRY_KEY, RETRY_RESET)
                }
                clientTransferMap["result"] = if (client_success) "1" else "0"
                clientTransferMap["retry_times"] = max(0, currentTimes)
                clientTransferMap["duration"] = System.currentTimeMillis() - startTime
            }

            val eventTransferMap = hashMapOf<String, Any>()
            val eventEvents = ReportStore.getInstance().loadEvents(EVENT_QUERY_LIMIT)
            eventTransferMap["event_count"] = eventEvents?.size ?: 0
            // This pass repeats the client pass with the "event" channel and its own counter and
            // delete call.
            currentTimes = prefs.getInt(EVENT_RETRY_KEY, 0)
            if (currentTimes < 0 || currentTimes >= MAX_RETRY_TIMES) {
                eventTransferMap["retry_times"] = max(0, currentTimes)
                eventTransferMap["result"] = if (currentTimes == RETRY_RESET) "1" else "0"
            } else {
                hasTransfer = true
                var event_success = true
                val startTime = System.currentTimeMillis()
                eventEvents?.chunked(CHUNK_SIZE)?.forEach {
                    val result = CTKDataTransHub.transferEvents(it as ArrayList<EventModel>, "event")
                    val success = result.first
                    if (!success) {
                        if (event_success) {
                            currentTimes += 1
                            prefs.putInt(EVENT_RETRY_KEY, currentTimes)
                        }
                        event_success = false

                        val failureEvents = result.second
                        ReportStore.getInstance().deleteEvents(failureEvents)
                    } else {
                        ReportStore.getInstance().deleteEvents(it)
                    }
                }
                if (event_success) {
                    prefs.putInt(EVENT_RETRY_KEY, RETRY_RESET)
                }
                eventTransferMap["result"] = if (event_success) "1" else "0"
                eventTransferMap["retry_times"] = max(0, currentTimes)
                eventTransferMap["duration"] = System.currentTimeMillis() - startTime
            }

            // log, client, event 都达到上限后, 不上报
            val totalEndTime = System.currentTimeMillis()
            // False only when all three counters were negative or at least 5 at the start. In that
            // case, no summary is logged.
            if (hasTransfer) {
                logTransfer(logTransferMap, clientTransferMap, eventTransferMap, totalEndTime - totalStartTime)
            }

            // Runs whether or not a summary was logged. Nothing here catches an exception thrown
            // earlier, which would skip it.
            complete()
        }
    }

    private fun logTransfer(
        logTransferMap: Map<String, Any>,
        clientTransferMap: Map<String, Any>,
        eventTransferMap: Map<String, Any>,
        total_transfer_duration: Long,
    ) {
        // Nests the three per-pass maps, each holding event_count, result and retry_times, plus
        // duration when the pass ran. The overall time in milliseconds is added alongside them.
        val ctkMap = hashMapOf<String, Any>(
            "log_transfer" to logTransferMap,
            "client_transfer" to clientTransferMap,
            "event_transfer" to eventTransferMap,
            "total_transfer_duration" to total_transfer_duration,
        )

        IxriZaLogger.logInfo("common", "ctkTransfer", ctkMap, null)
    }
}
