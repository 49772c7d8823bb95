/*
 * Shared base for login screens that handles focus, the soft keyboard and scrolling. Its view
 * models are scoped to the host activity, so sibling fragments see the same state. When the shown
 * password box gains focus with the keyboard up, delayComputeScrollY waits 100 ms, asks
 * ScrollerViewHelper for an offset and publishes it through emailViewModel's scroller LiveData;
 * losing focus publishes a zero offset. Delayed work is queued on runnableTaskHelper so that
 * onDestroyView can cancel it, together with the global focus listener that setup registers.
 */
package com.ixriza.sdk.user.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import com.ixriza.sdk.user.viewmodels.AccountViewModel
import com.ixriza.sdk.component.advert.admob.EmailAccountViewModel
import com.ixriza.sdk.component.advert.admob.MobileAccountViewModel
import com.ixriza.sdk.component.advert.admob.ReportViewModel
import com.ixriza.sdk.component.advert.admob.ThirdPartyViewModel
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.ScrollerViewHelper
import com.ixriza.sdk.user.base.model.ScrollerViewByOffset
import com.ixriza.sdk.user.base.model.UserListInfo
import com.ixriza.sdk.user.base.util.InputBoxViewStatusHelper
import com.ixriza.sdk.user.base.util.RunnableTaskHelper
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.util.openInput
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.util.removeCallbacks
import com.ixriza.sdk.user.base.widget.BaseInputView
import com.ixriza.sdk.user.base.widget.EmailPasswordView

/**
 * Scrolling, focusing and keyboard handling
 */
abstract class BaseLoginSwitchFragment : BaseFragment() {
    /**
     * Each ownerProducer returns the activity, so every fragment in that activity gets the same
     * view model instance rather than its own.
     */
    val thirdPartyViewModel: ThirdPartyViewModel by viewModels(ownerProducer = { requireActivity() })
    val accountViewModel: AccountViewModel by viewModels(ownerProducer = { requireActivity() })
    val emailViewModel: EmailAccountViewModel by viewModels(ownerProducer = { requireActivity() })
    val mobileViewModel: MobileAccountViewModel by viewModels(ownerProducer = { requireActivity() })
    val reportViewModel: ReportViewModel by viewModels(ownerProducer = { requireActivity() })
    var lastVisibleViewOpenedKeyboard: View? = null
    var lastEditText: EditText? = null
    var currentSelectedUser: UserListInfo? = null
    var buttonKeyboardTopMargin: Int = 0
    private val inputBoxViewStatusHelper: InputBoxViewStatusHelper by lazy { InputBoxViewStatusHelper() }
    val runnableTaskHelper = RunnableTaskHelper()

    internal fun delayComputeScrollY() {
        // The scroll is computed only while the tracked edit text still has focus; if focus has
        // moved, the offset would be measured for the wrong view.
        if (lastEditText != activity?.currentFocus) {
            return
        }
        // Queued on runnableTaskHelper, so removeCallbacks in onDestroyView drops this task if the
        // view goes away within the 100 ms.
        postDelayed(100L, {
            ScrollerViewHelper.computeOpenedKeyboardScrollY(requireActivity(), mRootView, lastVisibleViewOpenedKeyboard)
                ?.let { scrollerY ->
                    if (scrollerY > 0) {
                        emailViewModel.getScrollerViewLiveData().value = ScrollerViewByOffset(0, scrollerY)
                    }
                }
        }, runnableTaskHelper)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read before super.onViewCreated runs, so it reflects the state from before this call.
        val kept = isInitialized
        super.onViewCreated(view, savedInstanceState)
        // The kept view comes back from the back stack: undo what onDestroyView released.
        if (kept) inputBoxViewStatusHelper.registerGlobalFocusChange(view)
    }

    override fun onDestroyView() {
        inputBoxViewStatusHelper.removeGlobalFocusChange(view)
        removeCallbacks(runnableTaskHelper)
        super.onDestroyView()
    }

    override fun reportPagePV(show: Boolean) {
        reportViewModel.reportPV(show, pageNameForPV)
    }

    val isRtl by lazy {
        IxriZaCore.isRTL()
    }

    abstract fun setSelectedUserInfo(userInfo: UserListInfo?)

    /**
     * In landscape nothing happens. An empty field, including a null editText or null text, is
     * focused and gets the keyboard after 300 ms. Any text already present makes it hide the
     * keyboard instead.
     */
    fun requestEditFocusAndOpenKeyboardWhenOpen(editText: EditText?) {
        if (isLandscape()) {
            return
        }
        if (TextUtils.isEmpty(editText?.text?.toString())) {
            postDelayed(300L, {
                editText?.requestFocus()
                openInput(editText)
            }, runnableTaskHelper)
        } else {
            closeInput()
        }
    }

    /**
     * Hiding shrinks the box to a height of 1 px with no top margin rather than removing it from
     * the layout. It also makes the box unfocusable, detaches its listeners and clears the
     * password and hint. Showing restores the wrap-content height and attaches
     * onLastEditTextFocusChangeListener, so that focusing the box drives the scroll logic.
     */
    fun showLoginInputPasswordView(inputBoxView: EmailPasswordView?, showView: Boolean) {
        val params = inputBoxView?.layoutParams as? LinearLayout.LayoutParams
        if (showView) {
            params?.width = LinearLayout.LayoutParams.MATCH_PARENT
            params?.height = LinearLayout.LayoutParams.WRAP_CONTENT
            // The dimension is returned in pixels as a float; toInt truncates it, so 24.7 becomes
            // 24.
            params?.topMargin = resources.getDimension(R.dimen.uc_login_dialog_input_box_bottom_margin).toInt()

            inputBoxView?.editText?.isFocusable = true
            inputBoxView?.editText?.isFocusableInTouchMode = true
            inputBoxView?.editText?.isClickable = true
            inputBoxView?.defaultVisible = false
            inputBoxView?.toggleVisible = false
            inputBoxView?.editTextAfterTextChanged = null
            inputBoxView?.editTextFocusChangeListener = onLastEditTextFocusChangeListener
            inputBoxView?.editText?.hint = getStringById(R.string.sdk_password_login_inputbox)
        } else {
            params?.width = LinearLayout.LayoutParams.MATCH_PARENT
            params?.height = 1
            params?.topMargin = 0

            inputBoxView?.editText?.isFocusable = false
            inputBoxView?.defaultVisible = false
            inputBoxView?.toggleVisible = false
            inputBoxView?.editTextKeyListener = null
            inputBoxView?.editTextFocusChangeListener = null
            inputBoxView?.imeActionDoneAndRelatedButton = null
            inputBoxView?.imeActionDone = null
            inputBoxView?.changeBoxFrameResource(false)
            inputBoxView?.password = ""
            inputBoxView?.editText?.hint = ""
        }
    }

    override fun tapOutsideEditTextHideKeyBoard(view: View) {
        // Closes the keyboard only when a root view exists and the keyboard is currently showing.
        if (mRootView != null && keyboardVisible) {
            closeInput()
        }
    }

    override fun setup() {
        // Cached once in pixels, truncated to an Int in the same way as the input box margin.
        buttonKeyboardTopMargin = resources.getDimension(R.dimen.uc_common_button_keyboard_top_margin).toInt()
        // Paired with removeGlobalFocusChange in onDestroyView; onViewCreated registers it again
        // when a kept view returns.
        inputBoxViewStatusHelper.registerGlobalFocusChange(view)
    }

    val onLastEditTextFocusChangeListener: BaseInputView.EditTextFocusChangeListener =
        object : BaseInputView.EditTextFocusChangeListener {
            // Gaining focus schedules a scroll only when the keyboard is already visible. Losing
            // focus always resets the offset to (0, 0).
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    if (keyboardVisible) {
                        delayComputeScrollY()
                    }
                } else {
                    emailViewModel.getScrollerViewLiveData().value = ScrollerViewByOffset(0, 0)
                }
            }
        }
}
