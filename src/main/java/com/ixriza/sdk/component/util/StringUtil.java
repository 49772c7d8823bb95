package com.ixriza.sdk.component.util;

public final class StringUtil {
    private StringUtil() {
    }

    /** Null, empty, or only white space. */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
