/*
 * A registration screen that collects an email and a password, plus a verification code when the
 * fragment arguments enable it, and submits them through the shared emailViewModel. When the
 * parent is a LoginSwitchEmailFragment, it takes the email input and password view from the parent
 * and wires their IME actions, focus order and auto-scroll. LiveData from the view model then
 * drives the send button's running state and the code countdown. Editing the email or picking a
 * listed user posts page-change options back to the view model, and submission checks email,
 * password and code in that order, stopping at the first failure.
 */
package com.ixriza.sdk.component.advert.admob

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.keyboardmonitor.getParentView
import com.ixriza.sdk.user.base.model.LoginSwitchPageChangeOptions
import com.ixriza.sdk.user.base.model.UserListInfo
import com.ixriza.sdk.user.base.util.AnalyticsPVName
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.widget.BaseInputView
import com.ixriza.sdk.user.base.widget.EmailInputView
import com.ixriza.sdk.user.base.widget.EmailPasswordView
import com.ixriza.sdk.user.base.widget.EmailVerifyCodeView
import com.ixriza.sdk.user.base.widget.SendButton
import com.ixriza.sdk.user.ui.BaseLoginSwitchFragment
import com.ixriza.sdk.user.ui.LoginSwitchEmailFragment

@AnalyticsPVName(pvName = "emailregview")
class EmailRegisterFragment : BaseLoginSwitchFragment() {

    /**
     * Assigned only when the parent fragment is a LoginSwitchEmailFragment; otherwise it stays
     * null and every safe call on it does nothing.
     */
    private var emailInputView: EmailInputView? = null
    private var emailPasswordView: EmailPasswordView? = null
    /**
     * The delegate is chosen once, when the fragment is constructed, and view is null then, so the
     * fragment-based FindViewLazy branch is the one used.
     */
    private val sendButton: SendButton? by
        if (view == null) FindViewLazy<SendButton>(this, R.id.btnReg) else FindViewLazy<SendButton>(view!!, R.id.btnReg)
    private val emailPasswordLayout: EmailPasswordView? by
        if (view == null) FindViewLazy<EmailPasswordView>(this, R.id.llEmailPwd) else FindViewLazy<EmailPasswordView>(view!!, R.id.llEmailPwd)
    private val emailVerifyCodeLayout: EmailVerifyCodeView? by
        if (view == null) FindViewLazy<EmailVerifyCodeView>(this, R.id.llEmailVerifyCode) else FindViewLazy<EmailVerifyCodeView>(view!!, R.id.llEmailVerifyCode)

    private val passwordHintTextView: TextView? by
        if (view == null) FindViewLazy<TextView>(this, R.id.tvPwdHint) else FindViewLazy<TextView>(view!!, R.id.tvPwdHint)

    /**
     * Held in a field so that one observer instance is registered on actionStateLiveData.
     */
    private val emailOperationObserver: Observer<Int> = Observer {
        onEmailOperationResult(it)
    }

    override fun layoutId() = R.layout.uc_login_switch_email_register

    override fun setup() {
        super.setup()
        lastVisibleViewOpenedKeyboard = sendButton
        lastEditText = emailPasswordLayout?.editText
        val owner = parentFragment
        if (owner is LoginSwitchEmailFragment) {
            emailInputView = owner.getEmailInputView()
            emailInputView?.setImeActionDoneAndRelatedButton(sendButton)
            emailInputView?.setEmailSelectedListener(object : EmailInputView.EmailSelectedListener {
                override fun onEmailSelected(item: UserListInfo) {
                    closeInput()
                    // The text watcher is cleared before the selection is applied, so any text
                    // change the selection causes does not also post page-change option 3.
                    emailInputView?.setEditTextAfterTextChanged(null)
                    setSelectedUserInfo(item)
                }
            })
            emailInputView?.setEditTextAfterTextChanged(object :
                BaseInputView.EditTextAfterTextChanged {
                override fun onAfterTextChanged(editable: String?) {
                    // Every edit of the email text posts LoginSwitchPageChangeOptions(3) to the
                    // shared view model.
                    emailViewModel.loginSwitchEmailPageChangeLiveData.value =
                        LoginSwitchPageChangeOptions(3)
                }
            })
            emailInputView?.setImeActionNext()

            emailPasswordView = owner.getPasswordView()
            showLoginInputPasswordView(emailPasswordView, false)
            emailPasswordView?.setEditTextAfterTextChanged(null)


            // Walks three parents up from the root view and casts to View, so it fails at runtime
            // if the hierarchy is shallower or an ancestor is not a View.
            mRootView?.let { rootView ->
                emailInputView?.setAutoScrollConfig(
                    (rootView.parent.parent.parent as View).getParentView(R.id.tvContentTitle)
                )
                emailPasswordLayout?.setAutoScrollConfig(
                    (rootView.parent.parent.parent as View).getParentView(R.id.tvContentTitle),
                    passwordHintTextView
                )
                emailVerifyCodeLayout?.setAutoScrollConfig(
                    rootView.getParentView(R.id.tvContentTitle)
                )
            }
        }

        emailPasswordLayout?.setDefaultVisible(true)

        // The button starts disabled, and the edit texts registered through addRelatedEditText
        // below are tied to it.
        sendButton?.run {
            isEnabled = false
        }
        sendButton?.addRelatedEditText(emailInputView?.editText)
        sendButton?.addRelatedEditText(emailPasswordLayout?.editText)

        // With codes enabled, focus moves from email to code to password; without them, it moves
        // from email straight to password.
        if (isVerifyCodeEnabled) {
            emailInputView?.setNextFocusEditText(emailVerifyCodeLayout?.editText)
            emailVerifyCodeLayout?.setImeActionNext()
            // Uses !!, so this throws if llEmailPwd is missing from the layout.
            emailVerifyCodeLayout?.setNextFocusEditText(emailPasswordLayout!!.editText)
            emailVerifyCodeLayout?.visibility = View.VISIBLE
            // The countdown runs 60 seconds and is started from onVerifyCodeSent, not here.
            emailVerifyCodeLayout?.countDownSec = 60
            emailVerifyCodeLayout?.setSendVerifyAction {
                closeInput()
                emailViewModel.sendVerifyCodeToEmail(requireActivity(), emailInputView?.email)
            }
            // Sends the first verification code automatically after a short delay
            postDelayed(1000L, {
                emailViewModel.sendVerifyCodeToEmail(requireActivity(), emailInputView?.email)
            }, runnableTaskHelper)

            sendButton?.addRelatedEditText(emailVerifyCodeLayout?.editText)
            requestEditFocusAndOpenKeyboardWhenOpen(emailVerifyCodeLayout?.editText)

        } else {
            emailVerifyCodeLayout?.visibility = View.GONE
            emailInputView?.setNextFocusEditText(emailPasswordLayout?.editText)
            requestEditFocusAndOpenKeyboardWhenOpen(emailPasswordLayout?.editText)
        }

        emailPasswordLayout?.setImeActionDoneAndRelatedButton(sendButton)
        emailPasswordLayout?.setEditTextFocusChangeListener(object :
            BaseInputView.EditTextFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                // The password hint is shown only while the password field has focus, and the
                // event is still passed on to the base listener.
                passwordHintTextView?.visibility = if (hasFocus) View.VISIBLE else View.GONE
                onLastEditTextFocusChangeListener.onFocusChange(view, hasFocus)
            }
        })

        sendButton?.setOnClickListener {
            closeInput()
            submitRegistration()
        }

        emailViewModel.actionStateLiveData.observe(this, emailOperationObserver)
        emailViewModel.verifyCodeStateLiveData.observe(
            this
        ) {
            // The !! throws if the LiveData ever emits null.
            onVerifyCodeSent(it!!)
        }
    }

    /**
     * Read once from the fragment arguments, and false when there are no arguments.
     */
    private val isVerifyCodeEnabled: Boolean by lazy {
        arguments?.getBoolean(StringFog.decrypt("", "")) ?: false
    }

    /**
     * Codes 2 and 5 both start the countdown, and any other code is ignored.
     */
    private fun onVerifyCodeSent(operation: Int) {
        when (operation) {
            2 -> {
                emailVerifyCodeLayout?.start()
            }
            5 -> {
                emailVerifyCodeLayout?.start()
            }
        }
    }

    /**
     * A value of 1 puts the button into its running state, and any other value stops it.
     */
    private fun onEmailOperationResult(operation: Int) {
        if (operation == 1) {
            sendButton?.start()
        } else {
            sendButton?.stop()
        }
    }

    /**
     * Returns early when there is no user or the user has no name; otherwise it stores the user
     * and posts page-change option 4 carrying that user.
     */
    override fun setSelectedUserInfo(info: UserListInfo?) {
        if (info?.name == null) {
            return
        }
        currentSelectedUser = info

        val arg = Bundle()
        arg.putString(StringFog.decrypt("", ""), currentSelectedUser?.userid)
        emailViewModel.loginSwitchEmailPageChangeLiveData.value =
            LoginSwitchPageChangeOptions(4,
                selectedUser = currentSelectedUser)
    }

    /**
     * The checks run in order and return at the first failure, so an invalid email marks only the
     * email field and leaves the password unchecked.
     */
    private fun submitRegistration() {
        reportViewModel.reportEvent(StringFog.decrypt("", ""), pageNameForPV)

        val email = emailInputView?.email
        val password = emailPasswordLayout?.password
        val verifyCode = emailVerifyCodeLayout?.verifyCode

        var context = requireActivity()

        if (emailViewModel.isEmailValid(context, email).not()) {
            emailInputView?.setTextRuleError()
            return
        }

        if (emailViewModel.checkNewPasswordRule(context, password).not()) {
            emailPasswordLayout?.setTextRuleError()
            return
        }

        // The code is checked only when enabled; when disabled, whatever verifyCode holds is still
        // passed on to registerWithEmail.
        if (isVerifyCodeEnabled && emailViewModel.checkVerifyCodeRule(context, verifyCode).not()) {
            emailVerifyCodeLayout?.setTextRuleError()
            return
        }
        val activity: FragmentActivity = requireActivity()
        emailViewModel.registerWithEmail(activity, email, password, verifyCode, pageNameForPV)
    }
}
