/*
 * Turns an event name and its params into the JSON maps that the ctk report endpoint receives.
 * buildBaseParams creates the per-event core: what, cxt, when, the server-corrected tt, trace_time
 * and a random trace_id. The other builders add device info under "whom" in one of three forms:
 * the full device map plus fixed extra params, a fixed field list with nulls turned into "", or an
 * empty string. buildEventModel and buildEventModelNoDevice serialize a single event into an
 * EventModel for storage. buildLogListPayload parses stored models back into a "loglist", and
 * buildBatchPayload builds a one-event loglist with its own whom.
 */
package com.ixriza.sdk.report.ctk;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.ixriza.ctk.CTKLibrary;
import com.ixriza.ctk.model.DeviceModel;
import com.ixriza.ctk.model.EventModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EventPayloadBuilder {

    /**
     * The batch payload's whom gets exactly these keys, and any field the device map lacks is sent
     * as "".
     */
    public static final String[] DEVICE_FIELD_NAMES = new String[]{
            "uuid",
            "ltid",
            "cache_ad_id",
            "sdid",
            "gla",
            "dla",
            "apv",
            "cv",
            "gv",
            "sv",
            "ad_id",
            "batsts",
            "batlvl",
            "bbv",
            "kid",
            "uid",
            "ifid",
            "ssid",
            "dfp"
    };

    public static EventModel buildEventModel(
            String eventName,
            Map<String, Object> eventParams
    ) {
        long timeMillis = System.currentTimeMillis();
        // The same timeMillis goes into the params and into the model, so when and trace_time
        // match the stored time.
        Map<String, Object> params = buildBaseParams(eventName, eventParams, timeMillis);
        Map<String, Object> whom = DeviceModel.getInstance().getDeviceModelMap();
        //上报时添加额外的设备信息
        Map<String, Object> otherDeviceParams = CTKLibrary.getInstance().getLogReportFixedParams();
        // Extra fixed params are put into the device map and override device entries with the same
        // key. Null keys are skipped and null values are kept.
        if (otherDeviceParams != null && otherDeviceParams.size() > 0) {
            for (Map.Entry<String, Object> entry : otherDeviceParams.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                whom.put(entry.getKey(), entry.getValue());
            }
        }
        params.put("whom", whom);

        // Serialized once here, so the stored data keeps the values as they were when the event
        // was built.
        String data = JsonSerializer.getInstance().toJson(params);
        EventModel eventModel = new EventModel();
        eventModel.setTimeMillis(timeMillis);
        eventModel.setData(data);
        eventModel.setStatus(0);

        return eventModel;
    }

    public static Map<String, Object> buildBatchPayload(String eventName, Map<String, Object> eventParams) {
        List<Map<String, Object>> eventParamsList = new ArrayList<>();
        Map<String, Object> requestData = new HashMap<>();

        Map<String, Object> params = buildBaseParams(eventName, eventParams,
                System.currentTimeMillis());
        eventParamsList.add(params);

        Map<String, Object> deviceParams = DeviceModel.getInstance().getDeviceModelMap();
        Map<String, Object> whom = new HashMap<>();
        for (String field : DEVICE_FIELD_NAMES) {
            whom.put(field, nullToEmpty(deviceParams.get(field)));
        }
        requestData.put("loglist", eventParamsList);
        requestData.put("whom", whom);

        return requestData;
    }

    public static EventModel buildEventModelNoDevice(String eventName, Map<String, Object> eventParams) {
        long timeMillis = System.currentTimeMillis();
        Map<String, Object> params = buildBaseParams(eventName, eventParams, timeMillis);
        // whom is an empty string here rather than a map.
        params.put("whom", "");

        String data = JsonSerializer.getInstance().toJson(params);
        EventModel eventModel = new EventModel();
        eventModel.setTimeMillis(timeMillis);
        eventModel.setData(data);
        eventModel.setStatus(0);

        return eventModel;
    }

    public static Map<String, Object> buildLogListPayload(List<EventModel> eventModels) {
        Map<String, Object> requestData = new HashMap<>();
        List<Map<String, Object>> eventParamsList = new ArrayList<>();

        // A null or empty list returns an empty map without "loglist"; so does a list whose
        // entries all fail to parse.
        if (eventModels == null || eventModels.isEmpty()) {
            return requestData;
        }

        for (EventModel eventModel : eventModels) {
            try {
                // Gson reads untyped JSON numbers back as Double, so when, tt and trace_time come
                // back as Doubles rather than the original longs. An entry that fails to parse is
                // logged and skipped.
                Map<String, Object> eventParams = JsonSerializer.getInstance()
                        .getGson()
                        .fromJson(eventModel.getData(), new TypeToken<Map<String, Object>>() {
                        }.getType());
                eventParamsList.add(eventParams);
            } catch (Exception e) {
                CtkLogger.logError(Log.getStackTraceString(e));
            }
        }

        if (!eventParamsList.isEmpty()) {
            requestData.put("loglist", eventParamsList);
        }

        return requestData;
    }

    public static Map<String, Object> buildBaseParams(
            String eventName,
            Map<String, Object> eventParams,
            long timeMillis
    ) {
        Map<String, Object> params = new HashMap<>();
        params.put("what", eventName);
        // A null map is replaced so that cxt is always a JSON object.
        if (eventParams == null) {
            eventParams = new HashMap<>();
        }
        params.put("cxt", eventParams);
        long timeSeconds = TimeUtils.millisToSeconds(timeMillis);
        // 事件发生时间
        params.put("when", timeSeconds);
        // 与服务器校准后的本地时间
        params.put("tt", timeSeconds + CtkConfigManager.getInstance().getTimeDiff());
        params.put("trace_time", timeMillis);
        params.put("trace_id", UUID.randomUUID().toString());
        return params;
    }

    public static Object nullToEmpty(Object value) {
        return value == null ? "" : value;
    }
}
