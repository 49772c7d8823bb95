/*
 * Triggers a report once the count of stored events that are not yet uploaded or that failed
 * reaches config.maxSize. schedule replaces any earlier database watcher with one whose
 * onDataInsert launches an IO coroutine on sdkScope to count rows and call report. No check runs
 * until schedule has registered that watcher. destroy unregisters the watcher and cancels the
 * launched jobs.
 */
package com.ixriza.sdk.report.base.v2.base.schedule

import com.ixriza.sdk.core.util.sdkScope
import com.ixriza.sdk.report.base.v2.base.AbsReport
import com.ixriza.sdk.report.base.v2.base.db.BaseEventDBManager
import com.ixriza.sdk.report.base.v2.base.db.DataTransHubConfig
import com.ixriza.sdk.report.base.v2.base.db.IDBWatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class CountSchedule(val dbManager: BaseEventDBManager, report: AbsReport) :
  AbsSchedule(report) {
  private var iWatcher: IDBWatcher? = null
  private var insertedCount = 0
  private var job: Job? = null
  private val jobs = mutableSetOf<Job>()
  private val TAG = "CountSchedule"

  override fun destroy() {
    iWatcher?.let {
      dbManager.unRegisterWatcher(it)
      insertedCount = 0
      iWatcher = null
    }
    job?.cancel()
    // Cancels a snapshot taken under the lock, because each job's completion handler removes it
    // from the same set.
    synchronized(jobs) { jobs.toList() }.forEach { it.cancel() }
  }

  override fun schedule(config: DataTransHubConfig) {
    iWatcher?.let {
      dbManager.unRegisterWatcher(it)
    }
    iWatcher = object : IDBWatcher {
      override fun onDataInsert() {
        TAG
        // Each insert launches its own count check. job keeps the latest launch, and every
        // running launch is tracked in jobs so destroy cancels them all.
        job = sdkScope.launch(Dispatchers.IO) {
          val countNow = dbManager.getUnUploadAndFailedCount()
          val maxSize = config.maxSize
          // With a maxSize of 50, a count of 50 triggers a report, and every later insert while
          // the count stays at 50 or above triggers another.
          if (countNow >= maxSize) {
            TAG
            report(config)
          }
        }.also { j ->
          synchronized(jobs) { jobs.add(j) }
          j.invokeOnCompletion { synchronized(jobs) { jobs.remove(j) } }
        }
      }
    }.also {
      dbManager.registerWatcher(it)
    }
  }
}
