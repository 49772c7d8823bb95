/*
 * Provides one process-wide executor for background work, created once in the static initializer.
 * The pool keeps no core threads, so a worker that stays idle for 30 seconds exits, and queued
 * tasks wait in an unbounded queue.
 */
package com.ixriza.sdk.component.toolkit;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ThreadPools {

    public static final ThreadPoolExecutor threadPool;

    static {
        int maximumPoolSize = Math.max(Runtime.getRuntime().availableProcessors(), 4);
        threadPool = new ThreadPoolExecutor(
                0,
                maximumPoolSize,
                30L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {

                    // Starts at 1, so thread names end in -1, -2 and so on and stay unique across
                    // every thread this factory creates.
                    public final AtomicInteger counter = new AtomicInteger(1);

                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable);
                        thread.setName("ExampleToolkit-thread-" + counter.getAndIncrement());
                        return thread;
                    }
                }
        );
    }


    public static ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }
}
