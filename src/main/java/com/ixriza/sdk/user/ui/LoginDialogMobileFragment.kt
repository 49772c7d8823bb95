/*
 * Runs the mobile-number step of a login dialog that sits inside a parent fragment. setup wires
 * the area-code input, the next button and a hidden autofill password field, then subscribes to
 * three LiveData streams of an activity-scoped MobileAccountViewModel. Pressing next validates the
 * number and asks the view model to check the passport account, and the result comes back through
 * onAccountChecked, which builds route extras and opens the verification route. Every navigation
 * path hides the parent fragment before calling RouteUtil.open. A trip to the country picker
 * records whether the input had focus, so onCountryLoaded can restore focus once the picker's
 * transition ends.
 */
package com.ixriza.sdk.user.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.ixriza.sdk.component.advert.admob.EmailAccountViewModel
import com.ixriza.sdk.component.advert.admob.LaunchLoginFragment
import com.ixriza.sdk.component.advert.admob.MobileAccountViewModel
import com.ixriza.sdk.component.advert.admob.ReportViewModel
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.country.CountryManager
import com.ixriza.sdk.user.base.model.CountryMobileAreaCodeInfo
import com.ixriza.sdk.user.base.model.PassportAccountCheckResult
import com.ixriza.sdk.user.base.model.UserListInfo
import com.ixriza.sdk.user.base.util.CheckUtil
import com.ixriza.sdk.user.base.util.RouteUtil
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.hide
import com.ixriza.sdk.user.base.util.openInput
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.widget.AreaMobileInputView
import com.ixriza.sdk.user.base.widget.EmailInputView
import com.ixriza.sdk.user.base.widget.SendButton

class LoginDialogMobileFragment : BaseFragment() {

    private var country: CountryMobileAreaCodeInfo? = null
    /**
     * Written by openCountryPicker just before leaving and read by onCountryLoaded when a country
     * comes back, so focus is restored only if the user was typing when the picker opened.
     */
    private var inputWasFocused = false
    /**
     * Changed only by setSelectedUserInfo, when a suggestion differs from the typed number, and by
     * the public setter. It keeps its old value when a selection is ignored.
     */
    private var selectedUser: UserListInfo? = null
    private val llArea: AreaMobileInputView? by if (view == null) {
        FindViewLazy<AreaMobileInputView>(this, R.id.llArea)
    } else {
        FindViewLazy<AreaMobileInputView>(view!!, R.id.llArea)
    }
    private val nextButton: SendButton? by if (view == null) {
        FindViewLazy<SendButton>(this, R.id.btnNext)
    } else {
        FindViewLazy<SendButton>(view!!, R.id.btnNext)
    }
    private val autofillPassword: EditText? by if (view == null) {
        FindViewLazy<EditText>(this, R.id.etAutofillPassword)
    } else {
        FindViewLazy<EditText>(view!!, R.id.etAutofillPassword)
    }

    /**
     * All three view models use the activity as owner, so sibling fragments in the same activity
     * share the same instances and their LiveData state.
     */
    private val emailViewModel: EmailAccountViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )
    private val mobileViewModel: MobileAccountViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )
    val reportViewModel: ReportViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    override fun layoutId(): Int = R.layout.uc_login_dialog_mobile

    override fun setup() {
        llArea?.toggleExpand(true)
        llArea?.setImeActionDoneAndRelatedButton(nextButton)
        llArea?.setSelectedListener(object : EmailInputView.EmailSelectedListener {
            override fun onEmailSelected(info: UserListInfo) {
                closeInput()
                setSelectedUserInfo(info)
            }
        })
        llArea?.setCountryClickListener { openCountryPicker() }
        llArea?.setShowPopupListMaxCount(3.5f)
        // The button starts enabled only when the field already holds a number.
        nextButton?.setEnabled(!llArea?.mobile.isNullOrEmpty())
        nextButton?.addRelatedEditText(llArea?.editText)
        nextButton?.setOnClickListener {
            closeInput()
            submit()
        }
        autofillPassword?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Reacts only once both the mobile and the autofilled password are non-empty. It then
            // skips the account check and routes straight away with the password. A non-numeric
            // mobile gives a toast and the error style, with no navigation.
            override fun afterTextChanged(s: Editable?) {
                val mobile = llArea?.mobile
                val password = autofillPassword?.text?.toString()
                if (!mobile.isNullOrEmpty() && !password.isNullOrEmpty()) {
                    if (!CheckUtil.isNumber(mobile)) {
                        ToastUtil.showToastShort(context, R.string.sdk_mobile_format_invalid_message)
                        llArea?.setTextRuleError()
                        return
                    }
                    closeInput()
                    parentFragment?.hide()
                    val bundle = Bundle()
                    bundle.putString(StringFog.decrypt("", ""), llArea?.mobile)
                    bundle.putString(StringFog.decrypt("", ""), password)
                    // The same int pair, 2 then 7, is sent by setSelectedUserInfo and by
                    // navigateToVerify when the passport exists.
                    bundle.putInt(StringFog.decrypt("", ""), 2)
                    bundle.putInt(StringFog.decrypt("", ""), 7)
                    bundle.putString(
                        StringFog.decrypt("", ""),
                        StringFog.decrypt("", "")
                    )
                    RouteUtil.open(requireActivity(), StringFog.decrypt("", ""), bundle, false)
                }
            }
        })
        // The observers are tied to this fragment's lifecycle. They are field initializers, so
        // they already exist when setup runs, even though they are declared below it.
        mobileViewModel.getPassportAccountCheckResultLiveData().observe(this, onAccountChecked)
        mobileViewModel.getCountryCodeLiveData().observe(this, onCountryLoaded)
        mobileViewModel.getStatusLiveData().observe(this, sendStateObserver)

        // The default country is shown at once, and onCountryLoaded replaces it later only if the
        // LiveData emits a non-null country.
        country = CountryManager.getInstance().defaultCountry
        llArea?.country = country
        parentFragment?.requireView()?.let {
            llArea?.setAutoScrollConfig(it)
        }
    }

    private val sendStateObserver = Observer<Int> {
        updateSendButton(it)
    }

    private val onAccountChecked =
        Observer<PassportAccountCheckResult?> { accountCheckResult ->
            navigateToVerify(accountCheckResult!!)
        }

    /**
     * A null emission keeps the current country but can still trigger the refocus below.
     */
    private val onCountryLoaded = Observer<CountryMobileAreaCodeInfo?> { area ->
        if (area != null) {
            country = area
            llArea?.country = country
        }
        if (inputWasFocused) {
            // The delay is the picker's transition animation time from resources, so the keyboard
            // opens only after the picker has animated away.
            postDelayed(resources.getInteger(R.integer.uc_country_picker_transitAnimTime).toLong(), {
                focusMobileInput()
            })
        }
    }

    private fun openCountryPicker() {
        // Focus has to be captured here, before the parent is hidden and the view loses focus.
        inputWasFocused = llArea?.editText?.isFocused == true
        parentFragment?.hide()
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
        RouteUtil.open(requireActivity(), StringFog.decrypt("", ""), bundle)
    }


    /**
     * Validation and the account check take the same five values, so a number that passes
     * isMobileValid is the one that gets checked. A failed validation marks the field and sends no
     * request. The report is sent only when the parent is a LaunchLoginFragment.
     */
    private fun submit() {
        val country = llArea?.country
        val areaCode = llArea?.areaCode
        val mobile = llArea?.mobile
        if (!mobileViewModel.isMobileValid(
                requireActivity(),
                areaCode,
                mobile,
                country?.regionCode,
                country?.regex
            )
        ) {
            llArea?.setTextRuleError()
            return
        }
        mobileViewModel.checkPassportAccount(
            requireActivity(),
            areaCode,
            mobile,
            country?.regionCode,
            country?.regex
        )

        if (parentFragment is LaunchLoginFragment) {
            reportViewModel.report(
                StringFog.decrypt("", ""),
                StringFog.decrypt("", "")
            )
        }
    }

    private fun focusMobileInput() {
        // Focuses only an empty field, so a number the user has already typed does not pop up the
        // keyboard again.
        if (TextUtils.isEmpty(llArea?.mobile)) {
            llArea?.editText?.requestFocus()
            openInput(llArea?.editText)
        }
    }

    /**
     * isPassportCreated chooses the int 7 or 8. Only the 8 branch also adds isValidFlag. Both
     * branches share the mobile, region code and the int 2.
     */
    private fun navigateToVerify(accountCheckResult: PassportAccountCheckResult) {
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt("", ""), llArea?.mobile)
        bundle.putString(StringFog.decrypt("", ""), llArea?.country?.regionCode)
        bundle.putString(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
        bundle.putInt(StringFog.decrypt("", ""), 2)
        if (accountCheckResult.isPassportCreated) {
            bundle.putInt(StringFog.decrypt("", ""), 7)
        } else {
            bundle.putInt(StringFog.decrypt("", ""), 8)
            bundle.putBoolean(StringFog.decrypt("", ""), accountCheckResult.isValidFlag)
        }
        parentFragment?.hide()
        RouteUtil.open(requireActivity(), StringFog.decrypt("", ""), bundle, false)
    }

    private fun updateSendButton(status: Int) {
        // A status of 1 starts the button's progress, and 3 or 4 stops it. Any other value,
        // including 2, leaves the button as it is.
        when (status) {
            1 -> nextButton?.start()
            3, 4 -> nextButton?.stop()
        }
    }

    private fun setSelectedUserInfo(userListInfo: UserListInfo?) {
        val selectedMobile = userListInfo?.name
        // A null user, or one whose name equals the typed mobile, does nothing. For example,
        // picking name "123" while the field holds "123" does not navigate and leaves selectedUser
        // unchanged.
        if (selectedMobile != null && !TextUtils.equals(selectedMobile, llArea?.mobile)) {
            selectedUser = userListInfo
            parentFragment?.hide()
            val extras = Bundle()
            extras.putString(StringFog.decrypt("", ""), selectedUser?.userid)
            extras.putInt(StringFog.decrypt("", ""), 2)
            extras.putInt(StringFog.decrypt("", ""), 7)
            extras.putString(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
            RouteUtil.open(requireActivity(), StringFog.decrypt("", ""), extras, false)
        }
    }

    fun getCurrentSelectedUser(): UserListInfo? = selectedUser

    /**
     * Lets callers outside this fragment set or restore the selection without triggering
     * navigation.
     */
    fun setCurrentSelectedUser(userListInfo: UserListInfo?) {
        selectedUser = userListInfo
    }
}
