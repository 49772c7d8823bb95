/*
 * Looks up string resources through the game activity held by IxriZaCore and can tag the text with
 * an error code; it is used through one shared instance.
 */
package com.ixriza.sdk.billing.internal.util;

import android.app.Activity;

import com.ixriza.sdk.core.IxriZaCore;

import org.jetbrains.annotations.NotNull;

public final class DocUtils {
    @NotNull
    public static final DocUtils INSTANCE;

    private DocUtils() {
    }

    static {
        DocUtils instance = new DocUtils();
        INSTANCE = instance;
    }

    @NotNull
    public final String getDoc(int resId) {
        Activity activity = IxriZaCore.getGameActivity();
        String msg = activity.getString(resId);
        return msg;
    }

    @NotNull
    public final String getDocWithErrorCode(int resId, int errorCode) {
        // Example: if the resource text is "Payment failed" and errorCode is 1001, this returns
        // "Payment failed[1001]".
        return getDoc(resId) + "[" + errorCode + ']';
    }
}
