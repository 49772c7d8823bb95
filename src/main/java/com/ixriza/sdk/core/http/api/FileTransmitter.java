/*
 * Uploads a local file as a multipart request and reports the result to an optional callback.
 * uploadFile builds a request map carrying the game app id, wraps the map and the file into the
 * upload call, and runs it through IxriZaHttp with an observer. The observer turns the response
 * payload into JSON text, reads two string fields from it and passes them to callback.onSuccess.
 * Request errors, a missing file and parse errors go to callback.onFailure.
 */
package com.ixriza.sdk.core.http.api;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.MediaType;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.StringDecryptor;
import com.ixriza.sdk.core.http.SdkRequestBodyFactory;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.core.util.GsonUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileTransmitter {

    /**
     * 上传文件到服务器
     *
     * @param fileName 上传的目标文件名：服务器存储的文件名
     * @param filePath 本地文件存储路径
     */
    public static void uploadFile(String filePath, final String fileName, final FileUploaderCallback callback) {
        try {
            Map<String, Object> requestMap = new HashMap<>(4);
            requestMap.put(StringDecryptor.decrypt("", ""), IxriZaCore.getGameAppId());
            requestMap.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            requestMap.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            File videoFile = new File(filePath);
            // A missing path is reported through onFailure without making any network call.
            if (videoFile.exists()) {
                final RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecryptor.decrypt("", "")), videoFile);
                // The server-side name falls back to the local file's own name when fileName is
                // null or empty; for example "/sdcard/a.mp4" with an empty fileName is sent as
                // "a.mp4".
                MultipartBody.Part filePart = MultipartBody.Part.createFormData(StringDecryptor.decrypt("", ""), TextUtils.isEmpty(fileName) ? videoFile.getName() : fileName, requestBody);
                IxriZaHttp.execute(SdkBaseApiServiceFactory.getSdkBaseApiService().upload(SdkRequestBodyFactory.createRequestBody(requestMap), filePart), new SdkHttpResultObserver() {
                    @Override
                    public void onFailed(Throwable e) {
                        // The base observer's handling runs first, and the callback then receives
                        // a fixed decrypted message instead of the throwable.
                        super.onFailed(e);
                        // 请求发生异常
                        if (callback != null) {
                            callback.onFailure(StringDecryptor.decrypt("", ""));
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        try {
                            JsonParser jsonParser = new JsonParser();
                            JsonObject jsonObject = jsonParser.parse(data).getAsJsonObject();
                            // Both values default to the empty string, so a response that lacks
                            // either field still reaches onSuccess; a body that is not a JSON
                            // object makes getAsJsonObject throw and ends in onFailure.
                            String fileId = "";
                            String videoPath = "";
                            if (jsonObject != null) {
                                fileId = jsonObject.has(StringDecryptor.decrypt("", "")) ? jsonObject.get(StringDecryptor.decrypt("", "")).getAsString() : "";
                                videoPath = jsonObject.has(StringDecryptor.decrypt("", "")) ? jsonObject.get(StringDecryptor.decrypt("", "")).getAsString() : "";
                            }

                            if (callback != null) {
                                callback.onSuccess(fileId, videoPath);
                            }
                        } catch (Throwable throwable) {
                            // 解析JSON发生异常
                            if (callback != null) {
                                callback.onFailure(StringDecryptor.decrypt("", ""));
                            }
                        }


                    }

                    @Override
                    public void doOnNext(SdkHttpResult sdkHttpResult) {
                        // 注意：SdkHttpResult 的data字段在此转换为 JSON 字符串
                        sdkHttpResult.setRspData(GsonUtil.toJsonStr(sdkHttpResult.getRspData()));
                        // rspData is replaced by its JSON text before the base observer processes
                        // the result, so later handling sees the payload as a JSON string whatever
                        // shape Gson gave it.
                        super.doOnNext(sdkHttpResult);
                    }
                });
            } else {
                if (callback != null) {
                    callback.onFailure(StringDecryptor.decrypt("", ""));
                }
            }
        } catch (Throwable throwable) {
            // Exceptions thrown while the request is being built or started are only logged; the
            // callback is not called in that case.
            IxriZaLogger.logError(StringDecryptor.decrypt("", ""), throwable);
        }
    }
}
