package com.ixriza.sdk.cmp.ixriza

/**
 * Told whether the user agreed to the terms and privacy policy.
 */
fun interface ITermsPrivacyAgreementCallback {
    fun onCallback(agreement: Boolean)
}
