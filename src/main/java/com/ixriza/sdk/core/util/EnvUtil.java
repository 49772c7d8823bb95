package com.ixriza.sdk.core.util;

import android.util.Log;

import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.OneMTSDKHttpEnvironment;

public final class EnvUtil {
    private EnvUtil() {
    }

    /** Outside the release environment, the SDK logs to the console from DEBUG up. */
    public static void enableLogConsole() {
        if (IxriZaCore.getHttpEnvironment() != OneMTSDKHttpEnvironment.RELEASE) {
            LogUtil.setLogLevel(Log.DEBUG);
        }
    }
}
