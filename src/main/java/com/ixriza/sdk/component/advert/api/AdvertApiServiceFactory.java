/*
 * Singleton factory for AdvertApiService: each call asks IxriZaHttp for a Retrofit service bound
 * to the base URL that SdkHttpUrlManager holds under the "ad" key.
 */
package com.ixriza.sdk.component.advert.api;

import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;

import org.jetbrains.annotations.NotNull;

public final class AdvertApiServiceFactory {

    /**
     * 实例
     */
    @NotNull
    public static final AdvertApiServiceFactory INSTANCE = new AdvertApiServiceFactory();

    @NotNull
    public final AdvertApiService getAdvertApiService() {

        Object apiService = IxriZaHttp.getApiService(SdkHttpUrlManager.getBaseUrl("ad"), AdvertApiService.class);
        // Fails fast if IxriZaHttp returns null, before the unchecked cast below.
        Intrinsics.checkNotNullExpressionValue(apiService, "getApiService(...)");
        return (AdvertApiService) apiService;

    }

    /**
     * Private so INSTANCE stays the only instance.
     */
    private AdvertApiServiceFactory() {

    }

}
