/*
 * Runs the first step of binding a mobile number: the user picks a country, types a number and
 * submits it. The number is checked locally and then sent to MobileAccountViewModel. The answer
 * arrives on identifyIdResultLiveData and handleBindCheck turns it into a toast or a jump to the
 * verify or register fragment. The three view models are shared with the host activity, and they
 * carry the chosen country, the send status and the page-switch and scroll requests. Focus and
 * scroll handling re-run when the page is shown, when an animation ends, and when a country comes
 * back.
 */
package com.ixriza.sdk.user.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.ixriza.sdk.component.advert.admob.EmailAccountViewModel
import com.ixriza.sdk.component.advert.admob.MobileAccountViewModel
import com.ixriza.sdk.component.advert.admob.ReportViewModel
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.user.base.AccountManager
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.ScrollerViewHelper
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.country.CountryManager
import com.ixriza.sdk.user.base.model.CountryMobileAreaCodeInfo
import com.ixriza.sdk.user.base.model.IdentifyIdBindCheckResult
import com.ixriza.sdk.user.base.model.ScrollerViewByOffset
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.util.openInput
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.util.RouteUtil
import com.ixriza.sdk.user.base.widget.AreaMobileInputView
import com.ixriza.sdk.user.base.widget.SendButton

/**
 * 绑定手机步骤一
 */
class BindMobileStepOneFragment : BaseFragment() {

    /**
     * 是否显示切换到邮箱的按钮
     */
    private val canChange: Boolean by lazy { arguments?.getBoolean(StringFog.decrypt("", ""), false) ?: false }

    /**
     * These are scoped to the host activity, so every fragment of that activity sees the same
     * instances and LiveData.
     */
    private val emailViewModel: EmailAccountViewModel by viewModels(ownerProducer = { requireActivity() })
    private val mobileViewModel: MobileAccountViewModel by viewModels(ownerProducer = { requireActivity() })
    private val reportViewModel: ReportViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * The views are looked up by id through FindViewLazy, and the values are nullable, so every
     * use goes through ?..
     */
    private val llArea: AreaMobileInputView? by if (view == null) FindViewLazy<AreaMobileInputView>(this, R.id.llArea) else FindViewLazy<AreaMobileInputView>(view!!, R.id.llArea)
    private val sendButton: SendButton? by if (view == null) FindViewLazy<SendButton>(this, R.id.btnNext) else FindViewLazy<SendButton>(view!!, R.id.btnNext)
    private val emailButton: View? by if (view == null) FindViewLazy<View>(this, R.id.btnEmail) else FindViewLazy<View>(view!!, R.id.btnEmail)

    /**
     * 当前区号信息
     */
    private var countryInfo: CountryMobileAreaCodeInfo? = null
    /**
     * This is set when the country picker opens and read when a country arrives, so focus is
     * restored only if the number field had it before leaving.
     */
    private var areaInputFocused = false

    override fun layoutId(): Int {
        return R.layout.uc_bind_mobile_step_one_view
    }

    override fun setup() {
        llArea?.toggleExpand(false)
        llArea?.editText?.hint = getStringById(R.string.sdk_uc_mobile_inputbox)
        llArea?.setCountryClickListener {
            // 记录进入选国家页面前是否处于输入状态，返回后据此重新聚焦
            areaInputFocused = llArea?.editText?.isFocused == true
            RouteUtil.open(requireActivity(), if (isLandscape()) StringFog.decrypt("", "") else StringFog.decrypt("", ""))
        }
        llArea?.setImeActionDoneAndRelatedButton(sendButton)
        sendButton?.apply {
            isEnabled = false
            addRelatedEditText(llArea?.editText)
            setOnClickListener {
                closeInput()
                submitMobile()
            }
        }
        emailButton?.apply {
            // The button shows only when the argument flag is true, and the flag falls back to
            // false when there are no arguments.
            isVisible = canChange
            setOnClickListener {
                // This asks, through the shared LiveData, to switch to the email page, and 1 is
                // the only value this fragment sends.
                emailViewModel.emailMobilePageChangeLiveData.postValue(1)
            }
        }
        // The !! means a null result posted here throws instead of reaching handleBindCheck.
        mobileViewModel.identifyIdResultLiveData.observe(this) { result -> handleBindCheck(result!!) }
        mobileViewModel.statusLiveData.observe(this, sendStateObserver)
        mobileViewModel.countryCodeLiveData.observe(this) { country ->
            country?.let {
                countryInfo = country
                llArea?.country = countryInfo
            }
            if (areaInputFocused) {
                // The refocus waits for the picker's transition time from resources, then checks
                // activity and llArea because the fragment may have gone meanwhile.
                postDelayed(resources.getInteger(R.integer.uc_country_picker_transitAnimTime).toLong(), {
                    if (activity != null && llArea != null) {
                        focusMobileInput()
                        delayComputeScrollY()
                    }
                })
            }
        }
        // The default country is shown until countryCodeLiveData delivers another.
        countryInfo = CountryManager.getInstance().defaultCountry
        llArea?.country = countryInfo
        mRootView?.let { rootView ->
            llArea?.setAutoScrollConfig(rootView.parent.parent as View, emailButton)
        }
    }

    override fun onAnimationEnd(animation: Animation?) {
        if (!isLandscape()) {
            focusMobileInput()
        }
    }

    override fun onDestroyView() {
        // Visibility false is reported only when the page is not already hidden.
        if (!isHidden) {
            reportViewModel.reportPageVisibility(false, StringFog.decrypt("", ""))
        }
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // In landscape, a fragment shown again keeps its focus and scroll unchanged.
            if (isLandscape()) return
            focusMobileInput()
            delayComputeScrollY()
        }
    }

    private fun navigateToVerify() {
        closeInput()
        val bundle = Bundle().apply {
            putString(StringFog.decrypt("", ""), llArea?.areaCode)
            putString(StringFog.decrypt("", ""), llArea?.mobile)
            putString(StringFog.decrypt("", ""), countryInfo?.regionCode ?: "")
            putString(StringFog.decrypt("", ""), countryInfo?.regex ?: "")
            // The two navigate methods build the same bundle except this flag (false here, true
            // for register) and the fragment they open. A missing country gives "" for region and
            // regex.
            putBoolean(StringFog.decrypt("", ""), false)
        }
        openFragment(StringFog.decrypt("", ""), bundle)
    }

    private fun navigateToRegister(result: IdentifyIdBindCheckResult) {
        closeInput()
        val bundle = Bundle().apply {
            putString(StringFog.decrypt("", ""), llArea?.areaCode)
            putString(StringFog.decrypt("", ""), llArea?.mobile)
            putString(StringFog.decrypt("", ""), countryInfo?.regionCode ?: "")
            putString(StringFog.decrypt("", ""), countryInfo?.regex ?: "")
            putBoolean(StringFog.decrypt("", ""), true)
        }
        openFragment(StringFog.decrypt("", ""), bundle)
    }

    private fun submitMobile() {
        // The event is reported before validation, so invalid numbers are counted too.
        reportViewModel.reportEvent(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
        val areaCode = llArea?.areaCode
        val mobile = llArea?.mobile

        // An invalid number only marks the input, while a valid one starts checkIdentifyId, whose
        // result comes back later through identifyIdResultLiveData.
        if (!mobileViewModel.isMobileValid(requireActivity(), areaCode, mobile, countryInfo?.regionCode, countryInfo?.regex)) {
            llArea?.setTextRuleError()
        } else {
            mobileViewModel.checkIdentifyId(
                requireActivity(),
                areaCode,
                mobile,
                countryInfo?.regionCode,
                countryInfo?.regex,
                StringFog.decrypt("", "")
            )
        }
    }

    private fun handleBindCheck(result: IdentifyIdBindCheckResult) {
        // When passportcreated is true, a logged-in non-guest gets a toast, a guest whose project
        // exists gets another toast, and any other guest goes to verify. When it is false,
        // bindflag picks verify, otherwise register. For example, passportcreated=false and
        // bindflag=false lead to register.
        if (result.passportcreated) {//创建过Passport
            // With no logged-in account the expression is null != false, which is true, so that
            // case counts as a guest.
            val accountGuest = AccountManager.getInstance().loginedAccount?.isGuest != false
            if (accountGuest.not()) {//非游客
                ToastUtil.showToast(activity, getStringById(R.string.sdk_mobile_has_been_used_message), Toast.LENGTH_LONG)
            } else if (result.projectExisted) {
                //手机号已注册
                ToastUtil.showToast(activity, getStringById(R.string.sdk_uc_hint_reg_mobile_registered), Toast.LENGTH_LONG)
            } else {
                navigateToVerify()
            }
        } else {
            if (result.bindflag) {
                navigateToVerify()
            } else {
                navigateToRegister(result)
            }
        }

    }

    /**
     * This is initialised during construction, before setup registers it.
     */
    private val sendStateObserver = Observer<Int> { status ->
        updateSendState(status)
    }

    /**
     * 根据发送验证码的状态更新按钮
     * @param status 发送短信验证码状态
     */
    private fun updateSendState(status: Int) {
        // Status 1 starts the button and disables the email switch, 3 or 4 stop it and re-enable
        // the switch, and any other value changes nothing.
        when (status) {
            1 -> {
                emailButton?.isEnabled = false
                sendButton?.start()
            }
            3,
            4 -> {
                emailButton?.isEnabled = true
                sendButton?.stop()
            }
            else -> {
            }
        }
    }

    private fun focusMobileInput() {
        // A null or empty number focuses the field and opens the keyboard, while a filled one only
        // closes it.
        if (TextUtils.isEmpty(llArea?.mobile)) {
            llArea?.editText?.requestFocus()
            openInput(llArea?.editText)
        } else {
            closeInput()
        }
    }

    /**
     * 键盘遮挡布局，计算偏移量
     */
    internal fun delayComputeScrollY() {
        // Nothing happens unless the number field is the activity's focused view.
        if (llArea?.editText != activity?.currentFocus) {
            return
        }
        postDelayed(100L, { updateScrollOffset() })
    }

    private fun updateScrollOffset() {
        // A null offset is treated as 0.
        val offset = ScrollerViewHelper.computeOpenedKeyboardScrollY(requireActivity(), mRootView, emailButton) ?: 0
        // 偏移为 0 且键盘仍显示时不再发送
        if (offset == 0 && keyboardVisible) return
        // This uses setValue, so it must run on the main thread, and the first argument is fixed
        // at 0.
        emailViewModel.scrollerViewLiveData.value = ScrollerViewByOffset(0, offset)
    }

}
