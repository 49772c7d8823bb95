package com.ixriza.sdk.cmp.ixriza.handler

import android.content.Context
import com.ixriza.sdk.cmp.base.ConsentHandler
import com.ixriza.sdk.cmp.base.entity.Consent
import com.ixriza.sdk.cmp.ixriza.IxriZaConsent
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.component.util.tryCatch
import com.ixriza.sdk.core.IxriZaCore

/**
 * Turns Firebase Analytics collection on or off with the consent to collect. The game may leave
 * Firebase out, so it is reached by name and left alone when absent.
 */
class FirebaseAnalyticsConsentHandler : ConsentHandler<IxriZaConsent, Any>() {
    override fun applyConsent(consent: Consent<IxriZaConsent>, spError: Any?) {
        tryCatch({
            val analytics = Class.forName("com.google.firebase.analytics.FirebaseAnalytics")
            val instance = analytics.getMethod("getInstance", Context::class.java).invoke(null, IxriZaCore.getApplication())
            analytics.getMethod("setAnalyticsCollectionEnabled", Boolean::class.javaPrimitiveType).invoke(instance, consent.status)
        }, { LogUtil.d("cmp", "Firebase Analytics consent not applied: $it") })
    }
}
