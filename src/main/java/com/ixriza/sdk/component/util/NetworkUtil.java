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
}
