/*
 * Probes each configured key's URLs at the same time, ranks them, and serves the ranked domains
 * per key, falling back to the configured list. start loads cached results into resultMap and
 * posts the shared runnable on the handler. The runnable calls performHealthChecks, which launches
 * one coroutine that walks config.domainMaps and runs executeCheckResult for each key. Results go
 * to resultMap, the cache and the config callback. Failures schedule delayed retries through the
 * same runnable, and a connectivity listener can repost it when the network changes.
 */
package com.ixriza.sdk.component.http.metric

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.annotation.VisibleForTesting
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
object HttpSelector {
    private const val REASON_LAUNCH = "launch"
    private const val REASON_RETRY = "retry"
    private const val REASON_NETWORK = "network"

    private const val RETRY_MAX_COUNT = 2

    /**
     * Holds the latest CheckResult per domainMaps key. It is written by start and by the check
     * coroutine and read by getSortedDomainList from other threads, so it is a concurrent map.
     */
    internal val resultMap = ConcurrentHashMap<String, CheckResult>()

    @JvmStatic
    fun getSortedDomainList(key: String): List<String> {
        val checkResult = resultMap[key]
        val domainList: List<String> = if (checkResult != null && checkResult.isSuccessful && checkResult.list.isNotEmpty()) {
            checkResult.list.map {
                it.domain
            }
        } else {
            emptyList()
        }
        return if (domainList.isEmpty()) {
            config.domainMaps[key] ?: emptyList()
        } else {
            domainList
        }
    }

    @Volatile
    private var isRunning: Boolean = false
    /**
     * Set before the check coroutine is launched and cleared in its finally block, so a trigger
     * that arrives during a run is dropped.
     */
    @Volatile
    internal var isDetecting = false
    /**
     * Counts failed key checks; any successful key resets it to 0.
     */
    @Volatile
    internal var retryCount = 0

    /**
     * These lazy values read factory on first use, so factory must be assigned before start or any
     * check. A null factory leaves them null, and the calls made through them are skipped.
     */
    private val httpScope by lazy { factory?.coroutineScope }
    private var job: Job? = null
    @JvmField
    var factory: Factory? = null
    internal val cacheManager by lazy { factory?.cacheManager }
    private var context: Context? = null
    @Volatile
    internal var config: HttpSelectorConfig = HttpSelectorConfig()
    private var networkType = ""
    private val connectivityBroadcastReceiver by lazy { factory?.connectionListener }
    /**
     * When the factory supplies no client, uses the OkHttp-based client with its logs routed
     * through log.
     */
    private val domainInspector: CustomHttpClient by lazy {
        factory?.customHttpClient ?: OkHttpInspectorClient(logFunc = { tag, msg ->
            log(tag, msg)
        })
    }
    internal val handler by lazy { factory?.dispatcher }
    /**
     * One shared instance. Its reason is overwritten before every post, so the reason set last is
     * the one used when it runs.
     */
    internal val runnable = HttpSelectorRunnable()

    internal suspend fun checkDomainHealth(url: String): PingResult {
        return domainInspector.checkDomainHealth(url)
    }

    // Any failure while querying the connectivity state is treated as "network available"
    private fun isNetworkAvailable(): Boolean {
        return try {
            // A null context or no active network gives null capabilities, so the result is false.
            val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val activeNetwork = cm?.activeNetwork
            val capabilities = cm?.getNetworkCapabilities(activeNetwork)
            capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } catch (e: Exception) {
            true
        }
    }

    /**
     * Returns null without launching when offline or when a run is active. Otherwise returns the
     * launched job, which is also stored in job so that stop can cancel it.
     */
    internal fun performHealthChecks(reason: String): Job? {
        val isNetworkAvailable = isNetworkAvailable()
        if (!isNetworkAvailable) {
            log("netping", "无网络，不执行检测 reason:${reason}")
            return null
        }
        if (isDetecting) { //detecting
            log("netping", "已经有执行中的任务，不执行检测 reason:$reason")
            return null
        }
        isDetecting = true
        return httpScope?.launch {
            try {
                val threadName = Thread.currentThread().name
                val coroutineName = coroutineContext[CoroutineName]
                log("netping", "开始===> thread:$threadName ${coroutineName?.name} reason:$reason")
                config.domainMaps.forEach { (key, urlList) ->
                    if (urlList.isNotEmpty()) {
                        val oldResult = resultMap[key]
                        // On launch, a key checked less than maxInterval ago is not probed again,
                        // and its stored result goes to the callback with true as the third
                        // argument. Example: checkTime 1000, maxInterval 600000, now 300000 gives
                        // 299000 < 600000, so the key is skipped. A checkTime of 0 or less always
                        // forces a probe.
                        if (reason == REASON_LAUNCH && oldResult != null) {
                            if (oldResult.checkTime > 0 &&
                                System.currentTimeMillis() - oldResult.checkTime < config.maxInterval
                            ) {
                                val now = System.currentTimeMillis()
                                val expectTime = oldResult.checkTime + config.maxInterval
                                log(
                                    "netping",
                                    "还没到检测时间, $key oldResult:$oldResult 当前时间:$now 期望时间:$expectTime"
                                )
                                config.resultCallback?.onResult(key, oldResult, true)
                            } else {
                                executeCheckResult(key, urlList, reason, oldResult)
                            }
                        } else {
                            executeCheckResult(key, urlList, reason, oldResult)
                        }
                    }
                }
                val threadName2 = Thread.currentThread().name
                val coroutineName2 = coroutineContext[CoroutineName]
                log("netping", "结束===> thread:$threadName2 ${coroutineName2?.name}")
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                isDetecting = false
            }
        }.also { job = it }
    }

    private suspend fun CoroutineScope.executeCheckResult(key: String, urlList: List<String>, reason: String, oldResult: CheckResult?) {
        val start = System.currentTimeMillis()
        val threadName = Thread.currentThread().name
        val coroutineName = coroutineContext[CoroutineName]
        log("netping", "begin config:$key urlList:$urlList thread:$threadName ${coroutineName?.name}")
        // Probes every URL of the key in parallel as children of the check coroutine. awaitAll
        // waits for all of them before sorting: available entries come first, and within each
        // group lower cost comes first.
        val results = urlList.map { url ->
            async {
                log("netping", "async thread:${Thread.currentThread().name} ${coroutineContext[CoroutineName]?.name}")
                checkDomainHealth(url)
            }
        }.awaitAll().sortedWith(
            compareByDescending<PingResult> { it.available }.thenBy { it.cost }
        )
        val result = CheckResult(start, 0, reason, results)
        if (result.isSuccessful) {
            resultMap[key] = result
            cacheManager?.saveToCache(key, result)
            retryCount = 0
            if (reason == REASON_LAUNCH) {
                startListen()
            }
        } else {
            // On failure the new time and reason are recorded, but any earlier ranking list is
            // kept instead of the failed one.
            resultMap[key] = if (oldResult == null) result else CheckResult(start, 0, reason, oldResult.list)
            retryCount++
            if (retryCount <= RETRY_MAX_COUNT) {
                runnable.reason = REASON_RETRY
                handler?.postDelayed(runnable, config.minInterval * kotlin.math.min(retryCount, RETRY_MAX_COUNT).toLong())
            }
            // After the last allowed retry, the network listener is started so that a later
            // network change can trigger a fresh check.
            if (reason == REASON_RETRY && retryCount >= RETRY_MAX_COUNT) {
                startListen()
            }
        }
        // The callback gets the freshly probed result, not the merged one stored for a failed key;
        // false marks it as probed now.
        config.resultCallback?.onResult(key, result, false)
        log(
            "netping",
            "end config:$key results:${results} costTime:${System.currentTimeMillis() - start}"
        )
    }

    @JvmStatic
    fun shouldStart(): Boolean {
        return !isRunning
    }

    @JvmStatic
    fun start(context: Context, config: HttpSelectorConfig) {
        try {
            this.context = context
            // The cache is loaded only on the first start, or the first start after stop. Later
            // calls only replace the config and schedule another launch check after 100 ms.
            if (!isRunning) {
                resultMap.clear()
                val map = cacheManager?.init(context)
                resultMap.putAll(map ?: emptyMap())
                isRunning = true
            }
            updateConfig(config)
            runnable.reason = REASON_LAUNCH
            handler?.postDelayed(runnable, 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun startListen() {
        try {
            connectivityBroadcastReceiver?.startListen {
                log("netping", "network type changed from $networkType to $it")
                // A check is reposted 5 s later only for a real change: the new type is not
                // "none", a type has been seen before, and no run is active. The new type is
                // recorded in every case.
                if (it != networkType && it != "none" && networkType != "" && !isDetecting) {
                    runnable.reason = REASON_NETWORK
                    handler?.postDelayed(runnable, 5 * 1000)
                }
                networkType = it
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun stop(context: Context) {
        // Cleared before teardown so that shouldStart returns true even if teardown throws.
        // resultMap and config are kept.
        isRunning = false
        try {
            handler?.stop()
            connectivityBroadcastReceiver?.stopListen()
            job?.cancel()
            job = null
        } catch (e: Exception) {
            e.printStackTrace()
            job = null
        }
    }

    @JvmStatic
    fun updateConfig(config: HttpSelectorConfig) {
        this.config = config
    }

    @VisibleForTesting
    fun log(tag: String, msg: String) {
        factory?.log(tag, msg)
    }
}
