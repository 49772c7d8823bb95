/*
 * Runs the periodic timer that drives interval reporting. start subscribes an RxJava interval on
 * the io scheduler that fires every getPeriod() seconds, and on each tick it calls onSchedulerNext
 * on a snapshot of the registered listeners. It starts only when not already running, with the app
 * in the foreground and the network available. Background and network callbacks switch it between
 * start and stop, and stop disposes the interval and notifies listeners. init must run first
 * because it sets the context and creates disposables, which start and stop use.
 */
package com.ixriza.ctk.core;

import android.content.Context;

import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.ixriza.ctk.CTKLibrary;
import com.ixriza.sdk.report.ctk.CtkConfigManager;
import com.ixriza.sdk.report.ctk.CtkLogger;
import com.ixriza.sdk.report.ctk.NetworkHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 跟踪分析SDK定时器
 */

public class SchedulerManager implements CTKLibrary.OnAppBackgroundStatusListener, CTKLibrary.OnAppNetworkStatusListener {

    public Context context;
    public CompositeDisposable disposables;
    /**
     * Written under the lock in start and stop, and read by canStart.
     */
    public volatile boolean running;
    public ArrayList<SchedulerListener> listeners = new ArrayList<>();


    public static SchedulerManager getInstance() {
        return SchedulerManagerHolder.instance;
    }

    public static class SchedulerManagerHolder {
        public static final SchedulerManager instance = new SchedulerManager();
    }

    /**
     * A listener already in the list is ignored, so it gets one callback per tick.
     */
    public synchronized void addListener(SchedulerListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public synchronized void removeListener(SchedulerListener listener) {
        listeners.remove(listener);
    }

    /**
     * The tick loop iterates over this copy, taken under the lock, so listeners may add or remove
     * themselves during a callback without disturbing the iteration.
     */
    private synchronized ArrayList<SchedulerListener> copyListeners() {
        return new ArrayList<>(listeners);
    }

    public interface SchedulerListener {
        @WorkerThread
        void onSchedulerNext();
        void onSchedulerStopped();
    }

    @UiThread
    public synchronized void start() {
        CtkLogger.logDebug("准备启动调度器");
        // The log picks its reason in the same order canStart checks its conditions.
        if (!canStart()) {
            CtkLogger.logDebug("调度器不启动，原因是：" + (
                    running ? "调度器已经在运行中了" :
                            CTKLibrary.getInstance().isOnBackground() ? "应用在后台" :
                                    "网络无法访问"));
            return;
        }
        DisposableObserver<Long> observer = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long i) {
                CtkLogger.logDebug("调度器开始执行第" + i + "次。当前执行的线程名是：" + Thread.currentThread().getName());
                for (SchedulerListener listener : copyListeners()) {
                    listener.onSchedulerNext();
                }
            }

            @Override
            public void onComplete() {
                CtkLogger.logDebug("调度器结束");
            }

            @Override
            public void onError(Throwable e) {
                CtkLogger.logError("调度器发生异常：\n" + e);
            }

            @Override
            public void onStart() {
                super.onStart();
                CtkLogger.logDebug("调度器开始启动。当前启动的线程名是：" + Thread.currentThread().getName());
            }
        };
        // The initial delay equals the period, so nothing fires at once: with a period of 60,
        // ticks 0, 1, 2 arrive at 60, 120 and 180 seconds.
        Observable.interval(CtkConfigManager.getInstance().getPeriod(), CtkConfigManager.getInstance().getPeriod(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
        // Holding the observer here lets stop dispose of it through disposables.clear().
        disposables.add(observer);
        running = true;
        CtkLogger.logDebug("调度器启动成功");
    }

    public synchronized void stop() {
        CtkLogger.logDebug("调度器关闭");
        running = false;
        // clear disposes the current interval but leaves the composite usable, so a later start
        // can add a new observer to it.
        disposables.clear();
        for (SchedulerListener listener : listeners) {
            listener.onSchedulerStopped();
        }
    }

    @Override
    public void onBackgroundStatusChanged(boolean onBackground) {
        if (onBackground) {
            stop();
        } else {
            start();
        }
    }

    @Override
    public void onNetworkStatusChanged(boolean isNetworkAvailable) {
        if (isNetworkAvailable) {
            start();
        } else {
            stop();
        }
    }

    /**
     * init then calls start, which already needs both context and disposables, so those two are
     * assigned first.
     */
    public void init(Context context) {
        this.context = context;
        disposables = new CompositeDisposable();
        running = false;
        CTKLibrary.getInstance().registerAppBackgroundStatusListener(this);
        CTKLibrary.getInstance().registerAppNetworkStatusListener(this);
        start();
    }

    public final boolean canStart() {
        return !running && !CTKLibrary.getInstance().isOnBackground() && NetworkHelper.isNetworkAvailable(context);
    }
}
