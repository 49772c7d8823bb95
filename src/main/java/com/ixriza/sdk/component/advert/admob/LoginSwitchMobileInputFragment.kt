/*
 * Runs the mobile-number step of the login-switch flow. The user enters an area code and number,
 * and can optionally enter a password. Every outcome is passed to the enclosing flow by setting
 * LoginSwitchPageChangeOptions values on mobileViewModel live data: 7 for direct login or a
 * created passport, 8 for an account that is not created yet, and 1 for switching to email.
 * inflateStub must run first: it borrows the input views from a parent LoginSwitchMobileFragment,
 * wires the send button and registers observers. After it runs, sendVerificationCode starts an
 * account check whose result comes back asynchronously through onAccountChecked and
 * updateSendButtonState.
 */
package com.ixriza.sdk.component.advert.admob

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.core.util.encrypt
import com.ixriza.sdk.user.base.AccountManager
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.LoginSwitchPageChangeOptions
import com.ixriza.sdk.user.base.model.PassportAccountCheckResult
import com.ixriza.sdk.user.base.model.UserListInfo
import com.ixriza.sdk.user.base.util.AnalyticsPVName
import com.ixriza.sdk.user.base.util.CheckUtil
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.isNetworkConnected
import com.ixriza.sdk.user.base.util.restartInput
import com.ixriza.sdk.user.base.widget.AreaMobileInputView
import com.ixriza.sdk.user.base.widget.BaseInputView
import com.ixriza.sdk.user.base.widget.EmailInputView
import com.ixriza.sdk.user.base.widget.EmailPasswordView
import com.ixriza.sdk.user.base.widget.PrivacyAgreementAcceptView
import com.ixriza.sdk.user.base.widget.SendButton
import com.ixriza.sdk.user.ui.BaseLoginSwitchCheckFragment
import com.ixriza.sdk.user.ui.LoginSwitchMobileFragment

@AnalyticsPVName(pvName = "mobileinputview")
class LoginSwitchMobileInputFragment : BaseLoginSwitchCheckFragment() {
	// Views are looked up lazily, from the fragment while its view does not exist yet
	private val sendButton: SendButton? by (if (view == null) FindViewLazy<SendButton>(this, R.id.btnNext) else FindViewLazy<SendButton>(view!!, R.id.btnNext))
	val loginForEmailView: TextView? by (if (view == null) FindViewLazy<TextView>(this, R.id.tvLoginForEmail) else FindViewLazy<TextView>(view!!, R.id.tvLoginForEmail))
	private val loginPrivacyTerms: PrivacyAgreementAcceptView? by (if (view == null) FindViewLazy<PrivacyAgreementAcceptView>(this, R.id.loginPrivacyTerms) else FindViewLazy<PrivacyAgreementAcceptView>(view!!, R.id.loginPrivacyTerms))

	/**
	 * Kept as a field so that the same observer instance is registered in inflateStub; every
	 * status value is routed to updateSendButtonState.
	 */
	private val sendStateObserver = Observer<Int> {
		updateSendButtonState(it)
	}

	/**
	 * Assigned only in inflateStub and only when the parent is LoginSwitchMobileFragment, so it is
	 * null before that and every use is null-safe.
	 */
	var mobileInputView: AreaMobileInputView? = null
		private set
	var passwordView: EmailPasswordView? = null
		private set

	/**
	 * Users without a mobile are ignored and currentSelectedUser keeps its old value; a user with
	 * a mobile triggers page change 7 carrying that user.
	 */
	override fun setSelectedUserInfo(userListInfo: UserListInfo?) {
		if (userListInfo?.mobile != null) {
			currentSelectedUser = userListInfo

			mobileViewModel.loginSwitchMobilePageChangeLiveData.value = LoginSwitchPageChangeOptions(7, selectedUser = currentSelectedUser)
		}
	}

	override fun onResume() {
		super.onResume()
		// Scroll position is recomputed only when the mobile field still holds focus after
		// returning to the screen.
		if (mobileInputView?.editText?.isFocused == true) {
			delayComputeScrollY()
		}
	}

	/**
	 * Runs after every password edit, so it returns silently until both fields have text; a
	 * non-numeric mobile gets a toast and an error mark instead of submitting.
	 */
	private fun submitMobileAndPassword() {
		val mobile = mobileInputView?.mobile
		val password = passwordView?.password
		if (mobile.isNullOrEmpty() || password.isNullOrEmpty()) {
			return
		}

		if (!CheckUtil.isNumber(mobile)) {
			ToastUtil.showToastShort(context, R.string.sdk_mobile_format_invalid_message)
			mobileInputView?.setTextRuleError()
			return
		}

		// The keyboard is closed and focus is dropped before the page change, so the keyboard does
		// not stay open over the next page.
		closeInput()
		mobileInputView?.clearFocus()
		mobileViewModel.loginSwitchMobilePageChangeLiveData.value = LoginSwitchPageChangeOptions(7, account = mobile, password = password)
	}

	/**
	 * The checks run in order: network, click report, privacy acceptance, number validity,
	 * already-logged-in. Only if all pass is checkPassportAccount called, and its result arrives
	 * later in onAccountChecked.
	 */
	fun sendVerificationCode() {
		if (!isNetworkConnected()) {
			return
		}

		reportViewModel.reportPageClick(StringFog.decrypt("", ""), pageNameForPV)
		if (loginPrivacyTerms?.isAcceptPrivacyTerms() == false) { // 需要接受隐私条款
			return
		}
		val country = mobileInputView?.country
		val areaCode = mobileInputView?.areaCode
		val phoneNumberStr = mobileInputView?.mobile
		if (!mobileViewModel.isMobileValid(requireActivity(), areaCode, phoneNumberStr,
				country?.regionCode, country?.regex)) {
			/**
			 * 关于可用的国家、区号、手机
			 */
			mobileInputView?.setTextRuleError()
			return
		}

		// Outside launch login, a match on either the plain or the encrypted mobile of the
		// logged-in account blocks the request with a toast.
		val loginedAccount = AccountManager.getInstance().loginedAccount
		if (!isLaunchLogin && (TextUtils.equals(phoneNumberStr, loginedAccount?.mobile)
				|| TextUtils.equals(encryptMobile(phoneNumberStr),
				loginedAccount?.encryptMobile))) {
			ToastUtil.showToastLong(
					requireActivity(),
					R.string.sdk_mobile_is_logged_in_tooltip
			)
			return
		}

		mobileViewModel.checkPassportAccount(requireActivity(), areaCode, phoneNumberStr,
				country?.regionCode, country?.regex)
	}

	/**
	 * The input view's tag stores the encrypted mobile from the previous check. For example, on
	 * the first check the tag is null, so inputChanged is true and the event is reported; checking
	 * the same number again gives equal values and nothing is reported.
	 */
	fun onAccountChecked(result: PassportAccountCheckResult) {
		loginForEmailView?.isEnabled = true
		// 上次使用的手机号
		val lastMobile = mobileInputView?.tag as? String
		// 当前手机号
		val newMobile: String? = try {
			mobileInputView?.mobile?.encrypt()
		} catch (e: Exception) {
			""
		}

		// 输入参数变化了
		val inputChanged = !TextUtils.equals(lastMobile, newMobile)

		mobileInputView?.tag = newMobile


		// A created passport leads to page 7 with the result; otherwise the field loses focus and
		// page 8 is shown. The change is reported in both branches.
		if (result.isPassportCreated) {
			if (inputChanged) { // 提交的手机号发生变化了
				reportViewModel.reportEvent(StringFog.decrypt("", ""), StringFog.decrypt("", ""), lastMobile, newMobile)
			}
			mobileViewModel.loginSwitchMobilePageChangeLiveData.value = LoginSwitchPageChangeOptions(7, checkResult = result)
			return
		}

		// 不能停焦点，会导致键盘弹出
		mobileInputView?.editText?.clearFocus()
		if (inputChanged) { // 提交的手机号发生变化了
			reportViewModel.reportEvent(StringFog.decrypt("", ""), StringFog.decrypt("", ""), lastMobile, newMobile)
		}

		mobileViewModel.loginSwitchMobilePageChangeLiveData.value =
				LoginSwitchPageChangeOptions(8, checkResult = result)
	}

	/**
	 * Status 1 disables the email switch and starts the button; 3 or 4 re-enable the switch and
	 * stop it; any other value changes nothing.
	 */
	fun updateSendButtonState(it: Int) {
		when (it) {
			1 -> {
				loginForEmailView?.isEnabled = false
				sendButton?.start()
			}

			3,
			4 -> {
				loginForEmailView?.isEnabled = true
				sendButton?.stop()
			}
		}
	}

	/**
	 * mobileInputView and passwordView stay null unless the parent is LoginSwitchMobileFragment,
	 * but the send button, the email link and the observers are set up either way.
	 */
	override fun inflateStub() {
		vsPhone?.inflate()

		val parent = parentFragment
		if (parent is LoginSwitchMobileFragment) {
			mobileInputView = parent.areaInputView
			mobileInputView?.apply {
				setImeActionDoneAndRelatedButton(sendButton)
				setSelectedListener(object : EmailInputView.EmailSelectedListener {
					override fun onEmailSelected(model: UserListInfo) {
						closeInput()
						setSelectedUserInfo(model)
					}
				})
				setEditTextFocusChangeListener(onLastEditTextFocusChangeListener)
			}

			passwordView = parent.getEmailPasswordView()
			showLoginInputPasswordView(passwordView, false)
			passwordView?.setEditTextAfterTextChanged(object : BaseInputView.EditTextAfterTextChanged {
				override fun onAfterTextChanged(editable: String?) {
					submitMobileAndPassword()
				}
			})

			// Input is restarted only when the borrowed mobile field already has focus at
			// inflation.
			if (mobileInputView?.editText?.isFocused == true) {
				restartInput(mobileInputView?.editText)
			}
		}

		sendButton?.apply {
			// The enabled state reflects only the mobile text present at inflation time.
			isEnabled = !mobileInputView?.mobile.isNullOrEmpty()
			addRelatedEditText(mobileInputView?.editText)
			setOnClickListener {
				sendVerificationCode()
			}
		}

		loginForEmailView?.apply {
			visibility = if (canChange) View.VISIBLE else View.GONE
			setOnClickListener {
				closeInput()
				mobileViewModel.loginSwitchPageChangeLiveData.value =
					LoginSwitchPageChangeOptions(1)
			}
		}

		// Both observers are bound to this fragment's lifecycle, so results stop arriving once it
		// is destroyed.
		mobileViewModel.getPassportAccountCheckResultLiveData().observe(this, this::onAccountChecked)
		mobileViewModel.getStatusLiveData().observe(this, sendStateObserver)
		lastVisibleViewOpenedKeyboard = loginForEmailView
		lastEditText = mobileInputView?.editText
		// Auto-scroll uses the grandparent fragment's root view; with no grandparent it is
		// skipped, and requireView throws if that fragment has no view.
		parent?.parentFragment?.let {
			val rootView = it.requireView()
			mobileInputView?.setAutoScrollConfig(rootView, loginForEmailView)
		}
	}
}
