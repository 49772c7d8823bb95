/*
 * Pairs an IP address with a domain name as one immutable value.
 */
package com.ixriza.sdk.report.base.v2.base.db

data class SIPData(
    val ip: String,
    val domain: String
)
