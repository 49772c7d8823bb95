/*
 * Static logging switches for the ctk code. Each level flag is read once from Log.isLoggable for
 * the fixed tag when the class loads. Info, warn and error also require CTKLibrary to be in debug
 * mode at the time of the call.
 */
package com.ixriza.sdk.report.ctk;

import android.text.TextUtils;
import android.util.Log;

import com.ixriza.ctk.CTKLibrary;

public class CtkLogger {

    public static boolean verbose = false;
    public static boolean debug = false;
    public static boolean info = false;
    public static boolean warn = false;
    public static boolean error = false;
    public static String TAG = "OneMTCTK";

    static {
        try {
            verbose = Log.isLoggable(TAG, Log.VERBOSE);
        } catch (Exception e) {
            verbose = false;
        }

        try {
            debug = Log.isLoggable(TAG, Log.DEBUG);
        } catch (Exception e) {
            debug = false;
        }

        try {
            info = Log.isLoggable(TAG, Log.INFO);
        } catch (Exception e) {
            info = false;
        }

        try {
            warn = Log.isLoggable(TAG, Log.WARN);
        } catch (Exception e) {
            warn = false;
        }

        try {
            error = Log.isLoggable(TAG, Log.ERROR);
        } catch (Exception e) {
            error = false;
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (verbose) {
            // The message is sliced into 3500-character pieces over len / 3500 + 1 passes. For
            // 8000 characters, count is 2, giving slices 0-3500, 3500-7000 and 7000-8000; exactly
            // 7000 characters gives a third, empty slice. A null msg throws when verbose is on.
            final int MAX_LEN = 3500;
            int len = msg.length();
            int count = len / MAX_LEN;

            for (int i = 0; i < count + 1; i++) {
                TextUtils.isEmpty(tag);
                int start = i * MAX_LEN;
                int end = (i + 1) * MAX_LEN;

                if (end > len) {
                    end = len;
                }
                msg.substring(start, end);
            }

        }
    }

    /**
     * Every one-argument overload passes a null tag to its two-argument form.
     */
    public static void logVerbose(String msg) {
        logVerbose(null, msg);
    }

    public static void logDebug(String tag, String msg) {
        if (debug) {
            TextUtils.isEmpty(tag);
        }
    }

    public static void logDebug(String msg) {
        logDebug(null, msg);
    }

    public static void logInfo(String tag, String msg) {
        if (info && CTKLibrary.getInstance().isDebug()) {
            TextUtils.isEmpty(tag);
        }
    }

    public static void logInfo(String msg) {
        logInfo(null, msg);
    }

    public static void logError(String tag, String msg) {
        if (error && CTKLibrary.getInstance().isDebug()) {
            TextUtils.isEmpty(tag);
        }
    }

    public static void logError(String msg) {
        logError(null, msg);
    }

    public static void logWarn(String tag, String msg) {
        if (warn && CTKLibrary.getInstance().isDebug()) {
            TextUtils.isEmpty(tag);
        }
    }

    public static void logWarn(String msg) {
        logWarn(null, msg);
    }

    /**
     * 此方法不进行Crash日志等级判定.
     *
     * @param e 待获取堆栈的异常
     *
     * @return 返回异常的堆栈文本
     */
    public static String getStackTraceText(Throwable e) {
        // A null throwable gives "". If Log.getStackTraceString throws, the exception's message is
        // used instead, and that may itself be null.
        if (e == null) {
            return "";
        }
        String stacktraceString = null;
        try {
            stacktraceString = Log.getStackTraceString(e);
        } catch (Exception e2) {
            stacktraceString = e.getMessage();
        }

        return stacktraceString;
    }
}
