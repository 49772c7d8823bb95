package com.ixriza.sdk.user.base

import com.ixriza.sdk.component.http.IxriZaHttp
import com.ixriza.sdk.core.http.SdkHttpUrlManager
import com.ixriza.sdk.user.base.http.UserBaseApiServiceFactory

/** The account module's Retrofit services on the user centre's base URL. */
object NetClient {
    inline fun <reified T> getUserBaseService(): T =
        IxriZaHttp.getApiService(SdkHttpUrlManager.getBaseUrl(UserBaseApiServiceFactory.HOST_TAG), T::class.java)
}
