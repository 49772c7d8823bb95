/*
 * Holds a serialized SDK protobuf request that can be rebuilt before it is resent. reGenerateData
 * parses the stored bytes and keeps the original params and nonce. It re-reads app id, bundle id,
 * device id and channel, and takes a new timestamp. It then signs those values through calcSign
 * and wraps the rebuilt message's bytes in a new instance.
 */
package com.ixriza.sdk.report.base.v2.sdk

import com.ixriza.ctk.report.vo.SDKRequestData
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.util.tryCatchWithReturn
import com.ixriza.sdk.identifier.IxriZaIdentifier
import com.ixriza.sdk.report.base.v2.base.http.BaseRequestFactory
import com.ixriza.sdk.report.base.v2.base.http.ProtobufRequestBody

class SDKProtobufRequestBody : ProtobufRequestBody {

    constructor(data: ByteArray) : super(data)

    // Re-signs the stored payload with a fresh timestamp; falls back to this body on failure.
    override fun reGenerateData(): SDKProtobufRequestBody {
        return tryCatchWithReturn({
            val sdkRequestBody = SDKRequestData.SDKRequestBody.parseFrom(data)
            // The timestamp is read once, so the signed ts and the ts set on the builder are
            // identical.
            val ts = System.currentTimeMillis()
            val map = HashMap<String, Any>()
            map["app_id"] = IxriZaCore.getGameAppId()
            map["bundleid"] = IxriZaCore.getApplication().packageName
            val deviceId = IxriZaIdentifier.getInstance(IxriZaCore.getApplicationContext())
                .getSdIdSync() ?: ""
            map["deviceid"] = deviceId
            map["platform"] = "android"
            map["sign_type"] = "HMAC-SHA256"
            map["channel"] = IxriZaCore.getGameChannel()
            map["ts"] = ts
            // The nonce is carried over from the stored body rather than regenerated.
            map["nonce"] = sdkRequestBody.nonce
            // Only the fields in this map go into the signature; params are not part of its input.
            val sign = BaseRequestFactory.INSTANCE.calcSign(map)
            val builder = SDKRequestData.SDKRequestBody.newBuilder()
            builder.setParams(sdkRequestBody.params)
            builder.setAppId(IxriZaCore.getGameAppId())
            builder.setBundleid(IxriZaCore.getApplication().packageName)
            builder.setDeviceid(deviceId)
            builder.setPlatform("android")
            builder.setTs(ts)

            builder.setSignType("HMAC-SHA256")
            builder.setChannel(
                IxriZaCore.getGameChannel()
                    ?: ""
            )
            builder.setNonce(sdkRequestBody.nonce)
            builder.setSign(sign)

            // The current instance is left unchanged, and the caller gets a new body.
            SDKProtobufRequestBody(builder.build().toByteArray())
        }) ?: this
    }
}
