/*
 * Provides a session id and regenerates it once a 30-minute window has passed. Each new id is the
 * lowercase MD5 of a random UUID joined with the current time. Creating an id also calls
 * ReportProvider.reportSession. EventBus visibility events, delivered on the main thread, record
 * when the app goes to background and check the session when it comes back to foreground.
 */
package com.ixriza.sdk.report.base.v2.base.core;

import android.text.TextUtils;

import com.ixriza.sdk.component.advert.admob.AppVisibilityEvent;
import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.component.util.EncryptUtil;
import com.ixriza.sdk.core.provider.ReportProvider;

import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public final class SessionManager {
    /**
     * Set to empty by the static initializer, so the first fetch always generates an id.
     */
    @NotNull
    private static String sessionId;
    private static long lastSessionGenerateTime;
    private static long enterBackgroundTime;
    /**
     * 1,800,000 ms is 30 minutes; the check in fetchSessionId uses a literal of the same value.
     */
    private static final int SESSION_VALID = 1800000;

    @NotNull public static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    // A new session starts when none exists or the app stayed in background longer than 30 minutes
    public final @NotNull String fetchSessionId() {
        // enterBackgroundTime is also reset whenever an id is made, so the window runs from the
        // later of generation or backgrounding. For example, an id made at t=0 with the app kept
        // in foreground is replaced by a fetch at t=31 min, because 31 > 30.
        if (TextUtils.isEmpty(sessionId) || System.currentTimeMillis() - enterBackgroundTime > 1800000L) {
            UUID uuid = UUID.randomUUID();
            long timestamp = System.currentTimeMillis();
            // Concatenation gives the UUID's text form followed by the decimal milliseconds.
            String sourceString = "" + uuid + timestamp;
            String hash = EncryptUtil.md5(sourceString);
            Intrinsics.checkNotNullExpressionValue(hash, "md5(...)");
            String lowerHash = hash.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerHash, "toLowerCase(...)");
            sessionId = lowerHash;
            lastSessionGenerateTime = System.currentTimeMillis();
            enterBackgroundTime = System.currentTimeMillis();
            ReportProvider.reportSession();
        }

        return sessionId;
    }

    /**
     * Fetching first means the returned time belongs to the current id, which may be regenerated
     * by this call.
     */
    public final long getSessionTime() {
        fetchSessionId();
        return lastSessionGenerateTime;
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onBackGround(@NotNull AppVisibilityEvent appVisibilityEvent) {
        Intrinsics.checkNotNullParameter(appVisibilityEvent, "appVisibilityEvent");
        if (!appVisibilityEvent.isForeground) {
            enterBackgroundTime = System.currentTimeMillis();
        } else {
            fetchSessionId();
        }

    }

    static {
        // This runs after INSTANCE is assigned because static initializers run in textual order.
        // The isRegistered guard avoids EventBus throwing on a duplicate registration.
        if (!EventBus.getDefault().isRegistered(INSTANCE)) {
            EventBus.getDefault().register(INSTANCE);
        }

        sessionId = "";
    }
}
