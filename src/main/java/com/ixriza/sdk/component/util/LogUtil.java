/*
 * Filters the SDK's logcat output through one static threshold. Each d, i, w and e call compares
 * level with its own android.util.Log priority and writes only when level is at or below that
 * priority. init sets the threshold from the app's debuggable flag, setLogLevel overrides it, and
 * close raises it above every priority.
 */
package com.ixriza.sdk.component.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/** The SDK's logcat output: one tag, and nothing below the level set (nothing at all once closed). */
public final class LogUtil {
    private static final String TAG = "IxriZaSDK";
    /**
     * Starts at ERROR, so before init only e calls reach logcat.
     */
    private static int level = Log.ERROR;

    private LogUtil() {
    }

    /** A debuggable app logs from DEBUG up, any other from ERROR up. */
    public static void init(Context context) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        level = debuggable ? Log.DEBUG : Log.ERROR;
    }

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static void close() {
        // Integer.MAX_VALUE is above every Log priority (ASSERT is 7), so every check fails until
        // init or setLogLevel lowers level again.
        level = Integer.MAX_VALUE;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (level <= Log.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (level <= Log.INFO) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (level <= Log.WARN) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (level <= Log.ERROR) Log.e(tag, String.valueOf(msg));
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
