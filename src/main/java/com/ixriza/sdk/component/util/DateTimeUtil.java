package com.ixriza.sdk.component.util;

public final class DateTimeUtil {
    private DateTimeUtil() {
    }

    public static long getCurrentTimeBySecond() {
        return System.currentTimeMillis() / 1000;
    }

    /** The device's time zone id, e.g. "Asia/Shanghai". */
    public static String getTimeZone() {
        return java.util.TimeZone.getDefault().getID();
    }
}
