package com.ixriza.sdk.component.resourcemanager.net

import com.ixriza.sdk.component.http.IxriZaHttp
import com.ixriza.sdk.core.http.SdkHttpUrlManager
import com.ixriza.sdk.core.http.model.SdkHttpResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** The resource-version API on the resourceUpdate host. */
object Api {
    interface ResourceService {
        /** Sends the businesses and their local versions; answers the packs to fetch (a Version). */
        @POST("resource/fetch")
        fun fetchResource(@Body body: RequestBody): Observable<SdkHttpResult>
    }

    val fetchResource: ResourceService
        get() = IxriZaHttp.getApiService(SdkHttpUrlManager.getBaseUrl(SdkHttpUrlManager.RESOURCE_UPDATE), ResourceService::class.java)
}
