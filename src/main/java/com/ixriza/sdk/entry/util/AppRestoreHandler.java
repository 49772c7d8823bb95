package com.ixriza.sdk.entry.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixriza.sdk.core.IxriZaCore;

/**
 * When the system restores the app after killing its process, an SDK screen may come back before
 * the game has started the SDK again; such a screen is closed at once, so the game starts anew.
 */
public final class AppRestoreHandler {
    private static final String SDK_PACKAGE = "com.ixriza.sdk.";

    private AppRestoreHandler() {
    }

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (savedInstanceState != null && IxriZaCore.STAGE.get() == 0
                        && activity.getClass().getName().startsWith(SDK_PACKAGE)) {
                    activity.finish();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
