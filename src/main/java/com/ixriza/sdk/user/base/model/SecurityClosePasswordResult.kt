/*
 * Holds start, completion and success flags; data class equality compares all three.
 */
package com.ixriza.sdk.user.base.model

data class SecurityClosePasswordResult(
    val isStart: Boolean = false,
    val isCompleted: Boolean = false,
    val isSuccess: Boolean = false
)
