/*
 * Builds signed protobuf request bodies for event reporting. There are three entry points: a
 * single live event whose context can be AES-encrypted, a batch rebuilt from stored Base64 event
 * records, and a pay event that is always encrypted and carries an explicit role and zone. Each
 * one fills SDKEventBody entries into an SDKRequestParams. It then derives a nonce as the
 * uppercase MD5 of the Base64 of the serialized params, copies header fields into both the request
 * builder and signMap, and signs signMap through BaseRequestFactory.calcSign. The params must be
 * complete before the nonce is taken, and ts and nonce must be in signMap before calcSign runs.
 * generateWhom supplies the user, device and game fields shared by the live and pay paths.
 */
package com.ixriza.sdk.report.base.v2.sdk

import android.text.TextUtils
import android.util.Base64
import com.ixriza.ctk.report.vo.SDKRequestData
import com.ixriza.sdk.component.util.DateTimeUtil
import com.ixriza.sdk.component.util.DeviceUtil
import com.ixriza.sdk.component.util.EncryptUtil
import com.ixriza.sdk.component.util.tryCatchWithReturn
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.provider.AccountProvider
import com.ixriza.sdk.core.util.DecryptUtil
import com.ixriza.sdk.core.util.GsonUtil
import com.ixriza.sdk.core.util.tryCatch
import com.ixriza.sdk.identifier.IxriZaIdentifier
import com.ixriza.sdk.report.base.ReportBaseInfoUtils
import com.ixriza.sdk.report.base.v2.base.core.ConfigManager
import com.ixriza.sdk.report.base.v2.base.core.SessionManager
import com.ixriza.sdk.report.base.v2.base.db.OMTDataTransHubData
import com.ixriza.sdk.report.base.v2.base.http.BaseRequestFactory
import java.util.LinkedList
import java.util.Locale
import java.util.UUID

internal object SDKRequestFactory {

    // Even indices hold the key bytes, odd indices the IV bytes.
    private val KEY_IV_BYTES =
        byteArrayOf(0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00)

    /**
     * Returns a new 16-byte array taken from the odd positions of KEY_IV_BYTES, so i=0 reads index
     * 1 and i=15 reads index 31, the last of its 32 bytes.
     */
    private fun getIvBytes(): ByteArray {
        val ivBytes = ByteArray(16)
        for (i in 0..15) {
            ivBytes[i] = KEY_IV_BYTES[i * 2 + 1]
        }
        return ivBytes
    }

    /**
     * Returns a new 16-byte array taken from the even positions, indices 0 through 30, so key and
     * IV never share a source byte.
     */
    private fun getKeyBytes(): ByteArray {
        val keyBytes = ByteArray(16)
        for (i in 0..15) {
            keyBytes[i] = KEY_IV_BYTES[i * 2]
        }
        return keyBytes
    }

    /**
     * Builds a request holding exactly one event. A null where or bizType becomes "". reportFlag
     * true is sent as report_type "1", false as "0". encrypt selects whether the map's JSON is
     * AES-encrypted before it becomes cxt.
     */
    fun generateRequestMap(
        eventName: String,
        map: Map<String, Any?>?,
        where: String? = "",
        bizType: String? = "",
        reportFlag: Boolean,
        encrypt: Boolean
    ): SDKRequestData.SDKRequestBody {
        // Mirrors the header fields that go into the signature; nonce and ts are added later, once
        // they are known.
        val signMap = HashMap<String, Any>()
        signMap["app_id"] = IxriZaCore.getGameAppId() ?: ""
        signMap["bundleid"] = IxriZaCore.getApplication().packageName
        signMap["deviceid"] = IxriZaIdentifier.getInstance(IxriZaCore.getApplicationContext()).sdId ?: ""
        signMap["platform"] = "android"
        signMap["sign_type"] = "HMAC-SHA256"
        signMap["channel"] = IxriZaCore.getGameChannel() ?: ""

        val requestBodyBuilder = SDKRequestData.SDKRequestParams.newBuilder()

        //事件body
        val loglistMap = HashMap<String, Any>()
        val bodyMap = HashMap<String, Any>()
        val sdkEventBodyBuilder = SDKRequestData.SDKEventBody.newBuilder()
        sdkEventBodyBuilder.what = eventName
        bodyMap["what"] = eventName

        val now = System.currentTimeMillis()
        sdkEventBodyBuilder.`when` = now
        bodyMap["when"] = now

        // tt is the local clock shifted by ConfigManager.getDtime(); for example, now=1000 and an
        // offset of 50 give tt=1050, while `when` keeps 1000.
        sdkEventBodyBuilder.tt = ConfigManager.getDtime() + now
        bodyMap["tt"] = now + ConfigManager.getDtime()

        val cxt: String
        // The encrypted branch uses the same key and IV derivation as the pay path, so both
        // produce cxt the same way.
        if (encrypt) {
            val source: String = GsonUtil.toJsonStr(map)
            cxt = DecryptUtil.aesEncrypt(source, getKeyBytes(), getIvBytes())
            sdkEventBodyBuilder.cxt = cxt
            bodyMap["cxt"] = cxt
        } else {
            cxt = GsonUtil.toJsonStr(map)
            sdkEventBodyBuilder.cxt = cxt
            bodyMap["cxt"] = cxt
        }

        val sessionId: String = SessionManager.INSTANCE.fetchSessionId()
        sdkEventBodyBuilder.sessionId = sessionId
        bodyMap["session_id"] = sessionId

        sdkEventBodyBuilder.where = where ?: ""
        bodyMap["where"] = where ?: ""

        sdkEventBodyBuilder.bizType = bizType ?: ""
        bodyMap["biz_type"] = bizType ?: ""

        // Called without role or zone, so the role comes from the game player extension and the
        // region from IxriZaCore.getZoneId().
        sdkEventBodyBuilder.whom = generateWhom()

        // Every call gets a fresh random trace id, so two identical events still produce different
        // params and different nonces.
        val traceId = UUID.randomUUID().toString()
        sdkEventBodyBuilder.traceId = traceId
        bodyMap["trace_id"] = traceId

        sdkEventBodyBuilder.reportType = if (reportFlag) {
            "1"
        } else {
            "0"
        }
        bodyMap["report_type"] = if (reportFlag) {
            "1"
        } else {
            "0"
        }

        requestBodyBuilder.addLoglist(sdkEventBodyBuilder)
        val bodyList = LinkedList<HashMap<String, Any>>()
        bodyList.add(bodyMap)
        loglistMap["loglist"] = bodyList

        // Serializes the params exactly as they stand here, so any loglist change made after this
        // line would not be covered by the nonce.
        val nonce =
            EncryptUtil.md5(Base64.encodeToString(requestBodyBuilder.build().toByteArray(), Base64.NO_WRAP)).uppercase(Locale.ROOT)
        signMap["nonce"] = nonce

        val builder = SDKRequestData.SDKRequestBody.newBuilder()
        builder.setParams(requestBodyBuilder)
        builder.appId = IxriZaCore.getGameAppId()

        builder.bundleid = IxriZaCore.getApplication().packageName
        builder.deviceid = IxriZaIdentifier.getInstance(IxriZaCore.getApplicationContext()).sdIdSync ?: ""
        builder.platform = "android"
        // ts is read again after the nonce is built, so it can be a few milliseconds later than
        // the event's `when`; it must enter signMap before calcSign.
        builder.ts = System.currentTimeMillis()
        signMap["ts"] = builder.ts
        builder.signType = "HMAC-SHA256"
        builder.channel = IxriZaCore.getGameChannel() ?: ""
        builder.setParams(requestBodyBuilder)
        builder.nonce = nonce
        // The sign covers the six header keys set at the start plus nonce and ts, eight entries in
        // all.
        builder.sign = BaseRequestFactory.INSTANCE.calcSign(signMap)
        signMap["sign"] = builder.sign

        return builder.build()
    }

    /**
     * Rebuilds a batch from stored records. Each item's data is Base64-decoded and parsed as an
     * SDKEventBody, then its fields are copied into a new builder. The event name comes from
     * item.eventName, and report_type from item.status, where nonzero gives "1". Returns the
     * signed body together with the items that were actually packed into it.
     */
    fun generateRequestMap(
        datas: List<OMTDataTransHubData>,
        total: Int,
        count: Int
    ): Pair<SDKRequestData.SDKRequestBody, List<OMTDataTransHubData>> {
        val signMap = HashMap<String, Any>()
        signMap["app_id"] = IxriZaCore.getGameAppId()
        signMap["bundleid"] = IxriZaCore.getApplication().packageName
        signMap["deviceid"] = IxriZaIdentifier.getInstance(IxriZaCore.getApplicationContext()).sdId
        signMap["platform"] = "android"
        signMap["sign_type"] = "HMAC-SHA256"
        signMap["channel"] = IxriZaCore.getGameChannel()

        val fetchData: MutableList<OMTDataTransHubData> = ArrayList()
        val requestBodyBuilder = SDKRequestData.SDKRequestParams.newBuilder()
        // total is sent as maxSize, and count is sent as remain further down.
        requestBodyBuilder.maxSize = total
        var errorCount = 0
        datas.forEach { item ->
            tryCatch({
                val sdkBodyBase64 = Base64.decode(item.data, Base64.NO_WRAP)
                val ub = SDKRequestData.SDKEventBody.parseFrom(sdkBodyBase64)

                val sdkEventBodyBuilder = SDKRequestData.SDKEventBody.newBuilder()
                sdkEventBodyBuilder.what = item.eventName
                sdkEventBodyBuilder.`when` = ub.`when`
                sdkEventBodyBuilder.tt = ub.tt
                sdkEventBodyBuilder.cxt = ub.cxt
                sdkEventBodyBuilder.sessionId = ub.sessionId
                sdkEventBodyBuilder.where = ub.where
                sdkEventBodyBuilder.bizType = ub.bizType
                // The whom fields are copied one by one from the stored record, so this batch path
                // does not call generateWhom again.
                val whom = SDKRequestData.SDKWhom.newBuilder()
                whom.sdkVersion = ub.whom.sdkVersion
                whom.appVersion = ub.whom.appVersion
                whom.gameVersion = ub.whom.gameVersion
                whom.ltid = ub.whom.ltid
                whom.regionId = ub.whom.regionId
                whom.kid = ub.whom.kid
                whom.uid = ub.whom.uid
                whom.gameLang = ub.whom.gameLang
                whom.model = ub.whom.model
                whom.osversion = ub.whom.osversion
                whom.timeZone = ub.whom.timeZone
                whom.deviceLang = ub.whom.deviceLang
                whom.roleid = ub.whom.roleid
                sdkEventBodyBuilder.setWhom(whom)
                sdkEventBodyBuilder.traceId = ub.traceId
                sdkEventBodyBuilder.reportType = if (item.status != 0) {
                    "1"
                } else {
                    "0"
                }
                requestBodyBuilder.addLoglist(sdkEventBodyBuilder)

                // Added only after addLoglist succeeds, so fetchData keeps the same order as the
                // request's loglist.
                fetchData.add(item)
            }) {
                errorCount++
            }
            // Runs for every item, outside tryCatch, so it is set even when an item fails; with an
            // empty datas list it is never set.
            requestBodyBuilder.remain = count
        }

        // Covers the whole batch; with no packed items, the params hold only maxSize.
        val nonce =
            EncryptUtil.md5(Base64.encodeToString(requestBodyBuilder.build().toByteArray(), Base64.NO_WRAP)).uppercase(Locale.ROOT)
        signMap["nonce"] = nonce

        val builder = SDKRequestData.SDKRequestBody.newBuilder()
        builder.setParams(requestBodyBuilder)
        builder.appId = IxriZaCore.getGameAppId()

        builder.bundleid = IxriZaCore.getApplication().packageName
        builder.deviceid = IxriZaIdentifier.getInstance(IxriZaCore.getApplicationContext()).sdIdSync ?: ""
        builder.platform = "android"
        builder.ts = System.currentTimeMillis()
        signMap["ts"] = builder.ts
        builder.signType = "HMAC-SHA256"
        builder.channel = IxriZaCore.getGameChannel() ?: ""
        builder.setParams(requestBodyBuilder)
        builder.nonce = nonce
        builder.sign = BaseRequestFactory.INSTANCE.calcSign(signMap)
        signMap["sign"] = builder.sign
        // The second element lets the caller see exactly which records went into this request.
        return Pair(builder.build(), fetchData)
    }

    /**
     * Builds a single pay event. Its context is always AES-encrypted, report_type is always "0",
     * and whom uses the given roleId and zoneId rather than the defaults.
     */
    fun generatePayRequestMap(
        eventName: String,
        map: Map<String, Any>?,
        zoneId: String,
        roleId: String
    ): SDKRequestData.SDKRequestBody {
        val signMap = HashMap<String, Any>()
        signMap["app_id"] = IxriZaCore.getGameAppId() ?: ""
        signMap["bundleid"] = IxriZaCore.getApplication().packageName
        signMap["deviceid"] = IxriZaIdentifier.getInstance(IxriZaCore.getApplicationContext()).sdId ?: ""
        signMap["platform"] = "android"
        signMap["sign_type"] = "HMAC-SHA256"
        signMap["channel"] = IxriZaCore.getGameChannel() ?: ""

        val requestBodyBuilder = SDKRequestData.SDKRequestParams.newBuilder()

        //事件body
        val loglistMap = HashMap<String, Any>()
        val bodyMap = HashMap<String, Any>()
        val sdkEventBodyBuilder = SDKRequestData.SDKEventBody.newBuilder()
        sdkEventBodyBuilder.what = eventName
        bodyMap["what"] = eventName

        val now = System.currentTimeMillis()
        sdkEventBodyBuilder.`when` = now
        bodyMap["when"] = now

        sdkEventBodyBuilder.tt = ConfigManager.getDtime() + now
        bodyMap["tt"] = now + ConfigManager.getDtime()

        val cxt: String
        val source = GsonUtil.toJsonStr(map)
        cxt = DecryptUtil.aesEncrypt(source, getKeyBytes(), getIvBytes())
        sdkEventBodyBuilder.cxt = cxt
        bodyMap["cxt"] = cxt

        val sessionId: String = SessionManager.INSTANCE.fetchSessionId()
        sdkEventBodyBuilder.sessionId = sessionId
        bodyMap["session_id"] = sessionId

        sdkEventBodyBuilder.where = sdkEventBodyBuilder.where
        bodyMap["where"] = sdkEventBodyBuilder.where ?: ""

        sdkEventBodyBuilder.bizType = sdkEventBodyBuilder.bizType
        bodyMap["biz_type"] = sdkEventBodyBuilder.bizType ?: ""

        // Argument order matches generateWhom(roleId, zoneId).
        sdkEventBodyBuilder.whom = generateWhom(roleId, zoneId)

        val traceId = UUID.randomUUID().toString()
        sdkEventBodyBuilder.traceId = traceId
        bodyMap["trace_id"] = traceId

        sdkEventBodyBuilder.reportType = "0"
        bodyMap["report_type"] = "0"

        requestBodyBuilder.addLoglist(sdkEventBodyBuilder)
        val bodyList = LinkedList<HashMap<String, Any>>()
        bodyList.add(bodyMap)
        loglistMap["loglist"] = bodyList

        // Same nonce derivation as the other entry points: MD5 over the Base64 of the serialized
        // params, in uppercase.
        val nonce =
            EncryptUtil.md5(Base64.encodeToString(requestBodyBuilder.build().toByteArray(), Base64.NO_WRAP)).uppercase(Locale.ROOT)
        signMap["nonce"] = nonce

        val builder = SDKRequestData.SDKRequestBody.newBuilder()
        builder.setParams(requestBodyBuilder)
        builder.appId = IxriZaCore.getGameAppId()

        builder.bundleid = IxriZaCore.getApplication().packageName
        builder.deviceid = IxriZaIdentifier.getInstance(IxriZaCore.getApplicationContext()).sdIdSync ?: ""
        builder.platform = "android"
        builder.ts = System.currentTimeMillis()
        signMap["ts"] = builder.ts
        builder.signType = "HMAC-SHA256"
        builder.channel = IxriZaCore.getGameChannel() ?: ""
        builder.setParams(requestBodyBuilder)
        builder.nonce = nonce
        builder.sign = BaseRequestFactory.INSTANCE.calcSign(signMap)
        signMap["sign"] = builder.sign

        return builder.build()

    }

    /**
     * Collects user, device and game fields, and turns every null source into "". A given zoneId
     * takes precedence over the core zone id, and a non-empty roleId takes precedence over the
     * extension's value.
     */
    fun generateWhom(roleId: String? = null, zoneId: String? = null): SDKRequestData.SDKWhom {
        val builder = SDKRequestData.SDKWhom.newBuilder()
        builder.sdkVersion = IxriZaCore.getSdkVersion() ?: ""
        builder.appVersion = IxriZaCore.getAppVersion() ?: ""
        builder.gameVersion = IxriZaCore.getGameVersion() ?: ""
        builder.ltid = AccountProvider.getUserId()
        // Example: a zoneId of "7" gives "7"; a null zoneId uses getZoneId(); if that is also
        // null, the result is "".
        builder.regionId = zoneId ?: IxriZaCore.getZoneId() ?: ""
        builder.kid = IxriZaCore.getGameServerId() ?: ""
        builder.uid = IxriZaCore.getGamePlayerId() ?: ""
        builder.gameLang = IxriZaCore.getGameLanguageStr() ?: ""
        builder.model = DeviceUtil.getDeviceModel() ?: ""
        builder.osversion = DeviceUtil.getOSVersion() ?: ""
        builder.timeZone = DateTimeUtil.getTimeZone() ?: ""

        // Falls back to the roleId from the game player extension when none is given
        val roleId = tryCatchWithReturn({
            var roleId = roleId
            // TextUtils.isEmpty is true for both null and "", so an empty roleId also falls back
            // to the extension.
            if (TextUtils.isEmpty(roleId)) {
                val gamePlayerExtensionStr = IxriZaCore.getGamePlayerExtension()
                // The extension string is escaped before parsing; if the object has no "roleId"
                // key, element is null and the role becomes "".
                val extension = GsonUtil.parseToJsonObject(GsonUtil.escape(gamePlayerExtensionStr))
                val element = extension.get("roleId")
                roleId = element?.asString ?: ""
            }
            roleId
        })
        // The wrapped result is nullable, and null is stored as "".
        builder.roleid = roleId ?: ""
        builder.deviceLang = ReportBaseInfoUtils.getDeviceLanguageForAdReport() ?: ""

        return builder.build()
    }
}
