package com.ixriza.sdk.component.advert.admob;

import java.nio.charset.StandardCharsets;

/** Bytes back to text. */
public final class DecodeUtil {
    private DecodeUtil() {
    }

    /** The UTF-8 text of the bytes; "" for null. */
    public static String decodeToString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
