/*
 * Drives a screen for resetting a security password with a code sent by email. setup wires the
 * views: a locked email field filled from the current account, a verify code field, a new password
 * field, and a confirm button tied to all three inputs. It also subscribes to the security view
 * model's send-status and reset-result live data. A confirm click validates the input and asks the
 * view model to reset, and the results come back through handleResetResult, which drives the
 * button's progress state and, on success, returns to the previous page after a delay.
 */
package com.ixriza.sdk.user.ui

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.user.base.AccountManager
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.AccountInfo
import com.ixriza.sdk.user.base.model.SecurityResetPasswordResult
import com.ixriza.sdk.user.base.util.AnalyticsPVName
import com.ixriza.sdk.user.base.util.EditTextUtil
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.util.showPreviousFromBackStack
import com.ixriza.sdk.user.base.widget.BaseInputView
import com.ixriza.sdk.user.base.widget.EmailInputView
import com.ixriza.sdk.user.base.widget.EmailPasswordView
import com.ixriza.sdk.user.base.widget.EmailVerifyCodeView
import com.ixriza.sdk.user.base.widget.SendButton

@AnalyticsPVName(pvName = "resetsafepassbyemail")
internal class ResetPasswordByEmailFragment : BaseEmailFragment() {

    /**
     * Page name handed to showPreviousFromBackStack when leaving, or an empty string when the
     * fragment has no arguments.
     */
    val previousPageName: String by lazy {
        arguments?.getString(StringFog.decrypt("", "")) ?: ""
    }
    /**
     * Uses the fragment's accountInfo when set and only then falls back to the account stored by
     * AccountManager; the choice is made once, on first access.
     */
    private val currentAccountInfo: AccountInfo? by lazy { if (accountInfo == null) AccountManager.getInstance().getAccountFromSp() else accountInfo }
    val tvHint by findView<TextView>(R.id.tvHint)
    private val tvContentTitle by findView<TextView>(R.id.tvContentTitle)
    private val btnConfirm by findView<SendButton>(R.id.btnConfirm)
    private val llNewPwd by findView<EmailPasswordView>(R.id.llNewPwd)
    private val tvPwdHint by findView<TextView>(R.id.tvPwdHint)
    private val llEmail by findView<EmailInputView>(R.id.llEmail)
    private val llEmailVerifyCode by findView<EmailVerifyCodeView>(R.id.llEmailVerifyCode)

    private val backgroundView by findView<View>(R.id.rl_background)

    override fun layoutId(): Int = R.layout.uc_security_pwd_reset_by_email_fragment

    // Lazily looks the view up from the fragment, or from its root view when that already exists
    private fun <T : View> findView(id: Int): FindViewLazy<T> =
        if (view == null) FindViewLazy(this, id) else FindViewLazy(view!!, id)

    /**
     * The password is checked before the code, so when both are invalid only the password field
     * shows its rule error; the reset request goes out only when both checks pass.
     */
    private fun resetPassword() {
        closeInput()
        val newPwd = llNewPwd?.password
        val code = llEmailVerifyCode?.verifyCode
        if (!securityViewModel.checkPassword(requireActivity(), newPwd)) {
            llNewPwd?.setTextRuleError()
            return
        }
        if (!securityViewModel.checkVerifyCode(requireActivity(), code)) {
            llEmailVerifyCode?.setTextRuleError()
            return
        }
        securityViewModel.resetSecurityPassword(requireActivity(), StringFog.decrypt("", ""), newPwd, code)
    }

    /**
     * Branches are tried in order, so a result flagged both start and completed only starts the
     * button spinner.
     */
    fun handleResetResult(result: SecurityResetPasswordResult) {
        when {
            result.isStart -> {
                btnConfirm?.start()
            }
            result.isCompleted -> {
                btnConfirm?.stop()
            }
            result.isOperationSuccess -> {
                ToastUtil.showToastShort(activity, R.string.sdk_modify_security_pwd_success_message)
                // Disabling back blocks a second exit during the 800 ms wait; the delayed task
                // posts a plain success result, then runs back's own click handler, which restores
                // previousPageName and finishes.
                llBack?.isEnabled = false
                postDelayed(800L, {
                    securityViewModel?.getResetPasswordResult()?.value = SecurityResetPasswordResult(isSuccess = true)
                    llBack?.performClick()
                }, runnableTaskHelper)
            }
        }
    }

    override fun setup() {
        hideTitle()
        tvContentTitle?.text = getStringById(R.string.sdk_uc_reset_security_password_title)
        llBack?.setOnClickListener {
            showPreviousFromBackStack(previousPageName)
            finish()
        }
        lastVisibleViewOpenedKeyboard = btnConfirm
        lastEditText = llNewPwd?.editText
        if (isLandscape) { hideTitle() }
        if (isRtl) {
            tvHint?.gravity = Gravity.RIGHT
            tvPwdHint?.gravity = Gravity.RIGHT
            tvContentTitle?.gravity = Gravity.RIGHT
        }
        // A missing account or name gives an empty email, which also skips the automatic code send
        // further down.
        val localEmail = currentAccountInfo?.name ?: ""
        llEmail?.let {
            it.setCanEditable(false)
            it.toggleExpand(false)
            it.editText?.hint = getStringById(R.string.sdk_uc_email_inputbox)
            it.setEmail(localEmail)
            it.setImeActionNext()
            it.setEditTextFocusChangeListener(commonEditTextFocusChangeListener)
        }
        EditTextUtil.setAutoFill(llEmail?.editText, 2)

        llNewPwd?.let {
            it.setTextHint(getStringById(R.string.sdk_modify_security_pwd_new_inputbox))
            it.setDefaultVisible(true)
            it.setImeActionDoneAndRelatedButton(btnConfirm)
            // Replaces the common focus listener with one that shows the password rule hint only
            // while this field is focused, then still forwards to the common listener.
            it.setEditTextFocusChangeListener(object : BaseInputView.EditTextFocusChangeListener {
                override fun onFocusChange(v: View, hasFocus: Boolean) {
                    tvPwdHint?.visibility = if (hasFocus) View.VISIBLE else View.GONE
                    commonEditTextFocusChangeListener.onFocusChange(v, hasFocus)
                }
            })
        }

        llEmailVerifyCode?.let {
            it.setNextFocusEditText(llNewPwd?.editText)
            it.setImeActionNext()
            it.setEditTextFocusChangeListener(commonEditTextFocusChangeListener)
        }

        btnConfirm?.let {
            it.addRelatedEditText(llEmail?.editText)
            it.addRelatedEditText(llNewPwd?.editText)
            it.addRelatedEditText(llEmailVerifyCode?.editText)
            // Disabled at setup and never enabled in this class, so its later state is left to
            // SendButton and the edit texts registered above.
            it.isEnabled = false
            it.setOnClickListener { _ ->
                resetPassword()
            }
        }

        llEmailVerifyCode?.setSendVerifyAction {
            closeInput()
            sendVerifyCode()
        }


        // Both observers use the fragment as lifecycle owner, so updates stop reaching these
        // handlers once it is destroyed.
        securityViewModel.getSendCodeStatus().observe(this, Observer {
            handleSendStatus(it)
        })
        securityViewModel.getResetPasswordResult().observe(this, Observer {
            handleResetResult(it)
        })

        // With a known email, a code is sent automatically one second after setup, through
        // runnableTaskHelper like the success delay.
        if (!TextUtils.isEmpty(localEmail)) {
            postDelayed(1000L, { sendVerifyCode() }, runnableTaskHelper)
        }

        llNewPwd?.setAutoScrollConfig(backgroundView, tvPwdHint)
        llEmailVerifyCode?.setAutoScrollConfig(backgroundView)
    }

    /**
     * Any other status leaves the verify code countdown untouched.
     */
    private fun handleSendStatus(status: Int) {
        // Both of these send statuses start the verify code countdown
        when (status) {
            2, 5 -> {
                llEmailVerifyCode?.start()
            }
        }
    }

    /**
     * Shared by the manual send action and the delayed automatic send, so both issue the same
     * request.
     */
    private fun sendVerifyCode() {
        securityViewModel.sendVerifyCode(requireActivity(), StringFog.decrypt("", ""), StringFog.decrypt("", ""))
    }
}
