package com.ixriza.sdk.longlink

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixriza.sdk.core.util.NetWorkUtil

/** Reconnects the long link when the device is back on a network. */
class NetworkChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (NetWorkUtil.isConnected(context)) {
            LongLinkManager.instance.attemptReconnect()
        }
    }
}
