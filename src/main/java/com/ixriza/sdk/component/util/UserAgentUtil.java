/*
 * Caches the WebView default user agent when init runs. If WebView cannot supply it, or init never
 * ran, callers get the http.agent system property instead.
 */
package com.ixriza.sdk.component.util;

import android.content.Context;
import android.webkit.WebSettings;

/** The device's WebView user agent, read once at start. */
public final class UserAgentUtil {
    private static String userAgent;

    private UserAgentUtil() {
    }

    public static void init(Context context) {
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Throwable e) {
            userAgent = System.getProperty("http.agent");
        }
    }

    public static String getUserAgent() {
        return userAgent == null ? System.getProperty("http.agent") : userAgent;
    }
}
