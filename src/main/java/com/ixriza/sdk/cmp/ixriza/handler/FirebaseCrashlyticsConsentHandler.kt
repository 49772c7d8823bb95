package com.ixriza.sdk.cmp.ixriza.handler

import com.ixriza.sdk.cmp.base.ConsentHandler
import com.ixriza.sdk.cmp.base.entity.Consent
import com.ixriza.sdk.cmp.ixriza.IxriZaConsent
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.component.util.tryCatch

/**
 * Turns Firebase Crashlytics collection on or off with the consent to collect. The game may leave
 * Firebase out, so it is reached by name and left alone when absent.
 */
class FirebaseCrashlyticsConsentHandler : ConsentHandler<IxriZaConsent, Any>() {
    override fun applyConsent(consent: Consent<IxriZaConsent>, spError: Any?) {
        tryCatch({
            val crashlytics = Class.forName("com.google.firebase.crashlytics.FirebaseCrashlytics")
            val instance = crashlytics.getMethod("getInstance").invoke(null)
            crashlytics.getMethod("setCrashlyticsCollectionEnabled", Boolean::class.javaPrimitiveType).invoke(instance, consent.status)
        }, { LogUtil.d("cmp", "Firebase Crashlytics consent not applied: $it") })
    }
}
