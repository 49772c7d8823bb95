package com.ixriza.sdk.report.ctk;

import android.util.Log;

import com.ixriza.sdk.component.logger.IxriZaLogger;

import java.util.HashMap;

/** Logs a failure of the CTK library itself (init, config sync) to the SDK log under its name. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void reportError(String name, Throwable throwable) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("message", throwable == null ? "" : Log.getStackTraceString(throwable));
        IxriZaLogger.logInfo("common", name, params, null);
    }

    public static void report(String name, Throwable throwable) {
        reportError(name, throwable);
    }
}
