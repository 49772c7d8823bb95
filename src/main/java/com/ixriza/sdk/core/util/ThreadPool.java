package com.ixriza.sdk.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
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

    /** A pool of n threads named after name. */
    public static ExecutorService newFixedThreadPool(String name, int n) {
        AtomicInteger count = new AtomicInteger();
        return Executors.newFixedThreadPool(n, runnable -> new Thread(runnable, name + "-" + count.incrementAndGet()));
    }

    /**
     * A pool of its own, named after its owner: as many threads as processors at most, idle ones
     * ending after a minute; work over a full queue of 128 goes to the given handler.
     */
    public static ExecutorService newLimitedCachedThreadPool(String name, RejectedExecutionHandler handler) {
        AtomicInteger count = new AtomicInteger();
        int max = Math.max(2, Runtime.getRuntime().availableProcessors());
        ThreadPoolExecutor pool = new ThreadPoolExecutor(max, max, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(128), runnable -> new Thread(runnable, name + "-" + count.incrementAndGet()), handler);
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    /** A pool of its own with the given sizes and queue, its threads named after name; a null handler aborts work it cannot take. */
    public static ExecutorService newCustomExecutor(int core, int max, long keepAlive, TimeUnit unit,
            java.util.concurrent.BlockingQueue<Runnable> queue, String name, RejectedExecutionHandler handler) {
        AtomicInteger count = new AtomicInteger();
        return new ThreadPoolExecutor(core, max, keepAlive, unit, queue,
                runnable -> new Thread(runnable, name + "-" + count.incrementAndGet()),
                handler != null ? handler : new ThreadPoolExecutor.AbortPolicy());
    }

    public static ExecutorService ioScheduler() {
        return EXECUTOR;
    }

    /** A thread of the given name, not yet started. */
    public static Thread newNamedThread(String name, Runnable runnable) {
        return new Thread(runnable, name);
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
