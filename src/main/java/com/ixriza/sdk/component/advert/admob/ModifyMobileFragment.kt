/*
 * Lets a user enter a mobile number with a country area code, request a verification code and
 * submit the number as a personal-info change. initStubView sets up the two input widgets and the
 * confirm button, then observeViewModels links LiveData from the mobile view model to the code
 * countdown, the number error state and the chosen country. Confirmation runs two local checks,
 * verify code first and then the number, before passing the values to
 * personalInfoViewModel.submitFillInfo. The onBack and onInfoUpdate overrides report the same
 * fields and a checkbox state to tracking calls, choosing labels from sourceFrom.
 */
package com.ixriza.sdk.component.advert.admob

import android.view.View
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.CountryMobileAreaCodeInfo
import com.ixriza.sdk.user.base.model.IxriZaPersonalInfo
import com.ixriza.sdk.user.base.util.RouteUtil
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.widget.AreaMobileInputView
import com.ixriza.sdk.user.base.widget.EmailVerifyCodeView
import com.ixriza.sdk.user.ui.setting.accountinfo.phone.PersonalInfoModifyPhoneBaseFragment

class ModifyMobileFragment: PersonalInfoModifyPhoneBaseFragment() {

    /**
     * Origin label read from the arguments under KEY_FROM. It selects the tracking labels in
     * onBack and onInfoUpdate and the extra event sent with the code request, and stays empty
     * until initStubView runs.
     */
    private var sourceFrom = ""

    /**
     * Resolved lazily through FindViewLazy, built from the fragment or from its root view
     * depending on whether a view exists when the property is initialised.
     */
    private val areaMobileInputLazy =
        if (view == null) FindViewLazy<AreaMobileInputView>(this, R.id.accountInfoPhoneAv)
        else FindViewLazy<AreaMobileInputView>(view!!, R.id.accountInfoPhoneAv)

    private fun getAreaMobileInputView() = areaMobileInputLazy.value

    private val emailVerifyCodeLazy =
        if (view == null) FindViewLazy<EmailVerifyCodeView>(this, R.id.modifyEv)
        else FindViewLazy<EmailVerifyCodeView>(view!!, R.id.modifyEv)

    fun getEmailVerifyCodeView() = emailVerifyCodeLazy.value

    override fun contentLayout() = R.layout.uc_account_info_modify_mobile_nothing_view

    override fun initStubView() {
        // A missing argument falls back to an empty string, so the later comparisons never see
        // null.
        sourceFrom = arguments?.getString(KEY_FROM) ?: ""
        // Starts disabled; updateConfirmButton enables it once all four required inputs are
        // non-empty.
        modifyConfirmSb?.apply {
            text = this.resources.getString(R.string.sdk_confirm_button)
            isEnabled = false
        }
        // The number field is collapsed, its IME done action rechecks the button, and the
        // preselected country comes from the region code of the current personal info.
        areaMobileInputLazy.value?.run {
            toggleExpand(false)
            this.editText?.run {
                setHint(getStringById(this@ModifyMobileFragment, R.string.sdk_uc_mobile_inputbox))
                ImeActionBinder.bind(this) {
                    onMobileInputDone()
                }
            }
            val countryInfo = countryViewModel.findCountry(ixriZaPersonalInfo?.regioncode)
            this.country = countryInfo
            this.setCountryClickListener {
                openCountrySelector()
            }
            setImeActionDoneAndRelatedButton(modifyConfirmSb)
        }
        emailVerifyCodeLazy.value?.run {
            this.editText?.run {
                this.setHint(this.resources.getString(R.string.sdk_uc_mobileCode_inputbox))
                ImeActionBinder.bind(this) {onVerifyCodeDone()}
            }
            setSendVerifyAction {
                sendVerifyCode()
            }
            // Auto-scroll uses the parent of modifyLayoutFl as its container and is skipped when
            // that layout is null.
            modifyLayoutFl?.let {
                this.setAutoScrollConfig(it.parent as View, modifyMobileCb)
            }
        }
        // Observers are registered after both widgets are configured and are tied to
        // viewLifecycleOwner, so they stop with the view.
        observeViewModels()
    }

    private fun observeViewModels() {
        mobileViewModel.sendCodeStateLiveData.observe(viewLifecycleOwner) {
            handleCodeStatus(it)
        }
        mobileViewModel.countryCodeLiveData.observe(viewLifecycleOwner) {
            handleCountryInfo(it)
        }
        setConfirmClickEvent {
            submitMobileModify()
        }
    }

    // 2 starts the verify code countdown, 8 marks the mobile number as invalid
    private fun handleCodeStatus(status: Int?) {
        // Null and any status other than 2 or 8 leave the UI unchanged.
        status?.let {
            when(it) {
                2 -> {
                    emailVerifyCodeLazy.value?.start()
                }
                8 -> {
                    areaMobileInputLazy.value?.setTextRuleError(true)
                }
            }
        }
    }

    private fun handleCountryInfo(info: CountryMobileAreaCodeInfo?) {
        // A null country is ignored; otherwise it replaces the widget's country and the button is
        // rechecked, since region code is one of its conditions.
        info?.let {
            areaMobileInputLazy.value?.country = it
            updateConfirmButton()
        }
    }

    private fun openCountrySelector() {
        // The route depends only on orientation, and requireActivity needs the fragment to be
        // attached.
        val path = if (isLandscape()) {
            StringFog.decrypt("", "")
        } else {
            StringFog.decrypt("", "")
        }
        RouteUtil.open(requireActivity(), path)
    }

    private fun onMobileInputDone() {
        updateConfirmButton()
    }

    private fun onVerifyCodeDone() {
        updateConfirmButton()
    }

    private fun sendVerifyCode() {
        val specialEvent = StringFog.decrypt(if (sourceFrom == StringFog.decrypt("", "")) "" else "", "")
        // Every field is read from the widget at call time, so a missing widget sends nulls for
        // all of them.
        mobileViewModel.sendMobileVerifyCodeWithExtra(
            requireActivity(),
            getAreaMobileInputView()?.mobile,
            getAreaMobileInputView()?.areaCode,
            getAreaMobileInputView()?.country?.regionCode,
            IxriZaCore.getGamePlayerName(),
            getAreaMobileInputView()?.country?.regex,
            specialEvent)
    }

    private fun submitMobileModify() {
        // Without the number widget nothing is validated or submitted.
        val mobileInputView = getAreaMobileInputView() ?: return
        val verifyCode = getEmailVerifyCodeView()?.verifyCode
        // Checks stop at the first failure: an invalid code marks the code view and the number is
        // not checked at all.
        val isVerifyCodeValid = emailViewModel.checkVerifyCodeRule(requireActivity(), verifyCode)
        if (!isVerifyCodeValid) {
            getEmailVerifyCodeView()?.setTextRuleError()
        } else {
            val isMobileValid = mobileViewModel.isMobileValid(
                requireActivity(),
                mobileInputView.areaCode,
                mobileInputView.mobile,
                mobileInputView.country?.regionCode,
                mobileInputView.country?.regex
            )
            if (!isMobileValid) {
                mobileInputView.setTextRuleError()
            } else {
                // A missing region code or verify code becomes an empty string, and an absent
                // checkbox counts as unchecked.
                personalInfoViewModel.submitFillInfo(
                    requireActivity(),
                    mobileInputView.mobile,
                    mobileInputView.country?.regionCode ?: "",
                    mobileInputView.areaCode,
                    modifyMobileCb?.isChecked ?: false,
                    getEmailVerifyCodeView()?.verifyCode ?: ""
                )
            }
        }
    }

    fun updateConfirmButton() {
        modifyConfirmSb?.let {
            // Enabled only when mobile, area code, region code and verify code are all non-null
            // and non-empty; for example a typed number and code with no country selected keeps it
            // disabled.
            it.isEnabled = (!getAreaMobileInputView()?.mobile.isNullOrEmpty() &&
                    !getAreaMobileInputView()?.areaCode.isNullOrEmpty() &&
                    !getAreaMobileInputView()?.country?.regionCode.isNullOrEmpty() &&
                    !getEmailVerifyCodeView()?.verifyCode.isNullOrEmpty())
        }
    }

    override fun onBack() {
        // Reports what was entered so far when the user leaves this screen.
        personalInfoViewModel.trackFillPhoneBack(
            if (sourceFrom == StringFog.decrypt("", "")) StringFog.decrypt("", "") else StringFog.decrypt("", ""),
            StringFog.decrypt("", ""), modifyBindMobileCb?.isChecked ?: false, getAreaMobileInputView()?.mobile,
            getAreaMobileInputView()?.country?.regionCode, getEmailVerifyCodeView()?.verifyCode)
    }

    override fun onInfoUpdate(success: Boolean, info: IxriZaPersonalInfo?, msg: String?) {
        // Reports the submission outcome with the values still shown in the widgets and the
        // returned message.
        personalInfoViewModel.trackFillPhone(
            if (sourceFrom == StringFog.decrypt("", "")) StringFog.decrypt("", "") else StringFog.decrypt("", ""),
            StringFog.decrypt("", ""),
            modifyMobileCb?.isChecked ?: false,
            getAreaMobileInputView()?.mobile,
            getAreaMobileInputView()?.country?.regionCode, getEmailVerifyCodeView()?.verifyCode, success, msg
        )
    }
}
