/*
 * Main consent dialog. It shows links to the terms and the privacy policy and, when
 * CMP_DIALOG_HAS_CMP is set, a CMP section. That section has an inline link that opens
 * ConsentManagerDialog. Agreeing accepts everything straight away, while refusing opens
 * ConfirmDialog and does not change consent here. A one-time render log records how long it took
 * from creating the instance to its first resume.
 */
package com.ixriza.sdk.cmp.ixriza.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixriza.sdk.cmp.ixriza.R
import com.ixriza.sdk.cmp.ixriza.Report
import com.ixriza.sdk.component.logger.IxriZaLogger
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.ScreenUtil
import com.ixriza.sdk.component.util.StringUtil
import com.ixriza.sdk.component.util.setDebouncedOnClickListener

class ConsentDialog : BaseConsentDialog() {

    /**
     * Which delegate to use is decided when the property is initialised: the fragment-based lookup
     * if no view exists yet, otherwise a lookup inside the existing view.
     */
    private val agreementTx: TextView? by if (view == null) {
        FindViewLazy<TextView>(this, R.id.agreementTx)
    } else {
        FindViewLazy<TextView>(view!!, R.id.agreementTx)
    }

    private val privacyTx: TextView? by if (view == null) {
        FindViewLazy<TextView>(this, R.id.privacyTx)
    } else {
        FindViewLazy<TextView>(view!!, R.id.privacyTx)
    }

    private val consentCmpLl: LinearLayout? by if (view == null) {
        FindViewLazy<LinearLayout>(this, R.id.consentCmpLl)
    } else {
        FindViewLazy<LinearLayout>(view!!, R.id.consentCmpLl)
    }

    private val cmpSettingTx: TextView? by if (view == null) {
        FindViewLazy<TextView>(this, R.id.cmpSettingTx)
    } else {
        FindViewLazy<TextView>(view!!, R.id.cmpSettingTx)
    }

    /**
     * With CMP it keeps the base ratio; without CMP it uses a fixed, taller value.
     */
    override val dialogRatio: Float
        get() = if (hasCmp) super.dialogRatio else 0.6268657f

    override fun withAdjustHeight(): Boolean {
        return !hasCmp
    }

    private val hasCmp by lazy {
        arguments?.getBoolean("CMP_DIALOG_HAS_CMP", false) ?: false
    }

    override fun layoutId(): Int {
        return R.layout.fragment_consent
    }

    override fun doBusiness() {
        // The event code tells the CMP and non-CMP variants apart: 1000102 and 1000107.
        reportStartupEvent(if (hasCmp) "1000102" else "1000107")
        // A new pid is generated before the reports this dialog sends.
        Report.generatePid()
        consentCmpLl?.visibility = if (hasCmp) View.VISIBLE else View.GONE
        cmpSettingTx?.apply {
            // Hides the highlight that would otherwise flash behind the clickable span when it is
            // tapped.
            highlightColor = Color.TRANSPARENT
            val secondKeyword = resources.getString(R.string.sdk_cmp_info_custom_settings)
            // The keyword is put into the statement template and then found again by indexOf. For
            // example, a 15-character keyword at index 20 gives a span covering 20 to 35.
            val template = StringUtil.documentReplace(
                resources.getString(R.string.sdk_cmp_statement_custom_settings),
                secondKeyword,
            )
            val spannableStr = SpannableString(template)
            val start = spannableStr.indexOf(secondKeyword)
            val end = start + secondKeyword.length
            spannableStr.setSpan(
                generateClickSpan {
                    Report.reportCmp(optTime, "customsettings")
                    // The force flag is passed on so the manager dialog behaves the same way.
                    show(
                        ConsentManagerDialog(),
                        Bundle().apply { putBoolean("CMP_DIALOG_IS_FORCE", isForce) },
                    )
                },
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            setText(spannableStr)
            // Needed so that taps reach the ClickableSpan; without it the text is not interactive.
            movementMethod = LinkMovementMethod.getInstance()
        }
        agreementTx?.setDebouncedOnClickListener {
            if (hasCmp) {
                Report.reportCmp(optTime, "useragreement")
            } else {
                Report.reportTerms(optTime, "useragreement")
            }
            openTerms()
        }
        privacyTx?.setDebouncedOnClickListener {
            if (hasCmp) {
                Report.reportCmp(optTime, "privacypolicy")
            } else {
                Report.reportTerms(optTime, "privacypolicy")
            }
            openPolicy()
        }
        refuseTx?.apply {
            // When the dialog is not forced and consent was already rejected, the refuse button
            // and spacer are hidden. The row is then fixed at 180dp wide, so only agree remains.
            if (!isForce && consentViewModel.consent.authedState == ConsentState.REJECTED) {
                spacer?.visibility = View.GONE
                visibility = View.GONE
                btLl?.layoutParams?.apply {
                    width = ScreenUtil.dp2px(requireContext(), 180f)
                }
            } else {
                visibility = View.VISIBLE
                spacer?.visibility = View.VISIBLE
            }
            text = this@ConsentDialog.resources.getString(R.string.sdk_refuse_button)
        }
        confirmTx?.apply {
            text = this@ConsentDialog.resources.getString(R.string.sdk_agree_button)
        }
        Report.reportApplyAuth(hasCmp, optTime)
    }

    /**
     * Set when the instance is constructed, so the logged duration includes the time before
     * onResume.
     */
    private val startTime = System.currentTimeMillis()
    /**
     * Makes sure pageRendered is logged only once per instance, even when the dialog resumes more
     * than once.
     */
    private var reported = false

    override fun onResume() {
        report()
        super.onResume()
    }

    private fun report() {
        if (!reported) {
            IxriZaLogger.logInfo(
                "common",
                "pageRendered",
                mapOf("opttime" to optTime, "area" to if (hasCmp) "1" else "2", "duration" to System.currentTimeMillis() - startTime),
                null,
            )
            reported = true
        }
    }

    /**
     * Refusing only reports the choice and opens ConfirmDialog. It passes along the CMP flag, the
     * force flag and an origin code: "1" with CMP, "3" without.
     */
    override fun onNegativeClick() {
        if (hasCmp) {
            Report.reportCmp(optTime, "reject")
        } else {
            Report.reportTerms(optTime, "reject")
        }
        show(
            ConfirmDialog(),
            Bundle().apply {
                putBoolean("CMP_DIALOG_HAS_CMP", hasCmp)
                putString("CMP_CONFIRM_FROM", if (hasCmp) "1" else "3")
                putBoolean("CMP_DIALOG_IS_FORCE", isForce)
            },
        )
    }

    override fun onPositiveClick() {
        if (hasCmp) {
            reportStartupEvent("1000103", "onemtcmp")
            Report.reportCmp(optTime, "agree")
        } else {
            reportStartupEvent("1000108", "onemtcmp")
            Report.reportTerms(optTime, "agree")
        }
        if (hasCmp) {
            consentViewModel.updateConsent(ConsentState.ACCEPTED_ALL, true, hasCmp)
        } else {
            consentViewModel.updateConsent(ConsentState.ACCEPTED_ALL, true)
        }
        super.onPositiveClick()
    }

    /**
     * When the dialog is not forced and consent was previously rejected, closing acts as a refusal
     * and goes through ConfirmDialog instead of closing directly.
     */
    override fun onClose() {
        if (!isForce && consentViewModel.consent.authedState == ConsentState.REJECTED) {
            onNegativeClick()
        } else {
            super.onClose()
        }
    }

    override fun reportClose() {
        Report.reportCmp(optTime, "close")
    }
}
