/*
 * Holds a sync result keyed by a required flag, with success and account-deleted indicators.
 */
package com.ixriza.sdk.user.base.model

data class SyncUserInfoResult(
    val flag: String,
    val isSuccess: Boolean = false,
    val isAccountDelete: Boolean = false
)
