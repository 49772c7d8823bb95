/*
 * Runs a background looper thread that moves log beans between a local database and an in-memory
 * send queue. Messages on its Handler either store a bean (process 2), put it straight on the
 * queue (process 1), or periodically read pending rows, mark them as taken, drop beans already
 * queued or executing, and add the rest to the queue. Rows are queried in states 1 (info) and -1
 * (error) and marked 2 and -2 when taken; the first handled message after start turns 2 and -2
 * back into 1 and -1. getLooper returns null until the thread is started, so start it before using
 * getHandler.
 */
package com.ixriza.sdk.component.logger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.ixriza.sdk.component.logger.db.LoggerDao;
import com.ixriza.sdk.component.logger.util.Utils;
import com.ixriza.sdk.component.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 1.周期性独立的查询数据库中的日志，产生日志请求；
 * 2.保存数据至数据库。
 *
 **/
public class DataDispatcher extends Thread {
    /**
     * Holds the OS thread id while run is looping and -1 once the loop has ended.
     */
    private int mTid = -1;
    private static final int LOGIN_COUNT_FROM_DB = 50;
    private Looper mLooper;

    public static final int TASK_FETCH_LOG_ENTITY = 1;
    public static final int TASK_PROCESS_LOG_BEAN = 2;
    /**
     * mQueue receives beans to send; mExecutingQueue is only read here, to skip beans already in
     * flight.
     */
    private PriorityBlockingQueue<LogBean> mQueue;
    private PriorityBlockingQueue<LogBean> mExecutingQueue;
    private LoggerDao mLogDao;
    private Handler mHandler;
    private Gson mLogBeanGson;

    public DataDispatcher(PriorityBlockingQueue<LogBean> queue, final PriorityBlockingQueue<LogBean> executingQueue) {
        super("logger-thread-dispatcher");
        this.mQueue = queue;
        this.mExecutingQueue = executingQueue;
        try {
            mLogDao = LoggerDao.getInstance(IxriZaLogger.context);
        } catch (Throwable t) {
            Utils.loge(Log.getStackTraceString(t));
        }
        mLogBeanGson = new Gson();
    }

    public Handler getHandler() {
        if (mHandler == null) {
            // Double-checked creation keeps concurrent callers to one Handler; initHandler may
            // block in getLooper until run has published the looper.
            synchronized (this) {
                if (mHandler == null) {
                    initHandler();
                }
            }
        }
        return mHandler;
    }

    private synchronized void initHandler() {
        mHandler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Runs before every message but works only once: rows still marked taken (2, -2)
                // from an earlier run return to 1 and -1 so they can be fetched again.
                checkInvalidDBData();
                switch (msg.what) {
                    case TASK_FETCH_LOG_ENTITY:
                        fetchLogEntityFromDB(true);
                        break;
                    case TASK_PROCESS_LOG_BEAN:
                        Object object = msg.obj;
                        if (object instanceof LogBean) {
                            final LogBean logBean = (LogBean) object;
                            processLogBean(logBean);
                        }
                        break;
                }
            }
        };

    }

    private boolean checked = false;

    private void checkInvalidDBData() {
        if (!checked) {
            Utils.logi("执行清理数据库脏数据任务！");
            // With no DAO, checked stays false, so the cleanup is tried again on each message.
            if (mLogDao == null) {
                return;
            }
            try {
                mLogDao.updateState(2, 1);
                mLogDao.updateState(-2, -1);
            } catch (Exception e) {
                LogUtil.e(Log.getStackTraceString(e));
            } finally {
                // Set in finally, so a failed update is not retried.
                checked = true;
            }
        }
    }

    public void quit() {
        Looper looper = getLooper();
        if (looper != null) {
            // quitSafely lets messages already due run and drops later ones, including the pending
            // periodic fetch.
            looper.quitSafely();
        }
    }

    /**
     * 定时任务产生的日志批量推送
     */
    private void fetchLogEntityFromDB(boolean next) {
        try {
            LogConfig logConfig = IxriZaLogger.logConfig;
            // Each early return still passes through finally, so with next true the periodic fetch
            // is rescheduled even when nothing is read.
            if (!logConfig.infoEnable && !logConfig.errorEnable) return; //全局日志开关
            if (!Utils.isNetworkAvailable(IxriZaLogger.context)) {
                Utils.logi("当前无网络，跳过本次推送！");
                //无网络，忽略本次任务
                return;
            }
            int count = logConfig.pushCount;
            //推送间隔中缓存队列中的旧数据未处理完时不重复添加
            if (mQueue.size() >= 100) return;
            Utils.logi("间隔推送时间到，开始推送日志。");
            List<LogEntity> logBeanList = new ArrayList<>();
            Priority priority = getProcessLogPriority();

            int infoCount = 0;
            if (IxriZaLogger.logConfig.infoEnable && mLogDao != null) {
                List<LogEntity> infoList = mLogDao.queryHead(1, priority, count);
                // Rows are marked 2 right after reading, before conversion and duplicate checks,
                // so a later failure leaves them taken until the startup cleanup.
                mLogDao.updateDBFromLogEntity(infoList, 2);
                logBeanList.addAll(infoList);
                infoCount = infoList.size();
            }
            // Errors get what info left of pushCount: pushCount 50 with 30 info rows reads up to
            // 20 error rows, while 50 info rows leaves none.
            int errorCount = count - infoCount;
            /**
             * 若前半部分有剩余，则继续请求后半部分。
             * 若后半部分查询出的数据量为0，可能不触发上传。
             */
            if (IxriZaLogger.logConfig.errorEnable && mLogDao != null && errorCount > 0) {
                List<LogEntity> errorList = mLogDao.queryHead(-1, Priority.NORMAL, errorCount);
                mLogDao.updateDBFromLogEntity(errorList, -2);
                logBeanList.addAll(errorList);
            }

            if (!logBeanList.isEmpty()) {
                List<LogBean> validList = excludeDuplicate(LogBean.convert(logBeanList));
                Utils.logi("向日志请求队列中增加：" + validList.size() + " 条日志数据");
                if (!validList.isEmpty()) {
                    mQueue.addAll(validList);
                }
                // Set whenever any row was read, even if every bean turned out to be a duplicate.
                NetworkDispatcher.pushNotification = true;
            }
        } catch (Throwable t) {
            LogUtil.e(Log.getStackTraceString(t));
        } finally {
            // Only the timer path passes true; the threshold path from saveToDB passes false and
            // leaves the periodic schedule untouched.
            if (next) scheduleProcessDBEntity(false);
        }
    }

    /**
     * 决定从本地获取的日志要获取的优先级类型范围，null代表不过滤
     */
    private Priority getProcessLogPriority() {
        LogConfig logConfig = IxriZaLogger.logConfig;
        // Both enabled means no filter, info only gives NORMAL, error only gives HIGH.
        if (logConfig.infoEnable && logConfig.errorEnable) {
            return null;
        }
        if (logConfig.infoEnable) {
            return Priority.NORMAL;
        }
        if (logConfig.errorEnable) {
            return Priority.HIGH;
        }
        return null;
    }

    private void processLogBean(LogBean logBean) {
        // 2: 存入数据库，1: Error日志直接进入请求队列
        if (logBean.process == 2) {
            saveToDB(logBean);
        } else if (logBean.process == 1) {
            Utils.logi("处理Error日志");
            mQueue.add(logBean);
        }
    }

    /**
     * 保存日志至数据库，满足阈值后查询日志并放入队列，并更改数据库的状态
     */
    private boolean saveToDB(LogBean logBean) {
        if (mLogDao == null) return false;
        // Stored as JSON with state 1; a result of -1 means the insert failed.
        long result = mLogDao.insert(mLogBeanGson.toJson(logBean), 1, logBean.priority);
        if (result == -1) {
            Utils.loge("insert to db fail:\n" + logBean.toString());
        }
        try {
            int count = mLogDao.getCount();
            // Checked even after a failed insert; once the stored count reaches
            // pushThresholdCount, a fetch runs at once instead of waiting for the timer.
            if (count >= IxriZaLogger.logConfig.pushThresholdCount) {
                fetchLogEntityFromDB(false);
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
        return result == -1 ? false : true;
    }

    /**
     * 排除本地未处理的重复日志
     **/
    private List<LogBean> excludeDuplicate(final List<LogBean> src) {
        // Null or empty input is returned as is.
        if (src == null || src.isEmpty()) return src;
        Utils.logi("excludeDuplicate before: " + src.size());
        List<LogBean> result = new ArrayList<>(src.size());
        for (LogBean bean : src) {
            // Uses contains on both queues, so it relies on LogBean equality and scans each queue
            // linearly.
            boolean exist = mExecutingQueue.contains(bean) || mQueue.contains(bean);
            if (!exist) {
                result.add(bean);
            } else {
                Utils.logi("excludeDuplicate 重复日志丢弃,id: " + bean.id + ", traceId:" + bean.traceId + ", eventName:" + bean.eventName);
            }
        }
        Utils.logi("excludeDuplicate after: " + result.size());
        return result;
    }


    private Looper getLooper() {
        // Null before start or after the thread ends; otherwise waits until run publishes the
        // looper.
        if (!isAlive()) return null;
        synchronized (this) {
            while (isAlive() && mLooper == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Utils.logi("DataDispatcher 线程中断！");
                }
            }
        }
        return mLooper;
    }

    @Override
    public void run() {
        mTid = android.os.Process.myTid();
        Looper.prepare();
        // Publishing under the lock with notifyAll wakes callers blocked in getLooper.
        synchronized (this) {
            mLooper = Looper.myLooper();
            notifyAll();
        }
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // The first fetch comes after 30 seconds; later ones use pushIntervalMs.
        scheduleProcessDBEntity(true);
        Looper.loop();
        mTid = -1;
    }

    private void scheduleProcessDBEntity(boolean first) {
        Handler handler = getHandler();
        // Removing first keeps at most one fetch pending, so each scheduling replaces the previous
        // one.
        handler.removeMessages(TASK_FETCH_LOG_ENTITY);
        handler.sendEmptyMessageDelayed(TASK_FETCH_LOG_ENTITY, first ? 30 * 1000 : IxriZaLogger.logConfig.pushIntervalMs);
    }
}
