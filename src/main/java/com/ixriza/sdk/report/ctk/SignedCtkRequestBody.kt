/*
 * Re-signs a protobuf CTK request body. reGenerateData passes the current bytes to signRequest,
 * which parses them and keeps their params and nonce. signRequest then fills in the current time
 * and the device and app fields, and signs those fields through BaseRequestFactory. The result is
 * a new instance built from the rebuilt body.
 */
package com.ixriza.sdk.report.ctk

import com.ixriza.ctk.CTKLibrary
import com.ixriza.ctk.report.vo.CTKRequestDataV2
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.util.tryCatchWithReturn
import com.ixriza.sdk.identifier.IxriZaIdentifier
import com.ixriza.sdk.report.base.v2.base.http.BaseRequestFactory
import com.ixriza.sdk.report.base.v2.base.http.ProtobufRequestBody

class SignedCtkRequestBody(data: ByteArray) : ProtobufRequestBody(data) {
    companion object {
        // Rebuilds the request body with a fresh timestamp and a new HMAC-SHA256 signature.
        fun signRequest(request: SignedCtkRequestBody): SignedCtkRequestBody {
            // parseFrom rejects malformed bytes by throwing, and that exception reaches
            // reGenerateData's wrapper.
            val body = CTKRequestDataV2.CTKRequestBody.parseFrom(request.data)

            // One timestamp value goes into both the signed map and the body, so the sent ts
            // matches what was signed.
            val timestamp = System.currentTimeMillis()
            val map = HashMap<String, Any>()
            map["app_id"] = IxriZaCore.getGameAppId()
            map["bundleid"] = CTKLibrary.getInstance().packageName
            // A null device id becomes an empty string, and that same value is used for signing
            // and in the body.
            val deviceId = IxriZaIdentifier.getInstance(IxriZaCore.getApplicationContext()).sdIdSync ?: ""
            map["deviceid"] = deviceId
            map["platform"] = "android"
            map["sign_type"] = "HMAC-SHA256"
            map["channel"] = IxriZaCore.getGameChannel()
            map["nonce"] = body.nonce
            map["ts"] = timestamp

            // Only the map entries feed calcSign; params is copied into the body without being
            // part of this map.
            val sign: String = BaseRequestFactory.INSTANCE.calcSign(map)

            val newBodyBuilder = CTKRequestDataV2.CTKRequestBody.newBuilder()
            newBodyBuilder.params = body.params
            newBodyBuilder.appId = IxriZaCore.getGameAppId()
            newBodyBuilder.bundleid = IxriZaCore.getApplication().packageName
            newBodyBuilder.deviceid = deviceId
            newBodyBuilder.platform = "android"
            newBodyBuilder.ts = timestamp
            newBodyBuilder.signType = "HMAC-SHA256"
            newBodyBuilder.channel = IxriZaCore.getGameChannel()
            newBodyBuilder.nonce = body.nonce
            newBodyBuilder.sign = sign
            return SignedCtkRequestBody(newBodyBuilder.build().toByteArray())
        }
    }

    override fun reGenerateData(): ProtobufRequestBody {
        // When the wrapped call yields null, the elvis operator returns this unchanged body
        // instead.
        return tryCatchWithReturn({ signRequest(this) }) ?: this
    }
}
