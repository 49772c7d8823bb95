/*
 * Declares a POST to a full URL supplied by the caller, which sends the given body and emits the
 * parsed SyncTimeResult through an RxJava Observable.
 */
package com.ixriza.sdk.core.http.api;

import com.ixriza.sdk.core.http.model.SyncTimeResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface TimeSyncApiService {

    @POST
    @NotNull
    Observable<SyncTimeResult> syncServerTime(@Url @NotNull String url, @Body @NotNull RequestBody requestBody);

}
