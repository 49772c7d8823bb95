/*
 * Holds start, completion and success flags, each false unless the caller sets it.
 */
package com.ixriza.sdk.user.base.model

data class SecurityModifyPasswordResult(
    val isStart: Boolean = false,
    val isCompleted: Boolean = false,
    val isSuccess: Boolean = false
)
