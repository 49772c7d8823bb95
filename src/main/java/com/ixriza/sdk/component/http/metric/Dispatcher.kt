package com.ixriza.sdk.component.http.metric

/** Schedules the selector's checks. */
interface Dispatcher {
    fun postDelayed(runnable: Runnable, delayMillis: Long)

    /** Drops every check not yet run. */
    fun stop()
}
