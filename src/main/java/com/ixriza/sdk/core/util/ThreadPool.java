package com.ixriza.sdk.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** The SDK's shared background threads. */
public final class ThreadPool {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(
            runnable -> new Thread(runnable, "ixriza-sdk-" + COUNT.incrementAndGet()));

    private ThreadPool() {
    }

    public static ExecutorService executor() {
        return EXECUTOR;
    }

    /** One thread of its own, named, for work that must run in order; it does not hold the process up at exit. */
    public static ExecutorService newSingleThreadExecutor(String name) {
        return Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }
}
