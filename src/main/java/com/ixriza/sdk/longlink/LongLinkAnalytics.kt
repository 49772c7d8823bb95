/*
 * Writes long-connection lifecycle events to the logger under the "common" category, each named
 * "longlink_" plus its action. Every public method builds a small map and passes it to
 * writeEventToES; the result methods encode success as 1 and failure as -1, and a null errMsg
 * becomes an empty string.
 */
package com.ixriza.sdk.longlink

import com.ixriza.sdk.component.logger.IxriZaLogger

object LongLinkAnalytics {
    private const val START = "start"
    private const val STOP = "stop"
    private const val CONNECT = "connect"
    private const val CONNECT_RESULT = "connect_result"
    private const val CONNECT_LOST = "connect_lost"
    private const val RECONNECT = "reconnect"
    private const val DISCONNECT = "disconnect"
    private const val DISCONNECT_RESULT = "disconnect_result"
    private const val SUBS_RESULT = "subs_result"

    private fun writeEventToES(action: String, data: Map<String, Any?>) {
        IxriZaLogger.logInfo("common", "longlink_$action", data, null)
    }

    fun logStart() {
        writeEventToES(START, emptyMap())
    }

    fun logStop() {
        writeEventToES(STOP, emptyMap())
    }

    fun logReconnect() {
        writeEventToES(RECONNECT, emptyMap())
    }

    fun logSubscribeResult(isSuccess: Boolean, errMsg: String? = "") {
        writeEventToES(
            SUBS_RESULT,
            mapOf("status" to if (isSuccess) 1 else -1, "errMsg" to errMsg.orEmpty()),
        )
    }

    /**
     * The reason is required and sent unchanged.
     */
    fun logDisConnect(reason: String) {
        writeEventToES(
            DISCONNECT,
            mapOf("reason" to reason),
        )
    }

    fun logDisConnectResult(isSuccess: Boolean, errMsg: String? = "") {
        writeEventToES(DISCONNECT_RESULT, mapOf("status" to if (isSuccess) 1 else -1, "errMsg" to errMsg.orEmpty()))
    }

    /**
     * Logs the endpoint about to be tried with its current retry count; a null ip goes into the
     * map as null, which the Any? value type allows.
     */
    fun logConnect(ipItem: IpItem) {
        writeEventToES(
            CONNECT,
            mapOf(
                "ip" to ipItem.ip,
                "port" to ipItem.port,
                "status" to ipItem.status,
                "retryCount" to ipItem.retryCount
            )
        )
    }

    fun logConnectResult(isSuccess: Boolean, errMsg: String? = "") {
        writeEventToES(
            CONNECT_RESULT,
            mapOf("status" to if (isSuccess) 1 else -1, "errMsg" to errMsg.orEmpty()),
        )
    }

    /**
     * Unlike the result methods, this carries no status field, only the message.
     */
    fun logConnectionLost(errMsg: String? = "") {
        writeEventToES(CONNECT_LOST, mapOf("errMsg" to errMsg.orEmpty()))
    }

}
