package com.ixriza.sdk.component.networkanalytics.http;

import com.ixriza.sdk.core.http.model.SdkHttpResult;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The log server's network report (a protobuf NetworkReportV3Body), relative to the "logReport" host. */
public interface NetworkAnalyticsApiService {
    @POST("network/report")
    Observable<SdkHttpResult> networkReport(@Body RequestBody body);
}
