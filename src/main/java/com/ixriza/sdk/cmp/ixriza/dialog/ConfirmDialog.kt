/*
 * Second-confirmation dialog that ConsentDialog opens when the user refuses. It reads the origin
 * code and the CMP flag from the fragment arguments, and relabels the base dialog's two buttons as
 * quit and agree. Each button sends its report events and updates the consent in consentViewModel,
 * then hands off to the base class for closing.
 */
package com.ixriza.sdk.cmp.ixriza.dialog

import com.ixriza.sdk.cmp.ixriza.R
import com.ixriza.sdk.cmp.ixriza.Report
import com.ixriza.sdk.component.util.ScreenUtil

class ConfirmDialog : BaseConsentDialog() {
    /**
     * This is "1" or "3" as set by ConsentDialog, depending on the CMP flag, and it is empty when
     * the argument is missing.
     */
    private val from by lazy {
        arguments?.getString("CMP_CONFIRM_FROM").orEmpty()
    }
    private val hasCmp by lazy {
        arguments?.getBoolean("CMP_DIALOG_HAS_CMP", false) ?: false
    }

    override val dialogRatio: Float
        get() = 0.5730519f

    /**
     * Uses a smaller value in landscape than in portrait.
     */
    override val edgeRatio: Float
        get() = when (ScreenUtil.isLandscape(requireContext())) {
            true -> 0.47066668f
            else -> 0.82133335f
        }

    override fun withAdjustHeight(): Boolean {
        return true
    }

    override fun withCloseBt(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.fragment_confirm
    }

    /**
     * Narrows the button row to 12dp side padding and a 10dp gap between the buttons.
     */
    override fun doBusiness() {
        btLl?.setPadding(ScreenUtil.dp2px(requireContext(), 12f), 0, ScreenUtil.dp2px(requireContext(), 12f), 0)
        spacer?.layoutParams?.let {
            it.width = ScreenUtil.dp2px(requireContext(), 10f)
        }
        refuseTx?.let {
            it.text = it.resources.getString(R.string.sdk_uc_restrict_quit)
        }
        confirmTx?.let {
            it.text = it.resources.getString(R.string.sdk_agree_button)
        }
    }

    override fun onNegativeClick() {
        reportStartupEvent(if (hasCmp) "1000105" else "1000109", "secondconfirm")
        // The reported code depends on the current collect state: "2" when it is true and "4" when
        // it is false.
        Report.reportManageTerms(optTime, "save", if (consentViewModel.consent.collectState) "2" else "4")
        Report.reportSecondConfirm(optTime, "exit", from)
        // Quitting records REJECTED but keeps the existing collectState rather than clearing it.
        consentViewModel.updateConsent(ConsentState.REJECTED, false, consentViewModel.consent.collectState)
        super.onNegativeClick()
    }

    override fun onPositiveClick() {
        reportStartupEvent(if (hasCmp) "1000103" else "1000108", "secondconfirm")
        Report.reportManageTerms(optTime, "save", "3")
        Report.reportSecondConfirm(optTime, "agree", from)
        // The three-argument form is used only when CMP is shown; without CMP the two-argument
        // overload applies its own default.
        if (hasCmp) {
            consentViewModel.updateConsent(ConsentState.ACCEPTED_ALL, true, hasCmp)
        } else {
            consentViewModel.updateConsent(ConsentState.ACCEPTED_ALL, true)
        }
        super.onPositiveClick()
    }
}
