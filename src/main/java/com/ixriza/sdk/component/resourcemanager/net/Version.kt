/*
 * Immutable data record with two nullable strings that default to empty and a required list of
 * Resource entries.
 */
package com.ixriza.sdk.component.resourcemanager.net

data class Version(
    val url: String? = "",
    val burl: String? = "",
    val res: List<Resource>
)
