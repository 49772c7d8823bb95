package com.ixriza.sdk.component.util;

import java.util.regex.Pattern;

public final class StringUtil {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{6}$");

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

    /** An address of the form name@domain.tld. */
    public static boolean isEmailValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** A password of 6 to 20 characters. */
    public static boolean isPasswordValid(String password) {
        return password != null && password.length() >= 6 && password.length() <= 20;
    }

    /** A verification code as the user centre sends it: six digits. */
    public static boolean isEmailVCodeValid(String code) {
        return code != null && VERIFY_CODE.matcher(code).matches();
    }
}
