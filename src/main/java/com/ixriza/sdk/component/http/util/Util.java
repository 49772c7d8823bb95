/*
 * Static helpers: a null check that throws with a given message, and Unix time in seconds.
 */
package com.ixriza.sdk.component.http.util;

public final class Util {
    private Util() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static long getCurrentTimeBySecond() {
        // Division truncates, so 1999 ms gives 1.
        return System.currentTimeMillis() / 1000;
    }
}
