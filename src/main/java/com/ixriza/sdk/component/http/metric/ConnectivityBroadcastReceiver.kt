/*
 * startListen registers for connectivity broadcasts; each broadcast reads the type afresh and
 * hands it to the stored callback until stopListen unregisters.
 */
package com.ixriza.sdk.component.http.metric

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/** Listens to the system's connectivity broadcasts and tells the network type at each. */
class ConnectivityBroadcastReceiver(
    private val context: Context,
    private val connectivity: Connectivity
) : BroadcastReceiver(), ConnectionListener {
    /**
     * Non-null exactly while the receiver is registered, so it doubles as the registration flag.
     */
    private var onChange: ((String) -> Unit)? = null

    override fun onReceive(context: Context, intent: Intent) {
        onChange?.invoke(connectivity.networkType())
    }

    @Suppress("DEPRECATION")
    override fun startListen(onChange: (String) -> Unit) {
        // Only the first call registers; a later call just swaps the callback.
        if (this.onChange == null) {
            context.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
        this.onChange = onChange
    }

    override fun stopListen() {
        // Skips unregistering when not registered, which would otherwise throw.
        if (onChange != null) {
            context.unregisterReceiver(this)
            onChange = null
        }
    }
}
