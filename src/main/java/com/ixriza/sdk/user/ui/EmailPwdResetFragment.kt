/*
 * Runs a password reset by email. The user has an email filled in or types one, requests a
 * verification code, then enters the code and a new password and submits. setup wires the input
 * views, the confirm button and two LiveData observers on emailViewModel. From then on, the handle
 * methods change button and field state in response to what the view model posts. onSendVerifyCode
 * and submitReset check the inputs before calling the view model. After a successful reset, a
 * delayed finishAfterReset leaves through the back view, with delayed tasks scheduled through
 * runnableTaskHelper.
 */
package com.ixriza.sdk.user.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.user.base.AccountManager
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.ResetPwdServiceManager
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.AccountInfo
import com.ixriza.sdk.user.base.model.PassportResetPasswordResult
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.widget.BaseInputView
import com.ixriza.sdk.user.base.widget.EmailInputView
import com.ixriza.sdk.user.base.widget.EmailPasswordView
import com.ixriza.sdk.user.base.widget.EmailVerifyCodeView
import com.ixriza.sdk.user.base.widget.SendButton

class EmailPwdResetFragment : BaseEmailFragment() {

    private var sourceTag: String? = null

    /**
     * Read from the arguments once, on first access, and false when the arguments or the key are
     * missing. Only resetDimension uses it.
     */
    private val isLaunchLogin by lazy {
        arguments?.getBoolean(StringFog.decrypt("", ""), false)
            ?: false
    }

    /**
     * Uses the base fragment's accountInfo and falls back to the account AccountManager stored.
     * The value is cached on first read, so later changes to either source are not seen here.
     */
    val cachedAccountInfo: AccountInfo? by lazy {
        accountInfo ?: AccountManager.getInstance().getAccountFromSp()
    }

    // Views are looked up lazily, from the root view if it already exists
    private val tvContentTitle: TextView? by (if (view == null) {
        // Each delegate is picked once, when the fragment object is built, so the branch depends
        // on whether view existed at that moment and not at first access.
        FindViewLazy<TextView>(this, R.id.tvContentTitle)
    } else {
        FindViewLazy<TextView>(view!!, R.id.tvContentTitle)
    })
    val confirmButton: SendButton? by (if (view == null) {
        FindViewLazy<SendButton>(this, R.id.btnConfirm)
    } else {
        FindViewLazy<SendButton>(view!!, R.id.btnConfirm)
    })
    private val passwordArea: EmailPasswordView? by (if (view == null) {
        FindViewLazy<EmailPasswordView>(this, R.id.llNewPwd)
    } else {
        FindViewLazy<EmailPasswordView>(view!!, R.id.llNewPwd)
    })
    private val emailArea: EmailInputView? by (if (view == null) {
        FindViewLazy<EmailInputView>(this, R.id.llEmail)
    } else {
        FindViewLazy<EmailInputView>(view!!, R.id.llEmail)
    })
    private val verifyCodeArea: EmailVerifyCodeView? by (if (view == null) {
        FindViewLazy<EmailVerifyCodeView>(this, R.id.llEmailVerifyCode)
    } else {
        FindViewLazy<EmailVerifyCodeView>(view!!, R.id.llEmailVerifyCode)
    })
    private val pwdHint: TextView? by (if (view == null) {
        FindViewLazy<TextView>(this, R.id.tvPwdHint)
    } else {
        FindViewLazy<TextView>(view!!, R.id.tvPwdHint)
    })
    val resetPwdArea: View? by (if (view == null) {
        FindViewLazy<View>(this, R.id.llResetPwdArea)
    } else {
        FindViewLazy<View>(view!!, R.id.llResetPwdArea)
    })

    override fun layoutId(): Int = R.layout.uc_email_pwd_reset_fragment

    override fun setup() {
        hideTitle()
        tvContentTitle?.text = getStringById(R.string.sdk_reset_password_title)
        llBack?.setOnClickListener { finish() }
        lastVisibleViewOpenedKeyboard = confirmButton
        lastEditText = passwordArea?.editText
        // Kept for the reset dialog and the click report sent from submitReset.
        val from = arguments?.getString(StringFog.decrypt("", ""))
        sourceTag = from
        var email = arguments?.getString(StringFog.decrypt("", ""))
        if (email.isNullOrEmpty() || email.toLongOrNull() != null) {
            email = cachedAccountInfo?.name.orEmpty()
        }
        // Defaults to editable when the arguments or the key are absent.
        val editable = arguments?.getBoolean(StringFog.decrypt("", ""), true) ?: true
        emailArea?.apply {
            this.email = email
            toggleExpand(false)
            editText?.hint = getStringById(R.string.sdk_uc_email_inputbox)
            setCanEditable(editable)
        }
        confirmButton?.isEnabled = false
        confirmButton?.setOnClickListener { submitReset() }
        verifyCodeArea?.apply {
            // Hides the keyboard before requesting a code through the same validated path as the
            // auto-send below.
            setSendVerifyAction {
                closeInput()
                onSendVerifyCode()
            }
            setNextFocusEditText(passwordArea?.editText)
            setEditTextFocusChangeListener(commonEditTextFocusChangeListener)
        }
        passwordArea?.apply {
            setTextHint(getStringById(R.string.sdk_new_password_inputbox))
            setDefaultVisible(true)
            // Wraps the shared focus listener so the password hint shows only while the password
            // field has focus, then passes the event on to the shared behaviour.
            setEditTextFocusChangeListener(object : BaseInputView.EditTextFocusChangeListener {
                override fun onFocusChange(v: View, hasFocus: Boolean) {
                    pwdHint?.visibility = if (hasFocus) View.VISIBLE else View.GONE
                    commonEditTextFocusChangeListener.onFocusChange(v, hasFocus)
                }
            })
        }
        // The password field ends with Done, tied to the confirm button, and the code field moves
        // Next. Both are registered with the button, while the email field joins only when
        // editable.
        for (bi in listOfNotNull<BaseInputView>(passwordArea, verifyCodeArea)) {
            if (bi === passwordArea) {
                bi.setImeActionDoneAndRelatedButton(confirmButton)
            } else {
                bi.setImeActionNext()
            }
            confirmButton?.addRelatedEditText(bi.editText)
        }

        // The fragment is the lifecycle owner, so updates stop once it is destroyed.
        emailViewModel.resetPasswordLiveData.observe(this) { passportResetPasswordResult ->
            handleResetPasswordResult(passportResetPasswordResult!!)
        }

        emailViewModel.verifyCodeStateLiveData.observe(this) { integer ->
            handleVerifyCodeState(integer!!)
        }

        // When the email is locked, it gets no Next action or focus chaining and is not added to
        // the confirm button's related edit texts.
        if (editable) {
            emailArea?.setImeActionNext()
            emailArea?.setEditTextFocusChangeListener(commonEditTextFocusChangeListener)
            emailArea?.setNextFocusEditText(verifyCodeArea?.editText)
            confirmButton?.addRelatedEditText(emailArea?.editText)
        }

        // With a prefilled email, a code is requested one second after setup. Validation still
        // applies, so an invalid email marks the field and sends nothing.
        if (!TextUtils.isEmpty(emailArea?.email)) {
            postDelayed(1000L, { onSendVerifyCode() }, runnableTaskHelper)
        }

        // The scroll setup needs the container, so it is skipped when that view is not found.
        resetPwdArea?.let {
            emailArea?.setAutoScrollConfig(it)
            verifyCodeArea?.setAutoScrollConfig(it)
            passwordArea?.setAutoScrollConfig(it, pwdHint)
        }
    }

    /**
     * The flags are checked in order, so isStart wins. The start-state value that finishAfterReset
     * posts only reaches the first branch and does not repeat the toast or the finish.
     */
    fun handleResetPasswordResult(passportResetPasswordResult: PassportResetPasswordResult) {
        if (passportResetPasswordResult.isStart) {
            confirmButton?.start()
        } else if (passportResetPasswordResult.isCompleted) {
            confirmButton?.stop()
        } else if (passportResetPasswordResult.isOperationSuccess) {
            ToastUtil.showToastShort(activity, R.string.sdk_password_reset_successfully_message)
            // Stops user taps on back during the 800 ms wait, after which finishAfterReset
            // triggers it in code.
            llBack?.isEnabled = false
            postDelayed(800L,
                { finishAfterReset(passportResetPasswordResult) },
                runnableTaskHelper)
        }
    }

    fun handleVerifyCodeState(integer: Int) {
        // Values 1 and 4 disable and re-enable the code view, 2 and 5 both call start(), and 6
        // re-enables it and opens the reset dialog. Any other value does nothing.
        when (integer) {
            1 -> verifyCodeArea?.setEnable(false)
            2 -> verifyCodeArea?.start()
            4 -> verifyCodeArea?.setEnable(true)
            5 -> verifyCodeArea?.start()
            6 -> {
                verifyCodeArea?.setEnable(true)
                val emailStr = emailArea?.email
                val bundle = Bundle()
                bundle.putString(StringFog.decrypt("", ""), emailStr)
                val isCurrentUser = accountInfo?.name == emailStr
                val messageId = if (isCurrentUser) R.string.sdk_uc_dialog_faq_message
                else R.string.sdk_uc_unverifyemail_hint
                ResetPwdServiceManager.showResetPwdDialog(this,
                    bundle,
                    sourceTag,
                    isCurrentUser,
                    messageId,
                    accountInfo?.name)
            }
        }
    }

    /**
     * Shared by the send-code action and the delayed auto-send. An invalid email marks the field
     * and sends no request.
     */
    fun onSendVerifyCode() {
        val email = emailArea?.email
        if (!emailViewModel.isEmailValid(requireActivity(), email)) {
            emailArea?.setTextRuleError()
            return
        }
        emailViewModel.sendVerifyCodeWithEmailCheck(requireActivity(), email)
    }

    override fun resetDimension() {
        // Applies only in landscape when launched for login. The same margin goes left and right,
        // with no top or bottom padding.
        if (isLandscape() && isLaunchLogin) {
            val margin = resources.getDimension(R.dimen.uc_login_expire_content_area_lr_margin).toInt()
            resetPwdArea?.setPadding(margin, 0, margin, 0)
        }
    }

    private fun finishAfterReset(result: PassportResetPasswordResult) {
        // Replaces the success value the LiveData holds, so an observer that gets the latest value
        // again sees a start state instead of triggering a second toast and finish.
        emailViewModel?.resetPasswordLiveData?.value = PassportResetPasswordResult(
            isStart = true,
            userName = result.userName
        )
        llBack?.performClick()
    }

    /**
     * Checks the email, then the new password, then the code. The first failure marks only that
     * field and stops. The click is reported only after the reset request has been issued, with
     * the email read again from the view.
     */
    private fun submitReset() {
        closeInput()
        val newPwd = passwordArea?.password
        val verifyCode = verifyCodeArea?.verifyCode
        val email = emailArea?.email
        if (!emailViewModel.isEmailValid(requireActivity(), email)) {
            emailArea?.setTextRuleError()
            return
        }
        if (!emailViewModel.checkNewPasswordRule(requireActivity(), newPwd)) {
            passwordArea?.setTextRuleError()
            return
        }
        if (!emailViewModel.checkVerifyCodeRule(requireActivity(), verifyCode)) {
            verifyCodeArea?.setTextRuleError()
            return
        }
        emailViewModel.resetEmailPassword(requireActivity(), email, verifyCode, newPwd)
        reportViewModel.reportClick(sourceTag,
            StringFog.decrypt("", ""),
            emailArea?.email)
    }
}
