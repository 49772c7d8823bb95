/*
 * Mutable data record of a path, a boolean flag, an md5 string and a size kept as a String.
 */
package com.ixriza.sdk.component.resourcemanager.net

data class ResourceInfo(
    var path: String,
    var isDelt: Boolean,
    var md5: String,
    var size: String
)
