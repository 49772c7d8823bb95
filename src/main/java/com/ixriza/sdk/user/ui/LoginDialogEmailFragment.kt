/*
 * Runs the email step of a login dialog: the user enters an email, it is checked through an
 * activity-scoped view model, and the user is sent on to a follow-up login page. There are three
 * ways forward. The send button starts an account check, whose LiveData result opens the next
 * page. A password arriving in the hidden password field routes at once with that password.
 * Picking a saved user from the popup routes with that user's id. Each route hides the parent
 * fragment before calling RouteUtil.open, and all view access goes through nullable lazy lookups,
 * so every call on a view is null-safe.
 */
package com.ixriza.sdk.user.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.ixriza.sdk.component.advert.admob.EmailAccountViewModel
import com.ixriza.sdk.component.advert.admob.LaunchLoginFragment
import com.ixriza.sdk.component.advert.admob.ReportViewModel
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.PassportAccountCheckResult
import com.ixriza.sdk.user.base.model.UserListInfo
import com.ixriza.sdk.user.base.util.RouteUtil
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.hide
import com.ixriza.sdk.user.base.widget.EmailInputEnableAutofillView
import com.ixriza.sdk.user.base.widget.EmailInputView
import com.ixriza.sdk.user.base.widget.SendButton

class LoginDialogEmailFragment : BaseFragment() {

    /**
     * Each lookup is created once, when the fragment instance is built, and is read through the
     * nullable getters further down.
     */
    private val emailInputLazy =
        if (view == null) FindViewLazy<EmailInputEnableAutofillView>(this, R.id.llEmailName)
        else FindViewLazy<EmailInputEnableAutofillView>(view!!, R.id.llEmailName)

    private val sendButtonLazy =
        if (view == null) FindViewLazy<SendButton>(this, R.id.btnNext)
        else FindViewLazy<SendButton>(view!!, R.id.btnNext)

    private val passwordEditLazy =
        if (view == null) FindViewLazy<EditText>(this, R.id.etAutofillPassword)
        else FindViewLazy<EditText>(view!!, R.id.etAutofillPassword)

    var currentSelectedUser: UserListInfo? = null

    /**
     * Both view models are scoped to the host activity, so other fragments in the same activity
     * share them. Reading them before the fragment is attached throws, because requireActivity
     * throws when there is no activity.
     */
    private val emailViewModelLazy: Lazy<EmailAccountViewModel> = viewModels({ requireActivity() })

    private val reportViewModelLazy: Lazy<ReportViewModel> = viewModels({ requireActivity() })

    private fun getEmailViewModel(): EmailAccountViewModel = emailViewModelLazy.value

    private val operationResultObserver = Observer<Int> { onEmailOperationResult(it) }

    /**
     * Only state 1 starts the button's progress. Any other value, such as 0 or 2, stops it.
     */
    private fun onEmailOperationResult(state: Int) {
        if (state == 1) {
            sendButton?.start()
        } else {
            sendButton?.stop()
        }
    }

    /**
     * The bundle always carries the typed email and the int 1. A created passport adds the int 4.
     * Otherwise it adds 5 together with the result's validity flag.
     */
    private fun openAfterAccountCheck(result: PassportAccountCheckResult) {
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt("", ""), emailInput?.email)
        bundle.putString(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
        bundle.putInt(StringFog.decrypt("", ""), 1)
        if (result.isPassportCreated) {
            bundle.putInt(StringFog.decrypt("", ""), 4)
        } else {
            bundle.putInt(StringFog.decrypt("", ""), 5)
            bundle.putBoolean(StringFog.decrypt("", ""), result.isValidFlag)
        }
        // The parent is hidden before routing, so the dialog is not left showing under the opened
        // page.
        val parent: Fragment? = parentFragment
        parent?.let {
            hide(it)
        }
        RouteUtil.open(requireActivity(), StringFog.decrypt("", ""), bundle, false)
    }

    private val emailInput: EmailInputEnableAutofillView?
        get() = emailInputLazy.value
    private val passwordEditText: EditText?
        get() = passwordEditLazy.value
    private val sendButton: SendButton?
        get() = sendButtonLazy.value

    val reportViewModel: ReportViewModel
        get() = reportViewModelLazy.value

    override fun layoutId() = R.layout.uc_login_dialog_email

    override fun setup() {
        emailInput?.toggleExpand(true)
        emailInput?.setImeActionDoneAndRelatedButton(sendButton)
        emailInput?.setEmailSelectedListener(object : EmailInputView.EmailSelectedListener {
            override fun onEmailSelected(userInfo: UserListInfo) {
                closeInput()
                setSelectedUserInfo(userInfo)
            }
        })
        emailInput?.setShowPopupListMaxCount(3.5f)
        // This watcher lets an autofilled or typed password skip the account check.
        passwordEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // This runs after every edit. It does nothing until both the email and the password
            // are non-empty.
            override fun afterTextChanged(s: Editable?) {
                val emailInputViewValue = emailInput?.email
                val pwdValue = passwordEditText?.text?.toString()
                // With both email and password filled in, go straight to the login page
                if (!emailInputViewValue.isNullOrEmpty() && !pwdValue.isNullOrEmpty()) {
                    // An invalid email shows the rule error and stops here, so nothing is hidden
                    // and no route is opened.
                    if (!getEmailViewModel().isEmailValid(requireActivity(), emailInputViewValue)) {
                        emailInput?.setTextRuleError()
                        return
                    }
                    closeInput()
                    parentFragment?.let {
                        hide(it)
                    }

                    val bundle = Bundle()
                    bundle.putString(StringFog.decrypt("", ""), emailInputViewValue)
                    bundle.putString(StringFog.decrypt("", ""), pwdValue)
                    bundle.putInt(StringFog.decrypt("", ""), 1)
                    // This path always uses mode 4 and also passes the password, unlike the
                    // account-check path.
                    bundle.putInt(StringFog.decrypt("", ""), 4)
                    bundle.putString(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
                    RouteUtil.open(requireActivity(), StringFog.decrypt("", ""), bundle, false)
                }

            }

        })

        // The button starts enabled only when the email field already holds text.
        sendButton?.isEnabled = !emailInput?.email.isNullOrEmpty()
        sendButton?.addRelatedEditText(emailInput?.editText)
        sendButton?.setOnClickListener {
            closeInput()
            // The check runs asynchronously, and its result comes back through
            // accountCheckLiveData, which is observed below. An invalid email never reaches the
            // view model's check.
            if (getEmailViewModel().isEmailValid(requireActivity(), emailInput?.email)) {
                getEmailViewModel().checkPassportAccount(requireActivity(), emailInput?.email, false)
                // The event is reported only when this page is hosted inside LaunchLoginFragment.
                if (parentFragment is LaunchLoginFragment) {
                    reportViewModel.reportEvent(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
                }
            } else {
                emailInput?.setTextRuleError()
            }
        }

        // Both observers are bound to this fragment's lifecycle, so updates stop when the fragment
        // is destroyed.
        getEmailViewModel().accountCheckLiveData.observe(this) { checkResult ->
            openAfterAccountCheck(checkResult!!)
        }
        getEmailViewModel().actionStateLiveData.observe(this, operationResultObserver)

        // The parent's root view is passed as the scroll container. requireView throws if the
        // parent has no view yet.
        parentFragment?.run {
            val containerView = requireView()
            emailInput?.setAutoScrollConfig(containerView)
        }
    }

    /**
     * Routing happens only for a user with a non-null name that differs from the current email.
     * Picking the account already typed does nothing, and a null userInfo is ignored.
     */
    private fun setSelectedUserInfo(userInfo: UserListInfo?) {
        userInfo?.let {
            val name = it.name
            if (name != null && !TextUtils.equals(name, emailInput?.email)) {
                currentSelectedUser = userInfo
                parentFragment?.let { f ->
                    hide(f)
                }

                val bundle = Bundle()
                // This path passes the selected user's id, not the email, and always uses mode 4.
                bundle.putString(StringFog.decrypt("", ""), currentSelectedUser?.userid)
                bundle.putInt(StringFog.decrypt("", ""), 1)
                bundle.putInt(StringFog.decrypt("", ""), 4)
                bundle.putString(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
                RouteUtil.open(requireActivity(), StringFog.decrypt("", ""), bundle, false)
            }
        }
    }
}
