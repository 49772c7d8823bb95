/*
 * Reads two network facts and never throws. getCarrier asks TelephonyManager for the operator
 * code, and getNetworkType maps the active network's legacy type to a short label. Both catch
 * every Throwable, so a missing service or a platform error gives the empty or "none" answer
 * instead.
 */
package com.ixriza.sdk.component.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Network facts.
 */
public class NetworkUtil {
    /** The network operator's MCC+MNC code, "" when there is none or it cannot be read. */
    public static String getCarrier(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? null : tm.getNetworkOperator();
            return operator == null ? "" : operator;
        } catch (Throwable t) {
            return "";
        }
    }

    /** "wifi", "mobile", "ethernet", "other", or "none" without a connected network. */
    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A known network that is not yet connected, such as one still connecting, also counts
            // as "none".
            if (info == null || !info.isConnected()) {
                return "none";
            }
            switch (info.getType()) {
                case android.net.ConnectivityManager.TYPE_WIFI:
                    return "wifi";
                case android.net.ConnectivityManager.TYPE_MOBILE:
                    return "mobile";
                case android.net.ConnectivityManager.TYPE_ETHERNET:
                    return "ethernet";
                // Any other legacy type, such as Bluetooth or VPN, lands here.
                default:
                    return "other";
            }
        } catch (Throwable t) {
            return "none";
        }
    }
}
