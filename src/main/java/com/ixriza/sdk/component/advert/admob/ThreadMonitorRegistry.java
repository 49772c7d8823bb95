/*
 * setCallback replaces any earlier callback; getCallback returns null until one has been set.
 */
package com.ixriza.sdk.component.advert.admob;

import com.ixriza.sdk.component.threadmonitor.ThreadMonitorCallback;

/**
 * Holds the one callback that the thread monitor reports to.
 */
public final class ThreadMonitorRegistry {
    /**
     * volatile makes a newly set callback visible to other threads.
     */
    private static volatile ThreadMonitorCallback callback;

    private ThreadMonitorRegistry() {
    }

    public static void setCallback(ThreadMonitorCallback threadMonitorCallback) {
        callback = threadMonitorCallback;
    }

    public static ThreadMonitorCallback getCallback() {
        return callback;
    }
}
