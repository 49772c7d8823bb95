package com.ixriza.sdk.component.util;

public final class StringUtil {
    private StringUtil() {
    }

    /** Null, empty, or only white space. */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** Puts each argument in place of its placeholder: the first for "${1}", the second for "${2}", ... */
    public static String documentReplace(String document, Object... args) {
        if (document == null || args == null) {
            return document;
        }
        for (int i = 0; i < args.length; i++) {
            document = document.replace("${" + (i + 1) + "}", String.valueOf(args[i]));
        }
        return document;
    }

    /** Both null, or equal text. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
