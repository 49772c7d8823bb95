package com.ixriza.sdk.component.logger.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixriza.sdk.component.util.LogUtil;

/**
 * Small helpers of the logger: its own console lines, network state, time and memory.
 */
public class Utils {
    private static final String TAG = "IxriZaLogger";

    public static void logi(String msg) {
        LogUtil.i(TAG, msg);
    }

    public static void loge(String msg) {
        LogUtil.e(TAG, msg);
    }

    /** True when a connected network is active; false too when it cannot be read. */
    @SuppressWarnings("MissingPermission")
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Throwable t) {
            return false;
        }
    }

    public static long getCurrentTimeBySecond() {
        return System.currentTimeMillis() / 1000;
    }

    /** Memory available to the system, in MB; 0 when it cannot be read. */
    public static double getAvailMem(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return info.availMem / (1024.0 * 1024.0);
        } catch (Throwable t) {
            return 0;
        }
    }

    public static String nullToDefault(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }
}
