/*
 * Supplies the advertising identifier (OAID) from a process-wide singleton. init() starts a
 * background task that holds the write lock while it queries OaidHelper, then keeps any non-empty
 * result in memory and in the "SdkAdId" preferences. Readers either take the read lock, so they
 * wait while that task runs, or read the memory value and fall back to the stored one. Each query
 * waits on a latch for up to 5 seconds and yields "" on privacy refusal or no answer.
 */
package com.ixriza.sdk.identifier;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.ixriza.sdk.component.OaidHelper;
import com.ixriza.sdk.component.OaidResultListener;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.PrivacyUtil;
import com.ixriza.sdk.component.util.SharedPrefUtil;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 获取 Advertising Id
 */
class AdIdProvider implements AdIdSource {

    private static final String AD_ID_KEY = "AdId";
    private static final String PREF_NAME = "SdkAdId";

    private static volatile AdIdProvider instance;
    private SharedPrefUtil prefs;
    /**
     * Fair mode hands out the lock in arrival order, so a reader queued behind the init task runs
     * after that task finishes.
     */
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);
    private String adId; //memory cache
    private Context appContext;
    private String oaid;

    public static AdIdProvider getInstance() {
        if (instance == null) {
            synchronized (AdIdProvider.class) {
                if (instance == null) {
                    instance = new AdIdProvider();
                }
            }
        }
        return instance;
    }

    private AdIdProvider() {
    }

    private String fetchOaid() throws Exception {
        String oaid = queryOaid(false);
        return oaid;
    }

    @Override
    public void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
            OaidHelper.init(context);
            prefs = new SharedPrefUtil(context.getApplicationContext(), PREF_NAME);
        }
        IdentifierExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The write lock is held for the whole query, so getAdId and getRealTimeAdId block
                // until the result is stored or the query gives up.
                lock.writeLock().lock();
                String adId = null;
                try {
                    // With a positive timeout, the query runs as its own executor task and get()
                    // stops waiting after that many milliseconds. A timeout or a failure lands in
                    // the catch and is only logged.
                    if (IxriZaIdentifierV2.timeout > 0) {
                        adId = (String) IdentifierExecutor.getExecutor().submit(new Callable<String>() {
                            @Override
                            public String call() throws Exception {
                                return queryOaid(true);
                            }
                        }).get(IxriZaIdentifierV2.timeout, TimeUnit.MILLISECONDS);
                    } else {
                        adId = queryOaid(true);
                    }
                } catch (Exception ex) {
                    LogUtil.e(Log.getStackTraceString(ex));
                } finally {
                    // Only a non-empty result replaces the caches, so a failed query leaves the
                    // value stored by an earlier run in place.
                    if (!TextUtils.isEmpty(adId)) {
                        AdIdProvider.this.adId = adId;
                        oaid = adId;
                        prefs.putString(AD_ID_KEY, adId);
                    }
                    lock.writeLock().unlock();
                }
            }
        });
    }

    @NotNull
    @Override
    public String fetchAdId() {
        // Runs a fresh query on the calling thread without locks or event reporting, so it can
        // block for up to 5 seconds.
        return queryOaid(false);
    }

    /**
     * 在读锁下返回初始化时获取的 OAID，不能在主线程调用
     */
    @Override
    public String getRealTimeAdId() {
        if (IdentifierUtils.isMainThread()) {
            throw new RuntimeException("不能在主线程中调用!!!");
        }
        lock.readLock().lock();
        try {
            // Unlike getAdId, this has no preference fallback, so it is null until the init task
            // stores a result.
            return oaid;
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public String getAdId() {
        if (IdentifierUtils.isMainThread()) {
            throw new RuntimeException("不能在主线程中调用getAdId方法来获取Google Advertising Id !!!");
        }
        lock.readLock().lock();
        try {
            // If the init task failed or has not run yet, adId is empty and the value saved by an
            // earlier run is returned, or "" when none was saved.
            if (TextUtils.isEmpty(adId)) {
                //使用缓存的
                return prefs.getString(AD_ID_KEY, "");
            }
            return adId;
        } finally {
            lock.readLock().unlock();
        }
    }

    @WorkerThread
    private String queryOaid(boolean logEvent) {
        //未通过隐私权限检查时返回空
        if (!PrivacyUtil.checkPermissionForCN()) {
            return "";
        }
        if (appContext == null) {
            return "";
        }
        java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
        OaidResultWaiter waiter = new OaidResultWaiter(latch, logEvent);
        OaidHelper.getOaid(waiter, waiter);
        String res = "";
        try {
            res = waiter.awaitResult();
        } catch (Throwable ignore) {
        }
        return res != null && !res.isEmpty() ? res : "";
    }

    /**
     * Bridges OaidHelper's callback to a blocking call. The callback stores the id and counts the
     * latch down, and the waiting thread then reads it. The latch also makes the stored value
     * visible to the waiting thread.
     */
    public static class OaidResultWaiter implements OaidResultListener, com.ixriza.sdk.component.EventReporter {
        private final java.util.concurrent.CountDownLatch latch;
        private final long timeoutMs;
        private final boolean reportEvents;
        private String result;

        public OaidResultWaiter(java.util.concurrent.CountDownLatch latch, boolean reportEvents) {
            this.latch = latch;
            this.timeoutMs = 5000L;
            this.reportEvents = reportEvents;
        }

        public String awaitResult() throws InterruptedException {
            if (latch.await(timeoutMs, java.util.concurrent.TimeUnit.MILLISECONDS)) {
                return result;
            } else {
                return "";
            }
        }

        @Override
        public void onResult(@Nullable String id) {
            result = id;
            latch.countDown();
        }

        @Override
        public void onReportBiz(@NotNull String event, @NotNull Map<String, ?> params) {
            // Events are forwarded only for queries made with reporting on, which here is the
            // query started by init.
            if (reportEvents) {
                EventBus.getDefault().post(new com.ixriza.sdk.component.OaidEvent(event, params));
            }
        }

        @Override
        public void onReportLog(@NotNull String event, @NotNull Map<String, ?> params) {
            if (reportEvents) {
                try {
                    IxriZaLogger.logInfo("common", event, (Map) params, null);
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * Gives the same result as getAdId but without the lock or the main-thread check. It never
     * waits for the init task and may read an older value while that task runs.
     */
    @Override
    public String getAdIdSync() {
        //使用缓存的
        if (TextUtils.isEmpty(adId)) {
            return prefs.getString(AD_ID_KEY, "");
        }
        return adId;
    }

    @Nullable
    @Override
    public String getRealTimeAdIdWithTimeout(long timeoutMs) {
        try {
            // Runs a fresh query on the executor, and a timeout, an interruption or a failure all
            // return "".
            return (String) IdentifierExecutor.getExecutor().submit(() -> fetchOaid())
                    .get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Throwable t) {
            return "";
        }
    }
}
