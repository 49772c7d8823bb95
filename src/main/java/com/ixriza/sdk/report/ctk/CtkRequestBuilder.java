/*
 * Builds OkHttp request bodies for CTK reporting in three forms: a protobuf body carrying an event
 * list, a JSON body with the business params as a JSON string, and a JSON body signed through
 * IxriZaDaemonUtil with sign_type MD5. Each puts app_id, bundleid, ts and sign_type into a map,
 * sorts it by key with sortedMap, and joins the non-empty entries as key=value pairs separated by
 * &. The first two builders then sign that string locally with HMAC-SHA256, keyed by the app key.
 */
package com.ixriza.sdk.report.ctk;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.ixriza.ctk.CTKLibrary;
import com.ixriza.ctk.report.vo.CTKRequestData;
import okhttp3.MediaType;
import com.ixriza.sdk.component.daemon.IxriZaDaemonUtil;
import com.ixriza.sdk.component.util.AppUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.SdkHttpUtil;
import com.ixriza.sdk.identifier.IxriZaIdentifierV2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.RequestBody;

public class CtkRequestBuilder {

    /**
     * Sent as sign_type by the two locally signed builders, and also set in the protobuf body.
     */
    public static final String signTypeHmacSha256 = "HMAC-SHA256";

    /**
     * params must hold loglist, a list whose items are JsonElement or map. In each item's maps,
     * numeric fields must be Double, which is what Gson yields for JSON numbers in an Object map.
     * max_size must be an Integer and remain a Long, or the casts throw ClassCastException.
     */
    @SuppressWarnings(value = {"unchecked"})
    public static RequestBody buildProtoRequestBody(Map<String, Object> params, Gson gson) {
        Map<String, Object> requestDataMap = new HashMap<>();

        // One timestamp is read once, so the ts in the sign string and the ts in the body are the
        // same value.
        long ts = System.currentTimeMillis();

        requestDataMap.put("app_id", CTKLibrary.getInstance().getAppId());
        requestDataMap.put("bundleid", CTKLibrary.getInstance().getPackageName());
        // If the id lookup throws, sdid stays empty and is never put in the map. An empty sdid is
        // dropped from the sign string by isEmptyValue in every case, yet the body still carries
        // it.
        String sdid = "";
        try {
            String tempId = IxriZaIdentifierV2.getInstance().getSdIdSync();
            if (!TextUtils.isEmpty(tempId)) {
                sdid = tempId.toUpperCase();
            }
            requestDataMap.put("sdid", sdid);
        } catch (Throwable ignored) {
        }
        requestDataMap.put("sign_type", signTypeHmacSha256);
        requestDataMap.put("ts", ts);


        CTKRequestData.CTKRequestParams.Builder requestParamsBuilder = CTKRequestData.CTKRequestParams.newBuilder();
        if (params != null) {
            if (params.containsKey("max_size")) {
                requestParamsBuilder.setMaxSize((Integer) params.get("max_size"));
            }
            if (params.containsKey("remain")) {
                // remain is narrowed from long to int, so values outside the int range wrap.
                long remain = (long) params.get("remain");

                requestParamsBuilder.setRemain((int) remain);
            }
        }

        // Reads loglist without a check, so params and this entry are required. An empty list
        // gives a body with no events.
        ArrayList<Object> loglistRaw = (ArrayList<Object>) params.get("loglist");
        Map<String, Object> whomRaw;
        Map<String, Object> loglistItemRaw;
        for (int i = 0; i < loglistRaw.size(); i++) {
            // A JsonElement is parsed into a map here. Any item that is neither a JsonElement nor
            // a map fails the cast below.
            if (loglistRaw.get(i) instanceof JsonElement) {
                JsonElement jsonElement = (JsonElement) loglistRaw.get(i);
                loglistItemRaw = gson.fromJson(jsonElement, new TypeToken<Map<String, Object>>() {
                }.getType());
            } else {
                loglistItemRaw = (Map<String, Object>) loglistRaw.get(i);
            }

            whomRaw = (Map<String, Object>) loglistItemRaw.get("whom");

            // CTK whom
            CTKRequestData.CTKWhom.Builder whomBuilder = CTKRequestData.CTKWhom.newBuilder();

            // Absent string fields become empty via nullToEmpty, and platform is fixed at 1. Each
            // numeric field must be present as a Double, or unboxing or the cast throws and no
            // body is built. intValue and longValue truncate, so 3.9 becomes 3.
            whomBuilder.setUid(nullToEmpty((String) whomRaw.get("uid")))
                    .setKid(nullToEmpty((String) whomRaw.get("kid")))
                    .setUa(nullToEmpty((String) whomRaw.get("ua")))
                    .setIfid(nullToEmpty((String) whomRaw.get("ifid")))
                    .setPlatform(1)
                    .setCarrier(nullToEmpty((String) whomRaw.get("carrier")))
                    .setGv(nullToEmpty((String) whomRaw.get("gv")))
                    .setUsg(((Double) whomRaw.get("usg")).intValue())
                    .setApv(nullToEmpty((String) whomRaw.get("apv")))
                    .setLtid(nullToEmpty((String) whomRaw.get("ltid")))
                    .setRadiov(nullToEmpty((String) whomRaw.get("radiov")))
                    .setUuid(nullToEmpty((String) whomRaw.get("uuid")))
                    .setOaid(nullToEmpty((String) whomRaw.get("oaid")))
                    .setSv(nullToEmpty((String) whomRaw.get("sv")))
                    .setJbk(((Double) whomRaw.get("jbk")).intValue())
                    .setDla(nullToEmpty((String) whomRaw.get("dla")))
                    .setChannel(nullToEmpty((String) whomRaw.get("channel")))
                    .setBbv(nullToEmpty((String) whomRaw.get("bbv")))
                    .setCpuType(nullToEmpty((String) whomRaw.get("cpu_type")))
                    .setBatsts(nullToEmpty((String) whomRaw.get("batsts")))
                    .setBoard(nullToEmpty((String) whomRaw.get("board")))
                    .setModel(nullToEmpty((String) whomRaw.get("model")))
                    .setHgt(((Double) whomRaw.get("hgt")).intValue())
                    .setWdt(((Double) whomRaw.get("wdt")).intValue())
                    .setMem(((Double) whomRaw.get("mem")).longValue())
                    .setPushOn(((Double) whomRaw.get("push_on")).intValue())
                    .setFp(nullToEmpty((String) whomRaw.get("fp")))
                    .setSdid(nullToEmpty((String) whomRaw.get("sdid")))
                    .setGla(nullToEmpty((String) whomRaw.get("gla")))
                    .setIfVersion(nullToEmpty((String) whomRaw.get("if_version")))
                    .setIdfv(nullToEmpty((String) whomRaw.get("idfv")))
                    .setTz(nullToEmpty((String) whomRaw.get("tz")))
                    .setOs(nullToEmpty((String) whomRaw.get("os")))
                    .setCv(nullToEmpty((String) whomRaw.get("cv")))
                    .setBundleid(nullToEmpty((String) whomRaw.get("bundleid")))
                    .setTvol(((Double) whomRaw.get("tvol")).intValue())
                    .setAdId(nullToEmpty((String) whomRaw.get("ad_id")))
                    .setAid(nullToEmpty((String) whomRaw.get("aid")))
                    .setCpu(nullToEmpty((String) whomRaw.get("cpu")))
                    .setSsid(nullToEmpty((String) whomRaw.get("ssid")))
                    .setDfp(nullToEmpty((String) whomRaw.get("dfp")))
                    .setVol(((Double) whomRaw.get("vol")).intValue())
                    .setNet(nullToEmpty((String) whomRaw.get("net")))
                    .setStg(((Double) whomRaw.get("stg")).longValue())
                    .setUtm(nullToEmpty((String) whomRaw.get("utm")))
                    .setBatlvl(((Double) whomRaw.get("batlvl")).intValue())
                    .setCacheAdId(nullToEmpty((String) whomRaw.get("cache_ad_id")))
                    .setAndroidId(nullToEmpty((String) whomRaw.get("android_id")))
                    .setGlRenderer(nullToEmpty((String) whomRaw.get("gl_renderer")))
                    .setGlVendor(nullToEmpty((String) whomRaw.get("gl_vendor")))
                    .setGlVersion(nullToEmpty((String) whomRaw.get("gl_version")))
                    .setManufacturer(nullToEmpty((String) whomRaw.get("manufacturer")))
                    .setRegionId(nullToEmpty((String) whomRaw.get("regionid")))
                    .setAvailableMem(((Double) whomRaw.get("available_mem")).intValue());

            CTKRequestData.CTKEventBody.Builder eventBuilder = CTKRequestData.CTKEventBody.newBuilder();
            String traceId;
            // A missing or empty trace_id is replaced by a random UUID.
            if (loglistItemRaw.containsKey("trace_id") && !TextUtils.isEmpty((String) loglistItemRaw.get("trace_id"))) {
                traceId = (String) loglistItemRaw.get("trace_id");
            } else {
                traceId = UUID.randomUUID().toString();
            }
            eventBuilder.setTraceTime(((Double) loglistItemRaw.get("trace_time")).longValue())
                    .setWhat((String) loglistItemRaw.get("what"))
                    .setWhen(((Double) loglistItemRaw.get("when")).longValue())
                    .setTt(((Double) loglistItemRaw.get("tt")).longValue())
                    .setTraceId(traceId);

            // cxt is re-serialized with the caller's Gson and stored as a JSON string. A missing
            // cxt becomes the text null.
            Map<String, Object> cxt = (Map<String, Object>) loglistItemRaw.get("cxt");
            String cxtJsonStr = gson.toJson(cxt);
            eventBuilder.setCxt(cxtJsonStr);

            eventBuilder.setWhom(whomBuilder.build());

            requestParamsBuilder.addLoglist(eventBuilder.build());
        }

        // Built only to compute the nonce. The body below builds the same builder again, so both
        // builds must see the same events.
        CTKRequestData.CTKRequestParams secondParams = requestParamsBuilder.build();
        byte[] secondParamsBytes = secondParams.toByteArray();

        // nonce is the uppercase MD5 hex of the NO_WRAP Base64 of the serialized params, which
        // ties the sign to the event payload. If hashing throws, nonce stays null and isEmptyValue
        // drops it from the sign string.
        String nonce = null;
        try {
            String secondParamsStr = Base64.encodeToString(secondParamsBytes, Base64.NO_WRAP);
            nonce = DigestUtil.md5Hex(secondParamsStr).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestDataMap.put("nonce", nonce);

        // Sort all parameter
        Map<String, Object> sortedParams = sortedMap(requestDataMap);

        // Assemble parameter
        StringBuilder paramSb = new StringBuilder();
        // Example: with app_id=a, bundleid=b, nonce=N, an empty sdid and ts=5, the loop gives
        // app_id=a&bundleid=b&nonce=N&sign_type=HMAC-SHA256&ts=5&.
        for (Map.Entry<String, Object> entry : sortedParams.entrySet()) {
            if (!isEmptyValue(entry.getValue())) {
                paramSb.append(entry.getKey());
                paramSb.append("=");
                paramSb.append(entry.getValue());
                paramSb.append("&");
            }
        }
        // Removes the trailing &. With no entries, lastIndexOf returns -1 and nothing is removed.
        int lastAndIndex = paramSb.lastIndexOf("&");
        if (lastAndIndex >= 0) {
            paramSb.deleteCharAt(lastAndIndex);
        }
        // The sign string to be signed
        String toBeSignedStr = paramSb.toString() + CTKLibrary.getInstance().getAppKey();
        // The app key is both appended to the message and used as the HMAC key.
        String sign = DigestUtil.hmacSha256Hex(toBeSignedStr, CTKLibrary.getInstance().getAppKey());
        requestDataMap.put("sign", sign.toUpperCase());


        // The body reuses the exact ts, sdid and nonce that went into the sign string, plus the
        // uppercase sign.
        CTKRequestData.CTKRequestBody.Builder requestBodyBuilder = CTKRequestData.CTKRequestBody.newBuilder();
        requestBodyBuilder.setAppId(CTKLibrary.getInstance().getAppId())
                .setBundleid(CTKLibrary.getInstance().getPackageName())
                .setSignType(signTypeHmacSha256)
                .setTs(ts)
                .setSign(sign.toUpperCase())
                .setSdid(sdid)
                .setParams(requestParamsBuilder.build())
                .setNonce(nonce);

        return RequestBody.create(MediaType.parse("application/x-protobuf;charset=UTF-8"), requestBodyBuilder.build().toByteArray());
    }

    /**
     * Unlike the protobuf form, an empty id becomes unknown here. A null gson falls back to one
     * that formats dates as yyyy-MM-dd HH:mm:ss.
     */
    @SuppressWarnings(value = {"unchecked"})
    public static RequestBody buildJsonRequestBody(Map<String, Object> params, Gson gson) {
        Map<String, Object> requestMap = new HashMap<>();

        requestMap.put("app_id", CTKLibrary.getInstance().getAppId());
        requestMap.put("bundleid", CTKLibrary.getInstance().getPackageName());
        try {
            String tempId = IxriZaIdentifierV2.getInstance().getSdIdSync();
            if (TextUtils.isEmpty(tempId)) {
                tempId = "unknown";
            } else {
                tempId = tempId.toUpperCase();
            }
            requestMap.put("sdid", tempId);
        } catch (Throwable ignored) {
        }

        requestMap.put("sign_type", signTypeHmacSha256);
        requestMap.put("ts", System.currentTimeMillis());

        // Null or empty params leave out the params key, so it is also missing from the sign
        // string.
        if (params != null && params.size() > 0) {
            if (gson == null) {
                gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            }
            String bizParams = gson.toJson(params);
            requestMap.put("params", bizParams);
        }

        // Sort all parameter
        Map<String, Object> sortedParams = sortedMap(requestMap);

        // Assemble parameter
        StringBuilder paramSb = new StringBuilder();
        for (Map.Entry<String, Object> entry : sortedParams.entrySet()) {
            if (!isEmptyValue(entry.getValue())) {
                paramSb.append(entry.getKey());
                paramSb.append("=");
                paramSb.append(entry.getValue());
                paramSb.append("&");
            }
        }
        int lastAndIndex = paramSb.lastIndexOf("&");
        if (lastAndIndex >= 0) {
            paramSb.deleteCharAt(lastAndIndex);
        }
        // The sign string to be signed
        String toBeSignedStr = paramSb.toString() + CTKLibrary.getInstance().getAppKey();
        String sign = DigestUtil.hmacSha256Hex(toBeSignedStr, CTKLibrary.getInstance().getAppKey());
        // sign is added only after signing, so it is not part of its own input. The whole map is
        // then serialized, sign included.
        requestMap.put("sign", sign.toUpperCase());

        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), toJsonString(requestMap));
    }

    public static String toJsonString(Map<String, Object> requestMap) {
        return new GsonBuilder()
                .disableHtmlEscaping()
                .create()
                .toJson(requestMap);
    }

    /**
     * MD5-signed variant; the signing itself is done by IxriZaDaemonUtil.httpSign on the sorted
     * string.
     */
    @SuppressWarnings(value = {"unchecked"})
    public static RequestBody buildHttpRequestBody(Map<String, Object> customParams, Map<String, Object> bizParamMap,
                                                   boolean isSensitive) {
        // A null business map is encoded as an empty map, so params still gets an encoded value.
        String bizParams = bizParamMap != null ? SdkHttpUtil.encode(bizParamMap) : SdkHttpUtil.encode(new HashMap<String, Object>());

        Map<String, Object> httpParamsMap = new HashMap<>();
        httpParamsMap.put("app_id", IxriZaCore.getGameAppId());
        httpParamsMap.put("bundleid", AppUtil.getPackageName(IxriZaCore.getApplicationContext()));
        // customParams may override app_id and bundleid. params, ts and sign_type are set
        // afterwards, so they always replace any caller values.
        if (customParams != null && !customParams.isEmpty()) {
            httpParamsMap.putAll(customParams);
        }
        httpParamsMap.put("params", bizParams);
        httpParamsMap.put("ts", System.currentTimeMillis());
        httpParamsMap.put("sign_type", "MD5");

        Map<String, Object> sortedParamMap = sortedMap(httpParamsMap);
        // 签名字符串
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : sortedParamMap.entrySet()) {
            if (!isEmptyValue(entry.getValue())) {
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
                sb.append("&");
            }
        }
        int lastAndIndex = sb.lastIndexOf("&");
        if (lastAndIndex >= 0) {
            sb.deleteCharAt(lastAndIndex);
        }

        // The joined string and the map are both handed over. A sign entry found in the map
        // afterwards is uppercased, and if that fails, the value is left as it was.
        IxriZaDaemonUtil.httpSign(IxriZaCore.getApplicationContext(), sb.toString(), isSensitive, httpParamsMap);

        if (httpParamsMap.containsKey("sign")) {
            try {
                String oriSign = httpParamsMap.get("sign").toString();
                httpParamsMap.put("sign", oriSign.toUpperCase());
            } catch (Exception e) {
            }
        }
        String jsonRequest = SdkHttpUtil.mapToJsonStr(httpParamsMap);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonRequest);
    }

    /**
     * Only null and zero-length strings count as empty. Other values, such as a ts of 0 or a
     * whitespace string, are kept in the sign string.
     */
    public static boolean isEmptyValue(Object value) {
        if (value == null) {
            return true;
        } else if (value instanceof String) {
            if (TextUtils.isEmpty(value.toString())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 对map中的key排序
     */
    public static Map<String, Object> sortedMap(Map<String, Object> map) {
        // Returns null for a null or empty map. The builders here always pass maps that already
        // hold the common fields.
        if (map == null || map.isEmpty()) {
            return null;
        }
        // Natural String order is case-sensitive UTF-16 order, so uppercase keys sort before
        // lowercase ones, and a null key would throw.
        Map<String, Object> sortedMap = new TreeMap<>(new CtkRequestBuilder.KeyComparator());
        sortedMap.putAll(map);
        return sortedMap;
    }

    public static String nullToEmpty(String raw) {
        if (raw == null) {
            return "";
        }
        return raw;
    }

    /**
     * Plain lexicographic comparison. It fixes the key order of every sign string built here.
     */
    public static class KeyComparator implements Comparator<String> {
        @Override
        public int compare(String o1, String o2) {
            return o1.compareTo(o2);
        }
    }
}
