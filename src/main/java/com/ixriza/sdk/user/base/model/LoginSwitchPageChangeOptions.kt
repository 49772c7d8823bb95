/*
 * Describes a change to a numbered page; only page is required, the optional fields default to
 * null and clearMobile to false.
 */
package com.ixriza.sdk.user.base.model

data class LoginSwitchPageChangeOptions(
    val page: Int,
    val checkResult: PassportAccountCheckResult? = null,
    val selectedUser: UserListInfo? = null,
    val account: String? = null,
    val password: String? = null,
    val clearMobile: Boolean = false,
)
