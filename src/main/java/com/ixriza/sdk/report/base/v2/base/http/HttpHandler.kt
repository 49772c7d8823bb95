/*
 * Builds cached Retrofit ReportApiService instances over three OkHttpClient setups and runs report
 * requests on sdkScope. Each public property passes a client factory to service, which caches by
 * name plus the current ctkReport base URL. doReport runs a caller-supplied request and routes its
 * HttpStatus outcome, or any exception, to the success or failure callback.
 */
package com.ixriza.sdk.report.base.v2.base.http

import com.google.gson.GsonBuilder
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import com.ixriza.sdk.component.http.interceptor.UserAgentInterceptor

import com.ixriza.sdk.core.http.HttpEventListener
import com.ixriza.sdk.core.http.SdkHttpUrlManager
import com.ixriza.sdk.core.http.SdkPacketInterceptor
import com.ixriza.sdk.core.util.sdkScope
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

object HttpHandler {

    private const val TIMEOUT = 15000L

    /**
     * Interceptors run in the order added: the body logger sees each request before
     * SdkPacketInterceptor, HostInterceptor, UserAgentInterceptor and GzipRequestInterceptor act
     * on it.
     */
    private fun baseOkHttpClient(): OkHttpClient = run {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            .addInterceptor(SdkPacketInterceptor())
            .retryOnConnectionFailure(false)
            .addInterceptor(HostInterceptor(SdkHttpUrlManager.getRetryBaseUrl("ctkReport")))
            .addInterceptor(UserAgentInterceptor())
            .addInterceptor(GzipRequestInterceptor())
            .addInterceptor(
                object : Interceptor {
                    // Added last, it hands each response with its call to
                    // HttpEventListener.responseCTKBodyEnd and returns it unchanged.
                    @Throws(IOException::class)
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val w: Response = chain.proceed(chain.request())
                        HttpEventListener.responseCTKBodyEnd(chain.call(), w)
                        return w
                    }
                })
            .eventListener(object : HttpEventListener("ctk") {
                // Returning true marks every request on this client for reporting by the listener.
                override fun needReport(request: Request): Boolean {
                    return true
                }
            })
            .build()
    }

    /**
     * Same timeouts without the packet interceptor or event reporting; HostInterceptor runs before
     * the logger here, so the log shows the request after it.
     */
    private fun reportOkHttpClient(): OkHttpClient = run {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .addInterceptor(HostInterceptor(SdkHttpUrlManager.getRetryBaseUrl("ctkReport")))
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            .addInterceptor(UserAgentInterceptor())
            .addInterceptor(GzipRequestInterceptor())
            .retryOnConnectionFailure(false)
            .build()
    }

    private fun cryptoOkHttpClient(): OkHttpClient = run {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .addInterceptor(
                object : Interceptor {
                    @Throws(IOException::class)
                    override fun intercept(chain: Interceptor.Chain): Response {
                        // Marks every request from this client with the X-Content-Encrypted header
                        // ahead of the other interceptors; this client has no logger.
                        val request = chain.request().newBuilder()
                            .header("X-Content-Encrypted", "true")
                            .build()
                        return chain.proceed(request)
                    }
                }
            )
            .retryOnConnectionFailure(false)
            .addInterceptor(HostInterceptor(SdkHttpUrlManager.getRetryBaseUrl("ctkReport")))
            .addInterceptor(UserAgentInterceptor())
            .addInterceptor(GzipRequestInterceptor())
            .build()
    }

    /** One service per client and base URL: a changed ctkReport base URL gets a service of its own. */
    private val services = HashMap<String, ReportApiService>()

    /**
     * Locked on the map so concurrent getters build one service per key; name report with base URL
     * U gives key "report U", and a later base URL V adds a second entry beside it.
     */
    private fun service(name: String, client: () -> OkHttpClient): ReportApiService = synchronized(services) {
        val baseUrl = SdkHttpUrlManager.getBaseUrl("ctkReport")
        services.getOrPut("$name $baseUrl") {
            // The factory runs only here, so a client is built just for a new key.
            Retrofit.Builder().baseUrl(baseUrl)
                .client(client())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ReportApiService::class.java)
        }
    }

    /**
     * A getter, not a stored field: each read re-checks the base URL and may return a different
     * service.
     */
    val baseRequest: ReportApiService get() = service("base", ::baseOkHttpClient)

    val reportRequest: ReportApiService get() = service("report", ::reportOkHttpClient)

    val cryptoRequest: ReportApiService get() = service("crypto", ::cryptoOkHttpClient)

    fun doReport(
        sucHandler: suspend (json: String) -> Unit,
        failHandler: suspend (errorCode: String, errorMsg: String, throwable: Throwable?) -> Unit,
        request: suspend () -> retrofit2.Response<HttpResultModel>
    ) {
        // Takes what escapes the try, such as a non-Exception Throwable or a throw from
        // failHandler in the catch; failHandler is suspend, so it gets a fresh launch.
        val handler = CoroutineExceptionHandler { _, exception ->
            sdkScope.launch {
                failHandler("", "", exception)
            }
        }
        sdkScope.launch(handler) {
            try {
                val result = HttpResultHandler(request).execute()

                when (result) {
                    is HttpStatus.Success -> {
                        // A null body is replaced by "{}" so sucHandler never gets null.
                        sucHandler.invoke(result.data ?: "{}")
                    }
                    is HttpStatus.Error -> {
                        failHandler.invoke(
                            result.errorCode.toString(),
                            result.errorMsg,
                            result.exception
                        )
                    }
                }
            } catch (e: Exception) {
                // Any Exception from executing the request or from either callback ends here with
                // an empty error code.
                failHandler.invoke("", "Request execution failed", e)
            }
        }
    }
}
