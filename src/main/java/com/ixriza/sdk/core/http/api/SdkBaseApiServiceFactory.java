/*
 * Returns the SdkBaseApiService proxy from IxriZaHttp, bound to the base URL that
 * SdkHttpUrlManager supplies for a decrypted host key.
 */
package com.ixriza.sdk.core.http.api;

import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.core.StringDecryptor;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;

public class SdkBaseApiServiceFactory {
    public static SdkBaseApiService getSdkBaseApiService() {
        return IxriZaHttp.getApiService(SdkHttpUrlManager.getBaseUrl(StringDecryptor.decrypt("", "")), SdkBaseApiService.class);
    }
}
