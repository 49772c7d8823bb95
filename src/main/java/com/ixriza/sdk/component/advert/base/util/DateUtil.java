/*
 * Singleton reporting the current wall-clock time since the Unix epoch in milliseconds or in whole
 * seconds.
 */
package com.ixriza.sdk.component.advert.base.util;

import org.jetbrains.annotations.NotNull;

public final class DateUtil {
    @NotNull
    public static final DateUtil INSTANCE;

    private DateUtil() {
    }

    public final long getCurrentTimeByMillis() {
        return System.currentTimeMillis();
    }

    public final long getCurrentTimeBySeconds() {
        // Integer division truncates, so 5999 ms gives 5.
        return System.currentTimeMillis() / (long) 1000;
    }

    static {
        DateUtil instance = new DateUtil();
        INSTANCE = instance;
    }
}
