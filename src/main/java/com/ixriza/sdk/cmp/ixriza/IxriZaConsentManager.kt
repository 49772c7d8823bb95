/*
 * Persists one consent record as JSON in the "cmp" shared preferences and decides on each check
 * whether to grant silently, show the consent dialog, or re-apply the stored state. isReady and
 * showPolicyTerms read the record. When it is REJECTED, nothing has been stored yet and the core
 * reports CMP as granted, they mark it ACCEPTED_ALL and save it; otherwise they open
 * ConsentDialog. updateConsent is the write path that stores the record, pushes it to the SDK
 * handlers when CMP is enabled, and notifies listeners. The callback and onSuccess are single
 * shared fields, so only the latest registration or isReady caller is kept.
 */
package com.ixriza.sdk.cmp.ixriza

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.ixriza.sdk.cmp.base.ConsentHandler
import com.ixriza.sdk.cmp.base.IConsentManager
import com.ixriza.sdk.cmp.base.entity.Consent
import com.ixriza.sdk.cmp.ixriza.dialog.BaseConsentDialog
import com.ixriza.sdk.cmp.ixriza.dialog.ConsentDialog
import com.ixriza.sdk.cmp.ixriza.dialog.ConsentState
import com.ixriza.sdk.cmp.ixriza.handler.CrashlyticsConsentHandler
import com.ixriza.sdk.cmp.ixriza.handler.FacebookConsentHandler
import com.ixriza.sdk.cmp.ixriza.handler.FirebaseAnalyticsConsentHandler
import com.ixriza.sdk.cmp.ixriza.handler.FirebaseCrashlyticsConsentHandler
import com.ixriza.sdk.component.util.SharedPrefUtil
import com.ixriza.sdk.component.util.tryCatch
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.util.GsonUtil
import com.ixriza.sdk.report.base.ReportManager

object IxriZaConsentManager : IConsentManager<IxriZaConsent> {
    private const val KEY_CONSENT = "consent"

    /**
     * Lazy, so the application is only fetched on first access, and IxriZaCore must have it by
     * then.
     */
    private val sp: SharedPrefUtil by lazy { SharedPrefUtil(IxriZaCore.getApplication(), "cmp") }
    private var callback: ITermsPrivacyAgreementCallback? = null
    /**
     * One-shot hook set by isReady; it is cleared after the first non-rejected updateConsent, so
     * later updates do not run it again.
     */
    private var onSuccess: (() -> Unit)? = null

    /**
     * applyConsent visits the handlers in this list order.
     */
    private val CONSENT_HANDLERS: List<ConsentHandler<IxriZaConsent, Any>> = listOf(
        FacebookConsentHandler(),
        FirebaseAnalyticsConsentHandler(),
        FirebaseCrashlyticsConsentHandler(),
        CrashlyticsConsentHandler()
    )

    /**
     * With no stored string, or a null parse result, the default instance is returned, so a
     * missing record reads as REJECTED.
     */
    fun getConsent(): IxriZaConsent {
        return GsonUtil.fromJsonStr(
            sp.getString(KEY_CONSENT, ""),
            IxriZaConsent::class.java
        ) ?: IxriZaConsent()
    }

    /**
     * Stays true only until the first save; any updateConsent, even a rejected one, makes it
     * false.
     */
    fun isFirstRequest(): Boolean {
        val strConsent = sp.getString(KEY_CONSENT, "")
        return TextUtils.isEmpty(strConsent)
    }

    override fun isInEU(): Boolean {
        return false
    }

    override fun isReady(context: Context, onSuccess: () -> Unit, onFailure: () -> Unit) {
        tryCatch(business = {
            IxriZaConsentManager.onSuccess = onSuccess
            val consent = getConsent()
            if (consent.authedState == ConsentState.REJECTED) {
                // Silent grant for a first run where the core already reports CMP granted: no
                // dialog is shown.
                if (isFirstRequest() && IxriZaCore.isCmpGranted()) {
                    // The pid is generated first so that flowId matches this flow for any later
                    // reports.
                    val pid = Report.generatePid()
                    Report.reportApplyAuth(true, "1", pid)
                    consent.authedState = ConsentState.ACCEPTED_ALL
                    updateConsent(consent)
                } else {
                    BaseConsentDialog.show(ConsentDialog(), Bundle().apply {
                        putBoolean("CMP_DIALOG_HAS_CMP", true)
                    })
                }
            } else {
                // An already accepted record is saved again so that the handlers are re-applied
                // and onSuccess and the callback fire.
                updateConsent(consent)
            }
        }, function = {
            notifyTermsPrivacyAgreementCallback(false)
        })
    }

    override fun init(context: Context) {
    }

    override fun collectConsent(context: Context) {
    }

    override fun showCmpLayer(context: Context, type: Int, flags: Int) {
        BaseConsentDialog.show(ConsentDialog(), Bundle().apply {
            putBoolean("CMP_DIALOG_HAS_CMP", true)
        })
    }

    fun updateConsent(consent: IxriZaConsent) {
        // The record is saved before branching, so a rejection is also persisted.
        tryCatch(business = {
            sp.putString(KEY_CONSENT, GsonUtil.toJsonStr(consent))
            if (consent.authedState == ConsentState.REJECTED) {
                notifyTermsPrivacyAgreementCallback(false)
            } else {
                if (IxriZaCore.isCmpEnabled()) {
                    applyConsent(consent)
                }
                // onSuccess runs before the callback and is then cleared.
                onSuccess?.invoke()
                notifyTermsPrivacyAgreementCallback(true)
                onSuccess = null
            }
        })
    }

    private fun applyConsent(consent: IxriZaConsent) {
        CONSENT_HANDLERS.forEach {
            it.applyConsent(IxriZaConsentWrapper(consent), null)
        }
    }

    /**
     * Does nothing; the handlers are only reached through the private applyConsent.
     */
    override fun applyConsent(consents: List<Consent<IxriZaConsent>>) {
    }

    @JvmStatic
    fun registerTermsPrivacyAgreementCallback(iTermsPrivacyAgreementCallback: ITermsPrivacyAgreementCallback) {
        callback = iTermsPrivacyAgreementCallback
    }

    @JvmStatic
    fun notifyTermsPrivacyAgreementCallback(agreement: Boolean) {
        callback?.onCallback(agreement)
    }

    @JvmStatic
    fun showPolicyTerms(isForce: Boolean) {
        tryCatch(business = {
            val consent = getConsent()
            if (isForce) {
                // A forced call shows the dialog whatever the stored state is and skips the report
                // and auto-grant steps below.
                BaseConsentDialog.show(ConsentDialog(), Bundle().apply {
                    putBoolean("CMP_DIALOG_HAS_CMP", IxriZaCore.isCmpEnabled())
                    putBoolean("CMP_DIALOG_IS_FORCE", isForce)
                })
                return@tryCatch
            }
            if (!IxriZaCore.isCmpEnabled()) {
                // This event is sent only when CMP is disabled, before any state check.
                ReportManager.getInstance().reportEvent("1000106", HashMap(1, 1.0f))
            }
            if (consent.authedState == ConsentState.REJECTED) {
                if (isFirstRequest() && IxriZaCore.isCmpGranted()) {
                    val pid = Report.generatePid()
                    // Unlike isReady, the area flag here follows isCmpEnabled rather than a fixed
                    // true.
                    Report.reportApplyAuth(IxriZaCore.isCmpEnabled(), "1", pid)
                    consent.authedState = ConsentState.ACCEPTED_ALL
                    updateConsent(consent)
                } else {
                    BaseConsentDialog.show(ConsentDialog(), Bundle().apply {
                        putBoolean("CMP_DIALOG_HAS_CMP", IxriZaCore.isCmpEnabled())
                        putBoolean("CMP_DIALOG_IS_FORCE", isForce)
                    })
                }
            } else {
                // Already consented: only the callback fires; the handlers are not re-applied and
                // onSuccess is not run.
                notifyTermsPrivacyAgreementCallback(true)
            }
        })
    }
}
