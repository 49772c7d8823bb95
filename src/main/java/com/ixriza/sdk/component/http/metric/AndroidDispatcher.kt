/*
 * Runs the selector's delayed checks on the main thread through one Handler.
 */
package com.ixriza.sdk.component.http.metric

import android.os.Handler
import android.os.Looper

/** Schedules on the main looper. */
class AndroidDispatcher : Dispatcher {
    private val handler = Handler(Looper.getMainLooper())

    override fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    override fun stop() {
        // A null token removes every pending runnable and message of this handler.
        handler.removeCallbacksAndMessages(null)
    }
}
