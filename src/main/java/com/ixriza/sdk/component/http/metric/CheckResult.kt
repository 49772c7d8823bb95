/*
 * Groups the ping results of one check with its time, the time of the next check and a reason;
 * nextTime and reason stay mutable, and toString leaves out reason.
 */
package com.ixriza.sdk.component.http.metric

import android.annotation.SuppressLint

data class CheckResult(val checkTime: Long,
                       var nextTime: Long,
                       var reason: String = "",
                       val list: List<PingResult>) {
    @SuppressLint("DefaultLocale")
    override fun toString(): String {
        return "CheckResult(checkTime=$checkTime, nextTime=$nextTime, list=$list)"
    }

    /**
     * 只要有一个成功
     */
    val isSuccessful: Boolean
        get() = if (list.isEmpty()) {
            false
        } else list.any { it.available }
}
