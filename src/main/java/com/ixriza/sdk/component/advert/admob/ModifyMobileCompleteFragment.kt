/*
 * Shows the current phone number read-only, decrypting the stored encrypted phone and resolving
 * its country from regioncode. Confirm opens the next fragment with a KEY_FROM argument, then
 * calls modifyPersonalMobile; back calls modifyPersonalMobile with its own arguments.
 */
package com.ixriza.sdk.component.advert.admob

import android.os.Bundle
import com.ixriza.sdk.core.util.decrypt
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.ui.setting.accountinfo.phone.PersonalInfoModifyPhoneBaseFragment

class ModifyMobileCompleteFragment: PersonalInfoModifyPhoneBaseFragment() {

    companion object {
        /**
         * A private extension inside the companion, callable only from this class with the
         * fragment as receiver.
         */
        private fun ModifyMobileCompleteFragment.onConfirmChangeMobile() {
            openFragment(
                StringFog.decrypt("", ""),
                Bundle().apply {
                    putString(KEY_FROM, StringFog.decrypt("", ""))
                }
            )
            personalInfoViewModel.modifyPersonalMobile(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
        }
    }

    override fun contentLayout(): Int {
        return R.layout.uc_account_info_modify_mobile_complete_view
    }

    override fun initStubView() {
        llArea?.apply {
            setCanEditable(false)
            // A missing personal info or encrypted phone passes null to setMobile.
            setMobile(ixriZaPersonalInfo?.encryptphone?.decrypt())
            country = countryViewModel.findCountry(ixriZaPersonalInfo?.regioncode)
        }
        setConfirmClickEvent(R.string.sdk_uc_info_change_mobile) {
            onConfirmChangeMobile()
        }
    }

    override fun onBack() {
        personalInfoViewModel.modifyPersonalMobile(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
    }

}
