/*
 * Keeps one preferred IP address per domain, chosen from a list the server sends. init starts a
 * background request; on success the list stored in the local database is replaced. Whether the
 * request succeeds, fails or throws, fetchFromDB then reads the stored entries, groups them by
 * domain and records a single entry directly, or otherwise the one IPPingHelper returns.
 * getFastestIP reads the resulting map under the same lock its writers use.
 */
package com.ixriza.sdk.report.base.v2.base.core

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixriza.sdk.core.util.GsonUtil
import com.ixriza.sdk.core.util.sdkScope
import com.ixriza.sdk.report.base.v2.base.db.SIPData
import com.ixriza.sdk.report.base.v2.base.db.sip.SIPDBManager
import com.ixriza.sdk.report.base.v2.base.http.BaseRequestFactory
import com.ixriza.sdk.report.base.v2.base.http.HttpHandler
import com.ixriza.sdk.report.base.v2.base.http.HttpResultHandler
import com.ixriza.sdk.report.base.v2.base.http.HttpStatus
import com.ixriza.sdk.report.base.v2.base.http.IPPingHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object SIPManager {
    private const val TAG = "SIPManager"

    /**
     * Maps a domain to its chosen IP. Reads and writes all go through synchronized(fastestIP),
     * because this plain HashMap is filled from IO coroutines.
     */
    internal val fastestIP = HashMap<String, String>()
    internal val dbManager by lazy {
        SIPDBManager()
    }

    @JvmStatic
    fun init() {
        fetchFromServer()
    }

    internal fun fetchFromDB() {
        sdkScope.launch(Dispatchers.IO) {
            val ipList = dbManager.getAllIPList()
            GsonUtil.toJsonStr(ipList)
            if (ipList.isNotEmpty()) {
                // Groups entries by domain. For example, three entries for domain a and one for b
                // mean a goes through the ping check and b is stored directly.
                val grouped = ipList.groupByTo(mutableMapOf()) { it.domain }
                grouped.forEach { (domain, list) ->
                    if (list.size == 1) {
                        synchronized(fastestIP) { fastestIP[domain] = list.first().ip }
                        return@forEach
                    }

                    val helper = IPPingHelper()
                    val fastest = helper.checkServiceAddress(list)
                    // If the helper finds nothing, the domain keeps whatever IP it already had.
                    fastest?.let {
                        synchronized(fastestIP) { fastestIP[domain] = it.ip }
                    }
                }
            }
        }
    }

    private fun fetchFromServer() {
        val task = suspend {
            val requestBody = BaseRequestFactory.createRequestBody(null)
            HttpHandler.baseRequest.runSIPList(requestBody).execute()
        }

        // Exceptions that escape the launched coroutine fall back to the stored list.
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
            sdkScope.launch {
                fetchFromDB()
            }
        }

        sdkScope.launch(exceptionHandler) {
            val status = try {
                val httpResultHandler = HttpResultHandler(task)
                httpResultHandler.execute()
            } catch (throwable: Exception) {
                fetchFromDB()
                return@launch
            }

            when (status) {
                is HttpStatus.Error -> {
                    fetchFromDB()
                }
                is HttpStatus.Success -> {
                    // A null body becomes "{}". It has no ip_list, so parsed stays null and the
                    // stored list is still cleared below.
                    val response = status.data ?: "{}"
                    try {
                        var parsed: ArrayList<SIPData>? = null
                        if (!TextUtils.isEmpty(response)) {
                            val ipList = JSONObject(response).optJSONArray("ip_list")
                            if (null != ipList && ipList.length() > 0) {
                                val ipListJson: ArrayList<SIPData> = Gson().fromJson(
                                    ipList.toString(),
                                    object :
                                        TypeToken<ArrayList<SIPData?>>() {}.type
                                )
                                parsed = ipListJson
                            }
                        }
                        // 清空之前的ip
                        dbManager.deleteAll()
                        // An empty or missing list leaves the database empty after the delete.
                        if (!parsed.isNullOrEmpty()) {
                            dbManager.insertIPList(parsed)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Runs whether parsing succeeded or not; a failed parse leaves the stored list
                    // untouched, and earlier entries in fastestIP stay as they were.
                    fetchFromDB()
                }
            }
        }
    }

    /**
     * 取得最快IP
     */

    fun getFastestIP(domain: String): String {
        // Returns "" for a domain that has not been resolved yet.
        return synchronized(fastestIP) { fastestIP[domain] } ?: ""
    }

}
