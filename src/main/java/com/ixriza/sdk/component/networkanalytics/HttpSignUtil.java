/*
 * Holds static app credentials and helpers that turn parameter maps into key-sorted JSON and
 * URL-encoded UTF-8 text. The helpers stand alone: sortKeys orders a map, toJson2 serializes it,
 * and encodeJsonParams serializes and encodes in one step. Any encoding failure is logged and
 * yields an empty string.
 */
package com.ixriza.sdk.component.networkanalytics;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.LogUtil;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class HttpSignUtil {

    public static String appKey = "";
    public static String appId = "";

    public static void setCredentials(String appId, String appKey) {
        // 只保存appId，appKey不保存
        HttpSignUtil.appId = appId;
    }

    public static class KeyComparator implements Comparator<String> {
        @Override
        public int compare(String key1, String key2) {
            // Plain lexicographic String order, so uppercase keys sort before lowercase ("Z"
            // before "a"), and a null key throws NullPointerException.
            return key1.compareTo(key2);
        }
    }

    public static String toJson2(Map<String, Object> map) {

        Gson gson = new GsonBuilder().disableHtmlEscaping()
                .create();
        return gson.toJson(map);
    }

    public static Map<String, Object> sortKeys(Map<String, Object> map) {
        // Empty input gives null rather than an empty map, so callers must handle null.
        if (map == null || map.isEmpty()) return null;

        Map<String, Object> sorted = new TreeMap<>(new KeyComparator());
        sorted.putAll(map);

        return sorted;
    }

    /**
     * 转换为json格式字符串后进行url算法的encode
     *
     * @param params 待转换为json的参数
     * @return encode后的字符串，失败时为空字符串
     */
    public static String encodeJsonParams(Map<String, Object> params) {
        try {
            // URLEncoder turns spaces into "+", so {"a":"b c"} becomes %7B%22a%22%3A%22b+c%22%7D.
            return URLEncoder.encode(toJson2(params), "UTF-8");
        } catch (Exception e) {
            IxriZaLogger.logError("common", e);
        }
        return "";
    }

    public static String encodeParam(String parameterString) {
        try {
            return URLEncoder.encode(parameterString, "UTF-8");
        } catch (Exception e) {
            // The error report is itself guarded, so a failure while logging cannot escape, and
            // the raw input is attached under "what".
            try {
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("where", "NetworkAnalyticsHttpSignUtil|encode|parameterString");
                eventParams.put("what", parameterString);
                IxriZaLogger.logError("common", e, eventParams);
            } catch (Throwable throwable) {
                LogUtil.e(Log.getStackTraceString(throwable));
            }

            return "";
        }
    }


}
