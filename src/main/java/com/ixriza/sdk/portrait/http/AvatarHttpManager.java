package com.ixriza.sdk.portrait.http;

import okhttp3.MediaType;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.SdkRequestBodyFactory;
import com.ixriza.sdk.core.http.model.SdkHttpResult;

import io.reactivex.ObservableSource;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * http请求管理类，直接处理业务逻辑
 */
public class AvatarHttpManager {

    /**
     * 保存头像，无回调
     * @param fileName 文件名
     * @param file 文件内容
     */
    public static ObservableSource<SdkHttpResult> uploadSubmit(String fileName, byte[] file) {
        // The map is sent as the "request" part. Player and server ids are read from IxriZaCore
        // each time this runs.
        Map<String, Object> map = new HashMap<>();
        map.put("request", "");
        map.put("gameUserId", IxriZaCore.getGamePlayerId());
        map.put("serverId", IxriZaCore.getGameServerId());
        // Bytes go in a form field named "media" under the caller's file name. The part's media
        // type is multipart/form-data, not an image type.
        MultipartBody.Part part = MultipartBody.Part.createFormData(
                "media",
                fileName,
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        // Only builds the request. Nothing is sent until a caller subscribes.
        return AvatarServiceFactory.getAvatarApiService()
                .uploadSubmit(SdkRequestBodyFactory.createRequestBody(map), part);
    }
}
