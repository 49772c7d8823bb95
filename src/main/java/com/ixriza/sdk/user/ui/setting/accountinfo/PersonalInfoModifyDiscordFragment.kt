/*
 * Discord variant of PersonalInfoModifyLineFragment that reuses its single-line editor. It swaps
 * in its own layout and title, saves through updateDiscord and reports through trackEvent.
 */
package com.ixriza.sdk.user.ui.setting.accountinfo

import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.IxriZaPersonalInfo

class PersonalInfoModifyDiscordFragment : PersonalInfoModifyLineFragment() {

    override fun contentLayout(): Int {
        return R.layout.uc_account_info_modify_line_discord_view
    }

    override fun initContentView() {
        setNavigationTitle(R.mipmap.discord, R.string.sdk_uc_discord)
        setConfirmClickEvent {
            // Saves straight away, with no confirmation dialog; a missing input field sends a
            // blank value.
            personalInfoViewModel.updateDiscord(requireActivity(), inputEdit?.text?.toString() ?: "")
        }
        // Prefills the field with the stored Discord value, or with a blank one when there is no
        // personal info.
        bindLineText(ixriZaPersonalInfo?.discord ?: "", 32)
    }

    override fun onBack() {
        personalInfoViewModel.trackEvent(StringFog.decrypt(""), StringFog.decrypt(""))
    }

    override fun onInfoUpdate(success: Boolean, info: IxriZaPersonalInfo?, message: String?) {
        // Reports the typed text along with the update result.
        personalInfoViewModel.trackEvent(StringFog.decrypt(""), StringFog.decrypt(""), "", inputEdit?.text?.toString() ?: "", success, message ?: "")
    }
}
