package com.ixriza.sdk.cmp.ixriza.handler

import com.ixriza.sdk.cmp.base.ConsentHandler
import com.ixriza.sdk.cmp.base.entity.Consent
import com.ixriza.sdk.cmp.ixriza.IxriZaConsent
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.component.util.tryCatch

/**
 * Sets Firebase's default for automatic data collection, which the Crashlytics of older Firebase
 * builds follows, to the consent to collect. The game may leave Firebase out, so it is reached by
 * name and left alone when absent.
 */
class CrashlyticsConsentHandler : ConsentHandler<IxriZaConsent, Any>() {
    override fun applyConsent(consent: Consent<IxriZaConsent>, spError: Any?) {
        tryCatch({
            val firebaseApp = Class.forName("com.google.firebase.FirebaseApp")
            val instance = firebaseApp.getMethod("getInstance").invoke(null)
            firebaseApp.getMethod("setDataCollectionDefaultEnabled", Boolean::class.javaPrimitiveType).invoke(instance, consent.status)
        }, { LogUtil.d("cmp", "Crashlytics consent not applied: $it") })
    }
}
