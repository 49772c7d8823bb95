/*
 * Holds the same four flags as the passport reset result, without its user fields; all default to
 * false.
 */
package com.ixriza.sdk.user.base.model

data class SecurityResetPasswordResult(
    val isStart: Boolean = false,
    val isCompleted: Boolean = false,
    val isSuccess: Boolean = false,
    val isOperationSuccess: Boolean = false
)
