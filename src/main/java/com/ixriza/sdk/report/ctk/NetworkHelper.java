/*
 * Maps the active network from ConnectivityManager to CTK's NetworkType. A missing manager, no
 * active network or one that is not connected gives NETWORK_NO. isNetworkAvailable is true for any
 * other result, including NETWORK_UNKNOWN.
 */
package com.ixriza.sdk.report.ctk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixriza.ctk.network.NetworkType;

/** The device's current network type, as the connectivity receiver reports it. */
public final class NetworkHelper {
    private NetworkHelper() {
    }

    /**
     * getActiveNetworkInfo and getType are deprecated APIs, and the warning is silenced.
     */
    @SuppressWarnings("deprecation")
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            // Only Wi-Fi, mobile and Ethernet are told apart.
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            default:
                // Any other transport type falls here.
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // An unknown transport still counts as available.
        return getNetworkType(context) != NetworkType.NETWORK_NO;
    }
}
