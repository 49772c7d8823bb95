/*
 * Builds JSON request bodies that wrap the caller's parameters in a signed envelope. Caller fields
 * are serialized to JSON and URL-encoded into one body field, then placed next to app, timestamp,
 * package, language, identifier, channel and app-info fields plus any common parameters. The whole
 * map is signed through SdkHttpUtil.sign, and the signature is added only if that key is not
 * already present. createRequestBody and createRequestBodyForUC differ only in the signing flag,
 * createCommonRequestBody builds the same envelope inline with version and device id included, and
 * createRequestBodyOriginal sends a map as plain JSON with no envelope or signature.
 */
package com.ixriza.sdk.core.http;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import okhttp3.MediaType;
import com.ixriza.sdk.component.util.AppUtil;
import com.ixriza.sdk.component.util.DateTimeUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.StringDecryptor;
import com.ixriza.sdk.core.config.SDKConfigManager;
import com.ixriza.sdk.core.provider.AccountProvider;
import com.ixriza.sdk.identifier.IxriZaIdentifierV2;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 统一创建http request body
 */
public class SdkRequestBodyFactory {

    /**
     * 创建请求参数
     *
     * @param segmentBeans 请求参数
     * @return RequestBody
     */
    @WorkerThread
    public static RequestBody createRequestBody(Map<String, Object> segmentBeans) {
        // Session and identifiers are read at call time, so the body reflects their state when it
        // is built.
        Map<String, Object> commonParams = new HashMap<>();
        commonParams.put(StringDecryptor.decrypt("", ""), IxriZaCore.getSdkVersion());
        commonParams.put(StringDecryptor.decrypt("", ""), AccountProvider.getSessionId());
        commonParams.put(StringDecryptor.decrypt("", ""), IxriZaIdentifierV2.getInstance().getSdId());
        commonParams.put(StringDecryptor.decrypt("", ""), IxriZaIdentifierV2.getInstance().getDeviceId());

        // false selects the non-user-center branch of SdkHttpUtil.sign.
        return createRequestBody(commonParams, segmentBeans, false);
    }

    /**
     * 创建请求参数
     *
     * @param segmentBeans 请求参数
     * @return RequestBody
     */
    @WorkerThread
    public static RequestBody createRequestBodyForUC(Map<String, Object> segmentBeans) {
        Map<String, Object> commonParams = new HashMap<>();
        commonParams.put(StringDecryptor.decrypt("", ""), IxriZaCore.getSdkVersion());
        commonParams.put(StringDecryptor.decrypt("", ""), AccountProvider.getSessionId());
        commonParams.put(StringDecryptor.decrypt("", ""), IxriZaIdentifierV2.getInstance().getSdId());
        commonParams.put(StringDecryptor.decrypt("", ""), IxriZaIdentifierV2.getInstance().getDeviceId());

        // Same common fields as createRequestBody; only the signing flag is set to true.
        return createRequestBody(commonParams, segmentBeans, true);
    }


    /**
     * 创建请求参数
     *
     * @param segmentBeans 请求参数
     * @param isUcSign 是否是用户中心
     * @return RequestBody
     */
    public static RequestBody createRequestBody(Map<String, Object> commonParams, @Nullable Map<String, Object> segmentBeans, boolean isUcSign) {
        String body;
        // A null map is encoded as an empty JSON object, "{}" before URL encoding, so the body
        // field is always present.
        if (segmentBeans == null) {
            body = SdkHttpUtil.encode(new HashMap<>());
        } else {
            body = SdkHttpUtil.encode(segmentBeans);
        }
        return createBaseRequestBody(commonParams, body, isUcSign);
    }

    /**
     * 创建基础的请求参数
     *
     * @param commonParams 公共参数
     * @param body 自定义参数
     * @param isUcSign 是否是用户中心
     * @return RequestBody
     */
    public static RequestBody createBaseRequestBody(Map<String, Object> commonParams, String body, boolean isUcSign) {
        // Fixed fields go in first, so common parameters added afterwards override any key they
        // share; the body and the closing constant field go in last and override both.
        Map<String, Object> requestBodyMap = new HashMap<>();
        requestBodyMap.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
        requestBodyMap.put(StringDecryptor.decrypt("", ""), IxriZaCore.getGameAppId());
        // The timestamp is taken fresh in seconds on each call, so two bodies built a second apart
        // carry different signatures.
        requestBodyMap.put(StringDecryptor.decrypt("", ""), String.valueOf(DateTimeUtil.getCurrentTimeBySecond()));

        requestBodyMap.put(StringDecryptor.decrypt("", ""), AppUtil.getPackageName(IxriZaCore.getApplicationContext()));

        requestBodyMap.put(StringDecryptor.decrypt("", ""), IxriZaCore.getGameLanguageStr());
        requestBodyMap.put(StringDecryptor.decrypt("", ""), IxriZaIdentifierV2.getInstance().getSdId());
        requestBodyMap.put(StringDecryptor.decrypt("", ""), SDKConfigManager.getChannel());

        // The isGRvw flag chooses which of two encrypted inputs becomes the app-info value.
        String appInfo = StringDecryptor.decrypt(IxriZaCore.isGRvw() ? "" : "", "");
        requestBodyMap.put(StringDecryptor.decrypt("", ""), appInfo);
        // 添加公共参数
        if (null != commonParams && !commonParams.isEmpty()) {
            requestBodyMap.putAll(commonParams);
        }

        requestBodyMap.put(StringDecryptor.decrypt("", ""), body);
        requestBodyMap.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));

        // The signature covers every field already in the map, including timestamp and body;
        // anything put after this line would not be signed.
        String checkSign = SdkHttpUtil.sign(requestBodyMap, isUcSign);
        // If the map already holds the signature key, from common parameters or put there during
        // signing, the computed value is not written.
        if (!requestBodyMap.containsKey(StringDecryptor.decrypt("", ""))) {
            requestBodyMap.put(StringDecryptor.decrypt("", ""), checkSign);
        }
        // The final JSON comes from the unsorted HashMap; key order only matters for the signature
        // input.
        return RequestBody.create(MediaType.parse(StringDecryptor.decrypt("", "")), SdkHttpUtil.mapToJsonStr(requestBodyMap));
    }

    /**
     * 创建通用的请求参数, 包含设备id和sdk版本
     *
     * @param commonParams 公共参数
     * @param segmentBeans 请求参数
     * @param isUcSign 是否是用户中心
     * @return RequestBody
     */
    public static RequestBody createCommonRequestBody(Map<String, Object> commonParams, Map<String, Object> segmentBeans, boolean isUcSign) {
        // Unlike createBaseRequestBody, the envelope here also holds device id and SDK version
        // before common parameters are merged, so callers can override those two values.
        String body;
        if (segmentBeans == null) {
            body = SdkHttpUtil.encode(new HashMap<>());
        } else {
            body = SdkHttpUtil.encode(segmentBeans);
        }
        Map<String, Object> requestBodyMap = new HashMap<>();
        requestBodyMap.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
        requestBodyMap.put(StringDecryptor.decrypt("", ""), IxriZaCore.getGameAppId());
        requestBodyMap.put(StringDecryptor.decrypt("", ""), String.valueOf(DateTimeUtil.getCurrentTimeBySecond()));
        requestBodyMap.put(StringDecryptor.decrypt("", ""), AppUtil.getPackageName(IxriZaCore.getApplicationContext()));
        requestBodyMap.put(StringDecryptor.decrypt("", ""), IxriZaCore.getGameLanguageStr());
        requestBodyMap.put(StringDecryptor.decrypt("", ""), IxriZaIdentifierV2.getInstance().getSdId());
        requestBodyMap.put(StringDecryptor.decrypt("", ""), IxriZaIdentifierV2.getInstance().getDeviceId());
        requestBodyMap.put(StringDecryptor.decrypt("", ""), IxriZaCore.getSdkVersion());
        requestBodyMap.put(StringDecryptor.decrypt("", ""), SDKConfigManager.getChannel());

        String appInfo = StringDecryptor.decrypt(IxriZaCore.isGRvw() ? "" : "", "");
        requestBodyMap.put(StringDecryptor.decrypt("", ""), appInfo);
        // 添加公共参数
        if (null != commonParams && !commonParams.isEmpty()) {
            requestBodyMap.putAll(commonParams);
        }

        requestBodyMap.put(StringDecryptor.decrypt("", ""), body);
        requestBodyMap.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));

        String checkSign = SdkHttpUtil.sign(requestBodyMap, isUcSign);
        if (!requestBodyMap.containsKey(StringDecryptor.decrypt("", ""))) {
            requestBodyMap.put(StringDecryptor.decrypt("", ""), checkSign);
        }
        return RequestBody.create(MediaType.parse(StringDecryptor.decrypt("", "")), SdkHttpUtil.mapToJsonStr(requestBodyMap));
    }

    /**
     * 创建原始的请求参数
     *
     * @param map 参数
     * @return RequestBody
     */
    public static RequestBody createRequestBodyOriginal(Map<String, Object> map) {
        // No envelope, encoding or signature: the map is sent as JSON exactly as given.
        return RequestBody.create(MediaType.parse(StringDecryptor.decrypt("", "")), SdkHttpUtil.mapToJsonStr(map));
    }
}
