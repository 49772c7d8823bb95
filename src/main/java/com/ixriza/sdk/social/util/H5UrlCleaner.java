package com.ixriza.sdk.social.util;

import android.text.TextUtils;
import android.webkit.CookieManager;

/** After a page closes: its cookies (the page's session) are written out so the next page finds them. */
public final class H5UrlCleaner {
    private H5UrlCleaner() {
    }

    public static void clean(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            CookieManager.getInstance().flush();
        } catch (RuntimeException ignored) {
            // no WebView on this device
        }
    }
}
