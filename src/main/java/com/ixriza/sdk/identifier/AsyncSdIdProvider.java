/*
 * Computes the sd id on the shared executor under a write lock, preferring a valid advertising id,
 * then the Android ID, then the SDK UUID, and saves the result. getSdId returns at once when a
 * value exists. While the value is empty, getSdId waits on the read lock, which only helps if the
 * load task already holds the write lock.
 */
package com.ixriza.sdk.identifier;

import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 异步模式下获取sd id，注意时序问题
 */
final class AsyncSdIdProvider extends BaseSdIdProvider {

    private static volatile AsyncSdIdProvider instance;

    public static BaseSdIdProvider getInstance() {
        if (instance == null) {
            synchronized (AsyncSdIdProvider.class) {
                if (instance == null) {
                    instance = new AsyncSdIdProvider();
                }
            }
        }
        return instance;
    }

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);

    private AsyncSdIdProvider() {
    }

    /**
     * 加载sdId
     */
    @Override
    public void loadSdId() {
        IdentifierExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                lock.writeLock().lock();
                try {
                    String adId = AdIdSourceFactory.selectSource(context).getAdId();
                    if (IdentifierUtils.isValidId(adId)) {
                        // Example: an ad id of "0000-0000" fails isValidId because every character
                        // is the same, so the Android ID is tried next.
                        sdId = adId.toUpperCase();
                        sourceType = AD_ID_SOURCE;
                    } else {
                        String androidId = IdentifierUtils.getAndroidId(context);
                        if (IdentifierUtils.isValidId(androidId)) {
                            // Stored as read here, and saveSdId uppercases it.
                            sdId = androidId;
                            sourceType = ANDROID_ID_SOURCE;
                        } else {
                            sdId = UuidManager.getInstance().getUuid().toUpperCase();
                            sourceType = UUID_SOURCE;
                        }
                    }
                    saveSdId();
                } finally {
                    lock.writeLock().unlock();
                }
            }
        });
    }

    @Override
    public String getSdId() {
        // A non-empty value is returned without locking, and because sdId is volatile the latest
        // write is seen.
        if (TextUtils.isEmpty(sdId)) {
            if (IdentifierUtils.isMainThread()) {
                throw new RuntimeException("不能在主线程中调用getSdId方法来获取sdid !!!");
            }
            lock.readLock().lock();
            try {
                return sdId;
            } finally {
                lock.readLock().unlock();
            }
        }
        return sdId;
    }
}
