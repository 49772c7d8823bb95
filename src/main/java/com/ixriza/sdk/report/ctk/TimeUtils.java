/*
 * Converts epoch milliseconds to whole seconds by integer division, so 1999 ms becomes 1.
 */
package com.ixriza.sdk.report.ctk;

/**
 * @Description 时间格式转换工具类
 */
public class TimeUtils {

    /**
     * 获取当前秒数
     */
    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * 毫秒转秒
     */
    public static long millisToSeconds(long time) {
        return time / 1000;
    }
}
