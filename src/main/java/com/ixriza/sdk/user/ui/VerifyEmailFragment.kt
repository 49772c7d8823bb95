/*
 * Drives a screen where the user enters or confirms an email address and asks for a verification
 * mail to be sent to it. setup wires the back button, the input field, the send button and an
 * observer on emailViewModel.sendVerifyResultLiveData; the send click validates the address and
 * calls submitEmail. When a security-password check applies, submitEmail opens that flow first,
 * and onVerifySecurityPwdSuccess resumes the email request. Send results come back through
 * onSendResult, which updates the button, shows a confirmation dialog or reports errors, and the
 * dialog's buttons leave the screen through goBackAfterDialog.
 */
package com.ixriza.sdk.user.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.StringUtil
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.EmailSendVerifyResult
import com.ixriza.sdk.user.base.model.SecurityVerifyPasswordResult
import com.ixriza.sdk.user.base.securitypwd.SecurityPwdManager
import com.ixriza.sdk.user.base.util.AnalyticsPVName
import com.ixriza.sdk.user.base.util.RouteUtil
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.isAddedFragmentByTag
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.util.openInput
import com.ixriza.sdk.user.base.widget.EmailInputView
import com.ixriza.sdk.user.base.widget.SendButton

@AnalyticsPVName(pvName = "emailbindverifyview")
class VerifyEmailFragment : BaseEmailFragment() {
    // Views are looked up from the fragment until its root view exists, then from that view directly
    val tvContentTitle: TextView? by if (view == null) {
        FindViewLazy<TextView>(this, R.id.tvContentTitle)
    } else {
        FindViewLazy<TextView>(view!!, R.id.tvContentTitle)
    }
    private val hintView: TextView? by if (view == null) {
        FindViewLazy<TextView>(this, R.id.tvHint)
    } else {
        FindViewLazy<TextView>(view!!, R.id.tvHint)
    }
    private val emailInput: EmailInputView? by if (view == null) {
        FindViewLazy<EmailInputView>(this, R.id.llEmail)
    } else {
        FindViewLazy<EmailInputView>(view!!, R.id.llEmail)
    }
    private val sendButton: SendButton? by if (view == null) {
        FindViewLazy<SendButton>(this, R.id.btnNext)
    } else {
        FindViewLazy<SendButton>(view!!, R.id.btnNext)
    }
    private val verifyEmailArea: View? by if (view == null) {
        FindViewLazy<View>(this, R.id.llVerifyEmailArea)
    } else {
        FindViewLazy<View>(view!!, R.id.llVerifyEmailArea)
    }

    /**
     * Filled in setup: the passed argument wins, then the current account's name, then an empty
     * string. It is also sent with every verify report.
     */
    private var accountName: String = ""

    override fun layoutId() = R.layout.uc_verify_email_fragment

    /**
     * Compared against fixed values to decide how back navigation, submission and reporting
     * behave. A missing argument gives an empty string.
     */
    private val fragmentSource: String by lazy { arguments?.getString(StringFog.decrypt("")) ?: "" }

    private val isResetPwd: Boolean by lazy { arguments?.getBoolean(StringFog.decrypt("")) ?: false }

    /**
     * Read only by resetDimension to decide whether the landscape side padding applies.
     */
    val isLaunchLogin: Boolean by lazy { arguments?.getBoolean(StringFog.decrypt(""), false) ?: false }

    override fun setup() {
        super.setup()

        accountName = arguments?.getString(StringFog.decrypt("")) ?: accountInfo?.name ?: ""

        hideTitle()
        tvContentTitle?.text = getStringById(R.string.sdk_email_verification_title)
        // For one source value, back sets the shared toggle LiveData instead of finishing the
        // fragment. Either way a non-action send event is reported.
        ivBack?.setOnClickListener {
            if (StringFog.decrypt("") == fragmentSource) {
                emailViewModel.toggleLiveData.value = true
            } else {
                finish()
            }
            reportSendEvent(false)
        }

        if (isRtl) {
            tvContentTitle?.gravity = Gravity.RIGHT
            hintView?.gravity = Gravity.RIGHT
        }
        // 输入框
        emailInput?.toggleExpand(false)
        emailInput?.editText?.hint = getStringById(R.string.sdk_uc_email_inputbox)
        emailInput?.email = accountName
        // 事件
        emailInput?.setImeActionDoneAndRelatedButton(sendButton)
        // Linking both ways lets the IME done action trigger the button and lets the button react
        // to edits in the field.
        sendButton?.addRelatedEditText(emailInput?.editText)
        sendButton?.setOnClickListener {
            closeInput()
            reportViewModel.reportPageBtnClick(StringFog.decrypt(""), pageNameForPV)
            // An invalid address only marks the field with a rule error; no request is sent and
            // the reports made so far stay recorded.
            if (!emailViewModel.isEmailValid(requireActivity(), emailInput?.email)) {
                emailInput?.setTextRuleError()
                return@setOnClickListener
            }
            submitEmail()
        }

        // 邮件发送结果
        emailViewModel.sendVerifyResultLiveData.observe(this) { onSendResult(it) }

        mRootView?.let { emailInput?.setAutoScrollConfig(it) }
    }

    private fun submitEmail() {
        // Outside one source value, an enabled security-password switch routes to a separate page
        // first. The email request is then made later from onVerifySecurityPwdSuccess, not here.
        if (StringFog.decrypt("") != fragmentSource && SecurityPwdManager.getInstance().isSecurityPwdSwitchChecked) {
            val bundle = Bundle()
            bundle.putString(StringFog.decrypt(""), StringFog.decrypt(""))
            RouteUtil.open(requireActivity(), StringFog.decrypt(""), bundle)
        } else {
            emailViewModel.verifyEmail(requireActivity(), emailInput?.email)
        }
    }

    override fun onAnimationEnd(animation: Animation?) {
        // Focus and the soft keyboard are opened only when the field is empty, so a prefilled
        // accountName does not pop up the keyboard.
        if (TextUtils.isEmpty(emailInput?.email)) {
            emailInput?.editText?.requestFocus()
            openInput(emailInput?.editText)
        }
    }

    override fun onVerifySecurityPwdSuccess(verifyResult: SecurityVerifyPasswordResult) {
        // Verification results are delivered with the source that started them, and any result
        // whose source does not match this fixed value is ignored. A failed check also sends
        // nothing.
        if (!TextUtils.equals(verifyResult.fragmentSource, StringFog.decrypt(""))) {
            return
        }

        if (verifyResult.verifySuccess) {
            emailViewModel.verifyEmail(requireActivity(), emailInput?.email)
        }
    }

    private fun goBackAfterDialog() {
        // Both dialog buttons end up here. For the first matching source the screen toggles back,
        // and it also requests auto-login when a certain tagged fragment is absent or the device
        // is landscape.
        if (StringFog.decrypt("") == fragmentSource) {
            emailViewModel.toggleLiveData.value = true
            if (!isAddedFragmentByTag(StringFog.decrypt("")) || isLandscape) {
                emailViewModel.autoLoginLiveData.value = true
            }
        } else if (StringFog.decrypt("") == fragmentSource) {
            emailViewModel.toggleLiveData.value = true
        } else {
            finish()
        }
    }

    private fun onSendResult(result: EmailSendVerifyResult) {
        // Branches on the numeric result code. For example, 1 starts the send button, 2 shows the
        // sent dialog and reports, 4 only reports a network error, and any other value such as 3
        // stops the button.
        when (result.result) {
            1 -> sendButton?.start()
            2 -> {
                val title = getStringById(R.string.sdk_email_confirmation_link_sent_tooltip)
                // The tooltip text is a template, and the entered email is substituted into it
                // before it is shown.
                val hint = StringUtil.documentReplace(title, emailInput?.email)
                val dialog = UCCommonTipDialog()
                dialog.setTitleResId(true, R.string.sdk_tips_title)
                dialog.setContent(hint)
                dialog.setPositiveButton(R.string.sdk_confirm_button, object :UCCommonTipDialog.OnPositiveButtonClickListener{
                    override fun onClick(view: View?) {
                        goBackAfterDialog()
                    }
                })
                dialog.setCloseListener(object : UCCommonTipDialog.OnCloseButtonClickListener{
                    override fun onClick(view: View?) {
                        goBackAfterDialog()
                    }

                })
                UCCommonTipDialog.show(requireActivity(), dialog)
                // A successful send is still reported through the error reporter, using a fixed
                // code and no message.
                reportSendEvent(true, StringFog.decrypt(""))
                reportError(StringFog.decrypt(""))
            }
            4 -> {
                // The server message is preferred, with the generic connection-error string used
                // only when it is null.
                val networkErrorMsg = result.errorMsg ?: getStringById(R.string.sdk_internet_connection_error_tooltip)
                reportSendEvent(true, StringFog.decrypt(""), networkErrorMsg)
                reportError(StringFog.decrypt(""), networkErrorMsg)
            }
            else -> {
                sendButton?.stop()
            }
        }
    }

    override fun resetDimension() {
        if (isLandscape) {
            if (isLaunchLogin) {
                // The dimension is converted to whole pixels and applied as left and right padding
                // only. Top and bottom padding are reset to zero.
                val horizontalMargin = resources.getDimension(R.dimen.uc_login_expire_content_area_lr_margin).toInt()
                verifyEmailArea?.setPadding(horizontalMargin, 0, horizontalMargin, 0)
            }
        }
    }

    private fun reportSendEvent(isAction: Boolean, errorCode: String? = null, errorMsg: String? = null) {
        // The report code is chosen from fragmentSource, with two specific sources and a fallback
        // for everything else.
        val code = when {
            StringFog.decrypt("") == fragmentSource -> {
                StringFog.decrypt("")
            }
            StringFog.decrypt("") == fragmentSource -> {
                StringFog.decrypt("")
            }
            else -> StringFog.decrypt("")
        }
        // Non-action reports, such as the back press, send an empty action string, and the error
        // fields default to null.
        val action = if (isAction) StringFog.decrypt("") else ""
        reportViewModel.reportEmailVerify(code, accountName, emailInput?.email, action, errorCode, errorMsg)
    }

    private fun reportError(code: String? = null, msg: String? = null) {
        // Page-view results are tagged with this page's pageNameForPV, so every error report from
        // this screen is tied to it.
        reportViewModel.reportPvResult(StringFog.decrypt(""), pageNameForPV, code, msg)
    }
}
