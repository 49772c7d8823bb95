/*
 * Builds signed request bodies for event reports, either from stored records or from a single live
 * event, plus the event-property payloads carried inside each event. Both request builders follow
 * the same order: gather signing fields, fill a CTKRequestParams builder with one or more
 * CTKEventBody entries, serialize and Base64-encode the params, and take the uppercased MD5 of
 * that text as the nonce. They then add a timestamp and compute the sign over the signing map.
 * Stored records hold a Base64-encoded CTKEventBody in their data field, and appendEventLog
 * decodes and rebuilds it. buildWhom collects the current user, game and device context that live
 * events carry.
 */
package com.ixriza.sdk.report.ctk

import android.os.Build
import android.util.Base64
import com.ixriza.ctk.CTKLibrary
import com.ixriza.ctk.report.vo.CTKRequestDataV2.CTKChannelEvent
import com.ixriza.ctk.report.vo.CTKRequestDataV2.CTKEventBody
import com.ixriza.ctk.report.vo.CTKRequestDataV2.CTKEventProperty
import com.ixriza.ctk.report.vo.CTKRequestDataV2.CTKEventType
import com.ixriza.ctk.report.vo.CTKRequestDataV2.CTKPerformanceEvent
import com.ixriza.ctk.report.vo.CTKRequestDataV2.CTKRequestBody
import com.ixriza.ctk.report.vo.CTKRequestDataV2.CTKRequestParams
import com.ixriza.ctk.report.vo.CTKRequestDataV2.CTKWhom
import com.ixriza.sdk.component.util.DateTimeUtil
import com.ixriza.sdk.component.util.DeviceUtil
import com.ixriza.sdk.component.util.toInt
import com.ixriza.sdk.component.util.EncryptUtil
import com.ixriza.sdk.component.util.NetworkUtil
import com.ixriza.sdk.component.util.ScreenUtil
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.provider.AccountProvider
import com.ixriza.sdk.core.util.GsonUtil
import com.ixriza.sdk.core.util.tryCatch
import com.ixriza.sdk.identifier.IxriZaIdentifier
import com.ixriza.sdk.report.base.ReportBaseInfoUtils
import com.ixriza.sdk.report.base.v2.base.core.ConfigManager
import com.ixriza.sdk.report.base.v2.base.core.SessionManager
import com.ixriza.sdk.report.base.v2.base.db.OMTDataTransHubData
import com.ixriza.sdk.report.base.v2.base.http.BaseRequestFactory
import java.util.Locale
import java.util.UUID

/**
 * CTK report source.data is a base64 String.
 * It is encoded with a CTKEventBody.
 * CTKRequestParams contains a loglist which is a list of event(CTKEventBody).
 */
internal object CTKRequestFactory {

    const val TAG = "CTKRequestFactory"

    /**
     * Packs the given stored records into one signed batch and returns it with the records that
     * were actually appended. Callers can use that second list to tell which stored rows went into
     * the request, since records that fail to decode are left out.
     */
    fun buildBatchRequest(
        datas: List<OMTDataTransHubData>,
        maxSize: Int,
        remain: Int
    ): Pair<CTKRequestBody, List<OMTDataTransHubData>> {

        // Fields fed to calcSign; nonce and ts are added later, once they are known, and must be
        // present before the sign is computed.
        val signingParams: HashMap<String, Any?> = HashMap()
        signingParams.put("app_id", IxriZaCore.getGameAppId())
        signingParams.put("bundleid", CTKLibrary.getInstance().packageName)
        signingParams.put("deviceid", IxriZaIdentifier.getInstance(IxriZaCore.getApplicationContext()).sdId)
        signingParams.put("platform", "android")
        signingParams.put("sign_type", "HMAC-SHA256")
        signingParams.put("channel", IxriZaCore.getGameChannel())

        // Receives only the records whose append succeeded, in input order; it becomes the second
        // element of the returned pair.
        val dataTransHubDataHsnapshot: MutableList<OMTDataTransHubData> = ArrayList()
        val sReqParamsBuilder: CTKRequestParams.Builder = CTKRequestParams.newBuilder()
        // maxSize is stored on the params as given; the loop below does not stop at it and appends
        // every record in datas.
        sReqParamsBuilder.maxSize = maxSize

        var failCount = 0

        // A record whose append throws is counted in failCount and skipped. appendEventLog adds to
        // the snapshot only as its last step, so a record that fails to decode never reaches the
        // returned list.
        for (data in datas) {
            tryCatch(
                {
                    appendEventLog(data, sReqParamsBuilder, dataTransHubDataHsnapshot)
                },
                {
                    failCount++
                    it.message
                }
            )
        }

        // Set after the loop but before serialization, because the nonce below is derived from the
        // complete params bytes.
        sReqParamsBuilder.remain = remain

        // The nonce is the MD5 of this Base64 text, uppercased with Locale.ROOT so the result does
        // not depend on the device locale. Any change to the params after this point would make
        // the nonce no longer match the params that are sent.
        val classifyData =
            Base64.encodeToString(sReqParamsBuilder.build().toByteArray(), Base64.NO_WRAP)
        var nonce = EncryptUtil.md5(classifyData)
        nonce = nonce.uppercase(Locale.ROOT)
        signingParams["nonce"] = nonce

        // 构建 request body
        val builder: CTKRequestBody.Builder = CTKRequestBody.newBuilder()
        builder.setParams(sReqParamsBuilder)
        builder.appId = IxriZaCore.getGameAppId() ?: ""
        builder.bundleid = IxriZaCore.getApplication().packageName ?: ""
        builder.deviceid =
            IxriZaIdentifier.getInstance(IxriZaCore.getApplicationContext()).getSdIdSync() ?: ""
        builder.platform = "android"
        // The same ts value goes into both the body and the signing map, so the signed timestamp
        // matches the one sent.
        val ts = System.currentTimeMillis()
        builder.ts = ts
        signingParams["ts"] = ts
        builder.signType = "HMAC-SHA256"
        builder.channel = IxriZaCore.getGameChannel() ?: ""
        builder.nonce = nonce
        // Must run last: the sign covers every entry in signingParams, including the nonce and ts
        // added above.
        builder.sign = BaseRequestFactory.INSTANCE.calcSign(signingParams)

        return Pair(builder.build(), dataTransHubDataHsnapshot)
    }

    /**
     * Snapshot of the current user, game, device, network and locale context, built fresh on each
     * call. Region, server, alliance and player ids fall back to "0" when they are null or empty,
     * so getZoneId() returning "" gives regionId "0". Most text fields fall back to "" instead.
     */
    fun buildWhom(): CTKWhom {
        val ctkWhomBuilder = CTKWhom.newBuilder();
        ctkWhomBuilder.sdkVersion = IxriZaCore.getSdkVersion() ?: ""
        ctkWhomBuilder.appVersion = IxriZaCore.getAppVersion() ?: ""
        ctkWhomBuilder.gameVersion = IxriZaCore.getGameVersion() ?: ""

        ctkWhomBuilder.ltid = AccountProvider.getUserId()
        ctkWhomBuilder.regionId = IxriZaCore.getZoneId()?.takeIf { it.isNotEmpty() } ?: "0"
        ctkWhomBuilder.kid = IxriZaCore.getGameServerId()?.takeIf { it.isNotEmpty() } ?: "0"

        ctkWhomBuilder.aid = CTKLibrary.getInstance().allianceId?.takeIf { it.isNotEmpty() } ?: "0"
        ctkWhomBuilder.uid = IxriZaCore.getGamePlayerId()?.takeIf { it.isNotEmpty() } ?: "0"
        ctkWhomBuilder.gameLang = IxriZaCore.getGameLanguageStr() ?: ""

        ctkWhomBuilder.uuid = IxriZaIdentifier.getInstance(IxriZaCore.getApplication()).uuid ?: ""

        ctkWhomBuilder.model = DeviceUtil.getDeviceModel() ?: ""
        ctkWhomBuilder.manufacturer = android.os.Build.MANUFACTURER ?: ""
        ctkWhomBuilder.height = ScreenUtil.getScreenHeight(IxriZaCore.getApplication())
        ctkWhomBuilder.width = ScreenUtil.getScreenWidth(IxriZaCore.getApplication())
        // The Boolean from isJailbreak is stored as a number through the toInt extension.
        ctkWhomBuilder.jailbreak =
            DeviceUtil.isJailbreak().toInt()
        ctkWhomBuilder.osversion = DeviceUtil.getOSVersion() ?: ""

        ctkWhomBuilder.network = NetworkUtil.getNetworkType(IxriZaCore.getApplication())
        ctkWhomBuilder.carrier = NetworkUtil.getCarrier(IxriZaCore.getApplication()) ?: ""

        ctkWhomBuilder.timeZone = DateTimeUtil.getTimeZone() ?: ""
        ctkWhomBuilder.deviceLang = ReportBaseInfoUtils.getDeviceLanguageForAdReport() ?: ""

        return ctkWhomBuilder.build()
    }

    /**
     * Decodes one stored record and appends a rebuilt CTKEventBody to the params builder, then
     * records it in the snapshot. Only the last step marks the record as included, so any
     * exception before it leaves the snapshot unchanged.
     */
    private fun appendEventLog(
        data: OMTDataTransHubData,
        sReqParamsBuilder: CTKRequestParams.Builder,
        dataTransHubDataHsnapshot: MutableList<OMTDataTransHubData>
    ) {

        // data.data must be Base64 with no line wrapping holding a serialized CTKEventBody;
        // decoding or parsing failures propagate to the caller's tryCatch.
        val eventBody = CTKEventBody.parseFrom(Base64.decode(data.data, Base64.NO_WRAP))

        val logItemBuilder: CTKEventBody.Builder = CTKEventBody.newBuilder()
        // The event name comes from the stored record's eventName, not from the name inside the
        // encoded body.
        logItemBuilder.what = data.eventName
        logItemBuilder.`when` = eventBody.`when`
        logItemBuilder.tt = eventBody.tt
        logItemBuilder.cxt = eventBody.cxt
        logItemBuilder.sessionId = eventBody.sessionId
        logItemBuilder.where = eventBody.where
        logItemBuilder.bizType = eventBody.bizType

        // The whom context is copied field by field from the stored body, so events keep the
        // context they were created with rather than the current one.
        val whomBuilder = CTKWhom.newBuilder();

        whomBuilder.sdkVersion = eventBody.whom.sdkVersion
        whomBuilder.appVersion = eventBody.whom.appVersion
        whomBuilder.gameVersion = eventBody.whom.gameVersion
        whomBuilder.ltid = eventBody.whom.ltid
        whomBuilder.regionId = eventBody.whom.regionId
        whomBuilder.kid = eventBody.whom.kid
        whomBuilder.aid = eventBody.whom.aid
        whomBuilder.uid = eventBody.whom.uid
        whomBuilder.gameLang = eventBody.whom.gameLang
        whomBuilder.uuid = eventBody.whom.uuid

        whomBuilder.model = eventBody.whom.model
        whomBuilder.manufacturer = eventBody.whom.manufacturer
        whomBuilder.height = eventBody.whom.height
        whomBuilder.width = eventBody.whom.width
        whomBuilder.jailbreak = eventBody.whom.jailbreak
        whomBuilder.osversion = eventBody.whom.osversion
        whomBuilder.network = eventBody.whom.network
        whomBuilder.carrier = eventBody.whom.carrier

        whomBuilder.timeZone = eventBody.whom.timeZone
        whomBuilder.deviceLang = eventBody.whom.deviceLang

        logItemBuilder.whom = whomBuilder.build()

        logItemBuilder.traceId = eventBody.traceId
        // Taken from the record's status: status 0 gives "0", and any other value, such as 1 or 2,
        // gives "1".
        logItemBuilder.reportType = if (data.status == 0) "0" else "1"

        logItemBuilder.eventProperty = eventBody.eventProperty

        sReqParamsBuilder.addLoglist(logItemBuilder)

        dataTransHubDataHsnapshot.add(data)
    }

    /**
     * Builds a signed request holding exactly one event created now, using the same nonce and sign
     * steps as buildBatchRequest. where and bizType default to "", and an explicit null is also
     * turned into "".
     */
    fun buildEventRequest(
        eventName: String,
        cxt: Map<String, Any?>?,
        eventProperty: CTKEventProperty,
        where: String? = "",
        bizType: String? = "",
        isImmediately: Boolean
    ): CTKRequestBody {

        val signingParams: HashMap<String, Any?> = HashMap()
        signingParams.put("app_id", IxriZaCore.getGameAppId() ?: "")
        signingParams.put("bundleid", CTKLibrary.getInstance().packageName)
        signingParams.put("deviceid", IxriZaIdentifier.getInstance(IxriZaCore.getApplicationContext()).sdId ?: "")
        signingParams.put("platform", "android")
        signingParams.put("sign_type", "HMAC-SHA256")
        signingParams.put("channel", IxriZaCore.getGameChannel() ?: "")

        val sReqParamsBuilder: CTKRequestParams.Builder = CTKRequestParams.newBuilder()

        val logItemBuilder: CTKEventBody.Builder = CTKEventBody.newBuilder()
        logItemBuilder.what = eventName
        val now = System.currentTimeMillis()
        logItemBuilder.`when` = now
        // tt shifts the local time by ConfigManager.getDtime(); for example, now 1000 and a dtime
        // of 250 give tt 1250 while `when` stays 1000.
        logItemBuilder.tt = now + ConfigManager.getDtime()
        // cxt is stored as a JSON string through GsonUtil rather than as a structured field.
        logItemBuilder.cxt = GsonUtil.toJsonStr(cxt)
        logItemBuilder.sessionId = SessionManager.INSTANCE.fetchSessionId()
        logItemBuilder.where = where ?: ""
        logItemBuilder.bizType = bizType ?: ""

        logItemBuilder.whom = buildWhom()
        // Each call gets a new random trace id, so two calls with the same arguments still produce
        // distinct events.
        logItemBuilder.traceId = UUID.randomUUID().toString()
        // isImmediately true gives "1" and false gives "0".
        logItemBuilder.reportType = if (isImmediately) "1" else "0"
        logItemBuilder.eventProperty = eventProperty
        sReqParamsBuilder.addLoglist(logItemBuilder)

        // The nonce is computed only after the single log entry has been added, for the same
        // reason as in the batch path.
        val classifyData =
            Base64.encodeToString(sReqParamsBuilder.build().toByteArray(), Base64.NO_WRAP)
        var nonce = EncryptUtil.md5(classifyData)
        nonce = nonce.uppercase(Locale.ROOT)
        signingParams["nonce"] = nonce

        // 构建 request body
        val builder: CTKRequestBody.Builder = CTKRequestBody.newBuilder()
        builder.setParams(sReqParamsBuilder)
        builder.appId = IxriZaCore.getGameAppId() ?: ""
        builder.bundleid = IxriZaCore.getApplication().packageName ?: ""
        builder.deviceid =
            IxriZaIdentifier.getInstance(IxriZaCore.getApplicationContext()).getSdIdSync() ?: ""
        builder.platform = "android"
        val requestTs = System.currentTimeMillis()
        builder.ts = requestTs
        signingParams["ts"] = requestTs
        builder.signType = "HMAC-SHA256"
        builder.channel = IxriZaCore.getGameChannel() ?: ""
        builder.nonce = nonce
        builder.sign = BaseRequestFactory.INSTANCE.calcSign(signingParams)

        return builder.build()
    }

    /**
     * Property with the NORMAL_EVENT type and no extra payload.
     */
    fun buildNormalEventProperty(): CTKEventProperty {
        return CTKEventProperty.newBuilder()
            .setEventType(CTKEventType.NORMAL_EVENT)
            .build()
    }

    /**
     * Builds a CHANNEL_EVENT property whose identifiers come from the arguments when non-null and
     * from the device otherwise. An explicit empty string is non-null, so it overrides the device
     * value.
     */
    fun buildChannelEventProperty(
        adjustId: String,
        adId: String? = null,
        cacheAdId: String? = null,
        androidId: String? = null,
        gaid: String? = null,
        deviceFingerprint: String? = null,
        userAgent: String? = null
    ): CTKEventProperty {
        val eventPropertyBuilder = CTKEventProperty.newBuilder()
        eventPropertyBuilder.eventType = CTKEventType.CHANNEL_EVENT

        val channelEventBuilder = CTKChannelEvent.newBuilder()

        // oaid is read only when isChinaV2() is true and is otherwise "", so it and the
        // device-read gaid are never both filled from the device.
        val oaid = if (IxriZaCore.isChinaV2())
            IxriZaIdentifier.getInstance(IxriZaCore.getApplication()).realTimeAdId else ""
        // Values passed in take precedence over the ones read from the device
        val adid = adId ?: IxriZaIdentifier.getInstance(IxriZaCore.getApplicationContext())
            .realTimeAdId?.uppercase(Locale.ROOT) ?: ""
        // Device-read ad ids are uppercased, but values passed in by the caller are used
        // unchanged.
        val cacheAdid = cacheAdId ?: IxriZaIdentifier.getInstance(IxriZaCore.getApplication())
            .adIdSync?.uppercase(Locale.ROOT) ?: ""
        val androidIdValue = androidId ?: DeviceUtil.getAndroidId(IxriZaCore.getApplication()) ?: ""
        // Without a passed-in gaid, the device adId is used only outside isChinaV2(); inside it
        // the value is "".
        val gaidValue = gaid
            ?: (if (!IxriZaCore.isChinaV2()) IxriZaIdentifier.getInstance(IxriZaCore.getApplicationContext()).adId ?: ""
            else "")

        channelEventBuilder.adId = adid
        channelEventBuilder.cacheAdId = cacheAdid
        channelEventBuilder.androidId = androidIdValue
        channelEventBuilder.gaid = gaidValue

        // oaid can still be null when realTimeAdId returns null, so it falls back to "".
        channelEventBuilder.oaid = oaid ?: ""
        // When no fingerprint is passed, the system build fingerprint is sent.
        channelEventBuilder.deviceFingerprint = deviceFingerprint ?: Build.FINGERPRINT
        channelEventBuilder.adjustDeviceid = adjustId

        val ua = userAgent ?: DeviceUtil.getUserAgent() ?: ""
        channelEventBuilder.ua = ua

        eventPropertyBuilder.channelEvent = channelEventBuilder.build()
        return eventPropertyBuilder.build()
    }

    /**
     * Builds a PERFORMANCE_EVENT property from GPU, CPU, memory, storage, battery and volume
     * readings taken at call time. fps, frame_time and screen_refresh_rate are read from cxt and
     * used only when they are Strings; a number or null gives "".
     */
    fun buildPerformanceEventProperty(cxt: Map<String, Any?>?): CTKEventProperty {
        val eventPropertyBuilder = CTKEventProperty.newBuilder()
        eventPropertyBuilder.eventType = CTKEventType.PERFORMANCE_EVENT

        val performanceEventBuilder = CTKPerformanceEvent.newBuilder()

        // GPU strings come from values held by CTKLibrary and become "" when they are null.
        val gl = CTKLibrary.getInstance().glRender
        val version = CTKLibrary.getInstance().glVersion
        val vendor = CTKLibrary.getInstance().glVendor

        val cpuType: String = DeviceInfo.getCpuAbi() ?: ""
        val cpuCores = Runtime.getRuntime().availableProcessors()
        val cpuModel: String = DeviceInfo.getCpuModel()
        // cpuArchitecture is the first entry of Build.SUPPORTED_ABIS, the device's preferred ABI.
        val cpuArchitecture: String = "${Build.SUPPORTED_ABIS[0]}"

        performanceEventBuilder.cpuType = cpuType
        performanceEventBuilder.cpuCores = "$cpuCores"
        performanceEventBuilder.cpu = cpuModel
        performanceEventBuilder.cpuArchitecture = cpuArchitecture

        performanceEventBuilder.glRenderer = gl ?: ""
        performanceEventBuilder.glVersion = version ?: ""
        performanceEventBuilder.glVendor = vendor ?: ""

        val fps = cxt?.get("fps") as? String
        val frameTime = cxt?.get("frame_time") as? String
        performanceEventBuilder.fps = fps ?: ""
        performanceEventBuilder.frameTime = frameTime ?: ""

        // Memory and storage figures are sent as decimal strings, converted from the numbers
        // DeviceInfo returns.
        performanceEventBuilder.mem = "${DeviceInfo.getTotalMemoryMb()}"
        performanceEventBuilder.availableMem =
            "${DeviceInfo.getAvailableMemoryMb(IxriZaCore.getApplication())}"

        performanceEventBuilder.stg = "${DeviceInfo.getTotalStorageMb()}"
        // Used storage is total minus available, parsed back from the stg string; for example, stg
        // "64000" and 20000 available give usg "44000".
        performanceEventBuilder.usg =
            "${performanceEventBuilder.stg.toInt() - DeviceInfo.getAvailableStorageMb()}"

        val screenRefreshRate = cxt?.get("screen_refresh_rate") as? String
        performanceEventBuilder.screenRefreshRate = screenRefreshRate ?: ""

        performanceEventBuilder.batteryStatus =
            DeviceInfo.getBatteryStatus(IxriZaCore.getApplication()) ?: ""
        // Battery level and both volume values are sent as decimal strings; only batteryStatus
        // falls back to "" when null.
        performanceEventBuilder.batteryLevel =
            "${DeviceInfo.getBatteryLevel(IxriZaCore.getApplication())}"

        performanceEventBuilder.volume =
            "${DeviceInfo.getMediaVolume(IxriZaCore.getApplication())}"
        performanceEventBuilder.totalVolume =
            "${DeviceInfo.getMaxMediaVolume(IxriZaCore.getApplication())}"

        eventPropertyBuilder.performanceEvent = performanceEventBuilder.build()

        return eventPropertyBuilder.build()
    }
}
