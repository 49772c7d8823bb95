/*
 * Builds the log payload objects: a shared-parameter bean describing app and device, a basic
 * LogBean with identity, timing and trace fields, and an event LogBean layered on top of the basic
 * one. Identity values come from an SDKInfoProviderProxy when one is present, device facts from
 * InfoProvider, DeviceUtil and ScreenUtil, and context, start time and session from static fields
 * of IxriZaLogger, so those statics should be set before these methods run. The first two methods
 * catch every Throwable and return whatever was filled in before the failure; the event builder
 * has no catch of its own.
 */
package com.ixriza.sdk.component.logger;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.ixriza.sdk.component.logger.util.Utils;
import com.ixriza.sdk.component.util.DeviceUtil;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.ScreenUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class BodyFactory {

    /**
     * 获取日志接口的公参
     */
    public static CommonBodyBean getCommonLogInfoBean() {
        // The bean is created before the try, so a failure partway still returns it, with later
        // fields left at their defaults (null strings, zero numbers).
        CommonBodyBean commonInfo = new CommonBodyBean();
        try {
            // Unlike getBasicLogBean, the proxy comes from the IxriZaLogger static rather than a
            // parameter; when it is null, appLang and channel stay null but device fields are
            // still filled.
            SDKInfoProviderProxy providerProxy = IxriZaLogger.providerProxy;
            if (providerProxy != null) {
                commonInfo.appInfo.appLang = providerProxy.getAppLang();
                commonInfo.appInfo.channel = providerProxy.getAppInfoChannel();
            }
            CommonBodyBean.AppInfoBean appInfoBean = commonInfo.appInfo;
            appInfoBean.packageName = InfoProvider.getAppPackageName();
            appInfoBean.version = String.valueOf(InfoProvider.getAppVersionCode()); //应用版本

            // Rooted state is stored as the text "true" or "false" in the jailbreak field.
            commonInfo.deviceInfo.jailbreak = InfoProvider.isDeviceRooted() ? "true" : "false";
            commonInfo.deviceInfo.imei = "";
            commonInfo.deviceInfo.androidid = InfoProvider.getAndroidID();
            commonInfo.deviceInfo.sn = "";
            commonInfo.deviceInfo.userAgent = DeviceUtil.getUserAgent();
            commonInfo.deviceInfo.osVersion = String.valueOf(Build.VERSION.RELEASE); //安卓系统版本
            commonInfo.deviceInfo.cpu = InfoProvider.getCPUName();
            commonInfo.deviceInfo.mem = String.valueOf(InfoProvider.getTotalMemory());
            commonInfo.deviceInfo.deviceModel = android.os.Build.MODEL;
            commonInfo.deviceInfo.fullStorage = String.valueOf(InfoProvider.getTotalSize());
            commonInfo.deviceInfo.freeStorage = InfoProvider.getFreeStorageSize();
            commonInfo.deviceInfo.screenWidth = ScreenUtil.getScreenWidth(IxriZaLogger.context);
            commonInfo.deviceInfo.screenHeight = ScreenUtil.getScreenHeight(IxriZaLogger.context);
            commonInfo.deviceInfo.timezone = TimeZone.getDefault().getID();
            commonInfo.deviceInfo.carrier = InfoProvider.getNetworkOperator();
            commonInfo.deviceInfo.threadLimit = InfoProvider.getThreadsLimit();
            commonInfo.deviceInfo.deviceLang = Locale.getDefault().getLanguage();
            InfoProvider.NetworkType networkType = InfoProvider.getNetworkType();
            // A null network type is written as an empty string rather than left null.
            commonInfo.deviceInfo.network = networkType != null ? networkType.getNetType() : "";
        } catch (Throwable e) {
            Utils.loge("获取SDK信息失败！");
            LogUtil.e(Log.getStackTraceString(e));
        }
        return commonInfo;
    }

    /**
     * 基础信息收集
     */
    public static LogBean getBasicLogBean(Context context, SDKInfoProviderProxy providerProxy) {
        LogBean logBean = new LogBean();
        try {
            // Without a proxy, appId, adId, userId and the other identity fields stay unset, while
            // the device, timing and trace fields below are still filled.
            if (null != providerProxy) {
                logBean.appInfo.appLang = providerProxy.getAppLang();
                logBean.appId = providerProxy.getAppId();
                // The ad id lookup has its own catch, so a failure there does not skip ltDeviceId,
                // sdkVersion, sdId, userId and channel.
                try {
                    logBean.adId = providerProxy.getAdId();
                } catch (Throwable e) {
                    LogUtil.e(Log.getStackTraceString(e));
                }
                logBean.ltDeviceId = providerProxy.getLtDeviceId();
                logBean.sdkVersion = providerProxy.getSdkVersion();
                logBean.sdId = providerProxy.getSdId();
                logBean.userId = providerProxy.getUserId();
                logBean.appInfo.channel = providerProxy.getAppInfoChannel();
            }

            logBean.deviceInfo.deviceLang = Locale.getDefault().getLanguage();
            InfoProvider.NetworkType networkType = InfoProvider.getNetworkType(context);
            logBean.deviceInfo.network = networkType != null ? networkType.getNetType() : "";
            logBean.deviceInfo.freeStorage = InfoProvider.getFreeStorageSize();
            // Milliseconds since IxriZaLogger.startTime, while timestamp below is in seconds.
            logBean.duration = System.currentTimeMillis() - IxriZaLogger.startTime;
            logBean.timestamp = String.valueOf(Utils.getCurrentTimeBySecond());
            // A fresh random UUID per bean, so two beans built from identical inputs still differ
            // in traceId.
            logBean.traceId = UUID.randomUUID().toString();
        } catch (Throwable e) {
            Utils.loge("获取SDK信息失败！");
            LogUtil.e(Log.getStackTraceString(e));
        }
        return logBean;
    }

    /**
     * 日志业务 bean
     */
    public static LogBean getEventLogBean(Context context, SDKInfoProviderProxy providerProxy, String eventModule, String eventName,
                                          String errorType, String result, Map<String, Object> eventParams,
                                          Map<String, Object> extraMap, int process, Priority priority) {
        // Identity, timing and traceId come from getBasicLogBean; nothing here catches, so
        // exceptions from the DeviceUtil and Utils calls below reach the caller.
        LogBean eventBean = getBasicLogBean(context, providerProxy);
        eventBean.eventModule = eventModule;
        eventBean.eventName = eventName;

        // Put order decides which value wins on a key clash: a caller eventParams entry named
        // errorType or result replaces the argument, and the later puts (guId, extraMap, session
        // and the rest) replace caller entries of the same name; eventParams {result: "a"} with
        // result "b" ends as "a".
        if (null != errorType) {
            eventBean.eventParams.put("errorType", errorType);
        }

        if (null != result) {
            eventBean.eventParams.put("result", result);
        }

        if (null != eventParams) {
            eventBean.eventParams.putAll(eventParams);
        }

        if (null != providerProxy) {
            String gamePlayerId = providerProxy.getGamePlayerId();
            eventBean.eventParams.put("guId", gamePlayerId);
        }

        // A caller-supplied extraMap is changed in place by adding currentThread, and that same
        // map object is stored in eventParams.
        if (extraMap == null) {
            // Capacity 4 with load factor 1 lets four entries fit before the map resizes.
            extraMap = new HashMap<>(4, 1f);
        }
        Thread currentThread = Thread.currentThread();
        extraMap.put("currentThread", currentThread.getName());
        eventBean.eventParams.put("extraMap", extraMap);

        eventBean.eventParams.put("session", IxriZaLogger.SESSION);
        eventBean.eventParams.put("hmsversion", DeviceUtil.getHmsVersion(context));
        eventBean.eventParams.put("gmsversion", DeviceUtil.getGmsVersion(context));
        eventBean.eventParams.put("playStoreVersion", DeviceUtil.getPlayStoreVersion(context));
        eventBean.eventParams.put("isHarmony", DeviceUtil.isHarmony(context));
        eventBean.eventParams.put("harmonyVersion", DeviceUtil.getHarmonyVersion(context));
        eventBean.eventParams.put("incrementalVersion", DeviceUtil.getIncrementalVersion());
        // Evaluates to false when no proxy is present instead of calling it.
        eventBean.eventParams.put("isBackground", providerProxy != null && providerProxy.isInBackground());
        eventBean.eventParams.put("pageSize", DeviceUtil.getPageSize());
        eventBean.eventParams.put("availMem", (long) Utils.getAvailMem(context));

        // The dispatcher reads process to choose the path: 2 stores the bean in the database, 1
        // puts it straight on the send queue.
        eventBean.priority = priority;
        eventBean.process = process;
        return eventBean;
    }
}
