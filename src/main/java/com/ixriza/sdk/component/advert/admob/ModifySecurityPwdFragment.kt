/*
 * Runs a screen for changing the security password, with old, new and re-entered password fields
 * and a confirm button. setup() wires the fields, focus handling and header, and subscribes to the
 * view model's modify and reset results. submitModifyPassword() checks all three inputs locally
 * before asking securityViewModel to modify the password. A successful modify shows a toast and
 * closes the screen after a delay. A successful reset, or a matching entry argument, routes the
 * user through openResetSecurityPassword() and closes the screen when the reset succeeds.
 */
package com.ixriza.sdk.component.advert.admob

import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.lifecycle.Observer
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.user.base.FAQServiceManager
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.ResetPwdServiceManager
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.SecurityModifyPasswordResult
import com.ixriza.sdk.user.base.model.SecurityResetPasswordResult
import com.ixriza.sdk.user.base.util.AnalyticsPVName
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.widget.BaseInputView
import com.ixriza.sdk.user.base.widget.EmailPasswordView
import com.ixriza.sdk.user.base.widget.SendButton
import com.ixriza.sdk.user.ui.BaseUCFragment

@AnalyticsPVName(pvName = "modifysafepassview")
class ModifySecurityPwdFragment : BaseUCFragment() {

    // Entry argument; a specific value opens the reset page directly
    private val sourceFlagLazy = lazy { arguments?.getString(StringFog.decrypt("", "")) ?: "" }
    /**
     * Used only by the new and re-entered fields. It toggles the password hint, then forwards to
     * the common listener so the shared focus behaviour still runs. The old-password field gets
     * the common listener directly, so focusing it never shows the hint.
     */
    private val focusChangeListener = object : BaseInputView.EditTextFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            setHintVisible(hasFocus)
            commonEditTextFocusChangeListener.onFocusChange(view, hasFocus)
        }
    }

    /**
     * Closes this screen once a reset reports success; any other result is ignored.
     */
    private val resetPasswordObserver = Observer<SecurityResetPasswordResult> { result ->
        if (result.isSuccess) {
            finish()
        }
    }

    /**
     * Views are looked up lazily by id and may be null, so every use below goes through ?.
     */
    private val btnConfirm: SendButton? by findViewLazy<SendButton>(R.id.btnConfirm)
    private val llReNewPwd: EmailPasswordView? by findViewLazy<EmailPasswordView>(R.id.llReNewPwd)
    private val tvContentTitle: TextView? by findViewLazy<TextView>(R.id.tvContentTitle)
    private val llOldPwd: EmailPasswordView? by findViewLazy<EmailPasswordView>(R.id.llOldPwd)
    private val llNewPwd: EmailPasswordView? by findViewLazy<EmailPasswordView>(R.id.llNewPwd)
    private val tvResetSecurityPwd: TextView? by findViewLazy<TextView>(R.id.tvResetSecurityPwd)
    private val backgroundView: View? by findViewLazy<View>(R.id.rl_background)
    private val pwdHintView: TextView? by findViewLazy<TextView>(R.id.tvPwdHint)

    /**
     * When the fragment's view does not exist yet, as during property initialisation, the lookup
     * is built from the fragment itself; otherwise it is built from the existing view.
     */
    private fun <V : View> findViewLazy(id: Int): FindViewLazy<V> {
        return if (view == null) FindViewLazy(this, id) else FindViewLazy(view!!, id)
    }

    /**
     * The hint and the reset link are never shown together. A focused field shows the hint and
     * hides the link. With no focus, the link shows only if hasPassportAndBind() is true.
     */
    private fun setHintVisible(show: Boolean) {
        pwdHintView?.visibility = if (show) View.VISIBLE else View.GONE
        tvResetSecurityPwd?.visibility = if (!show && hasPassportAndBind()) View.VISIBLE else View.GONE
    }

    override fun layoutId(): Int {
        return R.layout.uc_modify_security_pwd_fragment
    }

    /**
     * In portrait, the reset page opens after the enter animation ends. The landscape case is
     * handled at the end of setup() instead, so the flag triggers one path per orientation.
     */
    override fun onAnimationEnd(animation: Animation?) {
        super.onAnimationEnd(animation)
        if (sourceFlagLazy.value == StringFog.decrypt("", "") && !isLandscape()) {
            openResetSecurityPassword()
        }
    }

    override fun setup() {
        lastVisibleViewOpenedKeyboard = btnConfirm
        lastEditText = llReNewPwd?.getEditText()

        hideTitle()
        tvContentTitle?.text = getStringById(R.string.sdk_modify_security_pwd_title)
        btnConfirm?.setOnClickListener { submitModifyPassword() }
        llOldPwd?.setTextHint(getStringById(R.string.sdk_modify_security_pwd_old_inputbox))
        llNewPwd?.setTextHint(getStringById(R.string.sdk_modify_security_pwd_new_inputbox))
        llReNewPwd?.setTextHint(getStringById(R.string.sdk_modify_security_pwd_reenter_new_inputbox))
        llOldPwd?.setNextFocusEditText(llNewPwd?.getEditText())
        llNewPwd?.setNextFocusEditText(llReNewPwd?.getEditText())
        llOldPwd?.setEditTextFocusChangeListener(commonEditTextFocusChangeListener)
        llNewPwd?.setEditTextFocusChangeListener(focusChangeListener)
        llReNewPwd?.setEditTextFocusChangeListener(focusChangeListener)
        // Fields are visited in order old, new, re-entered, and missing views are skipped. Only
        // the last field binds its Done action to the confirm button; the others move to the next
        // field. Every field is registered with the confirm button.
        for (view in listOfNotNull(llOldPwd, llNewPwd, llReNewPwd)) {
            view.setDefaultVisible(false)
            if (view === llReNewPwd) {
                view.setImeActionDoneAndRelatedButton(btnConfirm)
            } else {
                view.setImeActionNext()
            }
            btnConfirm?.addRelatedEditText(view.getEditText())
        }
        btnConfirm?.isEnabled = false
        tvResetSecurityPwd?.setOnClickListener { openResetSecurityPassword() }
        // Without a bound passport, the reset link is removed and the header's right button opens
        // the FAQ instead.
        if (!hasPassportAndBind()) {
            tvResetSecurityPwd?.visibility = View.GONE
            showRightButton()
            ivRight?.setImageResource(R.drawable.uc_header_service)
            llRight?.setOnClickListener {
                FAQServiceManager.showFAQForCloseSecurityPwd(requireActivity(), StringFog.decrypt("", ""))
            }
        }

        // Branches are tested in order: start, then completed, then success. A result flagged as
        // both completed and successful only stops the button. Success toasts, then finishes after
        // 800 ms through runnableTaskHelper.
        securityViewModel.getModifyPasswordLiveData().observe(this, Observer { modifyResult: SecurityModifyPasswordResult ->
            // Show the loading state of the modify request on the confirm button
            if (modifyResult.isStart) {
                btnConfirm?.start()
            } else if (modifyResult.isCompleted) {
                btnConfirm?.stop()
            } else if (modifyResult.isSuccess) {
                ToastUtil.showToastShort(activity, R.string.sdk_modify_security_pwd_success_message)
                postDelayed(800L, {
                    finish()
                }, runnableTaskHelper)
            }
        })

        securityViewModel.getResetPasswordLiveData().observe(this, resetPasswordObserver)

        // Auto-scroll is configured only when the background view exists; the new and re-entered
        // fields also pass the hint view.
        backgroundView?.let {
            llOldPwd?.setAutoScrollConfig(it)
            llNewPwd?.setAutoScrollConfig(it, pwdHintView)
            llReNewPwd?.setAutoScrollConfig(it, pwdHintView)
        }

        if (sourceFlagLazy.value == StringFog.decrypt("", "") && isLandscape()) {
            openResetSecurityPassword()
        }
    }

    /**
     * Checks run in order: old, new and re-entered against the password rule, then new equals
     * re-entered. The first failure marks that field and resets the frames of the other two, then
     * returns without a request. Example: if the old password passes but the new one fails,
     * llNewPwd is marked and llOldPwd and llReNewPwd frames are reset. A mismatch between new and
     * re-entered always marks the re-entered field.
     */
    fun submitModifyPassword() {
        closeInput()
        val oldPwd = llOldPwd?.password
        val newPwd = llNewPwd?.password
        val reNewPwd = llReNewPwd?.password
        if (!securityViewModel.checkPasswordRule(requireActivity(), oldPwd)) {
            llOldPwd?.setTextRuleError()
            llNewPwd?.changeBoxFrameResource(false)
            llReNewPwd?.changeBoxFrameResource(false)
            return
        }
        if (!securityViewModel.checkPasswordRule(requireActivity(), newPwd)) {
            llNewPwd?.setTextRuleError()
            llOldPwd?.changeBoxFrameResource(false)
            llReNewPwd?.changeBoxFrameResource(false)
            return
        }
        if (!securityViewModel.checkPasswordRule(requireActivity(), reNewPwd)) {
            llReNewPwd?.setTextRuleError()
            llOldPwd?.changeBoxFrameResource(false)
            llNewPwd?.changeBoxFrameResource(false)
            return
        }
        if (!emailViewModel.checkPasswordEqualsRule(requireActivity(), newPwd, reNewPwd)) {
            llReNewPwd?.setTextRuleError()
            llOldPwd?.changeBoxFrameResource(false)
            llNewPwd?.changeBoxFrameResource(false)
            return
        }

        // Reached only when all four checks pass; the result arrives through the modify LiveData
        // observed in setup().
        securityViewModel.modifySecurityPassword(requireActivity(), oldPwd, newPwd, reNewPwd)
    }

    /**
     * Does nothing when accountInfo is null.
     */
    fun openResetSecurityPassword() {
        closeInput()
        accountInfo?.let {
            ResetPwdServiceManager.showResetSecurityPassword(this, it, StringFog.decrypt("", ""))
        }
    }

}
