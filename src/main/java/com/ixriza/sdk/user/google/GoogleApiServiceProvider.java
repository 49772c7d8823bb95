/*
 * Returns a UserGoogleApiService built by IxriZaHttp against the base URL registered under the
 * userCenter key.
 */
package com.ixriza.sdk.user.google;

import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.user.google.http.UserGoogleApiService;

public class GoogleApiServiceProvider {
    public static UserGoogleApiService getApiService() {

        return IxriZaHttp.getApiService(SdkHttpUrlManager.getBaseUrl("userCenter"), UserGoogleApiService.class);
    }
}
