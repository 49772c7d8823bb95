/*
 * Builds the domain lists that HttpSelector probes, starts it, and reports failed probes as log
 * events. check stops the selector and returns false when isGRvw is true. Otherwise it maps
 * decrypted keys to merged domain lists: a first entry only when billing is integrated, and a
 * second entry always. Each list merges server-config domains with the base and retry URLs. Probe
 * intervals come from server config and fixed bounds. The init block sets the selector factory on
 * first access, before any check call can start the selector.
 */
package com.ixriza.sdk.core.http

import android.content.Context
import com.ixriza.sdk.component.http.metric.AndroidFactory
import com.ixriza.sdk.component.http.metric.HttpSelector
import com.ixriza.sdk.component.http.metric.HttpSelectorConfig
import com.ixriza.sdk.component.http.metric.ResultCallback
import com.ixriza.sdk.component.logger.InfoProvider
import com.ixriza.sdk.component.logger.IxriZaLogger
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.StringDecryptor
import com.ixriza.sdk.core.config.SDKConfigManager
import com.ixriza.sdk.core.serverconfig.ServerConfigManager
import com.ixriza.sdk.core.util.tryCatchWithReturn
import kotlin.math.max

object HttpHealthyChecker {

    /**
     * Translates selector keys into names for reported events; a key that is not present is
     * reported unchanged.
     */
    private val DOMAIN_KEY_MAPPER = mapOf(
        StringDecryptor.decrypt(
            "",
            ""
        ) to StringDecryptor.decrypt("", ""),
        StringDecryptor.decrypt(
            "",
            ""
        ) to StringDecryptor.decrypt("", "")
    )

    /**
     * Object initialization runs before check's body does, so HttpSelector.start always finds a
     * factory set.
     */
    init {
        HttpSelector.factory = AndroidFactory(IxriZaCore.getApplicationContext())
    }

    /**
     * Called by the selector for a key; when success is true, nothing is logged.
     */
    private val callback = ResultCallback { key, ipResult, success ->
        if (!success) {
            // One event is sent per domain in the result, including available ones; the last field
            // records which case applies.
            for (domainResult in ipResult.list) {
                val eventObj: MutableMap<String, Any> = LinkedHashMap()
                eventObj[StringDecryptor.decrypt("", "")] = domainResult.domain
                eventObj[StringDecryptor.decrypt("", "")] = DOMAIN_KEY_MAPPER[key] ?: key
                eventObj[StringDecryptor.decrypt("", "")] = domainResult.statusCode.toString()
                eventObj[StringDecryptor.decrypt("", "")] = domainResult.cost.toString()
                eventObj[StringDecryptor.decrypt("", "")] = domainResult.errorMsg ?: ""
                eventObj[StringDecryptor.decrypt("", "")] = ipResult.reason
                eventObj[StringDecryptor.decrypt("", "")] = InfoProvider.getNetworkType()
                // Picks one of two decrypted values depending on domainResult.available.
                eventObj[StringDecryptor.decrypt("", "")] = StringDecryptor.decrypt(
                    if (domainResult.available) {
                        ""
                    } else {
                        ""
                    }, "")
                IxriZaLogger.logInfo(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), eventObj, null)
            }
        }
    }

    @JvmStatic
    fun check(context: Context): Boolean {
        // When the flag is true, any running selector is stopped and no config is built.
        if (IxriZaCore.isGRvw()) {
            HttpSelector.stop(context)
            return false
        }

        // Insertion order puts the billing entry, when present, before the always-added entry.
        val domainMap = LinkedHashMap<String, List<String>>()

        if (SDKConfigManager.isBillingIntegrated()) {
            // Any exception while reading server config gives an empty list, so only the base and
            // retry URLs are checked.
            val payDomains = try {
                ServerConfigManager.getInstance().serverConfig.payDomains ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }

            // Empty base or retry URLs are dropped before merging, and server domains come first
            // in the merged list.
            domainMap[StringDecryptor.decrypt("", "")] =
                mergeDomainList(
                    listOf(
                        SdkHttpUrlManager.getBaseUrl(
                            StringDecryptor.decrypt(
                                "",
                                ""
                            )
                        ),
                        SdkHttpUrlManager.getRetryBaseUrl(
                            StringDecryptor.decrypt(
                                "",
                                ""
                            )
                        )
                    ).filter { it.isNotEmpty() }, payDomains)
        }
        // Uses the same fallback through tryCatchWithReturn; a null result also becomes an empty
        // list.
        val ucDomains = tryCatchWithReturn {
            ServerConfigManager.getInstance().serverConfig.ucDomains ?: emptyList()
        } ?: emptyList()
        domainMap[StringDecryptor.decrypt("", "")] =
            mergeDomainList(
                listOf(
                    SdkHttpUrlManager.getBaseUrl(
                        StringDecryptor.decrypt(
                            "",
                            ""
                        )
                    ),
                    SdkHttpUrlManager.getRetryBaseUrl(
                        StringDecryptor.decrypt(
                            "",
                            ""
                        )
                    )
                ).filter { it.isNotEmpty() }, ucDomains)
        // The max interval takes checkExpiredTime as seconds with a 600 floor: 300 gives 600000 ms
        // and 1800 gives 1800000 ms. The min interval is 180000 ms.
        val config = HttpSelectorConfig.Builder()
            .setDomainMaps(domainMap)
            .setMaxInterval(max(ServerConfigManager.getInstance().serverConfig.checkExpiredTime, 10 * 60) * 1000L)
            .setMinInterval((3 * 60 * 1000).toLong())
            .setResultCallback(callback)
            .build()
        // Returns true once the selector has been started with the new config.
        HttpSelector.start(context, config)
        return true
    }

    // 合并域名列表，统一以"/"结尾并去重，list2中的域名排在前面
    private fun mergeDomainList(list1: List<String>, list2:List<String>): List<String>{
        // Trailing slashes are added before removing duplicates, so "a.com" and "a.com/" collapse.
        // toSet keeps first-occurrence order: list2 ["x.com"] and list1 ["y.com/", "x.com/"] give
        // ["x.com/", "y.com/"].
        val list: MutableList<String> = mutableListOf()
        list.addAll(list2.map { day ->
            if (day.endsWith("/")) day else "$day/"
        })
        list.addAll(list1.map { day ->
            if (day.endsWith("/")) day else "$day/"
        })
        return list.toSet().toList()
    }
}
