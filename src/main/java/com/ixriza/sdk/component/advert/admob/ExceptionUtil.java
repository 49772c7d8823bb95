package com.ixriza.sdk.component.advert.admob;

import android.util.Log;

/** A throwable's stack trace as text, for the report error logs. */
public final class ExceptionUtil {
    private ExceptionUtil() {
    }

    public static String stackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
