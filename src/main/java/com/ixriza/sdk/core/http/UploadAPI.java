/*
 * Retrofit interface with one multipart POST that sends an optional file part and a request part,
 * returning the parsed SdkHttpResult as an RxJava Observable.
 */
package com.ixriza.sdk.core.http;

import com.ixriza.sdk.core.http.model.SdkHttpResult;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 上传文件接口
 */
public interface UploadAPI {

    /**
     * When the file part is null, Retrofit skips it and only the request part is sent.
     */
    @Multipart
    @POST("/common/upload")
    @Nullable
    Observable<SdkHttpResult> uploadFile(@Part @Nullable MultipartBody.Part file, @Part("request") @NotNull RequestBody request);

}
