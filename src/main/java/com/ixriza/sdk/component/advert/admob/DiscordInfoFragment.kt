/*
 * Edits the user's discord value in a single-line field of the personal-info screen. The confirm
 * button sends the typed text to the view model. Leaving the screen and receiving an update result
 * each report a tracking event through trackFillPerInfo.
 */
package com.ixriza.sdk.component.advert.admob

import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.IxriZaPersonalInfo

class DiscordInfoFragment : PersonalInfoEditFragment() {

    override fun contentLayout() = R.layout.uc_account_info_modify_line_discord_view

    override fun initContentView() {
        setNavigationTitle(R.mipmap.discord, R.string.sdk_uc_discord)
        setConfirmClickEvent {
            personalInfoViewModel.updateDiscord(requireActivity(), inputEdit?.text?.toString() ?: "")
        }
        val discord = ixriZaPersonalInfo?.discord ?: ""
        // Prefills the field with the stored discord value, or with an empty string when the
        // personal info or its field is null.
        bindLineText(discord, 32)
    }

    override fun onBack() {
        personalInfoViewModel.trackFillPerInfo(StringFog.decrypt("", ""), StringFog.decrypt("", ""), "", "", true, "")
    }

    override fun onInfoUpdate(isSuccess: Boolean, ixriZaPersonalInfo: IxriZaPersonalInfo?, errMsg: String?) {
        // Unlike onBack, this passes the typed text, the update outcome and the error message,
        // which is empty when null.
        personalInfoViewModel.trackFillPerInfo(StringFog.decrypt("", ""), StringFog.decrypt("", ""), "", inputEdit?.text?.toString() ?: "", isSuccess, errMsg ?: "")
    }
}
