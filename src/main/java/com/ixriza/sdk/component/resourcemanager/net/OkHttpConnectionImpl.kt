/*
 * OkHttpConnectionImpl runs a blocking GET on the given client. A 2xx response is kept open so its
 * body can be streamed, while any other status or an exception leaves only an error message. Each
 * connect closes and clears the previous response first.
 */
package com.ixriza.sdk.component.resourcemanager.net

import java.io.InputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** Downloads with OkHttp: a GET whose body is handed over when the status is 2xx. */
class OkHttpConnectionImpl(private val client: OkHttpClient) : AbsConnection() {
    private var response: Response? = null
    private var errMsg: String? = null

    override fun connect(url: String) {
        response?.close()
        response = null
        errMsg = null
        try {
            val r = client.newCall(Request.Builder().url(url).get().build()).execute()
            if (r.isSuccessful) {
                response = r
            } else {
                // A non-2xx response is closed at once, so only the message survives, for example
                // "HTTP 404" followed by the URL.
                errMsg = "HTTP ${r.code} $url"
                r.close()
            }
        } catch (e: Exception) {
            // When the exception has no message, the flow falls back to its toString, so the error
            // text is not null after a failure.
            errMsg = e.message ?: e.toString()
        }
    }

    /**
     * This returns the body stream of the response held since the last successful connect, or null
     * after a failure.
     */
    override fun getResponse(): InputStream? = response?.body?.byteStream()

    override fun getErrMsg(): String? = errMsg
}
