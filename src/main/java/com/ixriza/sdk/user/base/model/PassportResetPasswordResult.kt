/*
 * Holds the start, completion, success and operation-success flags, which cannot be changed, plus
 * mutable userName, encryptMobile and country; the two strings are nullable but default to empty.
 */
package com.ixriza.sdk.user.base.model

data class PassportResetPasswordResult(
    val isStart: Boolean = false,
    val isCompleted: Boolean = false,
    val isSuccess: Boolean = false,
    val isOperationSuccess: Boolean = false,
    var userName: String? = "",
    var encryptMobile: String? = "",
    var country: CountryMobileAreaCodeInfo? = null
)
