package com.ixriza.sdk.component.advert.admob;

import android.util.Log;

/** Formats a throwable for the CTK error report: its class and message, then its stack trace. */
public final class ThrowableFormatter {
    private ThrowableFormatter() {
    }

    public static String format(Throwable throwable) {
        return throwable + "\n" + Log.getStackTraceString(throwable);
    }
}
