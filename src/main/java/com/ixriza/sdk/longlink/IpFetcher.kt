/*
 * Fetches the long link's broker list over HTTP on a pool thread and parses it with Gson. Network
 * errors, HTTP errors, empty bodies and bad JSON all give an empty list, so each call ends in
 * exactly one callback.
 */
package com.ixriza.sdk.longlink

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.http.SdkHttpUrlManager
import com.ixriza.sdk.core.util.ThreadPool
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Asks the notification host (the "notificationWeb" url of the settings) which brokers the long
 * link may use: `longlink/config?appId=` answers `{"list":[{"ip":..,"port":..,"status":1}]}`.
 * The list (empty when the call fails) comes back on the main thread.
 */
object IpFetcher {
    /**
     * One shared client for all fetches, so each fetch is bounded at about ten seconds to connect
     * and ten to read.
     */
    private val client = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()

    fun fetchIpList(callback: (List<IpItem>) -> Unit) {
        ThreadPool.executor().execute {
            val list = try {
                // The path is added to the base url as it stands, with no separator put in
                // between.
                val url = SdkHttpUrlManager.getBaseUrl("notificationWeb") + "longlink/config?appId=" + IxriZaCore.getGameAppId()
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body?.string().orEmpty()
                    // A non-2xx status or an empty body counts as no brokers, and no parse is
                    // attempted for it.
                    if (!response.isSuccessful || body.isEmpty()) emptyList() else parse(body)
                }
            } catch (e: Exception) {
                LogUtil.d("IpFetcher", "fetchIpList failed:$e")
                emptyList()
            }
            // The list is posted to the main looper on success and on failure alike.
            Handler(Looper.getMainLooper()).post { callback(list) }
        }
    }

    internal fun parse(json: String): List<IpItem> {
        // When "list" is missing or is not an array, the result is an empty list. For example,
        // {"list":[{"ip":"h","port":1,"status":1}]} gives one IpItem.
        val array = JSONObject(json).optJSONArray("list") ?: return emptyList()
        return Gson().fromJson(array.toString(), object : TypeToken<List<IpItem>>() {}.type)
    }
}
