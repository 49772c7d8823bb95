/*
 * Shows a dialog-style screen where the user types a security password to have it checked. setup
 * wires the views, button links and view-model observer. The Done button runs verifyPassword,
 * which validates the input locally and then asks securityViewModel to verify it along with the
 * scene read from the arguments. Results come back through onVerifySecurityPwdSuccess, which calls
 * start or stop on the Done button and closes the screen on success. The countingDown flag, shared
 * by those result branches, keeps a completion that follows a disabled result from stopping the
 * button again. Two links lead to a password recovery fragment or to the reset flow.
 */
package com.ixriza.sdk.component.advert.admob

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.ResetPwdServiceManager
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.SecurityPwdSwitchChangedResult
import com.ixriza.sdk.user.base.model.SecurityVerifyPasswordResult
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getScreenWidth
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.hide
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.widget.EmailPasswordView
import com.ixriza.sdk.user.base.widget.SendButton
import com.ixriza.sdk.user.ui.BaseUCFragment

class VerifySecurityPwdFragment : BaseUCFragment() {

    private var scene: String? = null

    private val llContent by view<View>(R.id.llContent)

    private val ivDialogClose by view<ImageView>(R.id.ivDialogClose)

    private val btnDone by view<SendButton>(R.id.btnDone)

    private val llSecurityPwd by view<EmailPasswordView>(R.id.llSecurityPwd)

    private val tvCloseSecurityPwd by view<TextView>(R.id.tvCloseSecurityPwd)

    private val tvResetSecurityPwd by view<TextView>(R.id.tvResetSecurityPwd)

    private val lrAction by view<View>(R.id.lrAction)

    /**
     * Set by a disabled result and cleared by a new start, so a completion that arrives after a
     * disabled result does not call stop on the Done button again.
     */
    private var countingDown = false

    // Finds the view lazily, from the fragment or from its root view once that exists
    private fun <T : View> view(id: Int): Lazy<T?> =
        if (view == null) FindViewLazy<T>(this, id) else FindViewLazy<T>(view!!, id)

    override fun isDialogStyle(): Boolean {
        return true
    }

    override fun layoutId(): Int {
        return R.layout.uc_verify_security_pwd_fragment
    }

    override fun resetDimension() {
        // Landscape gives the card 41% of the screen width and portrait gives it 81%. On a 1000 px
        // wide screen that is 410 px or 810 px, and the height wraps its content either way.
        if (isLandscape()) {
            llContent?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            llContent?.layoutParams?.width = (requireActivity().getScreenWidth() * 0.41).toInt()
        } else {
            llContent?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            llContent?.layoutParams?.width = (requireActivity().getScreenWidth() * 0.81).toInt()
        }
    }

    override fun setup() {
        scene = arguments?.getString(StringFog.decrypt("", ""))
        mRootView?.setBackgroundColor(
            resources.getColor(R.color.uc_login_dialog_mask_bg_color)
        )
        llContent?.setBackgroundResource(
            R.drawable.uc_login_dialog_bg
        )
        hideHeader()
        ivDialogClose?.setOnClickListener { onCloseClick(it) }
        // Done starts disabled and is tied to the password field, whose IME done action is also
        // pointed at it below.
        btnDone?.isEnabled = false
        btnDone?.addRelatedEditText(llSecurityPwd?.editText)
        btnDone?.setOnClickListener { onDoneClick(it) }

        llSecurityPwd?.setTextHint(getStringById(com.ixriza.sdk.user.base.R.string.sdk_close_security_pwd_inputbox))
        llSecurityPwd?.setDefaultVisible(true)
        llSecurityPwd?.setImeActionDoneAndRelatedButton(btnDone)
        llSecurityPwd?.setEditTextFocusChangeListener(commonEditTextFocusChangeListener)
        tvCloseSecurityPwd?.setOnClickListener { onForgotPasswordClick(it) }
        tvResetSecurityPwd?.setOnClickListener { onResetSecurityPwdClick(it) }
        // The reset link is hidden when hasPassportAndBind returns false, leaving only the other
        // link.
        if (!hasPassportAndBind()) {
            tvResetSecurityPwd?.visibility = View.GONE
        }
        // Only a switch-change result whose isSuccess flag is set closes this screen.
        securityViewModel.securityPwdSwitchChangedData.observe(this) {
            onSwitchChangedResult(it)
        }
        mRootView?.let { r ->
            llSecurityPwd?.setAutoScrollConfig(r, lrAction)
        }
    }

    override fun onResume() {
        super.onResume()
        // Focus is cleared on every resume, so the field is not focused when the screen returns.
        llSecurityPwd?.editText?.clearFocus()
    }

    private fun onCloseClick(v: View) {
        finish()
    }

    private fun onDoneClick(v: View) {
        verifyPassword()
    }

    private fun onForgotPasswordClick(v: View) {
        closeInput()
        llSecurityPwd?.clearFocus()
        // In landscape the screen is hidden before the next fragment opens. In portrait it stays
        // as it is.
        if (isLandscape()) {
            hide()
        }
        val args = Bundle().apply {
            putString(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
        }
        openFragment(
            StringFog.decrypt("", ""),
            args
        )
    }

    private fun onResetSecurityPwdClick(v: View) {
        closeInput()
        llSecurityPwd?.clearFocus()
        // Nothing happens when accountInfo is null. Otherwise the screen is hidden and the reset
        // flow is shown for that account.
        accountInfo?.let { accountInfo ->
            hide()
            val args = Bundle().apply {
                putString(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
            }
            ResetPwdServiceManager.showResetSecurityPassword(
                this,
                accountInfo,
                StringFog.decrypt("", ""),
                args
            )
        }
    }

    private fun verifyPassword() {
        closeInput()
        val password = llSecurityPwd?.password
        // An invalid password marks the field with a rule error and never reaches
        // verifySecurityPassword. The password is null when the field view is absent, and
        // isPasswordValid decides what happens in that case.
        if (!securityViewModel.isPasswordValid(requireActivity(), password)) {
            llSecurityPwd?.setTextRuleError()
            return
        }
        securityViewModel.verifySecurityPassword(requireActivity(), password, scene)
    }

    override fun onVerifySecurityPwdSuccess(result: SecurityVerifyPasswordResult) {
        // The flags are checked in order: start, completed, success, then disabled. Only the first
        // one that is set takes effect.
        if (result.isStart) {
            btnDone?.start()
            countingDown = false
        } else if (result.isCompleted) {
            if (!countingDown) {
                btnDone?.stop()
            }
        } else if (result.isSuccess) {
            finish()
        } else if (result.isDisabled) {
            // This branch disables Done and both links. After 800 ms it closes the screen and
            // posts a fresh disabled result, tagged with scene, to verifyPasswordResultData.
            countingDown = true
            btnDone?.stop()
            btnDone?.isEnabled = false
            tvCloseSecurityPwd?.isEnabled = false
            tvResetSecurityPwd?.isEnabled = false
            postDelayed(800L, {
                finish()
                securityViewModel?.verifyPasswordResultData?.value = SecurityVerifyPasswordResult(
                    isDisabled = true,
                    fragmentSource = scene
                )
            }, runnableTaskHelper)
        }
    }

    private fun onSwitchChangedResult(result: SecurityPwdSwitchChangedResult) {
        if (result.isSuccess) {
            finish()
        }
    }
}
