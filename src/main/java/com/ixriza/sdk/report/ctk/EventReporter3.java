/*
 * Sends non-sensitive init events. dispatchEvent wraps the name and params in an EventModel and,
 * depending on the CTK policy, either stores it through ReportStore or sends it immediately
 * through NonsensitiveHttpRequestManager with an EventRequestConfig. That config builds the
 * device, app, time and context fields once and caches them. As a result, the map given to
 * EventResultSubscriber for failure logging is the same map the request body is built from. The
 * device id is read from the shared sdidPrefs.
 */
package com.ixriza.sdk.report.ctk;

import com.ixriza.ctk.http.HttpRequestConfig;
import com.ixriza.ctk.http.HttpResultSubscriber;
import com.ixriza.ctk.http.NonsensitiveHttpRequestManager;
import com.ixriza.ctk.http.report.ReportApiService;
import com.ixriza.ctk.model.EventModel;
import com.ixriza.ctk.util.Constants;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.AppUtil;
import com.ixriza.sdk.component.util.SharedPrefUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.config.SDKConfigManager;
import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.core.util.TimeSynchronizer;
import com.ixriza.sdk.report.base.v2.base.http.HttpResultModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 非敏感数据上报
 */
public class EventReporter3 {

    /**
     * Created when the class loads, so the IxriZaCore application must already be set. The device
     * id is read from the "SDID" key of these prefs.
     */
    public static final SharedPrefUtil sdidPrefs = new SharedPrefUtil(IxriZaCore.getApplication(), "OMTSDID");

    /**
     * Success only writes a debug log. Failure logs the sent params through IxriZaLogger as
     * ctkInitEventFail.
     */
    public static class EventResultSubscriber extends HttpResultSubscriber {

        /**
         * Kept only so it can be logged when the request fails.
         */
        public final Map<String, Object> params;

        public EventResultSubscriber(Map<String, Object> params) {
            this.params = params;
        }

        @Override
        public void onSuccess(String s) {
            CtkLogger.logDebug("ReportNonSensitive \u4e8b\u4ef6\u4e0a\u62a5\u6210\u529f");
        }

        @Override
        public void onFailed(Throwable throwable) {
            IxriZaLogger.logInfo("common", "ctkInitEventFail", params, new HashMap<>());
        }

    }

    public static class EventRequestConfig extends HttpRequestConfig {

        public final String eventName;

        /**
         * The event context, serialised into the cxt field.
         */
        public final Map<String, Object> extraParams;

        /**
         * Filled on the first getParamsValueMap call and reused afterwards, so eventtime and
         * verified_ts are fixed at that call. Once filled it is never empty.
         */
        public final Map<String, Object> paramsCache = new HashMap<>();

        public EventRequestConfig(String eventName, Map<String, Object> extraParams) {
            this.eventName = eventName;
            this.extraParams = extraParams;
        }

        /**
         * Builds the request fields only once. verified_diff stays empty until TimeSynchronizer
         * has updated, yet verified_ts always adds the diff times 1000 to the current
         * milliseconds; a diff of 3 gives now + 3000.
         */
        @Override
        public Map<String, Object> getParamsValueMap() {
            if (!this.paramsCache.isEmpty()) {
                return this.paramsCache;
            }
            // 事件名称
            paramsCache.put("eventcode", this.eventName);
            // 平台标识
            paramsCache.put("platform", "android");
            // UUID
            paramsCache.put("uuid", IxriZaCore.getUUID());
            // 设备唯一标识
            paramsCache.put("deviceid", sdidPrefs.getString("SDID", ""));
            // 型号
            paramsCache.put("devicemodel", DeviceInfo.getDeviceModel());
            // 操作系统版本
            paramsCache.put("osversion", DeviceInfo.getOsVersion());
            // 手机设置语言
            paramsCache.put("lang", DeviceInfo.getLanguageTag());
            // 时区
            paramsCache.put("timezone", DeviceInfo.getTimeZoneName());
            // app版本
            paramsCache.put("appversion", AppUtil.getAppVersion(IxriZaCore.getApplication()));
            // 为sdk版本号
            paramsCache.put("sdkversion", IxriZaCore.getSdkVersion());
            // 为事件发生时间,单位毫秒
            paramsCache.put("eventtime", System.currentTimeMillis());
            // 渠道标识
            paramsCache.put("channel", SDKConfigManager.getChannel());
            // 同步误差值
            paramsCache.put("verified_diff", TimeSynchronizer.getHasUpdated() ? String.valueOf(TimeSynchronizer.getTimeDiff()) : "");
            // 真实时间戳
            paramsCache.put("verified_ts", TimeSynchronizer.getTimeDiff() * 1000L + System.currentTimeMillis());
            // 事件上下文，json格式
            if (this.extraParams == null || this.extraParams.isEmpty()) {
                // A null or empty extras map is sent as the literal string "{}".
                paramsCache.put("cxt", "{}");
            } else {
                paramsCache.put("cxt", GsonUtil.toJsonStr(this.extraParams));
            }
            return paramsCache;
        }

        /**
         * Posts the cached fields to the REPORT path plus "1.0.0/initevent". The first argument to
         * buildHttpRequestBody is null and the last is false.
         */
        @Override
        public  Observable<HttpResultModel> getRequestObservable(ReportApiService apiService) {
            RequestBody fullBody = CtkRequestBuilder.buildHttpRequestBody(null,
                    getParamsValueMap(), false);
            return apiService.reportNonsensitive(Constants._API.REPORT + "1.0.0/initevent",
                    fullBody);
        }

    }

    /**
     * Builds the model without device fields, tags it "event" and logs it at debug level before
     * returning it.
     */
    public final EventModel buildEvent(String eventName, Map<String, Object> paramsMap) {
        EventModel model = EventPayloadBuilder.buildEventModelNoDevice(eventName, paramsMap);
        model.setWhatName("event");
        CtkLogger.logDebug("ReportNonSensitive \u5f53\u524d\u8981\u4e0a\u62a5\u7684\u4e8b\u4ef6\u5df2\u7ecf\u88ab\u5305\u88c5\u4e3a\uff1a\n" + model);
        return model;
    }

    /**
     * Policy 2 stores the event for the interval upload; any other policy sends it at once.
     * Anything thrown while building or queuing the request is only logged.
     */
    public void dispatchEvent(String eventName, Map<String, Object> paramsMap) {
        EventModel model = buildEvent(eventName, paramsMap);
        int policy = CtkConfigManager.getInstance().getPolicy();
        // The policy is read on every call, so a policy change applies from the next event.
        if (policy == 2) {
            CtkLogger.logDebug("ReportNonSensitive \u5f53\u524d\u7b56\u7565\u662f\u95f4\u9694\u4e0a\u62a5\uff0c\u5305\u88c5\u597d\u7684\u4e8b\u4ef6\u5c06\u88ab\u5b58\u5165\u6570\u636e\u5e93");
            ReportStore.getInstance().insertEvent(model);
        } else {
            CtkLogger.logDebug("ReportNonSensitive \u5f53\u524d\u7b56\u7565\u662f\u5b9e\u65f6\u4e0a\u62a5\uff0c\u5f00\u542f\u7ebf\u7a0b\u4e0a\u62a5\u5305\u88c5\u597d\u7684\u4e8b\u4ef6");
            new ArrayList<EventModel>().add(model);
            try {
                // The params are computed here first, so the subscriber holds the exact cached map
                // the request later uses.
                EventRequestConfig eventRequestConfig = new EventRequestConfig(eventName, paramsMap);
                Map<String, Object> params = eventRequestConfig.getParamsValueMap();
                NonsensitiveHttpRequestManager.getInstance().request(eventRequestConfig, new EventResultSubscriber(params));
            } catch (Throwable throwable) {
                // Only the throwable's message is logged, at debug level, and the event is not
                // stored.
                CtkLogger.logDebug("ReportNonSensitive \u53d1\u751f\u5f02\u5e38\uff1a" + throwable.getMessage());
            }
        }
    }

}
