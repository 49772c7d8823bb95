/*
 * Pairs one permission name with a mutable count kept next to it.
 */
package com.ixriza.sdk.component.permission.v2

data class RequestPermissionInfo(val permission: String, var count: Int)
