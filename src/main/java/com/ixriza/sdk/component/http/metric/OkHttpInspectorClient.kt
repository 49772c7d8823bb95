/*
 * Probes a URL with one HTTP GET and turns the outcome into a PingResult, built from the response
 * status or from the exception thrown. The request runs on Dispatchers.IO through a lazily built
 * OkHttpClient. That client's per-call event listener logs how long each connection phase took
 * since the call began. Every log line passes through log, which prefixes the tag and drops the
 * message when no logging function was given.
 */
package com.ixriza.sdk.component.http.metric

import android.annotation.SuppressLint
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit

open class OkHttpInspectorClient(private val customClient: OkHttpClient? = null,
                            private val logFunc: ((String, String) -> Unit)?) :
    CustomHttpClient {

    fun log(tag: String, msg: String) {
        logFunc?.invoke("netping $tag", msg)
    }

     /**
      * Built on first use; a caller-supplied client is used unchanged, so the 5-second timeouts,
      * the disabled retry and the timing listener apply only to the default client.
      */
     val okHttpClient:OkHttpClient by lazy {
         // With retry on connection failure turned off, a broken route fails the probe at once
         // instead of being attempted again.
         customClient ?:
         OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS).retryOnConnectionFailure(false)
        .eventListenerFactory(object : EventListener.Factory { override fun create(call: Call): EventListener = object : EventListener() {
            // The factory makes a new listener for every call, so this start time belongs to a
            // single call.
            private var startTime: Long = 0
            // Logs the time elapsed since callStart; for example, callStart at 1000 ms and dnsEnd
            // at 1040 ms log "DNS End: 40ms".
            private fun logTime(s: String, call: Call) {
                val time = System.currentTimeMillis();
                log("Timing", "call:${call.request().url} $s: ${time - startTime}ms")
            }

            @SuppressLint("DefaultLocale")
            override fun callStart(call: Call) {
                startTime = System.currentTimeMillis()
                logTime("Call Start", call)
            }

            override fun dnsStart(call: Call, domainName: String) {
                logTime("DNS Start", call)
            }

            override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
                logTime("DNS End", call)
            }

            override fun secureConnectStart(call: Call) {
                logTime("TLS Handshake Start", call)
            }

            override fun secureConnectEnd(call: Call, handshake: Handshake?) {
                logTime("TLS Handshake End", call)
            }

            override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
                logTime("TCP Connect Start", call)
            }

            override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
                logTime("TCP Connect End", call)
            }

            // These overrides only defer to the base listener, so these phases produce no log
            // line.
            override fun connectionAcquired(call: Call, connection: Connection) {
                super.connectionAcquired(call, connection)
            }

            override fun requestHeadersEnd(call: Call, request: Request) {
                super.requestHeadersEnd(call, request)
            }

            override fun requestBodyEnd(call: Call, byteCount: Long) {
                super.requestBodyEnd(call, byteCount)
            }

            override fun responseHeadersStart(call: Call) {
                logTime("Response Start", call)
            }

            override fun responseHeadersEnd(call: Call, response: Response) {
                logTime("Response End", call)
            }

            override fun responseBodyStart(call: Call) {
                super.responseBodyStart(call)
            }

            override fun responseBodyEnd(call: Call, byteCount: Long) {
                super.responseBodyEnd(call, byteCount)
            }

            override fun callEnd(call: Call) {
                super.callEnd(call)
                logTime("Call End", call)
            }

            override fun callFailed(call: Call, ioe: IOException) {
                super.callFailed(call, ioe)
                logTime("Call Failed", call)
            }
        } })


        .build()
    }

    override suspend fun checkDomainHealth(url: String): PingResult {
        // Taken before switching to Dispatchers.IO, so cost also includes the wait for an IO
        // thread.
        val start = System.currentTimeMillis()
        return withContext(Dispatchers.IO) {
            return@withContext try {
                val request = Request.Builder().url(url).get().build()
                // execute blocks until the response headers arrive or a timeout or network error
                // is thrown, which is why this runs on the IO dispatcher.
                val response = okHttpClient.newCall(request).execute()
                val cost = (System.currentTimeMillis() - start)
                // Only the status, message and timestamps are used afterwards, so the body is
                // closed unread to release the connection.
                response.close()
                log("netping", "url:$url 网络请求耗时：$cost ms ${response.code} requestTime:${response.sentRequestAtMillis - start} responseTime:${response.receivedResponseAtMillis-start} thread:${Thread.currentThread().name} ")
                // available follows OkHttp's isSuccessful, which is true only for codes 200 to
                // 299; for example, a 503 after 230 ms gives PingResult(url, 230, false, 503,
                // message).
                PingResult(url, cost, response.isSuccessful, response.code, response.message)
            } catch (e: Exception) {
                // Any exception, including an invalid URL rejected by Request.Builder, yields an
                // unavailable result with status 0 and the exception message, which may be null.
                e.printStackTrace()
                val cost = (System.currentTimeMillis() - start)
                log("netping", "url:$url 网络请求失败耗时：$cost ms thread:${Thread.currentThread().name} ")
                PingResult(url, cost, false, 0, e.message)
            }
        }
    }
}
