/*
 * run loops until quit. It blocks on the shared queue for a first log, may drain more, and mirrors
 * the batch into the executing queue while the send lasts. It then calls upload and afterUpload in
 * that order. upload turns the batch into bytes with buildBody and reports only success or
 * failure, and afterUpload alone touches the on-device store. Other threads steer the loop through
 * the static pushNotification flag and through quit.
 */
package com.ixriza.sdk.component.logger;

import android.util.Log;

import com.google.gson.Gson;
import com.ixriza.sdk.component.logger.db.LoggerDao;
import com.ixriza.sdk.component.logger.proto.LogProtoBuf;
import com.ixriza.sdk.component.logger.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Takes logs off the upload queue, highest priority first, and POSTs them as one protobuf
 * LogReportBody to the report URL. After a batch of stored logs was queued (pushNotification), it
 * takes up to pushCount of them into one request; otherwise one log per request. On success the
 * stored rows are deleted; on failure they go back to pending, and a log that was never stored
 * (an error sent at once) is stored as a pending error row for the next timed upload.
 */
public class NetworkDispatcher extends Thread {
    /**
     * Appended to reportBaseUrl on every upload, so a change of environment applies from the next
     * request; release gives URL_RELEASE followed by /log/report.
     */
    public static final String REPORT_PATH = "/log/report";
    private static final MediaType PROTOBUF = MediaType.get("application/x-protobuf");

    /** Set when a batch of stored logs was queued, so the next take sends them together. */
    public static volatile boolean pushNotification = false;

    /**
     * Filled by other threads; take hands logs out by LogBean's ordering, so a HIGH log queued
     * behind NORMAL ones goes first.
     */
    private final PriorityBlockingQueue<LogBean> mQueue;
    /**
     * Holds the batch while it is sent, so others can see what is in flight; the finally in run
     * empties it even when upload or afterUpload throws.
     */
    private final PriorityBlockingQueue<LogBean> mExecutingQueue;
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Gson mGson = new Gson();
    private volatile boolean mQuit = false;

    public NetworkDispatcher(PriorityBlockingQueue<LogBean> queue, PriorityBlockingQueue<LogBean> executingQueue) {
        super("logger-thread-network");
        this.mQueue = queue;
        this.mExecutingQueue = executingQueue;
    }

    /**
     * The flag must be set before the interrupt: the interrupted take lands in the catch, which
     * then sees mQuit and returns instead of waiting again.
     */
    public void quit() {
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        while (!mQuit) {
            LogBean first;
            try {
                first = mQueue.take();
            } catch (InterruptedException e) {
                if (mQuit) return;
                continue;
            }
            List<LogBean> batch = new ArrayList<>();
            batch.add(first);
            // The flag is cleared before draining, so a notification set during this drain applies
            // to the next take. The cap leaves room for the log already taken: with pushCount 50
            // the batch holds at most 50, and a pushCount below 1 drains nothing.
            if (pushNotification) {
                pushNotification = false;
                mQueue.drainTo(batch, Math.max(0, IxriZaLogger.logConfig.pushCount - 1));
            }
            mExecutingQueue.addAll(batch);
            try {
                // upload catches everything and never throws; the catch below is for afterUpload's
                // database work.
                boolean ok = upload(batch);
                afterUpload(batch, ok);
            } catch (Throwable t) {
                Utils.loge(Log.getStackTraceString(t));
            } finally {
                mExecutingQueue.removeAll(batch);
            }
        }
    }

    /**
     * True only for a 2xx reply; building the body, a timeout or any other exception gives false.
     */
    private boolean upload(List<LogBean> batch) {
        try {
            byte[] body = buildBody(batch).toByteArray();
            Request request = new Request.Builder()
                    .url(IxriZaLogger.reportBaseUrl() + REPORT_PATH)
                    .post(RequestBody.create(body, PROTOBUF))
                    .build();
            try (Response response = mClient.newCall(request).execute()) {
                Utils.logi("日志上报结果: " + response.code() + ", 条数: " + batch.size());
                return response.isSuccessful();
            }
        } catch (Throwable t) {
            Utils.loge("日志上报失败: " + t);
            return false;
        }
    }

    /**
     * App and device info are read once per request and shared by all items, and each log becomes
     * one item in batch order. nn replaces null strings with empty ones because protobuf builder
     * setters reject null.
     */
    static LogProtoBuf.LogReportBody buildBody(List<LogBean> batch) {
        CommonBodyBean common = BodyFactory.getCommonLogInfoBean();
        CommonBodyBean.AppInfoBean app = common.appInfo;
        CommonBodyBean.DeviceInfoBean device = common.deviceInfo;
        LogProtoBuf.LogReportBody.Builder body = LogProtoBuf.LogReportBody.newBuilder()
                .setAppInfo(LogProtoBuf.LogAppInfo.newBuilder()
                        .setPackageName(nn(app.packageName))
                        .setVersion(nn(app.version))
                        .setAppLang(nn(app.appLang))
                        .setChannel(nn(app.channel)))
                .setDeviceInfo(LogProtoBuf.LogDeviceInfo.newBuilder()
                        .setJailbreak(nn(device.jailbreak))
                        .setAndroidid(nn(device.androidid))
                        .setUserAgent(nn(device.userAgent))
                        .setOsVersion(nn(device.osVersion))
                        .setCpu(nn(device.cpu))
                        .setMem(nn(device.mem))
                        .setDeviceModel(nn(device.deviceModel))
                        .setFullstorage(nn(device.fullStorage))
                        .setFreestorage(nn(device.freeStorage))
                        .setScreenWidth(device.screenWidth)
                        .setScreenHeight(device.screenHeight)
                        .setTimezone(nn(device.timezone))
                        .setCarrier(nn(device.carrier))
                        .setNetwork(nn(device.network))
                        .setThreadLimit(device.threadLimit)
                        .setDeviceLang(nn(device.deviceLang)));
        Gson gson = new Gson();
        for (LogBean bean : batch) {
            // Platform and session id are the same for every item in a run; eventParams go as Gson
            // JSON, where a null map becomes the text null.
            body.addReportList(LogProtoBuf.LogReportItem.newBuilder()
                    .setAppId(nn(bean.appId))
                    .setAdId(nn(bean.adId))
                    .setLtDeviceId(nn(bean.ltDeviceId))
                    .setLtId(nn(bean.userId))
                    .setSdkVersion(nn(bean.sdkVersion))
                    .setSdId(nn(bean.sdId))
                    .setPlatform("android")
                    .setSessionId(IxriZaLogger.SESSION)
                    .setTimestamp(nn(bean.timestamp))
                    .setTraceId(nn(bean.traceId))
                    .setEventModule(nn(bean.eventModule))
                    .setEventName(nn(bean.eventName))
                    .setEventParams(gson.toJson(bean.eventParams))
                    .setDuration(bean.duration));
        }
        return body.build();
    }

    private void afterUpload(List<LogBean> batch, boolean ok) {
        LoggerDao dao;
        try {
            // If getting the store throws, for example because the context is null and no instance
            // exists yet, no row is deleted, reset or added for this batch.
            dao = LoggerDao.getInstance(IxriZaLogger.context);
        } catch (Throwable t) {
            return;
        }
        List<Long> stored = new ArrayList<>();
        List<LogEntity> infoRows = new ArrayList<>();
        List<LogEntity> errorRows = new ArrayList<>();
        for (LogBean bean : batch) {
            // An id of -1 is treated as a log with no row; any other id names the row it was read
            // from.
            if (bean.id != -1) {
                stored.add(bean.id);
                // process is read back from the row's JSON: an info row was kept as
                // PROCESS_SAVE_LOCAL, an error row as PROCESS_PUSH_SERVER.
                (bean.process == LogBean.PROCESS_SAVE_LOCAL ? infoRows : errorRows).add(new LogEntity(bean.id, null, 0, 0));
            } else if (!ok) {
                // Only unstored logs whose upload failed are saved, as pending error rows (state
                // -1). insert returns -1 when the write fails, that result is ignored here, and
                // the log is then lost.
                dao.insert(mGson.toJson(bean), -1, bean.priority);
            }
        }
        // Example: stored info rows 4, 5 and 6 are deleted on success; on failure they go from
        // fetched back to pending (state 1).
        if (ok) {
            dao.delete(stored);
        } else {
            dao.updateDBFromLogEntity(infoRows, 1);
            dao.updateDBFromLogEntity(errorRows, -1);
        }
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }
}
