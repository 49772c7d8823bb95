/*
 * Holds the permissions needed from a required version: a full list plus one optional extra
 * permission, merged on request.
 */
package com.ixriza.sdk.component.permission.v2

data class PermissionInfo @JvmOverloads constructor(val requireVersion: Int, var wholePermission: List<String>, var partialPermission: String? = null) {

    /**
     * Returns a new list, so callers can change it without touching wholePermission; a null
     * partialPermission is left out.
     */
    fun getAllPermission(): List<String> {
        val list = mutableListOf<String>()
        list.addAll(wholePermission)
        partialPermission?.let {
            list.add(it)
        }

        return list
    }
}
