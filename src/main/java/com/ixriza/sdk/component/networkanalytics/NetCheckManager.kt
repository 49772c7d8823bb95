/*
 * Stores a list of domains and, when an AccountRefreshEvent arrives on the main thread, sends one
 * network check request for each of up to ten of them, then stops listening. setDomains must run
 * first: it registers this object with the default EventBus and stores the list that the event
 * handler reads. Requests use a lazily built API client whose interceptor and per-call listener
 * hand each call to HttpEventListener under the "netChecker" tag.
 */
package com.ixriza.sdk.component.networkanalytics

import com.ixriza.sdk.component.advert.admob.AccountRefreshEvent
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.Request
import com.ixriza.sdk.component.http.IxriZaHttp
import com.ixriza.sdk.component.http.config.SingleHttpConfig
import com.ixriza.sdk.core.http.HttpEventListener
import com.ixriza.sdk.core.http.SdkHttpUrlManager
import com.ixriza.sdk.core.http.api.SdkBaseApiService
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver
import com.ixriza.sdk.core.util.tryCatch
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object NetCheckManager {

    private var domains: List<String>? = null

    @JvmStatic
    fun setDomains(domains: List<String>) {
        // The guard means repeated calls only replace the list, since EventBus throws on a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        this.domains = domains
    }

    // Only the first CHUNK_SIZE domains are checked
    private fun checkAllDomains() {
        // With 25 domains, 10 requests go out; a shorter list gets one request per entry, each
        // with an empty JSON body.
        domains?.take(CHUNK_SIZE)?.forEach {
            val body = "".toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
            val request = getApi().netCheck(it, body)
            IxriZaHttp.execute(request, NetCheckObserver())
        }
    }

    private fun reportNetCheck() {
        // A null or empty list sends nothing, but onEvent still unregisters afterwards.
        if (domains.isNullOrEmpty()) {
            return
        }

        tryCatch {
            this.checkAllDomains()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AccountRefreshEvent) {
        reportNetCheck()
        // Unregistering makes the check run once per registration; a later setDomains registers
        // again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private const val CHUNK_SIZE = 10

    // ======================================HTTP===============================================

    private val apiLazy = lazy {
        // Built on the first check and reused by every later one.
        SingleHttpConfig.getInstance()
            .addEventListenerFactory { createEventListener(it) }
            .addInterceptor(NetCheckInterceptor())
            .baseUrl(SdkHttpUrlManager.getBaseUrl("sdkCommon"))
            .createApi(SdkBaseApiService::class.java)
    }

    private fun getApi(): SdkBaseApiService {
        return apiLazy.value
    }

    @JvmStatic
    private fun createEventListener(call: Call): EventListener {
        return NetCheckEventListener()
    }

    class NetCheckInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())
            // The response is returned unchanged after being passed with its call to
            // HttpEventListener.
            HttpEventListener.responseNetCheckBodyEnd(chain.call(), response)
            return response
        }
    }

    class NetCheckEventListener : HttpEventListener("netChecker") {
        override fun callEnd(call: Call) {
            super.callEnd(call)
        }

        override fun needReport(request: Request): Boolean {
            return true
        }
    }

    class NetCheckObserver : SdkHttpResultObserver() {
        override fun onSuccess(data: String?) {
            // empty
        }
    }
}
