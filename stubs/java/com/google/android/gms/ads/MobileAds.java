// Stand-in for the Google Mobile Ads SDK (an ad service that cannot run here): called members only.
// initialize reports every adapter ready on the main looper; the settings are kept for a run to read.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static boolean appMuted;
    private static float appVolume = 1f;
    private static int inspectorOpened;

    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Map<String, AdapterStatus> map = new LinkedHashMap<>();
        map.put("com.google.android.gms.ads.MobileAds", new AdapterStatus(AdapterStatus.State.READY, "", 0));
        InitializationStatus status = () -> map;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }

    public static void setAppMuted(boolean muted) { appMuted = muted; }
    public static void setAppVolume(float volume) { appVolume = volume; }
    public static RequestConfiguration getRequestConfiguration() { return requestConfiguration; }
    public static void setRequestConfiguration(RequestConfiguration configuration) { requestConfiguration = configuration; }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        inspectorOpened++;
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdInspectorClosed(null));
    }

    // read back by a run
    public static boolean isAppMuted() { return appMuted; }
    public static float getAppVolume() { return appVolume; }
    public static int inspectorOpenCount() { return inspectorOpened; }

    public interface OnAdInspectorClosedListener { void onAdInspectorClosed(AdError error); }
}
