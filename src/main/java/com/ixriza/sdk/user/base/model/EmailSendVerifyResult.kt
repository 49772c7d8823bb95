/*
 * Pairs an integer result with an optional error message that defaults to null.
 */
package com.ixriza.sdk.user.base.model

data class EmailSendVerifyResult(
    val result: Int,
    val errorMsg: String? = null
)
