package com.ixriza.sdk.component.advert.admob;

public final class ThrowableUtil {
    private ThrowableUtil() {
    }

    /** The throwable's message, or its class name when it has none. */
    public static String messageOf(Throwable throwable) {
        String message = throwable.getMessage();
        return message == null || message.isEmpty() ? throwable.getClass().getName() : message;
    }
}
