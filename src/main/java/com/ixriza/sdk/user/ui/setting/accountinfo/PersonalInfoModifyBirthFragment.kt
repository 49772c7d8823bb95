/*
 * Edits the user's birthday on a personal-info screen whose layout and confirm handling come from
 * PersonalInfoModifyBaseFragment. A date wheel supplies the value, and confirming first shows a
 * tip dialog. Only its positive button sends the picked birthday to the view model. Back
 * navigation and the update result are both reported through trackEvent.
 */
package com.ixriza.sdk.user.ui.setting.accountinfo

import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.IxriZaPersonalInfo
import com.ixriza.sdk.user.base.widget.datepicker.DateWheelPicker
import com.ixriza.sdk.user.ui.UCCommonTipDialog

class PersonalInfoModifyBirthFragment : PersonalInfoModifyBaseFragment() {

    // Looks the picker up in the fragment's view once it exists, or directly in the given view
    private val datePickerLazy: Lazy<DateWheelPicker?> =
        if (view == null) {
            FindViewLazy<DateWheelPicker>(this, R.id.accountInfoBirthDv)
        } else {
            FindViewLazy<DateWheelPicker>(view!!, R.id.accountInfoBirthDv)
        }

    /**
     * Returns null when the picker cannot be found, and each caller then substitutes a blank
     * value.
     */
    private val datePicker: DateWheelPicker?
        get() = datePickerLazy.value

    override fun contentLayout(): Int {
        return R.layout.uc_account_info_modify_birthday_view
    }

    override fun initContentView() {
        setNavigationTitle(-1, R.string.sdk_uc_setting_info_birthday)
        // Confirm only opens the prompt; the negative button closes it without sending anything.
        setConfirmClickEvent {
            UCCommonTipDialog.show(requireActivity(), UCCommonTipDialog().apply {
                setTitleResId(true, R.string.sdk_tips_title)
                setContentResId(R.string.sdk_uc_dialog_birthday_info)
                setPositiveButton(R.string.sdk_confirm_button, UCCommonTipDialog.OnPositiveButtonClickListener {
                    personalInfoViewModel.updateBirthday(requireActivity(), datePicker?.birthDay ?: "")
                })
                setNegativeButton(R.string.sdk_cancel_button, UCCommonTipDialog.OnNegativeButtonClickListener { })
            })
        }
    }

    override fun onBack() {
        personalInfoViewModel.trackEvent(StringFog.decrypt(""), StringFog.decrypt(""))
    }

    /**
     * Runs once the update finishes and reports the birthday currently on the wheel together with
     * the success flag and the message, using a blank message if none was given.
     */
    override fun onInfoUpdate(success: Boolean, info: IxriZaPersonalInfo?, message: String?) {
        personalInfoViewModel.trackEvent(StringFog.decrypt(""), StringFog.decrypt(""), datePicker?.birthDay ?: "", "", success, message ?: "")
    }
}
