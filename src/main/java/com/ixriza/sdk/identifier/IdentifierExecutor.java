/*
 * Holds one static thread pool that the identifier classes share for background lookups.
 */
package com.ixriza.sdk.identifier;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

class IdentifierExecutor {
    /**
     * Core size 0 keeps no idle threads, and a worker exits after 30 idle seconds. The unbounded
     * queue accepts every task.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0,
            Math.max(Runtime.getRuntime().availableProcessors(), 4), 30L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new ThreadFactory() {

                private final AtomicInteger threadCounter = new AtomicInteger(1);

                @Override
                public Thread newThread(@NonNull Runnable r) {
                    Thread thread = new Thread(r);
                    // Threads are numbered from 1, for example IxriZaIdentifier-thread-1, so they
                    // can be told apart in traces.
                    thread.setName("IxriZaIdentifier-thread-" + threadCounter.getAndIncrement());
                    return thread;
                }
            });

    /**
     * 获取sdk内部使用的线程池
     */
    public static ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
