/*
 * Shows a consent dialog with two checkboxes, one for the privacy terms and one for personal-data
 * collection. Tapping a box or its frame toggles it. doBusiness wires these toggles and makes
 * named phrases in the two labels clickable; each phrase reports the tap and then opens the terms,
 * the policy or the collection dialog. It then relabels the two buttons and sets both boxes from
 * the stored consent. The negative button saves the current choices, except when privacy is
 * unchecked, when it opens a confirmation dialog instead. The positive button records full
 * acceptance.
 */
package com.ixriza.sdk.cmp.ixriza.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import com.ixriza.sdk.cmp.ixriza.R
import com.ixriza.sdk.cmp.ixriza.Report
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.StringUtil

internal class ConsentManagerDialog : BaseConsentDialog() {

    // Bound to the fragment until its view exists, otherwise to the view itself
    private val privacyCb: CheckBox? by if (view == null) FindViewLazy<CheckBox>(this, R.id.privacyCb) else FindViewLazy<CheckBox>(view!!, R.id.privacyCb)
    private val privacyTv: TextView? by if (view == null) FindViewLazy<TextView>(this, R.id.privacyTv) else FindViewLazy<TextView>(view!!, R.id.privacyTv)
    private val privacyFl: FrameLayout? by if (view == null) FindViewLazy<FrameLayout>(this, R.id.privacyFl) else FindViewLazy<FrameLayout>(view!!, R.id.privacyFl)

    /**
     * Same lookup scheme as the privacy views; all six are declared nullable, so every use below
     * goes through a safe call.
     */
    private val collectCb: CheckBox? by if (view == null) FindViewLazy<CheckBox>(this, R.id.collectCb) else FindViewLazy<CheckBox>(view!!, R.id.collectCb)
    private val collectTv: TextView? by if (view == null) FindViewLazy<TextView>(this, R.id.collectTv) else FindViewLazy<TextView>(view!!, R.id.collectTv)
    private val collectFl: FrameLayout? by if (view == null) FindViewLazy<FrameLayout>(this, R.id.collectFl) else FindViewLazy<FrameLayout>(view!!, R.id.collectFl)

    override fun layoutId(): Int {
        return R.layout.fragment_consent_manager
    }

    override fun withMask(): Boolean {
        return false
    }

    override fun withEnterAnimation(): Boolean {
        return false
    }

    override fun doBusiness() {
        // 勾选框
        privacyCb?.setOnClickListenerWithAnimation(
            enterAnimationRes = R.animator.animation_icon_scale,
            exitAnimationRes = R.animator.animation_icon_scale_restore
        ) {
            // A missing box reads as unchecked, so the flip goes false to true, but the assignment
            // itself is skipped when the box is null.
            privacyCb?.isChecked = !(privacyCb?.isChecked ?: false)
        }
        // The frame performs the identical flip, so tapping either the box or its frame toggles
        // the privacy choice.
        privacyFl?.setOnClickListenerWithAnimation(
            enterAnimationRes = R.animator.animation_icon_scale,
            exitAnimationRes = R.animator.animation_icon_scale_restore
        ) {
            privacyCb?.isChecked = !(privacyCb?.isChecked ?: false)
        }
        // 服务条款
        privacyTv?.let {
            // Keeps the pressed link from being tinted with a highlight color.
            it.highlightColor = Color.TRANSPARENT
            val userAgreement = it.resources.getString(R.string.sdk_cmp_info_user_agreement)
            val privacyPolicy = it.resources.getString(R.string.sdk_cmp_info_privacy_policy)
            // Both phrases are substituted into the terms template, and the spans below are placed
            // by searching the result for each phrase.
            val termsContent =
                StringUtil.documentReplace(
                    it.resources.getString(R.string.sdk_cmp_checkbox_terms),
                    userAgreement,
                    privacyPolicy
                )
            val spannableString = SpannableString(termsContent)
            // indexOf returns the first occurrence and the span end is exclusive; a 14-character
            // phrase found at index 10 spans 10 to 24.
            var s = spannableString.indexOf(userAgreement)
            var e = s + userAgreement.length
            spannableString.setSpan(generateClickSpan {
                Report.reportManageTerms(optTime, "useragreement")
                openTerms()
            }, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // s and e are reused for the second phrase, which is located the same way.
            s = spannableString.indexOf(privacyPolicy)
            e = s + privacyPolicy.length
            spannableString.setSpan(generateClickSpan {
                Report.reportManageTerms(optTime, "privacypolicy")
                openPolicy()
            }, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            it.text = spannableString
            // Without LinkMovementMethod the click spans would not receive taps.
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        // 收集条款
        collectTv?.let {
            it.highlightColor = Color.TRANSPARENT
            val collectInfo = it.resources.getString(R.string.sdk_cmp_checkbox_collect)
            val authText = StringUtil.documentReplace(
                it.resources.getString(R.string.sdk_cmp_checkbox_auth),
                collectInfo
            )
            val spannableString = SpannableString(authText)
            val s = spannableString.indexOf(collectInfo)
            val e = collectInfo.length + s
            spannableString.setSpan(generateClickSpan {
                Report.reportManageTerms(optTime, "personaldata")
                // This phrase opens a ConsentCollectDialog through show instead of a terms
                // document.
                show(ConsentCollectDialog())
            }, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.text = spannableString
            it.movementMethod = LinkMovementMethod.getInstance()
        }
        // 勾选框
        collectCb?.setOnClickListenerWithAnimation(
            enterAnimationRes = R.animator.animation_icon_scale,
            exitAnimationRes = R.animator.animation_icon_scale_restore
        ) {
            collectCb?.isChecked = !(collectCb?.isChecked ?: false)
        }
        collectFl?.setOnClickListenerWithAnimation(
            enterAnimationRes = R.animator.animation_icon_scale,
            exitAnimationRes = R.animator.animation_icon_scale_restore
        ) {
            collectCb?.isChecked = !(collectCb?.isChecked ?: false)
        }
        // The save label fits onNegativeClick and the agree-all label fits onPositiveClick.
        refuseTx?.text = resources.getString(R.string.sdk_save_button)
        confirmTx?.text = resources.getString(R.string.sdk_agree_all_button)

        // Runs after the listeners are attached, so the boxes show the stored consent when the
        // dialog opens.
        collectCb?.isChecked = consentViewModel.consent.collectState
        privacyCb?.isChecked = consentViewModel.consent.privacyState
    }

    override fun reportClose() {
        Report.reportManageTerms(optTime, "close")
    }

    override fun onNegativeClick() {
        // Only a present but unchecked privacy box takes this branch, and a missing box falls
        // through to the save path below.
        if (privacyCb != null && privacyCb?.isChecked == false) {
            // No ConsentState is passed, only the raw box values, so this partial choice is kept
            // while confirmation is pending.
            consentViewModel.updateConsent(
                privacyState = privacyCb?.isChecked,
                collectState = collectCb?.isChecked
            )
            show(ConfirmDialog(), Bundle().apply {
                putBoolean("CMP_DIALOG_HAS_CMP", true)
                putString("CMP_CONFIRM_FROM", "2")
                putBoolean("CMP_DIALOG_IS_FORCE", isForce)
            })
            // Returning here skips both the save report and the base negative handling.
            return
        }
        reportStartupEvent("1000103", "manageterms")
        // The save report carries "3" when collection is checked and "1" otherwise.
        Report.reportManageTerms(
            optTime, "save",
            if ((collectCb?.isChecked == true)) "3"
            else "1"
        )

        // Privacy is stored as true because this point is reached only with the box checked or
        // absent; the state is ACCEPTED_ALL only when collection is also checked.
        consentViewModel.updateConsent(
            if (collectCb?.isChecked == true) ConsentState.ACCEPTED_ALL else ConsentState.ACCEPTED_PRIVACY,
            true,
            collectCb?.isChecked
        )
        super.onNegativeClick()
    }

    override fun onPositiveClick() {
        reportStartupEvent("1000103", "manageterms")
        Report.reportManageTerms(optTime, "agreeall", "3")
        // Both boxes are checked first so the view matches the full acceptance saved next.
        privacyCb?.isChecked = true
        collectCb?.isChecked = true
        consentViewModel.updateConsent(
            ConsentState.ACCEPTED_ALL, true, true
        )
        super.onPositiveClick()
    }
}
