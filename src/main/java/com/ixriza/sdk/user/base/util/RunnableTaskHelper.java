/*
 * Keeps Runnable tasks in an append-only list of weak references and defines delay values in
 * milliseconds. A task that nothing else references can be garbage collected, so callers of
 * getRunnables must expect get() to return null.
 */
package com.ixriza.sdk.user.base.util;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RunnableTaskHelper {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private final List<WeakReference<Runnable>> runnableList = new ArrayList<>();
    public static final long DELAY_MILLIS_RESULT_NOTIFY = 800L;

    public static final long DELAY_MILLIS_GEN_OFFSETY = 100L;
    public static final long DELAY_MILLIS_REQUEST_FOCUS = 300L;
    public static final long DELAY_MILLIS_SEND_VCCODE = 1000L;

    public final void addRunnable(@NotNull Runnable runnable) {
        this.runnableList.add(new WeakReference<>(runnable));
    }

    @NotNull
    public final List<WeakReference<Runnable>> getRunnables() {
        // Returns the live list rather than a copy, so changes made by the caller affect this
        // helper.
        return this.runnableList;
    }

    /**
     * Has no members and is reached only through the static Companion instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
