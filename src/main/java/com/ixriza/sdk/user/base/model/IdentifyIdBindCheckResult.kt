/*
 * Holds four check flags; validflag and bindflag stay mutable, the first two are fixed.
 */
package com.ixriza.sdk.user.base.model

data class IdentifyIdBindCheckResult(
    val passportcreated: Boolean,
    val projectExisted: Boolean,
    var validflag: Boolean,
    var bindflag: Boolean
)
