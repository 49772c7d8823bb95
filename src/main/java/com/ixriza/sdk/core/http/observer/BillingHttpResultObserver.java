/*
 * Handles SdkHttpResult responses for billing calls by turning a successful result's rspData into
 * JSON with GsonUtil and passing it to onSuccess, while reusing the parent's error routing. Failed
 * results are reported through IxriZaLogger and then sent to dispatchError as a ServerError. So
 * are exceptions thrown during serialization or inside onSuccess.
 */
package com.ixriza.sdk.core.http.observer;

import android.text.TextUtils;
import android.util.Log;

import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.StringDecryptor;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.core.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Serializes rspData to JSON instead of URL-decoding it.
 **/
public class BillingHttpResultObserver extends SdkHttpResultObserver {

    /**
     * Keeps the parent's default showToast value of true.
     */
    public BillingHttpResultObserver() {
    }

    public BillingHttpResultObserver(boolean showToast) {
        super(showToast);
    }

    /**
     * Replaces the parent's URL-decoding path. An exception thrown by a subclass's onSuccess lands
     * in the same catch as a serialization failure and is reported as a local ServerError.
     */
    @Override
    public void doOnNext(SdkHttpResult sdkHttpResult) {
        if (sdkHttpResult.isSuccess()) {
            try {
                String t = GsonUtil.toJsonStr(sdkHttpResult.getRspData());
                // TextUtils.isEmpty covers both null and "", so onSuccess never receives null.
                onSuccess(TextUtils.isEmpty(t) ? "" : t);
            } catch (Throwable e) {
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                    map.put(StringDecryptor.decrypt("", ""), sdkHttpResult.toString());
                    map.put(StringDecryptor.decrypt("", ""), Log.getStackTraceString(e));
                    IxriZaLogger.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), map);
                } catch (Throwable e1) {
                    LogUtil.e(Log.getStackTraceString(e1));
                }
                // Unlike the parent, both the code and the message here come from StringDecryptor
                // rather than LOCAL_ERROR_MESSAGE.
                dispatchError(new ServerError(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "")));
            }
        } else {
            try {
                Map<String, String> map = new HashMap<>();
                map.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                map.put(StringDecryptor.decrypt("", ""), sdkHttpResult.toString());
                IxriZaLogger.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), map);
            } catch (Throwable e) {
                LogUtil.e(Log.getStackTraceString(e));
            }
            // The server's own return code and message drive the toast and handleServerError in
            // dispatchError.
            dispatchError(new ServerError(sdkHttpResult.getRtnCode(), sdkHttpResult.getRtnMsg()));
        }
    }

    /**
     * 调用成功
     */
    @Override
    public void onSuccess(String rspData) throws Exception {
    }
}
