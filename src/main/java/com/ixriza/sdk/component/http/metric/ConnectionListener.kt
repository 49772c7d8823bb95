package com.ixriza.sdk.component.http.metric

/** Tells the network type ("wifi", "mobile", "none", ...) now and at each change. */
interface ConnectionListener {
    fun startListen(onChange: (String) -> Unit)

    fun stopListen()
}
