/*
 * Holds three flags describing a set-password operation: started, completed and succeeded.
 */
package com.ixriza.sdk.user.base.model

data class SecuritySetPasswordResult(
    val isStart: Boolean = false,
    val isCompleted: Boolean = false,
    val isSuccess: Boolean = false
)
