/*
 * Runs the email step of a login-switch flow inside a parent LoginSwitchEmailFragment. It borrows
 * the parent's email and password input views and wires them to a send button, a switch-to-phone
 * link and the shared emailViewModel. Tapping send runs local checks, then asks the view model to
 * check the passport account. The result returns through accountCheckLiveData and becomes a
 * LoginSwitchPageChangeOptions posted on loginSwitchEmailPageChangeLiveData. Picking a saved user,
 * or typing a password next to a valid email, posts a page change directly, while the view model's
 * action state toggles the send button and the phone link.
 */
package com.ixriza.sdk.component.advert.admob

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.user.base.AccountManager
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.LoginSwitchPageChangeOptions
import com.ixriza.sdk.user.base.model.PassportAccountCheckResult
import com.ixriza.sdk.user.base.model.UserListInfo
import com.ixriza.sdk.user.base.util.AnalyticsPVName
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.isNetworkConnected
import com.ixriza.sdk.user.base.util.restartInput
import com.ixriza.sdk.user.base.widget.BaseInputView
import com.ixriza.sdk.user.base.widget.EmailInputView
import com.ixriza.sdk.user.base.widget.EmailPasswordView
import com.ixriza.sdk.user.base.widget.PrivacyAgreementAcceptView
import com.ixriza.sdk.user.base.widget.SendButton
import com.ixriza.sdk.user.ui.BaseLoginSwitchCheckFragment
import com.ixriza.sdk.user.ui.LoginSwitchEmailFragment

@AnalyticsPVName(pvName = "emailinputview")
class LoginSwitchEmailInputFragment : BaseLoginSwitchCheckFragment() {
    /**
     * Kept in a field so that this same instance is the one registered on actionStateLiveData in
     * inflateStub.
     */
    private val emailOperationObserver = Observer<Int> {
        dispatchEmailOperationResult(it)
    }
    /**
     * The getters return nullable views, so every caller below reaches them with ?. and skips the
     * call when the view is missing.
     */
    private val sendButtonLazy: FindViewLazy<SendButton> =
        if (getView() == null) FindViewLazy(this, R.id.btnNext) else FindViewLazy(getView()!!, R.id.btnNext)
    fun getSendButton(): SendButton? = sendButtonLazy.value

    private val phoneLoginViewLazy: FindViewLazy<TextView> =
        if (getView() == null) FindViewLazy(this, R.id.tvLoginForPhone) else FindViewLazy(getView()!!, R.id.tvLoginForPhone)
    fun getPhoneLoginView(): TextView? = phoneLoginViewLazy.value

    private val privacyTermsViewLazy: FindViewLazy<PrivacyAgreementAcceptView> =
        if (getView() == null) FindViewLazy(this, R.id.loginPrivacyTerms) else FindViewLazy(getView()!!, R.id.loginPrivacyTerms)
    fun getLoginPrivacyTerms(): PrivacyAgreementAcceptView? = privacyTermsViewLazy.value

    /**
     * Both inputs belong to the parent fragment and are only assigned in inflateStub when the
     * parent is a LoginSwitchEmailFragment; otherwise they stay null and every use short-circuits.
     */
    var emailInputView: EmailInputView? = null
    var passwordInputView: EmailPasswordView? = null

    override fun inflateStub() {
        vsEmail?.inflate()
        if (getParentFragment() is LoginSwitchEmailFragment) {
            val fragment = getParentFragment() as LoginSwitchEmailFragment
            emailInputView = fragment.getEmailInputView()
            // The keyboard's done action is tied to the send button.
            emailInputView?.setImeActionDoneAndRelatedButton(getSendButton())
            emailInputView?.setEmailSelectedListener(object : EmailInputView.EmailSelectedListener {
                override fun onEmailSelected(info: UserListInfo) {
                    // Choosing a saved email hides the keyboard, then hands the choice to
                    // setSelectedUserInfo, which posts the page change.
                    closeInput(this@LoginSwitchEmailInputFragment)
                    setSelectedUserInfo(info)
                }
            })
            emailInputView?.setEditTextFocusChangeListener(onLastEditTextFocusChangeListener)

            passwordInputView = fragment.getPasswordView()
            showLoginInputPasswordView(passwordInputView, false)
            // Every password edit calls goToEmailPasswordLogin, which does nothing until both
            // fields are non-empty.
            passwordInputView?.setEditTextAfterTextChanged(object :
                BaseInputView.EditTextAfterTextChanged {
                override fun onAfterTextChanged(s: String?) {
                    onAfterInputChanged()
                }
            })

            // If the email field already has focus when the stub inflates, input is restarted on
            // that field.
            if (emailInputView?.getEditText()?.isFocused == true) {
                restartInput(this, emailInputView?.getEditText())
            }
        }

        // The button starts enabled only when an email is present; a null or empty email leaves it
        // disabled.
        getSendButton()?.setEnabled(!(emailInputView?.getEmail().isNullOrEmpty()))
        getSendButton()?.addRelatedEditText(emailInputView?.getEditText())
        getSendButton()?.setOnClickListener { onSendClicked() }

        // canChange alone decides whether the phone link is shown.
        getPhoneLoginView()?.visibility = if (canChange) View.VISIBLE else View.GONE
        getPhoneLoginView()?.setOnClickListener {
            onSwitchToPhoneClicked()
        }

        // Each account check result is routed to handleAccountCheckResult, with this fragment as
        // lifecycle owner.
        emailViewModel.accountCheckLiveData.observe(this) {
            onAccountCheckResult(it!!)
        }
        emailViewModel.actionStateLiveData.observe(this, emailOperationObserver)
        // These inherited fields record the view to keep visible and the last edit text for the
        // base class's keyboard handling.
        lastVisibleViewOpenedKeyboard = getPhoneLoginView()
        lastEditText = emailInputView?.getEditText()
        // Auto-scroll uses the grandparent fragment's root view; requireView throws if that
        // fragment has no view.
        getParentFragment()?.parentFragment?.apply {
            emailInputView?.setAutoScrollConfig(this.requireView(), getPhoneLoginView())
        }
    }

    override fun onResume() {
        super.onResume()
        // The scroll position is recomputed on resume only while the email field holds focus.
        if (emailInputView?.getEditText()?.isFocused == true) {
            delayComputeScrollY()
        }
    }

    override fun setSelectedUserInfo(info: UserListInfo?) {
        // A user without a name is ignored; currentSelectedUser is stored before posting so the
        // page change carries it.
        if (info?.name == null) {
            return
        }
        currentSelectedUser = info
        emailViewModel.loginSwitchEmailPageChangeLiveData.value =
            LoginSwitchPageChangeOptions(
                4,
                selectedUser = currentSelectedUser
            )
    }

    private fun onAfterInputChanged() {
        goToEmailPasswordLogin()
    }

    /**
     * Guards run in order: an empty email or password returns silently, and a malformed email gets
     * a rule error. Only after both pass does the keyboard close and the account and password get
     * posted.
     */
    fun goToEmailPasswordLogin() {
        val email = emailInputView?.getEmail()
        val password = passwordInputView?.getPassword()
        if (email.isNullOrEmpty() || password.isNullOrEmpty()) {
            return
        }
        if (!emailViewModel.isEmailValid(requireActivity(), email)) {
            emailInputView?.setTextRuleError()
            return
        }
        closeInput(this@LoginSwitchEmailInputFragment)
        emailInputView?.clearFocus()
        emailViewModel.loginSwitchEmailPageChangeLiveData.value =
            LoginSwitchPageChangeOptions(
                4,
                account = email,
                password = password
            )
    }

    private fun onAccountCheckResult(result: PassportAccountCheckResult) {
        handleAccountCheckResult(result)
    }

    private fun onSwitchToPhoneClicked() {
        closeInput(this@LoginSwitchEmailInputFragment)
        emailViewModel.loginSwitchPageChangeLiveData.value =
            LoginSwitchPageChangeOptions(
                2
            )
    }

    private fun onSendClicked() {
        requestEmailCode()
    }

    private fun dispatchEmailOperationResult(action: Int) {
        onEmailOperationResult(action)
    }

    private fun onEmailOperationResult(action: Int) {
        // Only the value 1 starts the send button and locks the phone link; any other value stops
        // the button and unlocks the link.
        if (action == 1) {
            getPhoneLoginView()?.isEnabled = false
            getSendButton()?.start()
        } else {
            getPhoneLoginView()?.isEnabled = true
            getSendButton()?.stop()
        }
    }

    /**
     * Each check returns early: no network, privacy terms not accepted, invalid email, or, outside
     * launch login, an email equal to the logged-in account's name (which shows a toast). A
     * missing terms view does not block, because only false stops the flow. The click is reported
     * after the network check but before the others.
     */
    fun requestEmailCode() {
        if (!isNetworkConnected()) {
            return
        }
        reportViewModel.reportClick(
            StringFog.decrypt("", ""),
            pageNameForPV
        )
        if (getLoginPrivacyTerms()?.isAcceptPrivacyTerms() == false) {
            return
        }
        val email = emailInputView?.getEmail()
        if (!emailViewModel.isEmailValid(requireActivity(), email)) {
            emailInputView?.setTextRuleError()
            return
        }
        val loginedAccount = AccountManager.getInstance().loginedAccount
        if (!isLaunchLogin && TextUtils.equals(email, loginedAccount?.name)) {
            ToastUtil.showToastLong(requireActivity(), R.string.sdk_email_is_logged_in_tooltip)
            return
        }
        emailViewModel.checkPassportAccount(requireActivity(), email, false)
    }

    fun handleAccountCheckResult(result: PassportAccountCheckResult) {
        // The phone link is re-enabled whatever the result.
        getPhoneLoginView()?.isEnabled = true
        // The input view's tag holds the email of the previous check
        val lastEmail = emailInputView?.tag as? String
        val newEmail = emailInputView?.getEmail()
        val isEmailChanged = !TextUtils.equals(lastEmail, newEmail)
        emailInputView?.tag = newEmail
        // Whether the passport exists chooses between the two page options; the other branch also
        // clears focus from the email field before posting.
        if (result.isPassportCreated) {
            if (isEmailChanged) {
                reportViewModel.reportInputChange(
                    StringFog.decrypt("", ""),
                    StringFog.decrypt("", ""),
                    lastEmail,
                    newEmail
                )
            }
            emailViewModel.loginSwitchEmailPageChangeLiveData.value =
                LoginSwitchPageChangeOptions(
                    4,
                    checkResult = result
                )
        } else {
            emailInputView?.getEditText()?.clearFocus()

            if (isEmailChanged) {
                reportViewModel.reportInputChange(
                    StringFog.decrypt("", ""),
                    StringFog.decrypt("", ""),
                    lastEmail,
                    newEmail
                )
            }
            emailViewModel.loginSwitchEmailPageChangeLiveData.value =
                LoginSwitchPageChangeOptions(
                    5,
                    checkResult = result
                )
        }
    }
}
