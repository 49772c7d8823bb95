/*
 * Mutable data record holding a business name, an optional version and info, three path strings
 * and a write flag.
 */
package com.ixriza.sdk.component.resourcemanager.net

/**
 * Unset paths default to empty strings, not null.
 */
data class Resource(
    var business: String,
    var version: String? = "",
    var resource: ResourceInfo? = null,
    var downloadedPath: String = "",
    var unZipPath: String = "",
    var savePath: String = "",
    var writeSucceed: Boolean = false
)
