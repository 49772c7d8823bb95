/*
 * Runs the second step of binding an email to an account. Flags in the fragment arguments decide
 * whether a password field, a verification-code field or both are shown; submitBind checks them
 * and hands the request to emailViewModel. Results come back through onEmailOperationResult,
 * onVerifyCodeSent and the two LiveData observers registered in setup. bindSuccessLiveData either
 * offers an email-verification dialog or shows a success toast, and accountCheckLiveData feeds the
 * forgot-password check into showAccountCheckResult. skipNextOperationResult links the
 * forgot-password click to onEmailOperationResult, so the result of that check does not start or
 * stop the bind button.
 */
package com.ixriza.sdk.user.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.StringUtil
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.ResetPwdServiceManager
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.PassportAccountCheckResult
import com.ixriza.sdk.user.base.util.AnalyticsPVName
import com.ixriza.sdk.user.base.util.ThrottlerFastClicksHelper
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.hideNavigation
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.widget.BaseInputView
import com.ixriza.sdk.user.base.widget.EmailInputView
import com.ixriza.sdk.user.base.widget.EmailPasswordView
import com.ixriza.sdk.user.base.widget.EmailVerifyCodeView
import com.ixriza.sdk.user.base.widget.SendButton

@AnalyticsPVName(pvName = "emailbindview")
internal class BindEmailStepTwoFragment : BaseEmailFragment() {

    /**
     * Each view is resolved lazily through the local findViewLazy and may be null, so every use
     * below goes through a safe call.
     */
    val tvContentTitle by findViewLazy<TextView>(R.id.tvContentTitle)
    val bindButton by findViewLazy<SendButton>(R.id.btnBind)
    val emailInput by findViewLazy<EmailInputView>(R.id.llEmail)
    private val passwordInput by findViewLazy<EmailPasswordView>(R.id.llEmailPwd)
    val bindPwdHint by findViewLazy<TextView>(R.id.tvBindPwdHint)
    private val forgetPasswordView by findViewLazy<TextView>(R.id.tvForgetPassword)
    private val pwdHintView by findViewLazy<TextView>(R.id.tvPwdHint)
    private val verifyCodeInput by findViewLazy<EmailVerifyCodeView>(R.id.llEmailVerifyCode)
    private val rootLayout by findViewLazy<View>(R.id.llRoot)

    /**
     * Set by the forgot-password click; onEmailOperationResult clears it and drops exactly one
     * result.
     */
    private var skipNextOperationResult: Boolean = false
    /**
     * Filled from the arguments in setup and used for binding, code requests and the passport
     * check; it stays empty if the argument is absent.
     */
    private var email = ""

    // Binds to the fragment until its view exists, otherwise to the view itself.
    private fun <T : View> findViewLazy(id: Int): FindViewLazy<T> {
        // Property initialisers run while the fragment is being built, when view is still null, so
        // the fields above take the fragment-bound branch.
        return if (view == null) FindViewLazy(this, id) else FindViewLazy(view!!, id)
    }

    /**
     * Puts the email into a bundle. A verified account opens another fragment with that bundle; an
     * unverified one gets the reset-password dialog with the unverified-email hint and the current
     * account name, which may be null.
     */
    private fun showAccountCheckResult(result: PassportAccountCheckResult) {
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt("", ""), email)
        if (result.isVerifiedFlag) {
            bundle.putString(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
            openFragment(StringFog.decrypt("", ""), bundle)
        } else {
            ResetPwdServiceManager.showResetPwdDialog(
                this, bundle,
                StringFog.decrypt("", ""), false, R.string.sdk_uc_unverifyemail_hint, accountInfo?.name
            )
        }
    }

    override fun layoutId(): Int {
        return R.layout.uc_bind_step_two_view
    }

    /**
     * A result of 1 starts the bind button and any other value stops it. For example, 1 calls
     * start(), while 0 or 2 calls stop().
     */
    override fun onEmailOperationResult(result: Int) {
        if (skipNextOperationResult) {
            skipNextOperationResult = false
            return
        }
        when (result) {
            1 -> {
                bindButton?.start()
            }
            else -> {
                bindButton?.stop()
            }
        }
    }

    /**
     * Only types 2 and 5 start the verification-code view; every other type is ignored.
     */
    override fun onVerifyCodeSent(type: Int) {
        when (type) {
            2,
            5 -> verifyCodeInput?.start()
        }
    }

    /**
     * super.setup() runs first so that members from the base class, such as llBack and the view
     * models, are ready before this method uses them.
     */
    override fun setup() {
        super.setup()
        hideTitle()
        tvContentTitle?.text = getStringById(R.string.sdk_bind_account_for_email_title)
        llBack?.setOnClickListener {
            finish()
        }
        lastVisibleViewOpenedKeyboard = bindButton
        // Missing arguments fall back to defaults: hasPassword to true and the other flags to
        // false. With no arguments at all, only the password field is shown.
        email = arguments?.getString(StringFog.decrypt("", "")) ?: ""
        val hasVerifyCode = arguments?.getBoolean(StringFog.decrypt("", ""), false) ?: false
        val hasPassword = arguments?.getBoolean(StringFog.decrypt("", ""), true) ?: true
        val hasBindPwd = arguments?.getBoolean(StringFog.decrypt("", ""), false) ?: false
        val isPassportEmail = arguments?.getBoolean(StringFog.decrypt("", ""), false) ?: false

        // The email comes from the previous step, so it is shown collapsed and cannot be edited
        // here.
        emailInput?.setEmail(email)
        emailInput?.setCanEditable(false)
        emailInput?.toggleExpand(false)
        // The button starts disabled; the edit texts registered below through addRelatedEditText
        // are attached to it.
        bindButton?.isEnabled = false
        passwordInput?.setDefaultVisible(true)
        // Picks the hint. If hasBindPwd and isPassportEmail are both set, the email hint is shown;
        // if only hasBindPwd is set, the already-bound hint is shown; otherwise the bind-account
        // title is shown.
        if (hasBindPwd) {
            if (isPassportEmail) {
                bindPwdHint?.text = getStringById(R.string.sdk_uc_bind_Account_email_hint)
            } else {
                bindPwdHint?.text = getStringById(R.string.sdk_uc_bind_Account_Bound_hint)
            }
        } else {
            bindPwdHint?.text = getStringById(R.string.sdk_uc_bindaccount_title)
        }
        // Forgot password only makes sense when an existing password is requested, so it is hidden
        // otherwise.
        forgetPasswordView?.visibility = if (hasBindPwd) View.VISIBLE else View.GONE
        bindButton?.setOnClickListener {
            closeInput()
            submitBind(hasPassword, hasVerifyCode, hasBindPwd)
        }
        forgetPasswordView?.setOnClickListener {
            closeInput()
            // Throttled clicks return before anything is reported or requested.
            if (!ThrottlerFastClicksHelper.isEffectiveClick(StringFog.decrypt("", ""))) {
                return@setOnClickListener
            }
            reportViewModel.reportEvent(StringFog.decrypt("", ""), pageNameForPV)
            // Set before the check starts so that the operation result the check produces is
            // skipped.
            skipNextOperationResult = true
            emailViewModel.checkPassportAccount(requireActivity(), email, true)
        }
        if (hasPassword) {
            bindButton?.addRelatedEditText(passwordInput?.getEditText())
            passwordInput?.setEditTextFocusChangeListener(object : BaseInputView.EditTextFocusChangeListener {
                override fun onFocusChange(view: View, hasFocus: Boolean) {
                    // The password-rule hint follows focus only when a new password is being set
                    // (hasBindPwd false); the common focus handling runs in every case.
                    if (!hasBindPwd) {
                        pwdHintView?.visibility = if (hasFocus) View.VISIBLE else View.GONE
                    }
                    commonEditTextFocusChangeListener.onFocusChange(view, hasFocus)
                }
            })
        } else {
            passwordInput?.visibility = View.GONE
        }
        if (hasVerifyCode) {
            verifyCodeInput?.visibility = View.VISIBLE
            verifyCodeInput?.setEditTextFocusChangeListener(commonEditTextFocusChangeListener)
            bindButton?.addRelatedEditText(verifyCodeInput?.getEditText())
            verifyCodeInput?.setSendVerifyAction {
                closeInput()
                requestEmailCode()
            }
            // Asks for a code automatically after 1000 ms; the task is scheduled through
            // runnableTaskHelper.
            postDelayed(1000L, {
                requestEmailCode()
            }, runnableTaskHelper)
        } else {
            verifyCodeInput?.visibility = View.GONE
        }

        // Sets up keyboard navigation. With both fields, Next in the code field moves to the
        // password field, and Done there drives the bind button. lastEditText is always the last
        // field in that order.
        if (hasPassword && hasVerifyCode) {
            passwordInput?.setImeActionDoneAndRelatedButton(bindButton)
            verifyCodeInput?.setImeActionNext()
            verifyCodeInput?.setNextFocusEditText(passwordInput?.getEditText())
            lastEditText = passwordInput?.getEditText()
        } else if (hasPassword) {
            passwordInput?.setImeActionDoneAndRelatedButton(bindButton)
            lastEditText = passwordInput?.getEditText()
        } else if (hasVerifyCode) {
            verifyCodeInput?.setImeActionDoneAndRelatedButton(bindButton)
            lastEditText = verifyCodeInput?.getEditText()
        }

        // Only true values act; a false value returns at once.
        emailViewModel.bindSuccessLiveData.observe(this) {
            if (!it) {
                return@observe
            }
            val info = accountViewModel.getAccountInfo()
            // A null account info takes the toast branch, just like a verified one.
            if (info != null && !info.hasEmailVerified()) {
                val dialog = UCCommonTipDialog()
                dialog.setTitleResId(true, R.string.sdk_tips_title)
                dialog.setContentResId(R.string.sdk_uc_dialog_bootVerify_message)
                dialog.setPositiveButton(R.string.sdk_uc_btn_verify, object : UCCommonTipDialog.OnPositiveButtonClickListener {
                    override fun onClick(view: View?) {
                        hideNavigation()
                        val bundle = Bundle()
                        // Passes the account name to the next fragment, which the verify button
                        // opens.
                        bundle.putString(StringFog.decrypt("", ""), info.name)
                        bundle.putString(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
                        openFragment(StringFog.decrypt("", ""), bundle)
                        reportViewModel.reportEventWithAccount(
                            StringFog.decrypt("", ""),
                            StringFog.decrypt("", ""), info.name
                        )
                    }
                })
                // Refusing and closing the dialog both end through finishBindAndReport; they
                // differ only in the strings they report.
                dialog.setNegativeButton(R.string.sdk_uc_refused_button, object : UCCommonTipDialog.OnNegativeButtonClickListener {
                    override fun onClick(view: View?) {
                        finishBindAndReport(
                            StringFog.decrypt("", ""),
                            StringFog.decrypt("", "")
                        )
                    }
                })
                dialog.setCloseListener(object : UCCommonTipDialog.OnCloseButtonClickListener {
                    override fun onClick(view: View?) {
                        finishBindAndReport(
                            StringFog.decrypt("", ""),
                            StringFog.decrypt("", "")
                        )
                    }
                })
                UCCommonTipDialog.show(requireActivity(), dialog)
            } else {
                ToastUtil.showToastShort(
                    requireActivity(),
                    StringUtil.documentReplace(getStringById(R.string.sdk_uc_bind_email_suc), email)
                )
                // Posting true on toggleLiveData is the same signal that finishBindAndReport sends
                // when the dialog is dismissed.
                emailViewModel.toggleLiveData.postValue(true)
            }
        }

        emailViewModel.accountCheckLiveData.observe(this) {
            showAccountCheckResult(it)
        }

        passwordInput?.setAutoScrollConfig(rootLayout, pwdHintView)
    }

    /**
     * Checks run in order and stop at the first failure, which marks its field and sends nothing.
     * The password is checked first, with the old-password rule when hasBindPwd is set and the
     * new-password rule otherwise, then the verification code. With a password, bindEmailChecked
     * receives hasBindPwd; without one, bindEmail is called with an empty password.
     */
    private fun submitBind(hasPassword: Boolean, hasVerifyCode: Boolean, hasBindPwd: Boolean) {
        reportViewModel.reportEvent(StringFog.decrypt("", ""), pageNameForPV)
        // A missing view gives an empty string, which then goes through the same rule checks.
        val password = passwordInput?.password ?: ""
        val verifyCode = verifyCodeInput?.verifyCode ?: ""
        if (hasPassword) {
            if (hasBindPwd) {
                if (!emailViewModel.checkOldPasswordRule(requireActivity(), password)) {
                    passwordInput?.setTextRuleError()
                    return
                }
            } else {
                if (!emailViewModel.checkNewPasswordRule(requireActivity(), password)) {
                    passwordInput?.setTextRuleError()
                    return
                }
            }
        }
        if (hasVerifyCode) {
            if (!emailViewModel.checkVerifyCodeRule(requireActivity(), verifyCode)) {
                verifyCodeInput?.setTextRuleError()
                return
            }
        }
        if (hasPassword) {
            emailViewModel.bindEmailChecked(
                requireActivity(),
                email,
                password,
                verifyCode,
                hasBindPwd,
                pageNameForPV
            )
        } else {
            emailViewModel.bindEmail(requireActivity(), email, "", verifyCode, pageNameForPV)
        }
    }

    /**
     * Used both by the automatic delayed request and by the send action on the code field.
     */
    private fun requestEmailCode() {
        emailViewModel.sendVerifyCodeToEmail(requireActivity(), email)
    }

    /**
     * Called from the dialog's refuse and close listeners. It hides the navigation, signals the
     * toggle and reports with the current account name, which may be null.
     */
    private fun finishBindAndReport(pageName: String, actionName: String) {
        hideNavigation()
        emailViewModel.toggleLiveData.postValue(true)
        reportViewModel.reportEventWithAccount(pageName, actionName, accountInfo?.name)
    }
}
