/*
 * Each call asks IxriZaHttp for an AvatarApiService built on the base URL registered under the
 * "avatar" key.
 */
package com.ixriza.sdk.portrait.http;

import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;

/**
 * 头像 http服务
 */
public class AvatarServiceFactory {

    public static AvatarApiService getAvatarApiService() {
        return IxriZaHttp.getApiService(SdkHttpUrlManager.getBaseUrl("avatar"), AvatarApiService.class);
    }
}
