package com.ixriza.ctk.util;

import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.report.base.v2.base.Constants.API;

/** The v1 report client's base URL (the ctkReport host) and its API path prefixes. */
public final class Constants {
    private Constants() {
    }

    public static String getBaseUrl() {
        return SdkHttpUrlManager.getBaseUrl("ctkReport");
    }

    /** The same path prefixes the v2 client uses (report.base.v2.base.Constants.API). */
    public static final class _API {
        public static final String REPORT = API.INSTANCE.getREPORT();
        public static final String RUNSIP = API.getRUNSIP();
        public static final String RUNTIME = API.INSTANCE.getRUNTIME();
        public static final String RUNEVENT = API.INSTANCE.getRUNEVENT();

        private _API() {
        }
    }
}
