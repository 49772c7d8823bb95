// Stand-in for the AppLovin SDK and its AdMob mediation adapter (an ad service that cannot run here): called members only.
// initialize keeps the key and answers on the main looper.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();
    private String sdkKey;

    private AppLovinSdk() {}

    public static AppLovinSdk getInstance(Context context) { return INSTANCE; }

    public String initializedKey() { return sdkKey; }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        sdkKey = configuration.getSdkKey();
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public interface SdkInitializationListener { void onSdkInitialized(AppLovinSdkConfiguration configuration); }
}
