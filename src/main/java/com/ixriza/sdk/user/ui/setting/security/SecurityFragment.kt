/*
 * Drives a security settings screen made of three setting rows, a help button and a switch for the
 * security password. setup reads a boolean argument once and passes it to every
 * refreshSecurityPwdView call, so that flag decides for the whole life of the screen whether the
 * password row is shown and what happens when the switch is off. The checked state is always read
 * from SecurityPwdManager, and each change reported by the view model's switch-changed LiveData
 * redraws the rows. Clicks and a successful password check hand off to other fragments through
 * openFragment, or to a routed page through RouteUtil.
 */
package com.ixriza.sdk.user.ui.setting.security

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.user.base.FAQServiceManager
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.SecurityPwdSwitchChangedResult
import com.ixriza.sdk.user.base.model.SecurityVerifyPasswordResult
import com.ixriza.sdk.user.base.securitypwd.SecurityPwdManager
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.RouteUtil
import com.ixriza.sdk.user.ui.BaseUCFragment
import com.ixriza.sdk.user.ui.setting.widget.SettingItemWidget

class SecurityFragment : BaseUCFragment() {
    // Views are looked up through the fragment while no view exists yet, otherwise through the view itself
    val pwdSwitchView: SettingItemWidget? by (if (view == null) FindViewLazy<SettingItemWidget>(this, R.id.securityPwdSw) else FindViewLazy<SettingItemWidget>(view!!, R.id.securityPwdSw))
    val codeSwitchView: SettingItemWidget? by (if (view == null) FindViewLazy<SettingItemWidget>(this, R.id.securityCodeSwitchSw) else FindViewLazy<SettingItemWidget>(view!!, R.id.securityCodeSwitchSw))
    val codeView: SettingItemWidget? by (if (view == null) FindViewLazy<SettingItemWidget>(this, R.id.securityCodeSw) else FindViewLazy<SettingItemWidget>(view!!, R.id.securityCodeSw))
    private fun showFaq(view: View) {
        FAQServiceManager.showFAQForSetting(requireActivity(), StringFog.decrypt(""))
    }

    override fun layoutId(): Int {
        return R.layout.uc_account_setting_security_fragment
    }

    override fun setup() {
        // A missing argument bundle counts as false, which hides the password row and makes an off
        // switch close the screen.
        val showReset = arguments?.getBoolean(StringFog.decrypt(""), false) ?: false
        refreshSecurityPwdView(showReset)
        ivRight.apply {
            showRightButton()
            setImageResource(R.drawable.uc_header_help_faq)
            setOnClickListener { view: View -> showFaq(view) }
        }
        pwdSwitchView?.apply {
            if (showReset) {
                visibility = View.VISIBLE
                setOnClickListener { view: View -> onPwdSwitchClick(view) }
            } else {
                visibility = View.GONE
            }
        }
        codeView?.setOnClickListener {
            onCodeClick(it)
        }
        // Observing with the fragment as owner stops delivery once the fragment is destroyed; the
        // result itself is ignored because the state is read again from SecurityPwdManager.
        securityViewModel.pwdSwitchChangedLiveData().observe(this, Observer { _: SecurityPwdSwitchChangedResult ->
            refreshSecurityPwdView(showReset)
        })
    }

    private fun onPwdSwitchClick(view: View) {
        // Which page opens depends on the stored switch state in SecurityPwdManager, not on what
        // the row currently shows.
        if (SecurityPwdManager.getInstance().isSecurityPwdSwitchChecked()) {
            openSecurityPwdPage()
        } else {
            openFragment(StringFog.decrypt(""))
        }
    }

    private fun onCodeClick(view: View) {
        openFragment(StringFog.decrypt(""))
    }

    override fun onVerifySecurityPwdSuccess(result: SecurityVerifyPasswordResult) {
        openFragment(StringFog.decrypt(""))
    }

    fun openSecurityPwdPage() {
        val args = Bundle()
        args.putString(StringFog.decrypt(""), StringFog.decrypt(""))
        RouteUtil.open(requireActivity(), StringFog.decrypt(""), args)
    }

    /**
     * When the stored switch is on, the code row and divider are shown; when it is off they are
     * hidden only if showReset is true, otherwise the screen is closed through finish() instead.
     */
    fun refreshSecurityPwdView(showReset: Boolean) {
        val checked = SecurityPwdManager.getInstance().isSecurityPwdSwitchChecked()
        codeSwitchView?.apply {
            setCheckClickListener {
                toggleSecurityPwd()
            }
            setChecked(checked)
            if (checked) {
                codeView?.visibility = View.VISIBLE
                showDivider()
            } else {
                if(showReset){
                    codeView?.visibility = View.GONE
                    hideDivider()
                }else{
                    finish()
                }
            }
        }

    }

    fun toggleSecurityPwd() {
        codeSwitchView?.apply {
            // The switch is flipped before the branch, so isSwitchChecked() below reads the new
            // state: turning it from off to on takes the first branch.
            setChecked(!isSwitchChecked())
            if (isSwitchChecked()) {
                openFragment(StringFog.decrypt(""))
            } else {
                openFragment(StringFog.decrypt(""))
            }
        }

    }
}
