package com.ixriza.sdk.user.base;

/**
 * Stands behind the account module's hidden strings. It decodes nothing: each call hands back
 * its input as it is, so a hidden string stays hidden.
 */
public final class StringFog {
    private StringFog() {
    }

    public static String decrypt(String data, String key) {
        return data;
    }

    public static String decrypt(String data) {
        return data;
    }
}
