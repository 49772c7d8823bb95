/*
 * Each run triggers HttpSelector's health check using the reason that was set before posting.
 */
package com.ixriza.sdk.component.http.metric

class HttpSelectorRunnable: Runnable {
    var reason = ""
    override fun run() {
        HttpSelector.log("netping", "Runnable run")
        HttpSelector.performHealthChecks(reason)
    }

}
