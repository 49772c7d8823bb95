package com.ixriza.sdk.component.logger;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ixriza.sdk.component.logger.db.LoggerDao;
import com.ixriza.sdk.component.logger.util.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's remote log. Info logs are kept on the device and uploaded in batches (on a timer, or
 * once pushThresholdCount of them wait); error and fatal logs are uploaded at once. The switches
 * and limits are the LogConfig's; the report host is LogConfig's URL of the environment chosen.
 * Until init, logs are dropped (saveLogInfo stores one for the next run instead).
 */
public class IxriZaLogger {
    private static final String ENV_DEBUG = "debug";
    private static final String ENV_BETA = "beta";
    private static final String ENV_RELEASE = "release";

    public static volatile Context context;
    public static volatile LogConfig logConfig = new LogConfig.Builder().create();
    public static volatile SDKInfoProviderProxy providerProxy;
    public static long startTime = System.currentTimeMillis();
    /** One id for the whole run of the app, sent with every log. */
    public static final String SESSION = UUID.randomUUID().toString();

    private static volatile String environment = ENV_RELEASE;
    private static volatile boolean initialized = false;

    public static void setDebugEnvironment() {
        environment = ENV_DEBUG;
    }

    public static void setBetaEnvironment() {
        environment = ENV_BETA;
    }

    /** The report base URL of the environment chosen; release unless debug or beta was set. */
    static String reportBaseUrl() {
        switch (environment) {
            case ENV_DEBUG:
                return LogConfig.URL_DEBUG;
            case ENV_BETA:
                return LogConfig.URL_BETA;
            default:
                return LogConfig.URL_RELEASE;
        }
    }

    public static synchronized void init(Context ctx, SDKInfoProvider provider) {
        if (ctx == null) return;
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        providerProxy = new SDKInfoProviderProxy(provider);
        startTime = System.currentTimeMillis();
        LoggerManager.getInstance().start();
        initialized = true;
    }

    public static boolean checkInitial() {
        return initialized;
    }

    public static void setSDKInfoProvider(SDKInfoProvider provider) {
        providerProxy = new SDKInfoProviderProxy(provider);
    }

    /** A null config is ignored. */
    public static void updateLogConfig(LogConfig config) {
        if (config != null) {
            logConfig = config;
        }
    }

    /** Uploads the stored logs now instead of at the next timer. */
    public static void immediatelyPushLog() {
        LoggerManager.getInstance().sendPushLog();
    }

    /** A line on the console only; nothing is uploaded. */
    public static void log(String msg) {
        Utils.logi(msg);
    }

    public static void logInfo(String module, String eventName, Map<String, ?> eventParams) {
        logInfo(module, eventName, eventParams, null);
    }

    public static void logInfo(String module, String eventName, Map<String, ?> eventParams, Map<String, ?> extraMap) {
        if (!logConfig.infoEnable) return;
        submit(module, eventName, null, null, eventParams, extraMap, LogBean.PROCESS_SAVE_LOCAL, Priority.NORMAL);
    }

    /** An info log sent at once, whatever the info switch says. */
    public static void logInfoWithoutSwitch(String module, String eventName, Map<String, ?> eventParams) {
        submit(module, eventName, null, null, eventParams, null, LogBean.PROCESS_PUSH_SERVER, Priority.NORMAL);
    }

    public static void logError(String module, Throwable throwable) {
        logError(module, throwable, null);
    }

    /** errorType is the throwable's class, result its stack trace (both absent for a null one). */
    public static void logError(String module, Throwable throwable, Map<String, ?> extraMap) {
        if (!logConfig.errorEnable) return;
        submit(module, "error", errorType(throwable), stackTrace(throwable), null, extraMap,
                LogBean.PROCESS_PUSH_SERVER, Priority.HIGH);
    }

    public static void logFatal(String module, Throwable throwable, Map<String, ?> eventParams, String eventName, String message) {
        logFatal(module, throwable, eventParams, null, eventName, message);
    }

    /** result is the message; a throwable's stack trace goes into extraMap as stackTrace. */
    public static void logFatal(String module, Throwable throwable, Map<String, ?> eventParams, Map<String, ?> extraMap,
                                String eventName, String message) {
        if (!logConfig.errorEnable) return;
        Map<String, Object> extra = copy(extraMap);
        if (throwable != null) {
            extra.put("stackTrace", stackTrace(throwable));
        }
        submit(module, eventName, errorType(throwable), message, eventParams, extra,
                LogBean.PROCESS_PUSH_SERVER, Priority.HIGH);
    }

    /**
     * Before init: stores an info log straight into the device's log store, where the logger picks
     * it up once it runs.
     */
    public static void saveLogInfo(Context ctx, SDKInfoProvider provider, String module, String eventName,
                                   Map<String, ?> eventParams, Map<String, ?> extraMap) {
        if (ctx == null || !logConfig.infoEnable) return;
        try {
            LogBean bean = BodyFactory.getEventLogBean(ctx, new SDKInfoProviderProxy(provider), module, eventName,
                    null, null, copy(eventParams), copy(extraMap), LogBean.PROCESS_SAVE_LOCAL, Priority.NORMAL);
            LoggerDao.getInstance(ctx).insert(new Gson().toJson(bean), 1, bean.priority);
        } catch (Throwable t) {
            Utils.loge(Log.getStackTraceString(t));
        }
    }

    private static void submit(String module, String eventName, String errorType, String result,
                               Map<String, ?> eventParams, Map<String, ?> extraMap, int process, Priority priority) {
        if (!initialized) return;
        try {
            LogBean bean = BodyFactory.getEventLogBean(context, providerProxy, module, eventName, errorType, result,
                    copy(eventParams), copy(extraMap), process, priority);
            LoggerManager.getInstance().log(bean);
        } catch (Throwable t) {
            Utils.loge(Log.getStackTraceString(t));
        }
    }

    /** A mutable copy, so the caller's map (possibly read-only) is never changed. */
    private static Map<String, Object> copy(Map<String, ?> map) {
        return map == null ? new HashMap<>() : new HashMap<>(map);
    }

    private static String errorType(Throwable throwable) {
        return throwable == null ? null : throwable.getClass().getName();
    }

    private static String stackTrace(Throwable throwable) {
        return throwable == null ? null : Log.getStackTraceString(throwable);
    }
}
