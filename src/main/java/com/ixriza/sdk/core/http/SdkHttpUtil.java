/*
 * Helpers shared by the SDK's HTTP layer: header checks that tell the packet interceptor whether
 * to encrypt a request or decrypt a response, reading one field from a JSON request body,
 * URL-encoding a string or a map, and signing a parameter map. The map path runs through
 * mapToJsonStr to serialize, encode(Map) to URL-encode that JSON, and sign, which sorts keys
 * through a TreeMap so equal parameters always give the same JSON before it is hashed with MD5.
 * Several methods catch their own failures, log them, and return an empty string instead of
 * throwing.
 */
package com.ixriza.sdk.core.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.GsonBuilder;
import okio.Buffer;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import com.ixriza.sdk.component.daemon.IxriZaDaemonUtil;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.EncryptUtil;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.StringUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.StringDecryptor;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkHttpUtil {

    /**
     * Header name used for both the request and the response check; it is resolved once, when the
     * class loads.
     */
    private static final String ENCRYPT_HEADER = StringDecryptor.decrypt("", "");

    /**
     * Any non-empty value of the header marks the request; a null request counts as unmarked.
     */
    public static boolean isRequestEncryptPacket(Request request) {
        String header = request == null ? null : request.header(ENCRYPT_HEADER);
        return !TextUtils.isEmpty(header);
    }

    /**
     * Unlike the request check, the header must equal one specific decrypted value, so a header
     * that is present but different still yields false; a null response is treated as if the
     * header were absent.
     */
    public static boolean isResponseDecryptPacket(Response response) {
        String header = response == null ? null : response.header(ENCRYPT_HEADER);

        return TextUtils.equals(header, StringDecryptor.decrypt("", ""));
    }

    public static String getRequestParamByJson(Request request, String paramKey) {
        if (request == null) {
            return "";
        }
        try {
            RequestBody body = request.body();
            if (body == null) {
                return "";
            }

            // The body is written into an in-memory buffer so its text can be read here without
            // sending the request.
            Buffer buffer = new Buffer();
            try {
                body.writeTo(buffer);
            } catch (IOException e) {
                LogUtil.d(StringDecryptor.decrypt("", ""), e.getMessage());
                return "";
            }

            // A fixed charset is the default; a declared charset on the content type takes
            // priority, and the same fixed charset is used when the content type declares none.
            Charset charset = Charset.forName(StringDecryptor.decrypt("", ""));
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(Charset.forName(StringDecryptor.decrypt("", "")));
            }
            String requestParam = buffer.readString(charset);

            if (StringUtil.isEmpty(requestParam)) {
                return "";
            }

            try {
                JSONObject jsonObject = new JSONObject(requestParam);
                // getString throws when the key is missing, and that is mapped to an empty string,
                // so callers cannot tell a missing body, invalid JSON and a missing key apart.
                return jsonObject.getString(paramKey);
            } catch (JSONException e) {
                return "";
            }
        } catch (Exception e) {
            // 防崩溃兜底
            return "";
        }
    }

    /**
     * 对map按照key字段 ascii升序排序
     */
    private static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        // Returns null rather than an empty map for null or empty input; mapToJsonStr then
        // serializes that null.
        if (map == null || map.isEmpty()) {
            return null;
        }

        // TreeMap orders keys by String.compareTo, so "Z" sorts before "a" and "appId" before
        // "sign"; a null key makes compare throw NullPointerException, which sign's catch absorbs.
        Map<String, Object> sortMap = new TreeMap<>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }

    public static class MapKeyComparator implements Comparator<String> {
        private MapKeyComparator() {
        }

        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }

    /**
     * url encode
     */
    public static String encode(String str) {
        try {
            // A null input or a charset failure lands in the catch, which logs the input and
            // returns an empty string.
            return URLEncoder.encode(str, StringDecryptor.decrypt("", ""));
        } catch (Exception e) {
            try {
                Map<String, String> errorExtra = new HashMap<>();
                errorExtra.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                errorExtra.put(StringDecryptor.decrypt("", ""), str);
                IxriZaLogger.logError(StringDecryptor.decrypt("", ""), e, errorExtra);
            } catch (Throwable e1) {
                LogUtil.e(Log.getStackTraceString(e1));
            }
        }

        return "";
    }

    /**
     * 转化为json字符串
     *
     * @param map 请求参数
     * @return json
     */
    public static String mapToJsonStr(Map<String, Object> map) {
        // A new Gson is built on each call; HTML escaping is disabled so characters such as <, >
        // and & stay literal, which keeps the JSON identical to what is URL-encoded and hashed.
        return new GsonBuilder().disableHtmlEscaping().create().toJson(map);
    }

    public static String encode(Map<String, Object> map) {
        //json字符串 地址转码
        try {
            String jsonStr = mapToJsonStr(map);

            // The JSON is URL-encoded because it is carried as one string field inside the outer
            // request body.
            return URLEncoder.encode(jsonStr, StringDecryptor.decrypt("", ""));
        } catch (Exception e) {
            IxriZaLogger.logError(StringDecryptor.decrypt("", ""), e);
        }
        return "";
    }

    /**
     * MD5签名
     *
     * @param map 要签名的字段
     * @param isUC 是否是用户中心
     * @return md5
     */
    public static String sign(Map<String, Object> map, boolean isUC) {
        try {
            // Sorting gives a stable key order, so {b:1, a:2} and {a:2, b:1} both serialize to
            // {"a":2,"b":1} and produce the same digest.
            Map<String, Object> sortMap = sortMapByKey(map);
            // The sorted JSON and the unsorted original map go to the daemon helper first; the
            // JSON is then serialized again for the MD5 that this method returns.
            IxriZaDaemonUtil.httpSign(IxriZaCore.getApplicationContext(), mapToJsonStr(sortMap), isUC, map);
            return EncryptUtil.md5(mapToJsonStr(sortMap));
        } catch (Throwable e) {
            try {
                Map<String, String> errorExtra = new HashMap<>();
                errorExtra.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                errorExtra.put(StringDecryptor.decrypt("", ""), map.toString());
                errorExtra.put(StringDecryptor.decrypt("", ""), Log.getStackTraceString(e));
                IxriZaLogger.logError(StringDecryptor.decrypt("", ""), e, errorExtra);
            } catch (Throwable e1) {
                LogUtil.e(Log.getStackTraceString(e1));
            }
        }
        // Any failure in signing yields an empty signature instead of an exception.
        return "";
    }

}
