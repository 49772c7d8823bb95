/*
 * Turns off a security password by checking an SMS code sent to the account's stored mobile
 * number. setup fills a read-only area-code and mobile input from the given or stored account,
 * wires the buttons and observes the security and country view models. If the account has a region
 * code, a country lookup runs, and its result sets the flag icon and requests the code. Sending
 * the code starts the input's countdown, and submitting checks the code locally before the view
 * model is asked to close the password. After a successful close, back is disabled and an 800 ms
 * delayed switch result finishes the fragment.
 */
package com.ixriza.sdk.component.advert.admob

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.user.base.AccountManager
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.AccountInfo
import com.ixriza.sdk.user.base.model.CountryMobileAreaCodeInfo
import com.ixriza.sdk.user.base.model.SecurityClosePasswordByEmailResult
import com.ixriza.sdk.user.base.model.SecurityPwdSwitchChangedResult
import com.ixriza.sdk.user.base.util.RouteUtil
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.widget.AreaMobileInputView
import com.ixriza.sdk.user.base.widget.EmailVerifyCodeView
import com.ixriza.sdk.user.base.widget.SendButton
import com.ixriza.sdk.user.ui.BaseUCFragment

class CloseSecurityPwdByMobileFragment: BaseUCFragment() {

    /**
     * The if runs once, when the instance is constructed, and picks whether the lookup is tied to
     * an existing root view or to the fragment itself.
     */
    private val tvContentTitle: TextView? by (if (view == null) {
        FindViewLazy<TextView>(this, R.id.tvContentTitle)
    } else {
        FindViewLazy<TextView>(view!!, R.id.tvContentTitle)
    })

    private val llArea: AreaMobileInputView? by (if (view == null) {
        FindViewLazy<AreaMobileInputView>(this, R.id.llArea)
    } else {
        FindViewLazy<AreaMobileInputView>(view!!, R.id.llArea)
    })

    private val btnNext: SendButton? by (if (view == null) {
        FindViewLazy<SendButton>(this, R.id.btnNext)
    } else {
        FindViewLazy<SendButton>(view!!, R.id.btnNext)
    })

    private val llVerifyCode: EmailVerifyCodeView? by (if (view == null) {
        FindViewLazy<EmailVerifyCodeView>(this, R.id.llVerifyCode)
    } else {
        FindViewLazy<EmailVerifyCodeView>(view!!, R.id.llVerifyCode)
    })

    private val llRoot: View? by (if (view == null) {
        FindViewLazy<View>(this, R.id.llRoot)
    } else {
        FindViewLazy<View>(view!!, R.id.llRoot)
    })

    // Falls back to the locally stored account when none was passed in
    private val currentAccountInfo: AccountInfo? by lazy {
        if (accountInfo == null) AccountManager.getInstance().accountFromSp
        else accountInfo
    }

    /**
     * Filled from the account in setup; the send request reads the account directly rather than
     * these fields.
     */
    private var mobile: String? = ""
    private var encryptMobile: String? = ""
    /**
     * Set only by onCountryChanged and used only for the area icon.
     */
    private var countryInfo: CountryMobileAreaCodeInfo? = null

    override fun layoutId(): Int {
        return R.layout.uc_close_security_pwd_by_mobile_fragment
    }

    override fun setup() {
        hideTitle()
        tvContentTitle?.text = getStringById(R.string.sdk_close_security_pwd_title)
        countryViewModel.openDatabase2()
        llBack?.setOnClickListener { onBackClick() }
        lastVisibleViewOpenedKeyboard = btnNext
        if (isRtl) {
            tvContentTitle?.gravity = Gravity.RIGHT
        }
        val areaCode: String = currentAccountInfo?.areaCode.orEmpty()
        mobile = currentAccountInfo?.mobile.orEmpty()
        encryptMobile = currentAccountInfo?.encryptMobile.orEmpty()
        // The number comes from the account, so the field is shown read-only and without its input
        // background.
        llArea?.setCanEditable(false)
        llArea?.background = null
        llArea?.setAreaCode(areaCode)
        llArea?.setMobile(mobile)
        btnNext?.setOnClickListener { onNextClick() }
        llVerifyCode?.sendText = getStringById(R.string.sdk_send_button)
        llVerifyCode?.editText?.hint = getStringById(R.string.sdk_uc_mobileCode_inputbox)
        llVerifyCode?.setSendVerifyAction { onSendVerifyClick() }
        llVerifyCode?.setImeActionDoneAndRelatedButton(btnNext)
        llVerifyCode?.setEditTextFocusChangeListener(commonEditTextFocusChangeListener)
        lastEditText = llVerifyCode?.editText
        // Next starts disabled and is linked to both the mobile and code inputs.
        btnNext?.isEnabled = false
        btnNext?.addRelatedEditText(llArea?.editText)
        btnNext?.addRelatedEditText(llVerifyCode?.editText)
        // The status and close-result observers unwrap with !!, so a null posted to either would
        // throw.
        securityViewModel.verifyCodeStatusLiveData.observe(this) {
            onVerifyCodeStatusChanged(it!!)
        }
        securityViewModel.closeResultLiveData.observe(this) {
            onCloseResultChanged(it!!)
        }
        securityViewModel.pwdSwitchResultLiveData.observe(this) {
            onPwdSwitchChanged(it)
        }
        countryViewModel.searchSingleCountryLiveData.observe(this) {
            onCountryChanged(it)
        }
        // With no region code, no lookup runs, so no code is requested automatically and the user
        // must tap send.
        if (!currentAccountInfo?.regionCode.isNullOrEmpty()) {
            queryCountryByRegion(currentAccountInfo!!.regionCode)
        }
        this.llRoot?.let { llVerifyCode?.setAutoScrollConfig(it) }
    }

    /**
     * Closes the database opened in setup; this is the only place in the fragment that closes it.
     */
    private fun onBackClick() {
        countryViewModel.closeDatabase2()
        finish()
    }

    private fun onNextClick() {
        closeInput()
        submitVerifyCode()
    }

    /**
     * The code is checked locally first; a code that fails the check only marks the input with an
     * error, and no close request is sent.
     */
    private fun submitVerifyCode() {
        closeInput()
        val verifyCode = llVerifyCode?.verifyCode
        if (!securityViewModel.checkVerifyCode(
                requireActivity(),
                verifyCode
            )
        ) {
            llVerifyCode?.setTextRuleError()
            return
        }
        securityViewModel.closeSecurityPwd(
            requireActivity(),
            StringFog.decrypt("", ""),
            verifyCode
        )
    }

    private fun onSendVerifyClick() {
        closeInput()
        requestCloseSecurityPwd()
    }

    /**
     * Both statuses start the resend countdown, only status 2 also shows a toast, and any other
     * status is ignored.
     */
    fun onVerifyCodeStatusChanged(status: Int) {
        when (status) {
            5 -> {
                llVerifyCode?.start()
            }
            2 -> {
                ToastUtil.showToastShort(
                    context,
                    R.string.sdk_uc_verify_code_has_been_sent_mobile
                )
                llVerifyCode?.start()
            }
        }
    }

    private fun onCloseResultChanged(result: SecurityClosePasswordByEmailResult) {
        // The flags are tested in order, so only the first true one acts; a result with both
        // isCompleted and isSuccess only stops the button's progress and shows no toast.
        if (result.isStart) {
            btnNext?.start()
        } else if (result.isCompleted) {
            btnNext?.stop()
        } else if (result.isSuccess) {
            ToastUtil.showToastShort(
                activity,
                R.string.sdk_close_security_pwd_success_message
            )
            // Back stays disabled for the 800 ms delay, then setting the switch result runs
            // onPwdSwitchChanged, which finishes the screen.
            llBack?.isEnabled = false
            postDelayed(800L, {
                securityViewModel?.pwdSwitchResultLiveData?.value =
                    SecurityPwdSwitchChangedResult(true)
            }, runnableTaskHelper)
        }
    }

    private fun onPwdSwitchChanged(result: SecurityPwdSwitchChangedResult) {
        if (result.isSuccess) {
            finish()
        }
    }

    /**
     * Runs on each country result from searchCountry2; a null result clears the icon, and the code
     * request is sent either way.
     */
    private fun onCountryChanged(info: CountryMobileAreaCodeInfo?) {
        this.countryInfo = info
        llArea?.setAreaIcon(countryInfo?.icon)
        requestCloseSecurityPwd()
    }

    /**
     * Passes the account's encrypted mobile, area code and region code; with no account, all three
     * are null.
     */
    private fun requestCloseSecurityPwd() {
        securityViewModel.sendCloseSecurityPwdVerifyCode(
            requireActivity(),
            StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            currentAccountInfo?.encryptMobile,
            currentAccountInfo?.areaCode,
            currentAccountInfo?.regionCode
        )
    }

    private fun openRouteByOrientation() {
        val routeName: String = if (isLandscape()) {
            StringFog.decrypt("", "")
        } else {
            StringFog.decrypt("", "")
        }
        RouteUtil.open(requireActivity(), routeName)
    }

    /**
     * Results arrive through searchSingleCountryLiveData, which setup routes to onCountryChanged.
     */
    fun queryCountryByRegion(regionCode: String) {
        countryViewModel.searchCountry2(regionCode)
    }
}
