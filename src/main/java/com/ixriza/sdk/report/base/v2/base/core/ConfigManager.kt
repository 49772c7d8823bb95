/*
 * Keeps the set of per-name event upload configs that drives ScheduleManager, and starts or stops
 * scheduling as the app changes visibility. fetchConfig first loads the stored configs, then
 * requests new ones from the server. On success it parses "event_configs", merges them into the
 * set or replaces it, saves them and starts the schedule. On failure it starts the schedule with
 * the stored set. The completion paths register this object on EventBus, so visibility events
 * reach onBackGround only after the first fetch finishes. fetchServerTime separately stores a
 * server time value in seconds, which getDtime returns in milliseconds.
 */
package com.ixriza.sdk.report.base.v2.base.core

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixriza.sdk.component.advert.admob.AppVisibilityEvent
import com.ixriza.sdk.component.http.util.Util
import com.ixriza.sdk.component.util.tryCatch
import com.ixriza.sdk.core.util.sdkScope
import com.ixriza.sdk.core.util.tryCatchWithReturn
import com.ixriza.sdk.report.base.v2.base.db.DataTransHubConfig
import com.ixriza.sdk.report.base.v2.base.db.config.ConfigDBManager
import com.ixriza.sdk.report.base.v2.base.http.BaseRequestFactory
import com.ixriza.sdk.report.base.v2.base.http.HttpHandler
import com.ixriza.sdk.report.base.v2.base.http.HttpResultHandler
import com.ixriza.sdk.report.base.v2.base.http.HttpStatus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * 事件上报周期调整策略
 */
object ConfigManager {

    private const val TAG = "ConfigManager"

    private val dbManager by lazy {
        ConfigDBManager()
    }

    /**
     * Seconds taken from the server's "dtime" field. It stays 0 until fetchServerTime succeeds and
     * keeps its last value when a request fails.
     */
    private var dtTime: Long = 0

    // 两种条件下需要重新拉取config:
    //  1. app逻辑层面退到后台
    //  2. 上次拉取config的时间超过了三天，仅当1，2同时满足时才会重新拉取config
    private const val CONFIG_VALID_TIME = 1000 * 60 * 60 * 24 * 3L

    /**
     * Written from IO coroutines in fetchConfig, fetchConfigSuccess and onBackGround, and read and
     * extended through getScheduleConfig.
     */
    private var scheduleConfig: MutableSet<DataTransHubConfig>? = mutableSetOf()
    /**
     * True once ScheduleManager.startSchedule has run. It goes back to false when the app returns
     * to the foreground and the schedule is destroyed.
     */
    private var isRunning = false

    @JvmStatic
    fun init() {
        fetchConfig()
    }

    private fun fetchConfig() {
        sdkScope.launch(Dispatchers.IO) {
            // The stored set is loaded before the request, so a failed fetch still schedules with
            // the last saved configs.
            scheduleConfig = dbManager.getAllConfig().toMutableSet()
            val request = suspend {
                HttpHandler.baseRequest.runConfig(BaseRequestFactory.createRequestBody(null)).execute()
            }
            // Catches exceptions that escape the inner launch and takes the same fallback as the
            // Error branch.
            val handler = CoroutineExceptionHandler { _, exception ->
                sdkScope.launch {
                    exception.printStackTrace()
                    fetchConfigComplete()
                    startScheduleIfNeeded()
                }
            }
            sdkScope.launch(handler) {
                try {
                     when (val result = HttpResultHandler(request).execute()) {
                         is HttpStatus.Success -> {
                             // Null data becomes "{}". That object has no "event_configs", so
                             // parseNewConfig returns an empty list, and if nothing is running the
                             // set is cleared.
                             fetchConfigSuccess(result.data ?: "{}")
                         }

                         is HttpStatus.Error -> {
                             result.exception?.printStackTrace()
                             fetchConfigComplete()
                             startScheduleIfNeeded()
                         }
                     }
                } catch (e: Exception) {
                    e.printStackTrace()
                    fetchConfigComplete()
                    startScheduleIfNeeded()
                }
            }
        }
    }

    private fun fetchConfigComplete() {
        // The check keeps this object from being registered on EventBus twice when several fetches
        // complete.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun fetchConfigSuccess(result: String) {
        if (TextUtils.isEmpty(result)) {
            fetchConfigComplete()
            startScheduleIfNeeded()
            return
        }
        tryCatch {
            sdkScope.launch(Dispatchers.IO) {
                val newConfig: List<DataTransHubConfig>
                result.let {
                    val jsonObj = try {
                        JSONObject(result)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        fetchConfigComplete()
                        startScheduleIfNeeded()
                        return@launch
                    }
                    val jsonArray = jsonObj.optJSONArray("event_configs")
                    newConfig = parseNewConfig(jsonArray)
                }
                // Before scheduling starts, the whole set is replaced and then started. While
                // scheduling runs, only changed entries are passed on to ScheduleManager.
                if (!isRunning) {
                    scheduleConfig?.clear()
                    scheduleConfig?.addAll(newConfig)
                    startScheduleIfNeeded()
                } else {
                    handleConfigChanges(newConfig)
                }
                if (scheduleConfig != null) {
                    // Saves the newly parsed list itself, not the merged set.
                    dbManager.updateConfig(newConfig.toMutableList())
                }
                fetchConfigComplete()
            }
        }
    }

    /**
     * A config equal to one already held is skipped. Otherwise any entry with the same name is
     * replaced and ScheduleManager is updated. Names missing from newConfig stay in the set.
     */
    private fun handleConfigChanges(newConfig: List<DataTransHubConfig>) {
        newConfig.forEach { config ->
            if (scheduleConfig?.contains(config) == true) {
                return@forEach
            }
            // Replace the stored config that has the same name
            scheduleConfig?.removeAll { it.name == config.name }
            scheduleConfig?.add(config)
            ScheduleManager.INSTANCE.updateConfig(config)
        }
    }

    /**
     * Never returns null. An unknown name gets a default config that is added to the set, so later
     * calls return that same object.
     */
    fun getScheduleConfig(configName: String): DataTransHubConfig {
        return scheduleConfig?.firstOrNull { it.name == configName } ?: run {
            val dataTransHubConfig = DataTransHubConfig()
            dataTransHubConfig.name = configName
            scheduleConfig?.add(dataTransHubConfig)
            dataTransHubConfig
        }
    }

    /**
     * A null or empty array, or any parse failure, gives an empty list. Every parsed entry gets
     * the same updateTime, the current time, which onBackGround later checks against the three-day
     * limit.
     */
    private fun parseNewConfig(array: JSONArray?): List<DataTransHubConfig> = tryCatchWithReturn {
        (if (array != null && array.length() > 0) {
            val currentTime = System.currentTimeMillis()
            Gson().fromJson<List<DataTransHubConfig>?>(
                array.toString(),
                object : TypeToken<List<DataTransHubConfig>?>() {
                }.type)?.onEach {
                it.updateTime = currentTime
            } ?: mutableListOf()
        } else {
            mutableListOf()
        })
    } ?: mutableListOf()

    /**
     * Safe to call repeatedly: ScheduleManager is started only once until isRunning is reset.
     */
    private fun startScheduleIfNeeded() {
        if (!isRunning) {
            ScheduleManager.INSTANCE.startSchedule()
            isRunning = true
        }
    }

    fun getDtime(): Long {
        // Converts seconds to milliseconds, for example a dtime of 5 gives 5000.
        return dtTime * 1000
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackGround(appVisibilityEvent: AppVisibilityEvent) {
        if (!appVisibilityEvent.isForeground) {
            sdkScope.launch(Dispatchers.IO) {
                // An empty set is reloaded from the database before the age check.
                if (scheduleConfig.isNullOrEmpty()) {
                    scheduleConfig = dbManager.getAllConfig().toMutableSet()
                }
                val configUpdateTime =
                    scheduleConfig?.maxOfOrNull { it.updateTime } ?: 0L
                if (System.currentTimeMillis() - configUpdateTime > CONFIG_VALID_TIME) {
                    fetchConfig()
                } else {
                    startScheduleIfNeeded()
                }
            }
        } else {
            // Coming to the foreground stops scheduling and resets the flag, so the next
            // background event can start it again.
            ScheduleManager.INSTANCE.destroy()
            isRunning = false
        }
    }

    /**
     * 拉取服务器时间,单位秒
     */
    @JvmStatic
    fun fetchServerTime() = tryCatch {
        val request = suspend {
            // Sends the device's current time in seconds under the key "time".
            HttpHandler.baseRequest.timeSync(
                BaseRequestFactory.createTimeSyncRequestBody(hashMapOf<String, Any>("time" to Util.getCurrentTimeBySecond()))
            ).execute()
        }
        // Swallows exceptions, so a failure leaves dtTime unchanged.
        val handler = CoroutineExceptionHandler { _, _ ->
            sdkScope.launch {
            }
        }
        sdkScope.launch(handler) {
            try {
                when(val result = HttpResultHandler(request).execute()) {
                    is HttpStatus.Success -> {
                        val data = result.data ?: "{}"
                        tryCatch {
                            if (TextUtils.isEmpty(data)) {
                                return@tryCatch
                            }
                            val jsonObject = JSONObject(data)
                            // A response without "dtime" resets the stored value to 0.
                            dtTime = jsonObject.optLong("dtime", 0)
                        }
                    }
                    is HttpStatus.Error -> {
                        // The server time stays unchanged on failure
                    }
                }
            } catch (e: Exception) {
                // The server time stays unchanged on failure
            }
        }
    }
}
