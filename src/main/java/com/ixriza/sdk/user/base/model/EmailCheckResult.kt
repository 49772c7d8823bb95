/*
 * Carries three flags from an email check; only validflag can be reassigned after construction.
 */
package com.ixriza.sdk.user.base.model

data class EmailCheckResult(
    val passportcreated: Boolean,
    val projectExisted: Boolean,
    var validflag: Boolean
)
