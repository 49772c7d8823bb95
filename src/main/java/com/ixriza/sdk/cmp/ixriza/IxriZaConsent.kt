/*
 * Holds the user's stored consent choice and two boolean flags.
 */
package com.ixriza.sdk.cmp.ixriza

import com.ixriza.sdk.cmp.ixriza.dialog.ConsentState

data class IxriZaConsent(
    var authedState: ConsentState = ConsentState.REJECTED,
    var privacyState: Boolean = true,
    var collectState: Boolean = true
)
