/*
 * Holds one event record with its timing, status, trace id, optional payload and an encryption
 * flag.
 */
package com.ixriza.sdk.report.base.v2.base.db

data class OMTDataTransHubData(
    var eventName: String,
    var eventType: String,
    var createTime: Long,
    var status: Int,
    var traceId: String,
    var isCrypto: Boolean = false,
    var data: String?
) {
    companion object {
        const val CRYPTO = 1
        const val NO_CRYPTO = 0
    }
}
