/*
 * Lazily created singleton that runs a DataDispatcher and a NetworkDispatcher over two shared
 * priority queues. After start, log hands each bean to the data dispatcher's Handler as a
 * PROCESS_SAVE_LOCAL message. sendPushLog asks the same Handler for a push with
 * PROCESS_PUSH_SERVER. Before start, or after stop, both calls do nothing.
 */
package com.ixriza.sdk.component.logger;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.PriorityBlockingQueue;

public class LoggerManager {
    private static volatile LoggerManager instance;
    private static Object lock = new Object();
    private NetworkDispatcher mNetworkDispatcher;
    private DataDispatcher mDataDispatcher;
    private Handler mDataDispatcherHandler;

    private PriorityBlockingQueue<LogBean> mQueue = new PriorityBlockingQueue<>();
    private PriorityBlockingQueue<LogBean> mExecutingQueue = new PriorityBlockingQueue<>();

    private volatile boolean started = false;

    private LoggerManager() {
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static LoggerManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LoggerManager();
                }
            }
        }
        return instance;
    }

    public void log(LogBean logBean) {
        if (!started) {
            return;
        }
        Message message = Message.obtain();
        message.obj = logBean;
        message.what = LogBean.PROCESS_SAVE_LOCAL;
        mDataDispatcherHandler.sendMessage(message);
    }

    /**
     * Asks for a push only when the pending queue is empty, and removes any queued push message
     * first so repeated calls collapse into one.
     */
    public void sendPushLog() {
        if (!started) {
            return;
        }
        if (mQueue.isEmpty()) {
            if (mDataDispatcherHandler != null) {
                mDataDispatcherHandler.removeMessages(LogBean.PROCESS_PUSH_SERVER);
                mDataDispatcherHandler.sendEmptyMessage(LogBean.PROCESS_PUSH_SERVER);
            }
        }
    }

    /**
     * started is set last, after the Handler has been taken from the running data dispatcher, so
     * on a first start log cannot reach a null Handler.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        mDataDispatcher = new DataDispatcher(mQueue, mExecutingQueue);
        mDataDispatcher.start();
        mNetworkDispatcher = new NetworkDispatcher(mQueue, mExecutingQueue);
        mNetworkDispatcher.start();
        mDataDispatcherHandler = mDataDispatcher.getHandler();
        started = true;
    }

    /**
     * Quits both dispatchers but keeps both queues, so a later start builds new dispatchers over
     * whatever beans the queues still hold.
     */
    public synchronized void stop() {
        if (mDataDispatcher != null) {
            mDataDispatcher.quit();
        }
        if (mNetworkDispatcher != null) {
            mNetworkDispatcher.quit();
        }
        mDataDispatcher = null;
        mNetworkDispatcher = null;
        started = false;
    }
}
