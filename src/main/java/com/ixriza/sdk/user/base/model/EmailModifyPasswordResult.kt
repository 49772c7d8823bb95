/*
 * Tracks a password change through start, completed and success flags, each false by default.
 */
package com.ixriza.sdk.user.base.model

data class EmailModifyPasswordResult(
    val isStart: Boolean = false,
    val isCompleted: Boolean = false,
    val isSuccess: Boolean = false
)
