/*
 * Calls report every config.period seconds from a single IO coroutine on sdkScope, waiting first,
 * so the first report comes one period after schedule. schedule cancels any running loop before it
 * starts a new one.
 */
package com.ixriza.sdk.report.base.v2.base.schedule

import com.ixriza.sdk.core.util.sdkScope
import com.ixriza.sdk.core.util.tryCatch
import com.ixriza.sdk.report.base.v2.base.AbsReport
import com.ixriza.sdk.report.base.v2.base.db.DataTransHubConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal open class TimerSchedule(report: AbsReport) : AbsSchedule(report) {
  var job: Job? = null

  override fun destroy() {
    job.toString()
    tryCatch {
      job?.cancel()
      job = null
    }
  }

  override fun schedule(config: DataTransHubConfig) {
    tryCatch {
      job?.cancel()
      job = sdkScope.launch(Dispatchers.IO) {
        while (isActive) {
          if (!isActive) break
          // A period of 30 gives a 30000 ms wait; cancellation ends the wait and the loop.
          delay(config.period * 1000L)
          report(config)
        }
      }
    }
  }
}
