/*
 * Holds the outcome of one probe: the target, elapsed milliseconds, availability, HTTP status and
 * error message; OkHttpInspectorClient sets status 0 and the exception message when the request
 * throws.
 */
package com.ixriza.sdk.component.http.metric

import android.annotation.SuppressLint

data class PingResult(
    /**
     * 域名或者ip
     */
    val domain: String,
    /**
     * 耗时
     */
    val cost: Long,
    /**
     * 是否可用
     */
    val available: Boolean,
    /**
     * http状态码
     */
    val statusCode: Int,

    val errorMsg: String?
) {
    @SuppressLint("DefaultLocale")

    override fun toString(): String {
        return "PingResult(domain='$domain', cost=$cost, available=$available, statusCode=$statusCode errorMsg=$errorMsg)"
    }

}
