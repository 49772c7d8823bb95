/*
 * Turns failed CTK report payloads into nested maps of strings, numbers and sub-maps, and writes
 * them to the logger at info level under the "common" tag. reportError walks each event of a
 * request body and builds one map per event. It uses toWhomMap and toEventPropertyMap for the
 * nested whom and event_property parts, then adds the url and three error strings.
 * reportWithEvents and reportWithMap serve callers that hold plain maps: they first pass the
 * failure on to CTKDataTransHub as an event, then log a copy that also carries the affected events
 * or data. The class keeps no state beyond INSTANCE, so the calls need no particular order.
 */
package com.ixriza.sdk.report.ctk;

import com.ixriza.ctk.report.vo.CTKRequestDataV2;
import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.component.logger.IxriZaLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ixriza.ctk.model.EventModel;
import com.ixriza.ctk.v2.core.CTKDataTransHub;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stateless singleton: the two static report methods need no instance, while reportError and the
 * two map builders are reached through INSTANCE.
 */
public final class CtkErrorReporter {
    @NotNull
    public static final CtkErrorReporter INSTANCE = new CtkErrorReporter();

    /**
     * Fills omitted trailing arguments from the bit mask i: bit 4 empties errorCode, 8 errorMsg
     * and 16 errorReason. For example, i = 12 passes "" for the first two and keeps str4 as given.
     * url and the body are never defaulted.
     */
    public static void reportError$default(CtkErrorReporter ctkErrorReporter, String str, CTKRequestDataV2.CTKRequestBody cTKRequestBody, String str2, String str3, String str4, int i, Object obj) {
        if ((i & 4) != 0) {
            str2 = "";
        }
        if ((i & 8) != 0) {
            str3 = "";
        }
        if ((i & 16) != 0) {
            str4 = "";
        }
        ctkErrorReporter.reportError(str, cTKRequestBody, str2, str3, str4);
    }

    /**
     * Builds the payload {loglist, url, errorCode, errorMsg, errorReason} and logs it under the
     * name reportCtkError. A null url or datas throws NullPointerException before anything is
     * logged; a body with an empty loglist still logs, with an empty list.
     */
    public final void reportError(@NotNull String url, @NotNull CTKRequestDataV2.CTKRequestBody datas, @Nullable String errorCode, @Nullable String errorMsg, @Nullable String errorReason) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(datas, "datas");
        final HashMap<String, Object> hashMap = new HashMap<>();
        final ArrayList arrayList = new ArrayList();
        // The list is checked for null right after, so a body whose params yield no list throws
        // here and nothing is logged.
        Iterable<CTKRequestDataV2.CTKEventBody> loglistList = datas.getParams().getLoglistList();
        Intrinsics.checkNotNullExpressionValue(loglistList, "getLoglistList(...)");
        for (CTKRequestDataV2.CTKEventBody cTKEventBody : loglistList) {
            // One flat map per event, holding its scalar fields exactly as the getters return
            // them; unlike the three error strings below, no null here is replaced.
            HashMap<String, Object> hashMap2 = new HashMap<>();
            hashMap2.put("what", cTKEventBody.getWhat());
            hashMap2.put("when", cTKEventBody.getWhen());
            hashMap2.put("tt", cTKEventBody.getTt());
            hashMap2.put("cxt", cTKEventBody.getCxt());
            hashMap2.put("session_id", cTKEventBody.getSessionId());
            hashMap2.put("where", cTKEventBody.getWhere());
            hashMap2.put("biz_type", cTKEventBody.getBizType());
            hashMap2.put("trace_id", cTKEventBody.getTraceId());
            hashMap2.put("report_type", cTKEventBody.getReportType());
            CtkErrorReporter ctkErrorReporter = INSTANCE;
            // whom and event_property are nested as maps of their own. A null from either getter
            // throws, which aborts the whole report rather than logging a half-built event.
            CTKRequestDataV2.CTKWhom whom = cTKEventBody.getWhom();
            Intrinsics.checkNotNullExpressionValue(whom, "getWhom(...)");
            hashMap2.put("whom", ctkErrorReporter.toWhomMap(whom));
            CTKRequestDataV2.CTKEventProperty eventProperty = cTKEventBody.getEventProperty();
            Intrinsics.checkNotNullExpressionValue(eventProperty, "getEventProperty(...)");
            hashMap2.put("event_property", ctkErrorReporter.toEventPropertyMap(eventProperty));
            arrayList.add(hashMap2);
        }
        hashMap.put("loglist", arrayList);
        hashMap.put("url", url);
        // Each null error field becomes "", so all three error keys are always present in the
        // logged map.
        if (errorCode == null) {
            errorCode = "";
        }
        hashMap.put("errorCode", errorCode);
        if (errorMsg == null) {
            errorMsg = "";
        }
        hashMap.put("errorMsg", errorMsg);
        if (errorReason == null) {
            errorReason = "";
        }
        hashMap.put("errorReason", errorReason);
        IxriZaLogger.logInfo("common", "reportCtkError", hashMap, null);
    }

    /**
     * Copies every whom getter into a map keyed by the snake_case names of the log payload.
     * Nothing is filtered or defaulted, so empty or zero values are stored too.
     */
    public final HashMap<String, Object> toWhomMap(CTKRequestDataV2.CTKWhom cTKWhom) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("aid", cTKWhom.getAid());
        hashMap.put("carrier", cTKWhom.getCarrier());
        hashMap.put("sdk_version", cTKWhom.getSdkVersion());
        hashMap.put("app_version", cTKWhom.getAppVersion());
        hashMap.put("game_version", cTKWhom.getGameVersion());
        hashMap.put("ltid", cTKWhom.getLtid());
        hashMap.put("region_id", cTKWhom.getRegionId());
        hashMap.put("kid", cTKWhom.getKid());
        hashMap.put("uid", cTKWhom.getUid());
        hashMap.put("device_lang", cTKWhom.getDeviceLang());
        hashMap.put("game_lang", cTKWhom.getGameLang());
        hashMap.put("model", cTKWhom.getModel());
        hashMap.put("osversion", cTKWhom.getOsversion());
        hashMap.put("time_zone", cTKWhom.getTimeZone());
        hashMap.put("uuid", cTKWhom.getUuid());
        hashMap.put("manufacturer", cTKWhom.getManufacturer());
        hashMap.put("network", cTKWhom.getNetwork());
        hashMap.put("width", cTKWhom.getWidth());
        hashMap.put("height", cTKWhom.getHeight());
        return hashMap;
    }

    /**
     * event_type is stored as the enum's number, but the branch is chosen by the enum's name.
     * CHANNEL_EVENT adds a channel_event sub-map, PERFORMANCE_EVENT adds a performance_event
     * sub-map, and any other type yields a map with only event_type.
     */
    public final HashMap<String, Object> toEventPropertyMap(CTKRequestDataV2.CTKEventProperty cTKEventProperty) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("event_type", cTKEventProperty.getEventType().getNumber());
        String name = cTKEventProperty.getEventType().name();
        if (Intrinsics.areEqual(name, "CHANNEL_EVENT")) {
            HashMap<String, Object> hashMap2 = new HashMap<>();
            hashMap2.put("ad_id", cTKEventProperty.getChannelEvent().getAdId());
            hashMap2.put("cache_ad_id", cTKEventProperty.getChannelEvent().getCacheAdId());
            hashMap2.put("android_id", cTKEventProperty.getChannelEvent().getAndroidId());
            hashMap2.put("gaid", cTKEventProperty.getChannelEvent().getGaid());
            hashMap2.put("oaid", cTKEventProperty.getChannelEvent().getOaid());
            hashMap2.put("device_fingerprint", cTKEventProperty.getChannelEvent().getDeviceFingerprint());
            hashMap2.put("adjust_deviceid", cTKEventProperty.getChannelEvent().getAdjustDeviceid());
            hashMap2.put("ua", cTKEventProperty.getChannelEvent().getUa());
            hashMap.put("channel_event", hashMap2);
        } else if (Intrinsics.areEqual(name, "PERFORMANCE_EVENT")) {
            HashMap<String, Object> hashMap3 = new HashMap<>();
            hashMap3.put("cpu_type", cTKEventProperty.getPerformanceEvent().getCpuType());
            hashMap3.put("cpu_cores", cTKEventProperty.getPerformanceEvent().getCpuCores());
            hashMap3.put("cpu", cTKEventProperty.getPerformanceEvent().getCpu());
            hashMap3.put("cpu_architecture", cTKEventProperty.getPerformanceEvent().getCpuArchitecture());
            hashMap3.put("gl_renderer", cTKEventProperty.getPerformanceEvent().getGlRenderer());
            hashMap3.put("gl_vendor", cTKEventProperty.getPerformanceEvent().getGlVendor());
            hashMap3.put("gl_version", cTKEventProperty.getPerformanceEvent().getGlVersion());
            hashMap3.put("fps", cTKEventProperty.getPerformanceEvent().getFps());
            hashMap3.put("frame_time", cTKEventProperty.getPerformanceEvent().getFrameTime());
            hashMap3.put("mem", cTKEventProperty.getPerformanceEvent().getMem());
            hashMap3.put("available_mem", cTKEventProperty.getPerformanceEvent().getAvailableMem());
            hashMap3.put("stg", cTKEventProperty.getPerformanceEvent().getStg());
            hashMap3.put("usg", cTKEventProperty.getPerformanceEvent().getUsg());
            hashMap3.put("screen_refresh_rate", cTKEventProperty.getPerformanceEvent().getScreenRefreshRate());
            hashMap3.put("battery_status", cTKEventProperty.getPerformanceEvent().getBatteryStatus());
            hashMap3.put("battery_level", cTKEventProperty.getPerformanceEvent().getBatteryLevel());
            hashMap3.put("volume", cTKEventProperty.getPerformanceEvent().getVolume());
            hashMap3.put("total_volume", cTKEventProperty.getPerformanceEvent().getTotalVolume());
            hashMap.put("performance_event", hashMap3);
        }
        return hashMap;
    }

    /**
     * Sends the v1 pipeline's failure as a CTK event (eventName with from_what and reason) and logs
     * it, with the events it concerns, under logName.
     */
    public static void reportWithEvents(String eventName, Map<String, Object> map, String logName, List<EventModel> events) {
        // The hub gets one shallow copy of map and the log builds on another, so the loglist key
        // added below reaches neither the hub nor the caller's map.
        CTKDataTransHub.reportEvent(eventName, new HashMap<String, Object>(map));
        HashMap<String, Object> log = new HashMap<>(map);
        ArrayList<Map<String, Object>> loglist = new ArrayList<>();
        // A null event list logs an empty loglist; each event contributes only its what name and
        // its data.
        if (events != null) {
            for (EventModel event : events) {
                HashMap<String, Object> item = new HashMap<>();
                item.put("what", event.getWhatName());
                item.put("data", event.getData());
                loglist.add(item);
            }
        }
        // Set after copying, so a loglist key already present in map is replaced in the log but
        // kept in the event sent to the hub.
        log.put("loglist", loglist);
        IxriZaLogger.logInfo("common", logName, log, null);
    }

    /** As reportWithEvents, for a failure that concerns one event's data map. */
    public static void reportWithMap(String eventName, Map<String, Object> map, Map<String, Object> dataMap) {
        // Follows the same two-copy order as reportWithEvents. Only the logged copy carries
        // dataMap, under "data", and it overwrites any data key that map already had. The log name
        // is always reportCtkError.
        CTKDataTransHub.reportEvent(eventName, new HashMap<String, Object>(map));
        HashMap<String, Object> log = new HashMap<>(map);
        log.put("data", dataMap);
        IxriZaLogger.logInfo("common", "reportCtkError", log, null);
    }
}
