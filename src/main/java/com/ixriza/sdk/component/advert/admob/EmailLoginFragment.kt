/*
 * Runs the email-and-password sign-in page of a login switcher. In setup it takes the email and
 * password inputs from its parent fragment, wires their listeners and the sign-in button, and
 * starts the login through the email view model. The flags isAutoLogin and isRemoveAll are shared
 * by the listeners and track whether the password box holds a placeholder that stands for a saved
 * session. Choosing a saved user fills that placeholder, while deleting in the password box or
 * editing the email clears it. Account-check and password-reset results come back through LiveData
 * observers, which either reset the fields or switch the shown email.
 */
package com.ixriza.sdk.component.advert.admob

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.user.base.AccountManager
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.ResetPwdServiceManager
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.AccountInfo
import com.ixriza.sdk.user.base.model.LoginSwitchPageChangeOptions
import com.ixriza.sdk.user.base.model.PassportAccountCheckResult
import com.ixriza.sdk.user.base.model.PassportResetPasswordResult
import com.ixriza.sdk.user.base.model.UserListInfo
import com.ixriza.sdk.user.base.util.AnalyticsPVName
import com.ixriza.sdk.user.base.util.ThrottlerFastClicksHelper
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.isNetworkConnected
import com.ixriza.sdk.user.base.widget.BaseInputView
import com.ixriza.sdk.user.base.widget.EmailInputView
import com.ixriza.sdk.user.base.widget.EmailPasswordView
import com.ixriza.sdk.user.base.widget.SendButton
import com.ixriza.sdk.user.ui.BaseLoginSwitchSignInFragment
import com.ixriza.sdk.user.ui.LoginSwitchEmailFragment
import com.ixriza.sdk.user.ui.LoginSwitchFragment

import kotlin.Lazy

@AnalyticsPVName(pvName = "emailloginview")
class EmailLoginFragment : BaseLoginSwitchSignInFragment() {
    /**
     * Both inputs are set from the parent LoginSwitchEmailFragment in setup and stay null for any
     * other parent, so every safe call on them is skipped.
     */
    private var emailInput: EmailInputView? = null
    private var passwordInput: EmailPasswordView? = null

    /**
     * The lazy delays the lookup until first access, which happens in setup after the layout
     * exists.
     */
    private val sendButtonLazy: Lazy<SendButton?>
    private val sendButton: SendButton?
            get() = sendButtonLazy.value

    private val forgetPasswordLazy: Lazy<TextView?>
    private val forgetPasswordView: TextView?
        get() = forgetPasswordLazy.value

    init {
        // Resolve through the existing view if there is one, otherwise through the fragment
        sendButtonLazy = if (view == null) {
            FindViewLazy(this, R.id.btnSignIn)
        } else {
            FindViewLazy(view!!, R.id.btnSignIn)
        }
        forgetPasswordLazy = if (view == null) {
            FindViewLazy(this, R.id.tvForgetPassword)
        } else {
            FindViewLazy(view!!, R.id.tvForgetPassword)
        }
    }

    // Boolean flag from the fragment arguments, forwarded to the session login
    private val argumentFlagLazy = lazy {
        // Without arguments the flag is false, and lazy reads it only once per fragment.
        arguments?.getBoolean(StringFog.decrypt("", ""))?: false
    }
    private val argumentFlag
        get() = argumentFlagLazy.value

    override fun layoutId(): Int {
        return R.layout.uc_login_switch_email_sign_in
    }

    override fun setup() {
        super.setup()
        // The grandparent is cast to LoginSwitchFragment without a check, so the inputs
        // auto-scroll against its llSwitchAccountArea, or against its root view when that area is
        // null.
        if (parentFragment is LoginSwitchEmailFragment) {
            (parentFragment as LoginSwitchEmailFragment).let {
                emailInput = it.getEmailInputView()
                passwordInput = it.getPasswordView()
                // Snapshot used by the text watcher: while no saved user is selected, an edit that
                // makes the email differ from this value navigates back.
                lastEmail = emailInput?.email
                parentFragment?.parentFragment?.let { loginSwitchFragment ->
                    emailInput?.apply {
                        setAutoScrollConfig((loginSwitchFragment as LoginSwitchFragment).llSwitchAccountArea ?: loginSwitchFragment.requireView())
                    }
                    passwordInput?.apply {
                        setAutoScrollConfig(
                                (loginSwitchFragment as LoginSwitchFragment).llSwitchAccountArea ?: loginSwitchFragment.requireView(),
                                forgetPasswordView)
                    }
                }
            }
        }

        // These fields are inherited, and they point the base class at the button and the password
        // edit text for its keyboard handling.
        lastVisibleViewOpenedKeyboard = sendButton
        lastEditText = passwordInput?.editText
        emailInput?.setEmailSelectedListener(object : EmailInputView.EmailSelectedListener {
            override fun onEmailSelected(info: UserListInfo) {
                closeInput(this@EmailLoginFragment)
                setSelectedUserInfo(info)
            }
        })
        emailInput?.setEditTextAfterTextChanged(object : BaseInputView.EditTextAfterTextChanged {
            override fun onAfterTextChanged(s: String?) {
                if (currentSelectedEmail == null) {
                    if (lastEmail != emailInput?.email) {
                        navigateBackFromWatcher(this@EmailLoginFragment)
                    }
                } else if (!TextUtils.equals(emailInput?.email, currentSelectedEmail)) {
                    //密码框自动登陆状态，切换 emailInput 的account ，要解绑密码框状态，密码框清空
                    if (isAutoLogin) {
                        resetLoginState(this@EmailLoginFragment)
                    }
                    navigateBackFromWatcher(this@EmailLoginFragment)
                } else {
                    passwordInput?.clearFocus()
                    isAutoLogin = true
                    isRemoveAll = true
                }
            }
        })
        emailInput?.setImeActionNext()
        emailInput?.setNextFocusEditText(passwordInput?.editText)
        showLoginInputPasswordView(passwordInput, true)
        // While isRemoveAll holds, the first delete key wipes the whole password, drops the saved
        // session and clears currentSelectedEmail, so the placeholder can never be partly edited.
        // Returning false lets the key event still be handled normally.
        passwordInput?.setEditTextKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (isRemoveAll) {
                        getPasswordInput(this@EmailLoginFragment)?.setPassword(null)
                        isRemoveAll = false
                        isAutoLogin = false
                        removeAutoLoginSession(currentSelectedUser)
                        currentSelectedEmail = null
                    }
                    getPasswordInput(this@EmailLoginFragment)?.setEditTextRequestFocus()
                }
                return false
            }
        })
        passwordInput?.setImeActionDoneAndRelatedButton(sendButton)
        // The button starts disabled, and both inputs are registered as its related edit texts.
        sendButton?.setEnabled(false)
        sendButton?.addRelatedEditText(emailInput?.editText)
        sendButton?.addRelatedEditText(passwordInput?.editText)
        sendButton?.setOnClickListener {
            onSendClick(this)
        }
        setupForgetPasswordClick()
        // Passing the fragment as LifecycleOwner stops all three observers when its lifecycle
        // ends.
        emailViewModel.resetPasswordLiveData.observe(this, resetPasswordObserver)
        emailViewModel.accountCheckLiveData.observe(this, this@EmailLoginFragment::onAccountCheckResult)
        mobileViewModel.resetPasswordLiveData.observe(this, this@EmailLoginFragment::onMobileResetResult)

        // 设置邮件
        if (!selectUserId.isNullOrEmpty()) {
            setSelectedUserInfo(emailInput?.findUserInfoById(selectUserId))
        } else if (!autofillPassword.isNullOrEmpty()) {
            passwordInput?.setPassword(autofillPassword)
        }
        // 初始化弹起键盘
        requestEditFocusAndOpenKeyboardWhenOpen(passwordInput?.editText)
    }

    private fun onMobileResetResult(mobileResetPasswordResponse: PassportResetPasswordResult) {
        // The fields are cleared only if all four checks pass: success, a non-empty mobile, a
        // mobile equal to the selected user's encrypted mobile, and active auto-login. A reset on
        // another mobile leaves the placeholder in place.
        if (mobileResetPasswordResponse.isSuccess
                && !mobileResetPasswordResponse.encryptMobile.isNullOrEmpty()
                && mobileResetPasswordResponse.encryptMobile == currentSelectedUser?.encryptMobile
                && isAutoLogin) {
            resetLoginFields()
        }
    }

    /**
     * A null info or a null name returns early and keeps the current selection. The saved session
     * string is split once per part: the first piece becomes autoUserId and the second
     * autoSessionId. A string without a second piece throws; the exception is logged, the saved
     * session is removed, and the emptiness check below then clears the password.
     */
    override fun setSelectedUserInfo(info: UserListInfo?) {
        if (info == null) return
        val email = info.name ?: return
        currentSelectedUser = info
        currentSelectedEmail = email
        val autoLoginSession = getAutoLoginSession(info)
        if (TextUtils.isEmpty(autoLoginSession)) {
            getPasswordInput(this@EmailLoginFragment)?.setPassword(null)
            isAutoLogin = false
            isRemoveAll = true
        } else {
            try {
                autoUserId = autoLoginSession?.split(StringFog.decrypt("", ""))?.toTypedArray()?.get(0)
                autoSessionId =
                    autoLoginSession?.split(StringFog.decrypt("", ""))?.toTypedArray()?.get(1)
            } catch (e: Exception) {
                LogUtil.e(Log.getStackTraceString(e))
                removeAutoLoginSession(info)
            }
            if (TextUtils.isEmpty(autoUserId) || TextUtils.isEmpty(autoSessionId)) {
                getPasswordInput(this@EmailLoginFragment)?.setPassword(null)
                isAutoLogin = false
                isRemoveAll = true
            } else {
                //显示占位密码
                getPasswordInput(this@EmailLoginFragment)?.setPassword(defaultPassword)
                getPasswordInput(this@EmailLoginFragment)?.clearFocus()
                isAutoLogin = true
                isRemoveAll = true
            }
        }
    }

    // Email shown in the input when the view was set up
    private var lastEmail: String? = null

    /**
     * Code 1 starts the button's progress and code 4 clears the password. Every other code stops
     * the button.
     */
    override fun loginOperationResult(resultCode: Int) {
        when (resultCode) {
            1 -> {
                sendButton?.start()
            }
            4 -> {
                getPasswordInput(this@EmailLoginFragment)?.setPassword(null)
            }
            else -> {
                sendButton?.stop()
            }
        }
    }

    private fun onSendClick(fragment: EmailLoginFragment) {
        closeInput(fragment)
        // With no network the keyboard is still closed, but the login returns silently.
        if (!isNetworkConnected(this)) {
            return
        }
        fragment.submitLogin()
    }

    /**
     * The checks run in order: email rule, password rule, already-logged-in account, then session
     * verification or password login. The first failing check marks its input and stops.
     */
    private fun submitLogin() {
        reportViewModel.reportClick(StringFog.decrypt("", ""), pageNameForPV)
        val email = emailInput?.getEmail()
        val password = passwordInput?.getPassword()
        // 前端校验账号和邮箱规则
        if (!emailViewModel.isEmailValid(requireActivity(), email)) {
            emailInput?.setTextRuleError()
            return
        }
        if (!emailViewModel.checkLoginPasswordRule(requireActivity(), password)) {
            passwordInput?.setTextRuleError()
            return
        }
        val loginedAccount: AccountInfo? = AccountManager.getInstance().loginedAccount
        // This check is skipped for launch logins. It matches the typed email against the
        // logged-in account's name, its mobile, and the encrypted form of the typed text against
        // its encrypted mobile.
        if (!isLaunchLogin && (TextUtils.equals(email, loginedAccount?.name)
                        || TextUtils.equals(email, loginedAccount?.mobile)
                        || TextUtils.equals(encryptMobile(email), loginedAccount?.encryptMobile))) {
            ToastUtil.showToastLong(requireActivity(), R.string.sdk_email_is_logged_in_tooltip)
            return
        }
        // The session path is taken only while the placeholder is untouched. Any real password
        // typed into the box falls through to loginWithEmail.
        if (isAutoLogin && defaultPassword == password) {
            emailViewModel.verifySessionId(activity, email, email, autoUserId, autoSessionId, true, argumentFlag, true, pageNameForPV)
            return
        }

        isRemoveAll = true
        emailViewModel.loginWithEmail(requireActivity(), email, password, pageNameForPV)
    }

    private fun onAccountCheckResult(result: PassportAccountCheckResult) {
        handleAccountCheck(result)
    }

    /**
     * A verified account opens another fragment with a bundle holding the email and the launch
     * flag. An unverified one opens the reset dialog, using the short FAQ message only when the
     * email equals the current account's name.
     */
    private fun handleAccountCheck(result: PassportAccountCheckResult) {
        val email = emailInput?.getEmail()
        if (result.isVerifiedFlag) {
            val loginBundle = Bundle()
            loginBundle.putString(StringFog.decrypt("", ""), email)
            loginBundle.putBoolean(StringFog.decrypt("", ""), isLaunchLogin)
            loginBundle.putString(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
            openFragment(StringFog.decrypt("", ""), loginBundle)
        } else {
            val resetBundle = Bundle()
            resetBundle.putString(StringFog.decrypt("", ""), email)
            val isSimpleMessage = accountViewModel.getAccountInfo()?.name == email
            val messageResId: Int? = if (isSimpleMessage) {
                R.string.sdk_uc_dialog_faq_message
            } else {
                R.string.sdk_uc_unverifyemail_hint
            }
            ResetPwdServiceManager.showResetPwdDialog(this, resetBundle, StringFog.decrypt("", ""), isSimpleMessage, messageResId, accountViewModel.getAccountInfo()?.name)
        }
    }

    /**
     * This drops placeholder mode completely, so the next submit uses a password login.
     */
    private fun resetLoginFields() {
        getPasswordInput(this@EmailLoginFragment)?.setPassword(null)
        isRemoveAll = false
        isAutoLogin = false
    }

    /**
     * The observer is kept in a field, so the same instance is registered with
     * resetPasswordLiveData.
     */
    private val resetPasswordObserver = Observer<PassportResetPasswordResult> { result ->
        onResetPasswordResult(this@EmailLoginFragment, result)
    }

    /**
     * 重置密码回调
     */
    private fun onResetPasswordResult(fragment: EmailLoginFragment, resetPasswordResponse: PassportResetPasswordResult) {
        if (!resetPasswordResponse.isSuccess
            || resetPasswordResponse.userName.isNullOrEmpty()) {
            return
        }
        // A reset for the selected user clears placeholder mode. A reset for another user clears
        // the password and writes that user's name into the email input, which fires the text
        // watcher.
        if (TextUtils.equals(fragment.currentSelectedEmail, resetPasswordResponse.userName)) {
            resetLoginFields()
        } else {
            // The flag makes the text watcher skip navigating back for the email set below
            fragment.isResetPassword = true
            fragment.passwordInput?.setPassword(null)
            fragment.emailInput?.setEmail(resetPasswordResponse.userName)
        }
    }

    private fun navigateBackFromWatcher(fragment: EmailLoginFragment) {
        fragment.navigateBack()
    }

    /**
     * This runs from the text watcher on every qualifying email change, after any isResetPassword
     * flag has been consumed.
     */
    private fun navigateBack() {
        if (isResetPassword) {
            // Email was changed by a password reset, stay on this page
            isResetPassword = false
            return
        }
        // When the email field is not focused, the change did not come from typing, so password
        // focus is dropped and the keyboard is closed before the page change.
        if (emailInput?.editText?.isFocused == false) {
            passwordInput?.editText?.clearFocus()
            closeInput(this)
        }
        // Setting the value synchronously requires this to run on the main thread, as the text
        // watcher does.
        emailViewModel.loginSwitchEmailPageChangeLiveData
            .setValue(LoginSwitchPageChangeOptions(3))
    }

    /**
     * 设置忘记密码点击事件
     */
    private fun setupForgetPasswordClick() {
        forgetPasswordView?.setOnClickListener {
            onForgetPasswordClick(it)
        }
    }

    private fun onForgetPasswordClick(v: View) {
        // Repeated fast taps under the same throttle key are ignored. A tap that passes starts the
        // account check, and its result comes back through accountCheckLiveData to
        // handleAccountCheck.
        if (!ThrottlerFastClicksHelper.isEffectiveClick(StringFog.decrypt("", ""))) {
            return
        }
        closeInput(this@EmailLoginFragment)
        emailViewModel.checkPassportAccount(requireActivity(), emailInput?.getEmail(), true)
        reportViewModel.reportClick(StringFog.decrypt("", ""), pageNameForPV)
    }

    /**
     * This is a thin accessor, used so the listeners above reach the field of the given fragment
     * instance.
     */
    private fun getPasswordInput(fragment: EmailLoginFragment): EmailPasswordView? {
        return fragment.passwordInput
    }

    private fun resetLoginState(fragment: EmailLoginFragment) {
        fragment.resetLoginFields()
    }
}
