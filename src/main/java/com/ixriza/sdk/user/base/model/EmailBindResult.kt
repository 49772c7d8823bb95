/*
 * Holds a single flag telling whether an email binding succeeded.
 */
package com.ixriza.sdk.user.base.model

data class EmailBindResult(val isSuccess: Boolean)
