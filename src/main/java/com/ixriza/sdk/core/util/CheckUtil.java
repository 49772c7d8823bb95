package com.ixriza.sdk.core.util;

import com.ixriza.sdk.core.IxriZaCore;

/** Guards of the public calls: each needs the SDK to have reached its init stage. */
public final class CheckUtil {
    private CheckUtil() {
    }

    public static void mustCallAfterSdkBasicallyInitialize() {
        if (IxriZaCore.STAGE.get() < 1) {
            throw new IllegalStateException("Call this after the SDK's basic initialization");
        }
    }

    public static void mustCallAfterSdkFullyInitialize() {
        if (IxriZaCore.STAGE.get() < 2) {
            throw new IllegalStateException("Call this after the SDK's full initialization");
        }
    }
}
