/*
 * Drives a phone-number entry screen: the user picks a country, types a mobile number and a
 * verification code, then submits. initStubView reads the launch argument and wires the input
 * widgets so that each text change re-checks the confirm button. It then calls observeViewModels,
 * which reacts to send-code state and country selection and installs the confirm handler. That
 * handler checks the code first and the number second, stopping at the first failure, before
 * passing the values to personalInfoViewModel.submitFillInfo. onBack and onInfoUpdate send the
 * current field values to tracking calls on the same view model.
 */
package com.ixriza.sdk.user.ui.setting.accountinfo.phone

import android.text.TextUtils
import android.view.View
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.launch.base.onTextChange
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.IxriZaPersonalInfo
import com.ixriza.sdk.user.base.util.RouteUtil
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.widget.AreaMobileInputView
import com.ixriza.sdk.user.base.widget.EmailVerifyCodeView

class PersonalInfoModifyPhoneInitBaseFragment : PersonalInfoModifyPhoneBaseFragment() {

    /**
     * Set in initStubView from the arguments, or empty if the argument is missing; comparing it
     * picks which value the send-code and tracking calls receive.
     */
    private var keyFrom: String = ""

    /**
     * The widget is looked up lazily on first access and may be null, so every caller uses safe
     * calls. The lookup uses the root view if one exists when the fragment is built, otherwise the
     * fragment itself.
     */
    private val areaMobileInput: Lazy<AreaMobileInputView?> =
        this.view?.let {
            FindViewLazy(it, R.id.accountInfoPhoneAv)
        } ?: FindViewLazy(this, R.id.accountInfoPhoneAv)

    private val emailVerifyCodeView: Lazy<EmailVerifyCodeView?> =
        this.view?.let {
            FindViewLazy(it, R.id.modifyEv)
        } ?: FindViewLazy(this, R.id.modifyEv)

    override fun contentLayout(): Int = R.layout.uc_account_info_modify_mobile_nothing_view

    override fun initStubView() {
        keyFrom = arguments?.getString(KEY_FROM) ?: ""
        // Confirm starts disabled; updateConfirmEnabled turns it on only once all four required
        // values hold text.
        modifyConfirmSb?.run {
            text = resources.getString(R.string.sdk_confirm_button)
            isEnabled = false
        }

        getAreaMobileInput()?.run {
            toggleExpand(false)
            editText?.run {
                hint = getStringById(
                    this@PersonalInfoModifyPhoneInitBaseFragment,
                    R.string.sdk_uc_mobile_inputbox
                )
                onTextChange {
                    updateConfirmEnabled()
                }
            }

            country = (
                countryViewModel.findCountry(
                    ixriZaPersonalInfo?.regioncode
                )
            )
            // The chosen country does not come back through this listener; it arrives through
            // selectedCountryData, which observeViewModels observes.
            setCountryClickListener {
                RouteUtil.open(
                    requireActivity(),
                    if (isLandscape) StringFog.decrypt("") else StringFog.decrypt("")
                )
            }
            setImeActionDoneAndRelatedButton(
                this@PersonalInfoModifyPhoneInitBaseFragment.modifyConfirmSb
            )
        }

        getEmailVerifyCodeView()?.run {
            editText?.run {
                hint = resources.getString(R.string.sdk_uc_mobileCode_inputbox)
                onTextChange {
                    updateConfirmEnabled()
                }
            }
            // The number, area code and country are read when the send action runs, not at setup,
            // so edits made after setup are included.
            setSendVerifyAction {
                mobileViewModel.sendMobileVerifyCodeWithExtra(
                    requireActivity(),
                    getAreaMobileInput()?.mobile,
                    getAreaMobileInput()?.areaCode,
                    getAreaMobileInput()?.country?.regionCode,
                    IxriZaCore.getGamePlayerName(),
                    getAreaMobileInput()?.country?.regex,
                    StringFog.decrypt(if (keyFrom == StringFog.decrypt("")) "" else "")
                )
            }
            // The parent of modifyLayoutFl is passed as the container for automatic scrolling.
            modifyLayoutFl?.let {
                setAutoScrollConfig(it.parent as View, getModifyMobileCb())
            }
        }
        observeViewModels()
    }

    override fun onBack() {
        personalInfoViewModel.trackFillPhoneBack(
            if (keyFrom == StringFog.decrypt("")) StringFog.decrypt("")
            else StringFog.decrypt(""),
            StringFog.decrypt(""),
            getModifyBindMobileCb()?.isChecked ?: false,
            getAreaMobileInput()?.mobile,
            getAreaMobileInput()?.country?.regionCode,
            getEmailVerifyCodeView()?.verifyCode
        )
    }

    /**
     * Reports the field values together with the update result; the checkbox read here comes from
     * getModifyMobileCb, while onBack reads getModifyBindMobileCb.
     */
    override fun onInfoUpdate(
        passwordEmpty: Boolean,
        personalInfo: IxriZaPersonalInfo?,
        msg: String?
    ) {
        personalInfoViewModel.trackFillPhone(
            if (keyFrom == StringFog.decrypt("")) StringFog.decrypt("")
            else StringFog.decrypt(""),
            StringFog.decrypt(""),
            getModifyMobileCb()?.isChecked ?: false,
            getAreaMobileInput()?.mobile,
            getAreaMobileInput()?.country?.regionCode,
            getEmailVerifyCodeView()?.verifyCode,
            passwordEmpty, msg
        )

    }

    private fun observeViewModels() {
        // 2 starts the verify code countdown, 8 marks the mobile number as invalid
        mobileViewModel.sendCodeStateLiveData.observe(viewLifecycleOwner) {
            if (it == 2) {
                getEmailVerifyCodeView()?.start()
            } else if (it == 8) {
                getAreaMobileInput()?.setTextRuleError()
            }
        }

        // A newly selected country replaces the widget's country and re-checks the button, because
        // the region code is part of the enable rule.
        mobileViewModel.selectedCountryData().observe(viewLifecycleOwner) {
            it?.run {
                getAreaMobileInput()?.country = it
                updateConfirmEnabled()
            }
        }

        setConfirmClickEvent {
            // If the input widget cannot be found, the click does nothing.
            val areaMobileInput = getAreaMobileInput() ?: return@setConfirmClickEvent

            if (!emailViewModel.checkVerifyCodeRule(
                    requireActivity(), getEmailVerifyCodeView()?.verifyCode
                )
            ) {
                getEmailVerifyCodeView()?.setTextRuleError()
                return@setConfirmClickEvent
            }

            if (!mobileViewModel.isMobileValid(
                    requireActivity(),
                    areaMobileInput.areaCode,
                    areaMobileInput.mobile,
                    areaMobileInput.country?.regionCode,
                    areaMobileInput.country?.regex
                )
            ) {
                areaMobileInput.setTextRuleError()
                return@setConfirmClickEvent
            }

            // A missing region code or verify code is sent as an empty string; the mobile number
            // and area code are passed as they are.
            personalInfoViewModel.submitFillInfo(
                requireActivity(),
                areaMobileInput.mobile,
                areaMobileInput.country?.regionCode ?: "",
                areaMobileInput.areaCode,
                getModifyMobileCb()?.isChecked ?: false,
                getEmailVerifyCodeView()?.verifyCode ?: ""
            )
        }
    }

    /**
     * For example, mobile "5551234", area code "1", a country with a region code, and an empty
     * code leave the button disabled. Typing the code fires onTextChange, and the button becomes
     * enabled. If modifyConfirmSb is null, nothing changes.
     */
    private fun updateConfirmEnabled() {
        var enabled = false
        modifyConfirmSb?.run {
            val areaMobileInput = getAreaMobileInput()
            enabled = !TextUtils.isEmpty(areaMobileInput?.mobile) &&
                    !TextUtils.isEmpty(areaMobileInput?.areaCode) &&
                    !TextUtils.isEmpty(areaMobileInput?.country?.regionCode) &&
                    !TextUtils.isEmpty(getEmailVerifyCodeView()?.verifyCode)
            isEnabled = enabled
        }
    }

    /**
     * Both accessors return null when the view is not found, which is why every call site here
     * uses safe calls.
     */
    protected fun getAreaMobileInput() = areaMobileInput.value

    protected fun getEmailVerifyCodeView() = emailVerifyCodeView.value
}
