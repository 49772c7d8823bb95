/*
 * Builds the HTTP service used to upload network reports, pointed at the base URL configured under
 * the "logReport" key.
 */
package com.ixriza.sdk.component.networkanalytics;

import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.networkanalytics.http.NetworkAnalyticsApiService;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;

public class ApiProvider {
    public static NetworkAnalyticsApiService getService(){
        return IxriZaHttp.getApiService(SdkHttpUrlManager.getBaseUrl("logReport"), NetworkAnalyticsApiService.class);
    }
}
