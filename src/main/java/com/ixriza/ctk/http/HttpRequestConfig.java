/*
 * Describes one report request: subclasses supply its parameter map and build its Rx call from the
 * API service.
 */
package com.ixriza.ctk.http;

import com.ixriza.ctk.http.report.ReportApiService;
import com.ixriza.sdk.report.base.v2.base.http.HttpResultModel;

import io.reactivex.Observable;

import java.util.Map;

public abstract class HttpRequestConfig {
    public abstract Map<String,Object> getParamsValueMap();
    public abstract Observable<HttpResultModel> getRequestObservable(ReportApiService apiService);
}
