/*
 * Converts stored event JSON into serialized CTK event bodies and writes them to the v2 event
 * database. insertEvents parses each EventModel's data, fills an event builder and a whom builder,
 * and Base64-encodes the built body into an OMTDataTransHubData row. It then hands all rows to the
 * base class insertData and suspends until that callback reports the result. The operator getter
 * creates the CTKOperator on first access once a database exists.
 */
package com.ixriza.ctk.v2.db

import android.util.Base64
import com.ixriza.ctk.model.EventModel
import com.ixriza.ctk.report.vo.CTKRequestDataV2
import com.ixriza.sdk.component.util.DeviceUtil
import com.ixriza.sdk.component.util.toInt
import com.ixriza.sdk.core.util.GsonUtil
import com.ixriza.sdk.core.util.sdkScope
import com.ixriza.sdk.report.base.v2.base.db.BaseEventDBManager
import com.ixriza.sdk.report.base.v2.base.db.OMTDataTransHubData
import com.ixriza.sdk.report.base.v2.base.db.operator.BaseEventOperator
import com.ixriza.sdk.report.base.v2.base.db.operator.CTKOperator
import com.ixriza.sdk.report.ctk.CTKRequestFactory
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CTKDBManager: BaseEventDBManager() {

    var ctkOperator: CTKOperator? = null

    /**
     * While db is null the getter returns null and tries again on the next access; once built,
     * ctkOperator is reused.
     */
    override val operator: BaseEventOperator?
        get() {
            if (ctkOperator == null) {
                ctkOperator = db?.let { CTKOperator(it) }
            }
            return ctkOperator
        }

    /**
     * countName 为空时使用事件名
     */
    suspend fun insertEvents(eventList: ArrayList<EventModel>, countName: String? = null): Pair<Boolean, ArrayList<EventModel>> {

        // Holds only the events that converted successfully, in the same order as dbDataList.
        val insertList = ArrayList<EventModel>()
        try {

            var isInsertEventSuccess = true

            val dbDataList = arrayListOf<OMTDataTransHubData>()

            for (t in eventList) {

                try {
                    // Any exception while converting one event, such as a missing trace_time,
                    // trace_id or whom, skips only that event and is caught below.
                    val eventJson = GsonUtil.parseToJsonObject(t.data)

                    // The model's whatName wins over the JSON "what"; when neither is present the
                    // name is an empty string.
                    val what = t.whatName ?: eventJson.get("what")?.asString ?: ""
                    val eventBuilder = CTKRequestDataV2.CTKEventBody.newBuilder()
                    eventBuilder.what = what
                    eventBuilder.`when` = eventJson.get("trace_time").asLong
                    // The stored tt is the JSON value times 1000, so 5 becomes 5000.
                    eventBuilder.tt = eventJson.get("tt").asLong * 1000
                    if (eventJson.has("cxt")) {
                        eventBuilder.cxt = GsonUtil.toJsonStr(eventJson.get("cxt"))
                    }
                    eventBuilder.traceId = eventJson.get("trace_id").asString
                    eventBuilder.reportType = "1"

                    // whom must be an object, but each field read from it is optional and falls
                    // back to an empty string or 0.
                    val whomJson = eventJson.get("whom").asJsonObject

                    val whomBuilder = CTKRequestDataV2.CTKWhom.newBuilder()
                    whomBuilder.sdkVersion = whomJson.get("sv")?.asString ?: ""
                    whomBuilder.appVersion = whomJson.get("apv")?.asString ?: ""
                    whomBuilder.gameVersion = whomJson.get("gv")?.asString ?: ""
                    whomBuilder.ltid = whomJson.get("ltid")?.asString ?: ""
                    whomBuilder.regionId = whomJson.get("regionid")?.asString ?: ""
                    whomBuilder.kid = whomJson.get("kid")?.asString ?: ""
                    whomBuilder.aid = whomJson.get("aid")?.asString ?: ""
                    whomBuilder.uid = whomJson.get("uid")?.asString ?: ""
                    whomBuilder.gameLang = whomJson.get("gla")?.asString ?: ""
                    whomBuilder.uuid = whomJson.get("uuid")?.asString ?: ""
                    whomBuilder.model = whomJson.get("model")?.asString ?: ""
                    whomBuilder.manufacturer = whomJson.get("manufacturer")?.asString ?: ""
                    whomBuilder.height = whomJson.get("hgt")?.asInt ?: 0
                    whomBuilder.width = whomJson.get("wdt")?.asInt ?: 0
                    // Taken from the current device, not from the event JSON.
                    whomBuilder.jailbreak = DeviceUtil.isJailbreak().toInt()
                    whomBuilder.osversion = whomJson.get("os")?.asString ?: ""
                    whomBuilder.network = whomJson.get("net")?.asString ?: ""
                    whomBuilder.carrier = whomJson.get("carrier")?.asString ?: ""
                    whomBuilder.timeZone = whomJson.get("tz")?.asString ?: ""
                    whomBuilder.deviceLang = whomJson.get("dla")?.asString ?: ""
                    eventBuilder.whom = whomBuilder.build()

                    if ("channel" == what) {
                        // A missing cxt, ext_deviceid or adjust entry gives null here, which is
                        // sent as an empty adjust id; the whom ad_id fills both adId and gaid
                        // below.
                        val adjust = eventJson.get("cxt")?.asJsonObject?.get("ext_deviceid")
                            ?.asJsonObject
                            ?.get("adjust")
                            ?.asString
                        val eventProperty = CTKRequestFactory.buildChannelEventProperty(
                            adjustId = adjust ?: "",
                            adId = whomJson.get("ad_id")?.asString ?: "",
                            cacheAdId = whomJson.get("cache_ad_id")?.asString ?: "",
                            androidId = whomJson.get("android_id")?.asString ?: "",
                            gaid = whomJson.get("ad_id")?.asString ?: "",
                            deviceFingerprint = "",
                            userAgent = whomJson.get("ua")?.asString ?: ""
                        )
                        eventBuilder.eventProperty = eventProperty
                    } else {
                        eventBuilder.eventProperty = CTKRequestFactory.buildNormalEventProperty()
                    }

                    val eventBody = eventBuilder.build()

                    // With countName set, every row of the batch is stored under that name, while
                    // what still varies per event.
                    val insertEventName = countName ?: what

                    // The body is stored as a single-line Base64 string of its serialized bytes.
                    val eventDBData = OMTDataTransHubData(
                        what,
                        insertEventName,
                        eventJson.get("trace_time")?.asLong ?: System.currentTimeMillis(),
                        2,
                        eventJson.get("trace_id")?.asString ?: "",
                        false,
                        Base64.encodeToString(eventBody.toByteArray(), Base64.NO_WRAP)
                    )
                    dbDataList.add(eventDBData)
                    insertList.add(t)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // One failed event marks the batch as failed, but the loop goes on, so the
                    // remaining events are still inserted.
                    isInsertEventSuccess = false
                }
            }

            // Turns the insertData callback into a suspending result. The first element is true
            // only when every event converted and the insert succeeded: three events with one bad
            // JSON and a successful insert give false and the other two events.
            return suspendCoroutine { continuation ->
                sdkScope.launch {
                    insertData(dbDataList) { flag ->
                        // The second list names the events now in the v2 store, which the
                        // migration then removes from the v1 store: none when the insert failed,
                        // so a failed insert loses nothing.
                        continuation.resume(Pair(
                            if (isInsertEventSuccess) flag else false,
                            if (flag) insertList else ArrayList()))
                    }
                }
            }
        } catch (e: Exception) {
            // An error outside the per-event handling returns false with the events collected so
            // far.
            e.printStackTrace()
            return false to insertList
        }
    }
}
