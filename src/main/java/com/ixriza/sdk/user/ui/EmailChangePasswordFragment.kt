/*
 * Drives a password-change screen with current, new and re-entered password fields, a done button
 * and a forgotten-password link. setup wires the fields, focus handling and LiveData observers.
 * Tapping done runs client-side checks in submitPasswordChange and only then asks emailViewModel
 * to modify the password. Results come back through modifyPasswordLiveData into
 * handleModifyResult, which drives the button's busy state and closes the screen after success.
 * The forgotten-password link picks a reset route from the current accountInfo, and a successful
 * reset or a true finish signal also closes the fragment.
 */
package com.ixriza.sdk.user.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.user.base.LoginTypeMananger
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.ResetPwdServiceManager
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.AccountInfo
import com.ixriza.sdk.user.base.model.EmailModifyPasswordResult
import com.ixriza.sdk.user.base.model.PassportResetPasswordResult
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.widget.BaseInputView
import com.ixriza.sdk.user.base.widget.EmailPasswordView
import com.ixriza.sdk.user.base.widget.SendButton

class EmailChangePasswordFragment : BaseEmailFragment() {

    private val doneButtonLazy = viewLazy<SendButton>(R.id.btnDone)
    private val reNewPwdLayoutLazy = viewLazy<EmailPasswordView>(R.id.llReNewPwd)
    private val contentTitleLazy = viewLazy<TextView>(R.id.tvContentTitle)
    private val oldPwdLayoutLazy = viewLazy<EmailPasswordView>(R.id.llOldPwd)
    private val newPwdLayoutLazy = viewLazy<EmailPasswordView>(R.id.llNewPwd)
    private val forgetPasswordLazy = viewLazy<TextView>(R.id.tvForgetPassword)
    private val backgroundLazy = viewLazy<View>(R.id.rl_background)
    private val pwdHintLazy = viewLazy<TextView>(R.id.tvPwdHint)
    private val doneButton by doneButtonLazy
    private val newPwdView by newPwdLayoutLazy
    private val oldPwdView by oldPwdLayoutLazy
    private val reenterPwdView by reNewPwdLayoutLazy
    private val backgroundView by backgroundLazy
    private val forgetPasswordView by forgetPasswordLazy
    private val pwdHintView by pwdHintLazy
    private val tvContentTitle by contentTitleLazy

    /**
     * Shared by the email and mobile view models' reset-password streams, so a successful reset
     * from either path closes this screen. Results that are not successful are ignored here.
     */
    private val resetPasswordObserver = Observer<PassportResetPasswordResult> { result ->
        if (result.isSuccess) {
            finish()
        }
    }

    /**
     * Attached only to the new and re-entered fields. It toggles the hint and forget-password
     * views first, then forwards to the shared listener so the common behaviour still runs.
     */
    private val focusChangeListener = object : BaseInputView.EditTextFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            handleFocusChange(hasFocus)
            commonEditTextFocusChangeListener.onFocusChange(view, hasFocus)
        }
    }

    // Looks the view up through the fragment while it has no root view yet, else through the root view.
    private fun <T : View> viewLazy(id: Int): Lazy<T?> {
        return if (view == null) {
            FindViewLazy<T>(this, id)
        } else {
            FindViewLazy<T>(view!!, id)
        }
    }

    override fun layoutId(): Int {
        return R.layout.uc_email_change_password_fragment
    }

    override fun setup() {
        // Gives the base class's keyboard handling the done button and the last field, before any
        // views are wired.
        lastVisibleViewOpenedKeyboard = doneButton
        lastEditText = reenterPwdView?.editText
        hideTitle()
        tvContentTitle?.text = getStringById(R.string.sdk_change_password_title)
        oldPwdView?.setTextHint(getStringById(R.string.sdk_current_password_inputbox))
        newPwdView?.setTextHint(getStringById(R.string.sdk_new_password_inputbox))
        reenterPwdView?.setTextHint(getStringById(R.string.sdk_reenter_password_inputbox))
        oldPwdView?.setNextFocusEditText(newPwdView?.editText)
        newPwdView?.setNextFocusEditText(reenterPwdView?.editText)
        oldPwdView?.setEditTextFocusChangeListener(commonEditTextFocusChangeListener)
        newPwdView?.setEditTextFocusChangeListener(focusChangeListener)
        reenterPwdView?.setEditTextFocusChangeListener(focusChangeListener)
        // The old and new fields move focus on IME next, while the re-entered field's IME done
        // action is tied to the done button. Every field is also registered with the done button
        // as a related edit text.
        for (view in listOfNotNull(oldPwdView, newPwdView, reenterPwdView)) {
            view.setDefaultVisible(false)
            if (view === reenterPwdView) {
                view.setImeActionDoneAndRelatedButton(doneButton)
            } else {
                view.setImeActionNext()
            }
            doneButton?.addRelatedEditText(view.editText)
        }
        // The button starts disabled, and this method never enables it directly.
        doneButton?.isEnabled = false
        forgetPasswordView?.setOnClickListener { onForgetPasswordClick(it) }
        doneButton?.setOnClickListener { onDoneClick(it) }
        // The non-null assertion means a null emission would throw here.
        emailViewModel.modifyPasswordLiveData.observe(this) { modifyPasswordResult ->
            handleModifyResult(modifyPasswordResult!!)
        }
        emailViewModel.resetPasswordLiveData.observe(this, resetPasswordObserver)
        emailViewModel.finishLiveData().observe(this) { sent ->
            if (sent) {
                finish()
            }
        }
        mobileViewModel.resetPasswordLiveData.observe(this, resetPasswordObserver)
        // Auto-scroll is set up only when the background container exists. The new and re-entered
        // fields scroll to keep the password hint in view, while the old field scrolls to itself.
        backgroundView?.let { scrollView ->
            reenterPwdView!!.setAutoScrollConfig(scrollView, pwdHintView)
            oldPwdView!!.setAutoScrollConfig(scrollView, oldPwdView)
            newPwdView!!.setAutoScrollConfig(scrollView, pwdHintView)
        }
    }

    private fun onForgetPasswordClick(view: View) {
        closeInput()
        val accountInfo = accountInfo
        if (accountInfo == null) {
            // Without account info there is nothing to choose a route from, so the generic reset
            // entry opens with an empty bundle.
            ResetPwdServiceManager.showResetPassword(this, Bundle())
        } else {
            navigateToVerification(accountInfo)
        }
    }

    private fun onDoneClick(view: View) {
        submitPasswordChange()
    }

    private fun submitPasswordChange() {
        closeInput()
        val oldPwd = oldPwdView?.password
        val newPwd = newPwdView?.password
        val reEnterNewPwd = reenterPwdView?.password
        // Checks run in field order and stop at the first failure. The failing field shows the
        // rule error and the other two get changeBoxFrameResource(false), so only one field is
        // flagged at a time. For example, a valid old password with an invalid new one flags only
        // the new field.
        if (!emailViewModel.checkOldPasswordRule(requireActivity(), oldPwd)) {
            oldPwdView?.setTextRuleError()
            newPwdView?.changeBoxFrameResource(false)
            reenterPwdView?.changeBoxFrameResource(false)
            return
        }
        if (!emailViewModel.checkNewPasswordRule(requireActivity(), newPwd)) {
            newPwdView?.setTextRuleError()
            oldPwdView?.changeBoxFrameResource(false)
            reenterPwdView?.changeBoxFrameResource(false)
            return
        }
        // The re-entered value must meet the new-password rule on its own before equality is
        // tested, so a matching pair that breaks the rule is rejected here.
        if (!emailViewModel.checkNewPasswordRule(requireActivity(), reEnterNewPwd)) {
            reenterPwdView?.setTextRuleError()
            oldPwdView?.changeBoxFrameResource(false)
            newPwdView?.changeBoxFrameResource(false)
            return
        }
        if (!emailViewModel.checkPasswordEqualsRule(requireActivity(), newPwd, reEnterNewPwd)) {
            reenterPwdView?.setTextRuleError()
            oldPwdView?.changeBoxFrameResource(false)
            newPwdView?.changeBoxFrameResource(false)
            return
        }
        // Reached only when all four checks pass, and all three values are sent, including the
        // re-entered one.
        emailViewModel.modifyPassword(requireActivity(), oldPwd, newPwd, reEnterNewPwd)
    }

    private fun handleModifyResult(result: EmailModifyPasswordResult) {
        // Flags are tested in this order and only the first true one is acted on. Start shows the
        // button's busy state, completed clears it, and success shows a toast.
        if (result.isStart) {
            doneButton?.start()
        } else if (result.isCompleted) {
            doneButton?.stop()
        } else if (result.isSuccess) {
            ToastUtil.showToastShort(getActivity(), R.string.sdk_password_changed_successfully_message)
            // The screen closes 800 ms after the toast is shown, scheduled through
            // runnableTaskHelper.
            postDelayed(800L, {
                finish()
            }, runnableTaskHelper)
        }
    }

    private fun handleFocusChange(hasFocus: Boolean) {
        updatePasswordHints(hasFocus)
    }

    /**
     * Focus on the new or re-entered field shows the password hint and hides the forget-password
     * link. Losing focus reverses both.
     */
    private fun updatePasswordHints(hasFocus: Boolean) {
        pwdHintView?.visibility = if (hasFocus) View.VISIBLE else View.GONE
        forgetPasswordView?.visibility = if (hasFocus) View.GONE else View.VISIBLE
    }

    private fun navigateToVerification(info: AccountInfo) {
        val resetPwdBundle = Bundle().apply {
            putBoolean(StringFog.decrypt("", ""), false)
            putString(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
        }
        // A channel counts as usable only when that login type is integrated and the account has a
        // non-empty value for it.
        val canUseEmail = LoginTypeMananger.hasEmailIntegrated() && !info.email.isNullOrEmpty()
        val canUseMobile = LoginTypeMananger.hasMobileIntegrated() && !info.mobile.isNullOrEmpty()
        // Branches are checked top to bottom. If both channels are usable the selector opens;
        // otherwise email alone, then mobile alone, opens its own fragment with the same bundle.
        when {
            canUseEmail && canUseMobile -> ResetPwdServiceManager.showResetPwdSelector(this, resetPwdBundle)
            LoginTypeMananger.hasEmailIntegrated() && !info.email.isNullOrEmpty() ->
                openFragment(StringFog.decrypt("", ""), resetPwdBundle)
            LoginTypeMananger.hasMobileIntegrated() && !info.mobile.isNullOrEmpty() ->
                openFragment(StringFog.decrypt("", ""), resetPwdBundle)
            // With neither channel usable, an account that reports a bound email gets a dialog
            // that carries its name, passes true and shows the FAQ message.
            info.hasBoundEmail() -> {
                val data = Bundle().apply { putString(StringFog.decrypt("", ""), info.name) }
                ResetPwdServiceManager.showResetPwdDialog(
                    this,
                    data,
                    StringFog.decrypt("", ""),
                    true,
                    R.string.sdk_uc_dialog_faq_message,
                    info.name
                )
            }
            else -> {
                // The last fallback passes false with an empty bundle, and its message depends
                // only on whether mobile login is integrated.
                val tips = if (LoginTypeMananger.hasMobileIntegrated()) {
                    R.string.sdk_uc_unverifyemail_unboundmobile_hint
                } else {
                    R.string.sdk_uc_unverifyemail_hint
                }
                ResetPwdServiceManager.showResetPwdDialog(
                    this,
                    Bundle(),
                    StringFog.decrypt("", ""),
                    false,
                    tips,
                    info.name
                )
            }
        }
    }
}
