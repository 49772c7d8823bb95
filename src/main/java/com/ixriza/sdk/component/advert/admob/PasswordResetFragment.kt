/*
 * Runs a password reset by mobile number. It fills the area code and mobile fields from the
 * fragment arguments or from a stored account, then settles the country. Next it requests a
 * verification code and submits the new password together with that code. setup wires the three
 * input views to the send button and the keyboard flow, and it subscribes to live data from
 * mobileViewModel and countryViewModel; those callbacks set the country, the code countdown and
 * the reset progress. The field is compared with the number captured at setup: a changed number is
 * validated and sent as typed, and an unchanged one is sent as its encrypted copy.
 */
package com.ixriza.sdk.component.advert.admob

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.util.encrypt
import com.ixriza.sdk.user.base.AccountManager
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.ResetPwdServiceManager
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.country.CountryManager
import com.ixriza.sdk.user.base.model.AccountInfo
import com.ixriza.sdk.user.base.model.CountryMobileAreaCodeInfo
import com.ixriza.sdk.user.base.model.PassportResetPasswordResult
import com.ixriza.sdk.user.base.util.CheckUtil
import com.ixriza.sdk.user.base.util.RouteUtil
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.util.openInput
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.widget.AreaMobileInputView
import com.ixriza.sdk.user.base.widget.BaseInputView
import com.ixriza.sdk.user.base.widget.EmailPasswordView
import com.ixriza.sdk.user.base.widget.EmailVerifyCodeView
import com.ixriza.sdk.user.base.widget.SendButton
import com.ixriza.sdk.user.ui.BaseUCFragment

class PasswordResetFragment : BaseUCFragment() {
    /**
     * Each delegate is created when the fragment is constructed, before its view exists, so the
     * fragment-based FindViewLazy branch is the one normally taken.
     */
    private val contentTitleView: TextView? by if (view == null) {
        FindViewLazy<TextView>(this, R.id.tvContentTitle)
    } else {
        FindViewLazy<TextView>(view!!, R.id.tvContentTitle)
    }
    private val sendButton: SendButton? by if (view == null) {
        FindViewLazy<SendButton>(this, R.id.btnConfirm)
    } else {
        FindViewLazy<SendButton>(view!!, R.id.btnConfirm)
    }
    private val passwordView: EmailPasswordView? by if (view == null) {
        FindViewLazy<EmailPasswordView>(this, R.id.llNewPwd)
    } else {
        FindViewLazy<EmailPasswordView>(view!!, R.id.llNewPwd)
    }
    private val verifyCodeView: EmailVerifyCodeView? by if (view == null) {
        FindViewLazy<EmailVerifyCodeView>(this, R.id.llVerifyCode)
    } else {
        FindViewLazy<EmailVerifyCodeView>(view!!, R.id.llVerifyCode)
    }
    private val areaInputView: AreaMobileInputView? by if (view == null) {
        FindViewLazy<AreaMobileInputView>(this, R.id.llArea)
    } else {
        FindViewLazy<AreaMobileInputView>(view!!, R.id.llArea)
    }
    private val pwdHintView: TextView? by if (view == null) {
        FindViewLazy<TextView>(this, R.id.tvPwdHint)
    } else {
        FindViewLazy<TextView>(view!!, R.id.tvPwdHint)
    }
    private val resetPwdAreaView: View? by if (view == null) {
        FindViewLazy<View>(this, R.id.llResetPwdArea)
    } else {
        FindViewLazy<View>(view!!, R.id.llResetPwdArea)
    }

    /**
     * Read from the arguments; it is passed to the reset dialog and to the report.
     */
    private var userName: String? = null
    /**
     * Set from the default country, from the country-code live data or from the region search
     * result; its region code and regex feed validation and requests.
     */
    private var selectedCountry: CountryMobileAreaCodeInfo? = null
    /**
     * Records whether the mobile edit text had focus when the country picker opened, so the
     * country callback can give focus back.
     */
    private var areaInputFocused = false
    /**
     * The mobile shown at setup; isMobileChanged compares the field against it.
     */
    private var originalMobile: String? = ""
    private var encryptedMobile: String? = ""

    /**
     * Lazy, so the stored account is loaded only if setup needs a fallback value; accountInfo from
     * the base class takes priority.
     */
    private val resolvedAccountInfo: AccountInfo? by lazy {
        accountInfo ?: AccountManager.getInstance().getAccountFromSp()
    }

    /**
     * Defaults to false when the arguments are missing; only resetDimension reads it.
     */
    private val launchLogin: Boolean by lazy {
        arguments?.getBoolean(StringFog.decrypt("", ""), false) ?: false
    }

    override fun layoutId(): Int = R.layout.uc_mobile_pwd_reset_fragment

    override fun setup() {
        hideTitle()
        contentTitleView?.text = getStringById(R.string.sdk_reset_password_title)
        // Paired with closeDatabase2 in the back handler below, which runs before the fragment
        // finishes.
        countryViewModel.openDatabase2()

        llBack?.setOnClickListener {
            countryViewModel.closeDatabase2()
            finish()
        }

        lastVisibleViewOpenedKeyboard = sendButton
        lastEditText = passwordView?.editText
        var accountArea = arguments?.getString(StringFog.decrypt("", "")) ?: ""
        val isEditable = arguments?.getBoolean(StringFog.decrypt("", ""), true) ?: true
        var accountMobile = arguments?.getString(StringFog.decrypt("", "")) ?: ""
        var countryRegionCode: String? = arguments?.getString(StringFog.decrypt("", ""))
        encryptedMobile = arguments?.getString(StringFog.decrypt("", ""))

        // Each empty argument falls back to the matching account value.
        if (accountArea.isEmpty()) {
            accountArea = resolvedAccountInfo?.areaCode ?: ""
        }
        // A mobile argument that is empty or fails isNumberOrStar replaces the mobile and the
        // encrypted mobile together. For example, an argument "abc" makes both values come from
        // the account, even if an encrypted argument was given.
        if (accountMobile.isEmpty() || !CheckUtil.isNumberOrStar(accountMobile)) {
            accountMobile = resolvedAccountInfo?.mobile ?: ""
            encryptedMobile = resolvedAccountInfo?.encryptMobile ?: ""
        }
        if (countryRegionCode.isNullOrEmpty()) {
            countryRegionCode = resolvedAccountInfo?.regionCode
        }
        // Captured after the fallbacks, so later comparisons use the number actually shown.
        originalMobile = accountMobile
        userName = arguments?.getString(StringFog.decrypt("", ""))

        val dependencies = mutableListOf<BaseInputView?>(verifyCodeView)
        areaInputView?.setCanEditable(isEditable)
        // Only an editable field gets the country picker, the focus chain and a link to the send
        // button; otherwise its background is removed.
        if (isEditable) {
            areaInputView?.setCountryClickListener {
                // Saved before the picker opens, because the focus state is lost once the picker
                // route takes over.
                areaInputFocused = areaInputView?.editText?.isFocused == true
                val path = if (isLandscape) {
                    StringFog.decrypt("", "")
                } else {
                    StringFog.decrypt("", "")
                }
                RouteUtil.open(requireActivity(), path)
            }
            dependencies.add(areaInputView)
            // The focus chain runs from the area field to the verification code (166), then to the
            // password, whose Done action triggers the send button.
            areaInputView?.setNextFocusEditText(verifyCodeView?.editText)
            areaInputView?.setImeActionNext()
            areaInputView?.setEditTextFocusChangeListener(commonEditTextFocusChangeListener)
            sendButton?.addRelatedEditText(areaInputView?.editText)
        } else {
            areaInputView?.background = null
        }
        areaInputView?.setAreaCode(accountArea)
        areaInputView?.setMobile(accountMobile)
        areaInputView?.toggleExpand(false)

        passwordView?.setTextHint(getStringById(R.string.sdk_new_password_inputbox))
        passwordView?.setDefaultVisible(true)
        passwordView?.setImeActionDoneAndRelatedButton(sendButton)
        sendButton?.addRelatedEditText(passwordView?.editText)
        // Shows the password hint only while the field has focus, then passes the event to the
        // common listener so the shared focus handling still runs.
        passwordView?.setEditTextFocusChangeListener(object : BaseInputView.EditTextFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                pwdHintView?.visibility = if (hasFocus) View.VISIBLE else View.GONE
                commonEditTextFocusChangeListener.onFocusChange(view, hasFocus)
            }
        })

        sendButton?.setOnClickListener {
            closeInput()
            submitNewPassword()
        }

        verifyCodeView?.setSendText(getStringById(R.string.sdk_send_button))
        verifyCodeView?.editText?.hint = getStringById(R.string.sdk_uc_mobileCode_inputbox)
        verifyCodeView?.setSendVerifyAction {
            closeInput()
            submitMobileCode()
        }
        verifyCodeView?.setNextFocusEditText(passwordView?.editText)
        verifyCodeView?.setImeActionNext()
        verifyCodeView?.setEditTextFocusChangeListener(commonEditTextFocusChangeListener)
        sendButton?.addRelatedEditText(verifyCodeView?.editText)
        // The button starts disabled before any input has been typed.
        sendButton?.isEnabled = false

        // The !! assumes these live data never deliver null; a null value would throw.
        mobileViewModel.getSendCodeStateLiveData().observe(this, Observer { status -> updateVerifyCodeState(status!!) })
        mobileViewModel.resetPasswordLiveData.observe(this, Observer { result -> onResetResult(result!!) })
        // A null country leaves the selection unchanged but can still restore focus below.
        mobileViewModel.getCountryCodeLiveData().observe(this, Observer { countryInfo ->
            countryInfo?.let {
                selectedCountry = it
                areaInputView?.country = selectedCountry
            }
            if (areaInputFocused) {
                // The delay matches the picker's transition animation time, so focus and the
                // keyboard are requested after the picker closes.
                postDelayed(resources.getInteger(R.integer.uc_country_picker_transitAnimTime).toLong(), {
                    focusMobileInput()
                }, runnableTaskHelper)
            }
        })
        // The result of loadCountryByRegion arrives here; it sets the country and then tries to
        // send a code automatically.
        countryViewModel.searchSingleCountryLiveData.observe(this, Observer {
            selectedCountry = it
            areaInputView?.country = selectedCountry
            checkMobileAndSubmit(isEditable)
        })

        // Without a region code the default country is used, and the automatic send is retried
        // after 1000 ms. Otherwise the region search result triggers the same check through the
        // observer above.
        if (countryRegionCode == null || countryRegionCode.isEmpty()) {
            selectedCountry = CountryManager.getInstance().getDefaultCountry()
            areaInputView?.country = selectedCountry
            postDelayed(1000L, {
                checkMobileAndSubmit(isEditable)
            }, runnableTaskHelper)
        } else {
            loadCountryByRegion(countryRegionCode)
        }

        // Auto-scroll is set up only if the reset area container is found.
        resetPwdAreaView?.let {
            areaInputView?.setAutoScrollConfig(it)
            verifyCodeView?.setAutoScrollConfig(it)
            passwordView?.setAutoScrollConfig(it, pwdHintView)
        }
    }

    override fun resetDimension() {
        // Horizontal padding is applied only when the fragment is shown in landscape and
        // launchLogin is set.
        if (isLandscape && launchLogin) {
            val spaceSize = resources.getDimension(R.dimen.uc_login_expire_content_area_lr_margin).toInt()
            resetPwdAreaView?.setPadding(spaceSize, 0, spaceSize, 0)
        }
    }

    // Reacts to the state codes posted while a verification code is requested.
    private fun updateVerifyCodeState(status: Int) {
        // Codes 1 and 4 disable and re-enable sending, 2 and 5 start the countdown, and 7
        // re-enables sending and opens the reset dialog with the unbound-mobile hint. Any other
        // code is ignored.
        when (status) {
            1 -> verifyCodeView?.setEnable(false)
            2 -> verifyCodeView?.start()
            4 -> verifyCodeView?.setEnable(true)
            5 -> verifyCodeView?.start()
            7 -> {
                verifyCodeView?.setEnable(true)
                ResetPwdServiceManager.showResetPwdDialog(
                    this,
                    Bundle(),
                    userName,
                    false,
                    R.string.sdk_uc_unverifyemail_unboundmobile_hint
                )
            }
        }
    }

    /**
     * Returns early when no mobile is shown, so a code is sent automatically only for a number
     * that is already filled in.
     */
    fun checkMobileAndSubmit(isEditable: Boolean) {
        if (areaInputView?.mobile.isNullOrEmpty()) {
            return
        }
        submitMobileCode()
    }

    fun focusMobileInput() {
        // Focus is moved only to an empty mobile field, so a prefilled number is left alone.
        if (areaInputView?.mobile.isNullOrEmpty()) {
            areaInputView?.editText?.requestFocus()
            openInput(areaInputView?.editText)
        }
    }

    /**
     * A failed validation marks the area field with a rule error and sends no request. The request
     * carries the changed flag along with either the typed or the encrypted number from
     * getSubmitMobile.
     */
    private fun submitMobileCode() {
        val gamePlayerName = IxriZaCore.getGamePlayerName()
        val countryCode = selectedCountry?.regionCode
        val changedMobile = isMobileChanged()
        val mobile = getSubmitMobile()
        if (!isMobileValid()) {
            areaInputView?.setTextRuleError()
            return
        }

        mobileViewModel.sendMobileVerifyCodeWithStatus(
            requireActivity(),
            changedMobile,
            mobile,
            areaInputView?.areaCode,
            countryCode,
            gamePlayerName,
            selectedCountry?.regex
        )
    }

    /**
     * Checks the mobile first and then the new-password rule, stopping at the first failure. The
     * same password is passed for both of the last two parameters.
     */
    fun submitNewPassword() {
        closeInput()
        val password = passwordView?.password
        val mobile = areaInputView?.mobile
        val changedMobile = isMobileChanged()
        val accountAreaCode = areaInputView?.areaCode
        val verifyCode = verifyCodeView?.verifyCode

        if (!isMobileValid()) {
            areaInputView?.setTextRuleError()
            return
        }
        if (!mobileViewModel.checkNewPasswordRule(requireActivity(), password)) {
            passwordView?.setTextRuleError()
            return
        }
        mobileViewModel.resetMobilePassword(
            requireActivity(),
            changedMobile,
            mobile,
            encryptedMobile,
            accountAreaCode,
            verifyCode,
            selectedCountry,
            password,
            password
        )
        // Reports right after the reset request is issued, not after its result arrives.
        reportMobile()
    }

    private fun onResetResult(result: PassportResetPasswordResult) {
        // Only the first matching flag is handled, in the order start, completed, success.
        when {
            result.isStart -> sendButton?.start()
            result.isCompleted -> sendButton?.stop()
            result.isOperationSuccess -> {
                ToastUtil.showToastShort(activity, R.string.sdk_password_reset_successfully_message)
                // Back is disabled during the 800 ms delay. Afterwards a new result carrying the
                // user name, encrypted mobile and country is posted to every observer of
                // resetPasswordLiveData, and the back click closes the database and finishes.
                llBack?.isEnabled = false
                postDelayed(800L, {
                    mobileViewModel?.resetPasswordLiveData?.value = PassportResetPasswordResult(
                        false,
                        false,
                        true,
                        false,
                        result.userName,
                        result.encryptMobile,
                        result.country
                    )
                    llBack?.performClick()
                }, runnableTaskHelper)
            }
        }
    }

    fun isMobileValid(): Boolean {
        val mobile = areaInputView?.mobile
        val areaCode = areaInputView?.areaCode
        // An unchanged number is accepted without a regex check, because its encrypted copy is
        // what gets sent. For example, a masked "12**34" left as shown, with an encrypted value
        // present, returns true.
        if (!isMobileChanged()) {
            return true
        }
        val countryRegion = selectedCountry?.regionCode
        return mobileViewModel.isMobileValid(
            requireActivity(),
            areaCode,
            mobile,
            countryRegion,
            selectedCountry?.regex
        )
    }

    // The typed number is used when no encrypted number is known or the user changed the shown one.
    fun isMobileChanged(): Boolean {
        // With originalMobile "5550100", the field still "5550100" and a non-empty encrypted
        // value, this returns false; any edit, or an empty encrypted value, makes it true.
        return encryptedMobile.isNullOrEmpty() || !TextUtils.equals(originalMobile, areaInputView?.mobile)
    }

    fun getSubmitMobile(): String? {
        // Uses the same rule as isMobileChanged, so submitMobileCode sends a value that matches
        // its changed flag.
        return if (isMobileChanged()) areaInputView?.mobile else encryptedMobile
    }

    private fun loadCountryByRegion(regionCode: String) {
        // There is no return value; the match arrives through searchSingleCountryLiveData.
        countryViewModel.searchCountry2(regionCode)
    }

    fun reportMobile() {
        // A changed number is encrypted before it is reported; if encrypt throws, the plain number
        // from the field is reported.
        val mobile = if (isMobileChanged()) {
            try {
                encrypt(areaInputView?.mobile)
            } catch (e: Throwable) {
                areaInputView?.mobile
            }
        } else {
            encryptedMobile
        }
        reportViewModel.report(userName, StringFog.decrypt("", ""), mobile)
    }
}
