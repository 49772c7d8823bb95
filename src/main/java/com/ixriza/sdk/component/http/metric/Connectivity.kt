/*
 * Names the transport of the currently active network from its capabilities.
 */
package com.ixriza.sdk.component.http.metric

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** The type of the active network: "wifi", "mobile", "ethernet", "other" or "none". */
class Connectivity(private val cm: ConnectivityManager) {
    fun networkType(): String {
        // No active network, or no capabilities for it, gives "none".
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "none"
        // The first match wins: Wi-Fi and cellular together give "wifi", and any other transport
        // gives "other".
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }
}
