package com.ixriza.sdk.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

/** The network's state, and whether a failure came from it. */
public final class NetWorkUtil {
    private NetWorkUtil() {
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A failure to reach the server (no network, refused, timed out), not an answer from it. */
    public static boolean isNetworkException(Throwable e) {
        return e instanceof IOException;
    }

    /** Whether the app's context has a connected network. */
    public static boolean isConnected() {
        return isConnected(com.ixriza.sdk.core.IxriZaCore.getApplicationContext());
    }
}
