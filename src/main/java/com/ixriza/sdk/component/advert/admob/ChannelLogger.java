package com.ixriza.sdk.component.advert.admob;

import com.ixriza.sdk.component.util.LogUtil;

/** Logs that a notification channel is being (re)created before a notification is posted. */
public final class ChannelLogger {
    private ChannelLogger() {
    }

    public static void log() {
        LogUtil.d("notification channel created");
    }
}
