/*
 * Holds a page's url, file, version and background color together.
 */
package com.ixriza.sdk.component.preload.v2

internal data class VersionInfo(
    val url: String,
    val file: String,
    val version: String,
    val bgColor: String
)
