package com.ixriza.sdk.core.util;

import android.content.Context;

import java.util.concurrent.TimeoutException;

/**
 * Guards against a crash of the runtime's own that the app cannot catch where it happens: the
 * finalizer watchdog's "finalize() timed out", thrown on its daemon thread while the app is in the
 * background. That one is dropped; any other crash goes on to the handler there was.
 */
public final class AppCrashHelper {
    private static final String FINALIZER_WATCHDOG = "FinalizerWatchdogDaemon";
    private static Context context;

    private AppCrashHelper() {
    }

    public static void init(Context base) {
        context = base;
    }

    public static void patch() {
        if (context == null) return;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (FINALIZER_WATCHDOG.equals(thread.getName()) && throwable instanceof TimeoutException) {
                return;
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
