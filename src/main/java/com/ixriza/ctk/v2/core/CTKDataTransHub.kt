/*
 * Stores SDK events and sends reports through one shared set of managers. A CTKDBManager, a
 * CTKReportManager built on it and a ScheduleStrategy built on both are each created lazily on
 * first use. Most report methods call report2 with an event name and a category string. init
 * registers the strategy under "default", and the offline check reads the schedule config under
 * that same name. fetchAdStrategy runs an HTTP request in sdkScope and calls the listener with a
 * success or failure model.
 */
package com.ixriza.ctk.v2.core

import com.ixriza.ctk.listener.AdvertisingStrategyListener
import com.ixriza.ctk.model.AdvertisingStrategyModel
import com.ixriza.ctk.model.EventModel
import com.ixriza.ctk.v2.db.CTKDBManager
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.core.util.sdkScope
import com.ixriza.sdk.core.util.tryCatch
import com.ixriza.sdk.report.base.v2.base.core.ConfigManager
import com.ixriza.sdk.report.base.v2.base.core.ScheduleManager
import com.ixriza.sdk.report.base.v2.base.core.SessionManager
import com.ixriza.sdk.report.base.v2.base.db.OMTDataTransHubData
import com.ixriza.sdk.report.base.v2.base.db.TriggerWay
import com.ixriza.sdk.report.base.v2.base.http.BaseRequestFactory
import com.ixriza.sdk.report.base.v2.base.http.HttpHandler
import com.ixriza.sdk.report.base.v2.base.http.HttpResultHandler
import com.ixriza.sdk.report.base.v2.base.http.HttpStatus
import com.ixriza.sdk.report.base.v2.base.schedule.ScheduleStrategy
import com.ixriza.sdk.report.ctk.AdStrategyChecker
import com.ixriza.sdk.report.ctk.ReplaceKt.replaceTokens
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * sdk数据收集和上报
 */
internal object CTKDataTransHub {
    /**
     * Serves as the key for both the registered schedule strategy and the ConfigManager schedule
     * config lookup, so these two stay paired.
     */
    const val DEFAULT_NAME = "default"
    /**
     * Both other lazies read dbManager, so first touching reportManager or scheduleStrategy builds
     * the DB manager first. All three instances are then shared by every method here.
     */
    private val dbManagerLazy: Lazy<CTKDBManager> = lazy {
        CTKDBManager()
    }
    private val reportManagerLazy: Lazy<CTKReportManager> = lazy { CTKReportManager(dbManager) }
    private val scheduleStrategyLazy: Lazy<ScheduleStrategy> = lazy { ScheduleStrategy(dbManager, reportManager) }

    private val dbManager: CTKDBManager
        get() = dbManagerLazy.value

    private val reportManager: CTKReportManager
        get() = reportManagerLazy.value

    private val scheduleStrategy: ScheduleStrategy
        get() = scheduleStrategyLazy.value

    @JvmStatic
    fun init() {
        LogUtil.d("CTKDataTransHub-->init")
        // The registration runs inside the block passed to DataTransfer.transfer. Whenever it
        // runs, it is the first use of scheduleStrategy and so creates all three managers.
        DataTransfer.transfer {
            ScheduleManager.INSTANCE.registerReportStrategy(DEFAULT_NAME, scheduleStrategy)
        }
    }

    /** Offline mode: the schedule config's policy is not INTERVAL, so needTime events are sent at once. */
    fun isUseOfflineMode(): Boolean = isNotIntervalPolicy()

    fun isNotIntervalPolicy(): Boolean {
        // Returns true for any policy value other than TriggerWay.INTERVAL.type, including a
        // policy that is absent from the config.
        return ConfigManager.getScheduleConfig(DEFAULT_NAME).policy != TriggerWay.INTERVAL.type
    }

    /** Moves stored v1 events into the v2 table; countName names the rows' event type. */
    suspend fun transferEvents(
        eventModel: ArrayList<EventModel>,
        countName: String? = null,
    ): Pair<Boolean, ArrayList<EventModel>> {
        return dbManager.insertEvents(eventModel, countName)
    }

    suspend fun insertEvents(
        eventModel: ArrayList<EventModel>,
        eventId: String? = null,
    ): Pair<Boolean, ArrayList<EventModel>?> {
        // Makes the same DB call as transferEvents, passing the second argument as eventId. Here
        // the returned list is typed nullable.
        return dbManager.insertEvents(eventModel, eventId)
    }

    @JvmStatic
    fun reportActivate(dataTransMap: Map<String, Any>?) {
        // The fixed reports pass the same string as both the name and the category. reportEvent
        // and reportClientEvent instead pass the caller's name, the category "event" or "client",
        // and a trailing true.
        reportManager.report2("activate", "activate", dataTransMap)
    }

    @JvmStatic
    fun reportError(dataTransMap: Map<String, Any?>?) {
        reportManager.report2("error", "error", dataTransMap)
    }

    @JvmStatic
    fun reportGuide(dataTransMap: Map<String, Any?>?) {
        reportManager.report2("guide", "guide", dataTransMap)
    }

    @JvmStatic
    fun reportLaunch(dataTransMap: Map<String, Any?>?) {
        reportManager.report2("launch", "launch", dataTransMap)
    }

    @JvmStatic
    fun reportSdk(dataTransMap: Map<String, Any?>?) {
        reportManager.report2("sdk", "sdk", dataTransMap)
    }

    @JvmStatic
    fun reportStartup(dataTransMap: Map<String, Any?>?) {
        reportManager.report2("startup", "startup", dataTransMap)
    }

    @JvmStatic
    fun reportChannel(dataTransMap: Map<String, Any?>?, where: String, adjustId: String) {
        // Passes adjustId before where, which is the reverse of this method's parameter order.
        reportManager.reportChannel(dataTransMap, adjustId, where)
    }

    @JvmStatic
    fun reportEvent(eventName: String, dataTransMap: Map<String, Any?>?) {
        reportManager.report2(eventName, "event", dataTransMap, true)
    }

    @JvmStatic
    fun fetchAdStrategy(eventValues: Map<String, Any>, listener: AdvertisingStrategyListener) {
        val request = suspend {
            // eventValues must be a HashMap at runtime for this cast to succeed. The cast only
            // runs when HttpResultHandler executes the request lambda.
            val baseParams =
                BaseRequestFactory.createRequestBody(eventValues as HashMap<String, Any>)
            HttpHandler.baseRequest.fetchAdStrategy(baseParams).execute()
        }
        // Handles throwables that escape the try/catch below, which only catches Exception. It
        // launches a fresh coroutine so the listener still receives a failure model.
        val errorCallBack = CoroutineExceptionHandler { _, throwable ->
            sdkScope.launch {
                val adStrategyModel = AdvertisingStrategyModel()
                adStrategyModel.setSuccess(false)
                listener.advertisingStrategy(adStrategyModel)
            }
        }
        sdkScope.launch(errorCallBack) {
            try {
                val sessionResult = HttpResultHandler(request).execute()
                when (sessionResult) {
                    is HttpStatus.Success -> {
                        // A null body becomes "{}", which is not blank. The listener then gets
                        // success with an empty JSONObject. Body text that is not JSON makes
                        // JSONObject throw, and the catch below turns that into failure.
                        val data = sessionResult.data ?: "{}"
                        // A blank but non-null body calls the listener with failure.
                        if (data.isNotBlank()) {
                            val adStrategyModel = AdvertisingStrategyModel()
                            adStrategyModel.setSuccess(true)
                            adStrategyModel.setItem(JSONObject(data))
                            listener.advertisingStrategy(adStrategyModel)
                        } else {
                            val adStrategyModel = AdvertisingStrategyModel()
                            adStrategyModel.setSuccess(false)
                            listener.advertisingStrategy(adStrategyModel)
                        }
                    }
                    is HttpStatus.Error -> {
                        sessionResult.errorCode
                        sessionResult.errorMsg
                        sessionResult.exception
                        val adStrategyModel = AdvertisingStrategyModel()
                        adStrategyModel.setSuccess(false)
                        listener.advertisingStrategy(adStrategyModel)
                    }
                }
            } catch (e: Exception) {
                val adStrategyModel = AdvertisingStrategyModel()
                adStrategyModel.setSuccess(false)
                listener.advertisingStrategy(adStrategyModel)
            }
        }
    }


    @JvmStatic
    fun reportLogin(dataTransMap: Map<String, Any?>?) {
        reportManager.report2("login", "login", dataTransMap)
    }

    @JvmStatic
    fun reportOnline(dataTransMap: Map<String, Any?>?) {
        reportManager.report2("online", "online", dataTransMap)
    }

    @JvmStatic
    fun reportClientEvent(eventName: String, dataTransMap: Map<String, Any?>?) {
        reportManager.report2(eventName, "client", dataTransMap, true)
    }

    @JvmStatic
    fun checkAdStrategySafely(
        eventValues: Map<String, Any>,
        listener: AdvertisingStrategyListener,
    ) {
        // Unlike fetchAdStrategy, which builds its own failure callbacks, this delegates the whole
        // check to a new AdStrategyChecker and wraps it in tryCatch.
        tryCatch { AdStrategyChecker().check(eventValues, listener) }
    }

    @JvmStatic
    fun reportPerformance(what: String, extra: Map<String, Any?>?, valueFix: String? = "") {
        // A new PerformanceHelper is built on each call and handed the shared reportManager. When
        // the caller omits valueFix, it defaults to an empty string.
        PerformanceHelper().report(what, extra, valueFix, reportManager)
    }

    @JvmStatic
    fun reportSession(extra: HashMap<String, Any?>? = null) {
        // A passed-in map is mutated: session_start is written into the caller's own HashMap. A
        // null argument gets a fresh empty map instead, so the report then carries only
        // session_start.
        val reportContent = extra ?: HashMap()
        reportContent["session_start"] = SessionManager.INSTANCE.sessionTime
        reportManager.report2("session", "session", reportContent)
    }

    @JvmStatic
    fun reportCtkError(fromWhat: String, reason: String, logMap: Map<String, Any>) {
        tryCatch {
            val dataTransMap = HashMap<String, Any?>()
            dataTransMap["from_what"] = fromWhat
            // The reason text passes through replaceTokens before it is stored. The report goes
            // out under the name client_ctkError with category "event".
            dataTransMap["reason"] = replaceTokens(reason)
            reportManager.report2("client_ctkError", "event", dataTransMap)
        }
    }

    fun reportDataError(fromWhat: String, reason: String, event: OMTDataTransHubData) {
        tryCatch {
            val items: ArrayList<OMTDataTransHubData> = ArrayList()
            items.add(event)
            val dataTransMap: HashMap<String, Any?> = HashMap()
            dataTransMap["from_what"] = fromWhat
            // Uses the same keys and report name as reportCtkError. Both kinds of error therefore
            // arrive as client_ctkError, told apart only by the from_what and reason values.
            dataTransMap["reason"] = replaceTokens(reason)
            reportManager.report2("client_ctkError", "event", dataTransMap)
        }
    }

    fun reportException(
        eventName: String,
        eventValues: Map<String, Any>,
        throwable: Throwable,
    ) {
        // Reports under the caller's event name with category "event", sending eventValues as the
        // map. The throwable is not added to it.
        reportManager.report2(eventName, "event", eventValues)
    }
}
