/*
 * Holds three flags, of which only validflag can be reassigned after construction.
 */
package com.ixriza.sdk.user.base.model

data class MobileCheckResult(
        val passportcreated : Boolean,
        val projectExisted : Boolean,
        var validflag : Boolean
)
