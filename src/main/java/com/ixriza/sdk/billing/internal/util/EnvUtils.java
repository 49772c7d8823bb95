/*
 * Decides whether the SDK is running in a test setting, exposed as a static method with a single
 * shared instance alongside it.
 */
package com.ixriza.sdk.billing.internal.util;

import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.OneMTSDKHttpEnvironment;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class EnvUtils {
    @NotNull
    public static final EnvUtils INSTANCE;

    /**
     * True only when the HTTP environment is not RELEASE and IxriZaCore.isGRvw() is false; either
     * condition on its own forces false.
     */
    @JvmStatic
    public static final boolean isTest() {
        return IxriZaCore.getHttpEnvironment() != OneMTSDKHttpEnvironment.RELEASE &&
                !IxriZaCore.isGRvw();
    }

    private EnvUtils() {
    }

    static {
        EnvUtils instance = new EnvUtils();
        INSTANCE = instance;
    }
}
