/*
 * Shows the account's bound mobile number in a locked area field and lets the user confirm it. A
 * checkbox switches the display between accountInfo.mobile and the decrypted encryptMobile.
 * Confirming submits the number, region code and area code to personalInfoViewModel and sets
 * pendingInfoUpdate, so later onInfoUpdate results are passed to trackEvent. The tip button and
 * onBack both call modifyPersonalMobile, and the tip button opens another fragment first.
 */
package com.ixriza.sdk.user.ui.setting.accountinfo.phone

import android.os.Bundle
import com.ixriza.sdk.core.util.decrypt
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.IxriZaPersonalInfo

class PersonalInfoModifyPhoneBoundBaseFragment : PersonalInfoModifyPhoneBaseFragment() {

    // Set once a mobile update was requested, so the following info update gets reported
    private var pendingInfoUpdate = false

    override fun contentLayout(): Int {
        return R.layout.uc_account_info_modify_mobile_bound_view
    }

    override fun showTipButton(): Boolean {
        return true
    }

    override fun initStubView() {
        modifyBindMobileCb?.apply {
            setOnCheckedChangeListener { _, isChecked ->
                llArea?.apply {
                    setMobile(
                        if (isChecked) {
                            accountInfo?.mobile
                        } else {
                            accountInfo?.encryptMobile.decrypt()
                        }
                    )
                }
            }
            // Set after the listener is attached, so if the box starts unchecked the listener runs
            // and the field first shows accountInfo.mobile.
            isChecked = true
        }

        llArea?.apply {
            setCanEditable(false)
            country = countryViewModel.findCountry(ixriZaPersonalInfo?.regioncode)
        }

        accountTipButtonTv?.setOnClickListener { onTipButtonClick() }

        setConfirmClickEvent {
            // Missing account values are sent as empty strings, and the flag falls back to false
            // when modifyMobileCb is absent.
            personalInfoViewModel.submitFillInfo(
                requireActivity(),
                accountInfo?.encryptMobile?.decrypt() ?: "",
                accountInfo?.regionCode ?: "",
                accountInfo?.areaCode ?: "",
                modifyMobileCb?.isChecked ?: false,
                null
            )
            pendingInfoUpdate = true
        }
    }

    override fun onInfoUpdate(success: Boolean, info: IxriZaPersonalInfo?, message: String?) {
        // Results that arrive before any confirm are ignored; the flag is not cleared here, so
        // every later result is tracked too.
        if (pendingInfoUpdate) {
            personalInfoViewModel.trackEvent(
                StringFog.decrypt(""),
                StringFog.decrypt(""),
                "",
                accountInfo?.encryptMobile?.decrypt() ?: "",
                success,
                message ?: ""
            )
        }
    }

    override fun onBack() {
        personalInfoViewModel.modifyPersonalMobile(
            StringFog.decrypt(""),
            StringFog.decrypt("")
        )
    }

    private fun onTipButtonClick() {
        openFragment(StringFog.decrypt(""), Bundle().apply { putString(KEY_FROM, StringFog.decrypt("")) })
        personalInfoViewModel.modifyPersonalMobile(
            StringFog.decrypt(""),
            StringFog.decrypt("")
        )
    }
}
