/*
 * A screen where the user enters a new security password twice and submits it. setup() wires both
 * input fields to the confirm button, the keyboard actions, the focus hint and two LiveData
 * observers on securityViewModel. submit() checks the entries locally before asking the view model
 * to set the password. The view model's results come back through handleSetPasswordResult, which
 * on success pushes a switch-changed result after a delay; the observer for that result then calls
 * finish().
 */
package com.ixriza.sdk.component.advert.admob

import android.view.View
import android.widget.TextView

import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.model.SecurityPwdSwitchChangedResult
import com.ixriza.sdk.user.base.model.SecuritySetPasswordResult
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.widget.BaseInputView
import com.ixriza.sdk.user.base.widget.EmailPasswordView
import com.ixriza.sdk.user.base.widget.SendButton
import com.ixriza.sdk.user.ui.BaseUCFragment

import androidx.lifecycle.Observer

class SetSecurityPwdFragment : BaseUCFragment() {

    private val confirmButton by findViewLazy<SendButton>(R.id.btnConfirm)

    private val contentTitle by findViewLazy<TextView>(R.id.tvContentTitle)

    private val newPwdView by findViewLazy<EmailPasswordView>(R.id.llNewPwd)
    private val reNewPwdView by findViewLazy<EmailPasswordView>(R.id.llReNewPwd)

    private val pwdHintView by findViewLazy<TextView>(R.id.tvPwdHint)

    private val securityLayout by findViewLazy<View>(R.id.llSetSecurity)

    /**
     * Shows or hides the password hint first, then passes the same focus event on to the shared
     * listener from the base class, so both fields keep the common focus behaviour.
     */
    private val focusChangeListener = object : BaseInputView.EditTextFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            onFocusChanged(hasFocus)
            commonEditTextFocusChangeListener.onFocusChange(v, hasFocus)
        }
    }

    // Binds to the fragment itself until its view exists, then to that view
    private fun <T : View> findViewLazy(id: Int): FindViewLazy<T> =
        if (view == null) FindViewLazy(this, id) else FindViewLazy(view!!, id)

    override fun layoutId() = R.layout.uc_set_security_pwd_fragment

    override fun setup() {
        lastVisibleViewOpenedKeyboard = confirmButton

        hideTitle()

        contentTitle?.text = getStringById(R.string.sdk_uc_set_security_pwd_title)

        confirmButton?.setOnClickListener {
            submit()
        }
        //init new pwd
        newPwdView?.apply {
            textHint = getStringById(R.string.sdk_set_new_security_pwd_inputbox)
        }

        //init reNew pwd
        reNewPwdView?.apply {
            textHint = getStringById(R.string.sdk_set_reenter_security_pwd_inputbox)
        }
        //init relations
        newPwdView?.apply {
            nextFocusEditText = reNewPwdView?.editText
        }

        // Both fields get the same focus listener and are registered with the confirm button. The
        // second field is the last input, so its Done action is tied to the confirm button. The
        // first field gets Next, which together with nextFocusEditText moves focus to the second
        // field.
        for (view in arrayOf(newPwdView, reNewPwdView)) {
            view?.let {
                it.defaultVisible = false
                if (it == reNewPwdView) {
                    it.setImeActionDoneAndRelatedButton(confirmButton)
                    lastEditText = it.editText
                } else {
                    it.setImeActionNext()
                }
                it.editTextFocusChangeListener = focusChangeListener
                confirmButton?.addRelatedEditText(it.editText)
            }
        }
        // The confirm button starts out disabled.
        confirmButton?.isEnabled = false

        securityViewModel.setPasswordLiveData.observe(this, Observer(::handleSetPasswordResult))

        // Only a successful switch-changed result closes the screen; a failed one is ignored here.
        securityViewModel.pwdSwitchChangedLiveData.observe(this, Observer {
            if (it.isSuccess) {
                finish()
            }
        })

        securityLayout?.let {
            reNewPwdView?.setAutoScrollConfig(it, pwdHintView)
            newPwdView?.setAutoScrollConfig(it, pwdHintView)
        }
    }

    private fun handleSetPasswordResult(result: SecuritySetPasswordResult) {
        // Only the first matching flag is handled, in the order start, completed, success. A
        // result with both isCompleted and isSuccess set only stops the button.
        when {
            result.isStart -> {
                confirmButton?.start()
            }
            result.isCompleted -> {
                confirmButton?.stop()
            }
            result.isSuccess -> {
                ToastUtil.showToastShort(activity, R.string.sdk_set_security_pwd_success_message)
                // Back stays disabled during the delay below, so the screen cannot be left before
                // the switch result is posted.
                llBack?.let {
                    it.isEnabled = false
                }
                // After 800 ms this sets pwdSwitchChangedLiveData to a successful result, which
                // the observer in setup reacts to by calling finish().
                postDelayed(800L, {
                    securityViewModel?.pwdSwitchChangedLiveData?.value = SecurityPwdSwitchChangedResult(true)
                }, runnableTaskHelper)
            }
        }
    }

    /**
     * Checks run in a fixed order and the first failure marks its field with an error and returns
     * without sending anything. For example, if both entries pass the rule but differ, the second
     * field is marked and setSecurityPassword is not called.
     */
    private fun submit() {
        closeInput()
        //校验密码
        val newPwdContent = newPwdView?.password
        val reNewPwdContent = reNewPwdView?.password
        val isNewPwdContentValid =
            securityViewModel.checkPasswordRule(requireActivity(), newPwdContent).also {
                if (!it) {
                    newPwdView?.setTextRuleError()
                }
            }
        if (!isNewPwdContentValid) {
            return
        }

        val isReNewPwdContentValid =
            securityViewModel.checkPasswordRule(requireActivity(), reNewPwdContent)
                .also {
                    if (!it) {
                        reNewPwdView?.setTextRuleError()
                    }
                }
        if (!isReNewPwdContentValid) {
            return
        }

        //校验密码是否相等
        val isTwoPwdEquals =
            securityViewModel.checkPasswordEqualsRule(
                requireActivity(),
                newPwdContent,
                reNewPwdContent
            )
                .also {
                    if (!it) {
                        reNewPwdView?.setTextRuleError()
                    }
                }

        if (!isTwoPwdEquals) {
            return
        }

        securityViewModel.setSecurityPassword(requireActivity(), newPwdContent, reNewPwdContent)
    }

    /**
     * The hint is visible only while one of the password fields has focus and is removed from the
     * layout (GONE) otherwise.
     */
    private fun onFocusChanged(hasFocus: Boolean) {
        pwdHintView?.visibility = if (hasFocus) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
