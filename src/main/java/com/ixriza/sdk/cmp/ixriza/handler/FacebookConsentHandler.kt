package com.ixriza.sdk.cmp.ixriza.handler

import com.ixriza.sdk.cmp.base.ConsentHandler
import com.ixriza.sdk.cmp.base.entity.Consent
import com.ixriza.sdk.cmp.ixriza.IxriZaConsent
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.component.util.tryCatch

/**
 * Lets the Facebook SDK collect the advertiser id and log app events only with the consent to
 * collect. The game may leave Facebook out, so it is reached by name and left alone when absent.
 */
class FacebookConsentHandler : ConsentHandler<IxriZaConsent, Any>() {
    override fun applyConsent(consent: Consent<IxriZaConsent>, spError: Any?) {
        tryCatch({
            val sdk = Class.forName("com.facebook.FacebookSdk")
            val type = Boolean::class.javaPrimitiveType
            sdk.getMethod("setAdvertiserIDCollectionEnabled", type).invoke(null, consent.status)
            sdk.getMethod("setAutoLogAppEventsEnabled", type).invoke(null, consent.status)
        }, { LogUtil.d("cmp", "Facebook consent not applied: $it") })
    }
}
