package com.ixriza.sdk.component.util;

public final class DateTimeUtil {
    private DateTimeUtil() {
    }

    public static long getCurrentTimeBySecond() {
        return System.currentTimeMillis() / 1000;
    }
}
