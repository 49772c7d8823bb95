/*
 * Holds one flag that is true by default, so a no-argument instance commits.
 */
package com.ixriza.sdk.user.base.model

data class SaveAutofillDialogToggle(
    val isCommit: Boolean = true
)
