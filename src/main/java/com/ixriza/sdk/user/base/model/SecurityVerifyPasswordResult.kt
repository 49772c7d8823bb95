/*
 * Holds the state of a password verification: start, completion, success, disabled and
 * verify-success flags, plus an optional source string.
 */
package com.ixriza.sdk.user.base.model

data class SecurityVerifyPasswordResult(
    val isStart: Boolean = false,
    val isCompleted: Boolean = false,
    val isSuccess: Boolean = false,
    val isDisabled: Boolean = false,
    val verifySuccess: Boolean = false,
    val fragmentSource: String? = null
)
