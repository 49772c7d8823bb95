/*
 * Wraps one success flag, false unless the caller sets it.
 */
package com.ixriza.sdk.user.base.model

data class SecurityPwdSwitchChangedResult(
    val isSuccess: Boolean = false
)
