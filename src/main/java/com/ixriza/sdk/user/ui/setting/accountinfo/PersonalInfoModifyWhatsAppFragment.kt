/*
 * Lets the user edit their saved WhatsApp number on an account settings screen. initContentView
 * fills the area-code and number input from the saved personal info. It wires focus and text
 * listeners that drive the clear icon and error tip, and opens a country picker whose choice comes
 * back through mobileViewModel's selected country data. Confirm checks the number before asking
 * personalInfoViewModel to save it, while onInfoUpdate and onBack report events.
 * updateConfirmButtonState is re-run after each edit or country change.
 */
package com.ixriza.sdk.user.ui.setting.accountinfo

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.core.util.decrypt
import com.ixriza.sdk.launch.base.afterTextChanged
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.CountryMobileAreaCodeInfo
import com.ixriza.sdk.user.base.model.IxriZaPersonalInfo
import com.ixriza.sdk.user.base.util.RouteUtil
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.widget.AreaMobileInputView

class PersonalInfoModifyWhatsAppFragment : PersonalInfoModifyBaseFragment() {

    /**
     * Whether lookup goes through the fragment or its existing view is decided once, when this
     * property is initialized.
     */
    private val errorTipView: TextView? by (if (view == null) FindViewLazy<TextView>(this, R.id.accountInfoErrTipTv) else FindViewLazy<TextView>(view!!, R.id.accountInfoErrTipTv))
    private val closeView: ImageView? by (if (view == null) FindViewLazy<ImageView>(this, R.id.ivClose) else FindViewLazy<ImageView>(view!!, R.id.ivClose))
    private val mobileInputView: AreaMobileInputView? by (if (view == null) FindViewLazy<AreaMobileInputView>(this, R.id.accountInfoPhoneAv) else FindViewLazy<AreaMobileInputView>(view!!, R.id.accountInfoPhoneAv))

    override fun contentLayout(): Int {
        return R.layout.uc_account_info_modify_wtatsapp_view
    }

    override fun initContentView() {
        setNavigationTitle(R.mipmap.whatsapp, R.string.sdk_uc_whatsapp)

        mobileInputView?.apply {
            toggleExpand(false)
            editText?.let {
                // The stored number is decrypted for display; a missing personal info or encrypted
                // field leaves the box empty.
                val whatsapp = ixriZaPersonalInfo?.encryptwhatsapp?.decrypt() ?: ""
                it.setText(whatsapp)
                it.hint = this@PersonalInfoModifyWhatsAppFragment.getStringById(R.string.sdk_uc_mobile_inputbox)
                // The clear icon shows only while the box has focus and holds text; losing focus
                // always hides it.
                it.onFocusChangeListener = object : View.OnFocusChangeListener {
                    override fun onFocusChange(v: View?, hasFocus: Boolean) {
                        if (hasFocus) {
                            closeView?.visibility = if (TextUtils.isEmpty(it.text.toString())) View.GONE else View.VISIBLE
                        } else {
                            closeView?.visibility = View.GONE
                        }
                    }
                }
                it.afterTextChanged {
                    // Every edit refreshes the error tip, the clear icon and the confirm state, in
                    // that order.
                    updateViewWhenInput(it, errorTipView, 20)
                    closeView?.visibility = if (TextUtils.isEmpty(it.text.toString())) View.GONE else View.VISIBLE
                    updateConfirmButtonState()
                }
            }
            // The starting country is looked up from the saved WhatsApp region code.
            country = countryViewModel.findCountry(ixriZaPersonalInfo?.waregioncode)
            setCountryClickListener {
                // The route depends on orientation; the picked country returns through the
                // selectedCountryData observer below, not here.
                val router = if (this@PersonalInfoModifyWhatsAppFragment.isLandscape()) StringFog.decrypt("") else StringFog.decrypt("")
                RouteUtil.open(requireActivity(), router)
            }
            setImeActionDoneAndRelatedButton(modifyConfirmSb)
        }

        setConfirmClickEvent {
            mobileInputView?.let {
                // The check uses the area code, number, region code and the country's regex; on
                // failure the input shows a rule error and no save is requested.
                if (mobileViewModel.isMobileValid(requireActivity(), it.areaCode, it.mobile, it.country?.regionCode, it.country?.regex)) {
                    personalInfoViewModel.modifyWhatsApp(requireActivity(), it.country?.regionCode ?: "", it.areaCode, it.mobile)
                } else {
                    it.setTextRuleError()
                }
            }
        }

        // A picked country replaces the input's country and re-checks confirm; null emissions are
        // ignored.
        mobileViewModel.selectedCountryData().observe(viewLifecycleOwner) { selected: CountryMobileAreaCodeInfo? ->
            selected?.let { info ->
                mobileInputView?.let { inputView ->
                    inputView.country = info
                }
                updateConfirmButtonState()
            }
        }
        // This runs once after prefilling, so confirm starts disabled when nothing differs from
        // the saved values.
        updateConfirmButtonState()
    }

    override fun onInfoUpdate(success: Boolean, info: IxriZaPersonalInfo?, code: String?) {
        // The number reported is whatever the input holds now, along with the success flag and the
        // result code; a null code becomes empty.
        personalInfoViewModel.reportUpdateResult(
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            "",
            mobileInputView?.mobile ?: "",
            success,
            code ?: ""
        )
    }

    override fun onBack() {
        personalInfoViewModel.reportEvent(
            StringFog.decrypt(""),
            StringFog.decrypt("")
        )
    }

    // Confirm is enabled only when a number and country are set and they differ from the saved WhatsApp info.
    private fun updateConfirmButtonState() {
        modifyConfirmSb?.run {
            isEnabled = if (TextUtils.isEmpty(mobileInputView?.mobile) || mobileInputView?.country == null) {
                false
            } else {
                val oriPhone = ixriZaPersonalInfo?.encryptwhatsapp?.decrypt()
                // For example, if the saved number 600123 with its region and area code is left
                // unchanged in the input, confirm stays off. Editing it to 600124 turns confirm
                // on.
                if (oriPhone == mobileInputView?.mobile
                    && ixriZaPersonalInfo?.waregioncode == mobileInputView?.country?.regionCode
                    && ixriZaPersonalInfo?.waareacode == mobileInputView?.areaCode){
                    false
                }else{
                    true
                }

            }
        }
    }
}
