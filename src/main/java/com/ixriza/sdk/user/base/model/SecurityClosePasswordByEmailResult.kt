/*
 * Holds start, completion and success flags, all false in a default instance.
 */
package com.ixriza.sdk.user.base.model

data class SecurityClosePasswordByEmailResult(
    val isStart: Boolean = false,
    val isCompleted: Boolean = false,
    val isSuccess: Boolean = false
)
