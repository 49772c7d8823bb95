/*
 * Shows the profile's current phone number and country in a locked area field. The confirm button,
 * labelled with sdk_uc_info_change_mobile, opens another fragment and calls modifyPersonalMobile
 * on personalInfoViewModel, and onBack calls modifyPersonalMobile as well.
 */
package com.ixriza.sdk.user.ui.setting.accountinfo.phone

import android.os.Bundle
import com.ixriza.sdk.core.util.decrypt
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog

class PersonalInfoModifyPhoneCompleteBaseFragment : PersonalInfoModifyPhoneBaseFragment() {

    override fun contentLayout(): Int {
        return R.layout.uc_account_info_modify_mobile_complete_view
    }

    override fun initStubView() {
        llArea?.apply {
            setCanEditable(false)
            // The number is decrypted from encryptphone, and the field gets null when the profile
            // is null.
            setMobile(ixriZaPersonalInfo?.encryptphone?.decrypt())
            country = countryViewModel.findCountry(ixriZaPersonalInfo?.regioncode)
        }

        setConfirmClickEvent(R.string.sdk_uc_info_change_mobile) {
            openFragment(StringFog.decrypt(""), Bundle().apply { putString(KEY_FROM, StringFog.decrypt("")) })
            personalInfoViewModel.modifyPersonalMobile(
                StringFog.decrypt(""),
                StringFog.decrypt("")
            )
        }
    }

    override fun onBack() {
        personalInfoViewModel.modifyPersonalMobile(
            StringFog.decrypt(""),
            StringFog.decrypt("")
        )
    }
}
