/*
 * Wraps a consent manager that may be absent. The static initialiser asks ConsentManagerFactory
 * for one and keeps null if that throws, and each method either forwards to the manager or falls
 * back. Without one, isInEU answers false, showCmpLayer and initConsentManager do nothing, and
 * whenConsentReady runs ready at once.
 */
package com.ixriza.sdk.entry;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.ixriza.sdk.cmp.base.ConsentManagerFactory;
import com.ixriza.sdk.cmp.base.IConsentManager;
import kotlin.Unit;
import com.ixriza.sdk.component.logger.IxriZaLogger;

import kotlin.jvm.functions.Function0;

public class IxriZaCmp {
    public static final int SOURCE_UNKNOWN = 0;
    /**
     * 自动触发
     */
    public static final int SOURCE_AUTO = 1;
    /**
     * 广告触发
     */
    public static final int SOURCE_AD = 2;
    /**
     * 游戏触发
     */
    public static final int SOURCE_GAME = 3;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static IConsentManager<?> consentManager;

    static {
        // Catching Throwable keeps a missing consent module, which fails when its classes load,
        // from breaking IxriZaCmp itself.
        try {
            consentManager = ConsentManagerFactory.getConsentManager();
        } catch (Throwable throwable) {
            consentManager = null;
        }
    }

    public static IConsentManager getConsentManager() {
        return consentManager;
    }

    public static boolean isInEU() {
        if (consentManager == null) {
            return false;
        }
        return consentManager.isInEU();
    }

    @UiThread
    public static void showCmpLayer(final Context context, final int source, final int type) {
        if (consentManager != null) {
            // The task is posted even when already on the main thread, so the layer opens on a
            // later loop pass. The manager is fetched again inside run, and exceptions are logged
            // instead of reaching the looper.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        getConsentManager().showCmpLayer(context, source, type);
                    } catch (Exception e) {
                        IxriZaLogger.logError("common", e);
                    }
                }
            });
        }
    }

    public static void initConsentManager(Context context) {
        if (consentManager != null) {
            consentManager.init(context);
        }
    }

    public static void whenConsentReady(@NonNull Context context, @NonNull Function0<Unit> ready, @NonNull Function0<Unit> notready) {
        // The field is read once, so the null check and the call use the same manager. With no
        // manager, ready runs synchronously on the caller's thread and notready never runs.
        IConsentManager manager = consentManager;
        if (manager == null) {
            ready.invoke();
        } else {
            manager.isReady(context, ready, notready);
        }
    }
}
