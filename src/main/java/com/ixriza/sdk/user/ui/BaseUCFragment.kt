/*
 * Builds the shared shell for the user-center screens: a common layout with a header (back button,
 * title, right button) whose ViewStub is filled with each subclass's own layout. It also wires in
 * the host activity's view models, back-key handling, notch padding, rotation tracking and
 * keyboard-driven scrolling. The first onViewCreated does the one-time setup under isInitialized,
 * and later view recreations only re-register keyboard and focus watching, which onDestroyView
 * removes again. Back events from the dispatcher callback and from the root view's key listener
 * both pass through onBackPressed, guarded by one AtomicBoolean. Keyboard changes feed
 * ScrollerViewHelper, the header title check in updateTvContentTitle, and handleBackView, which
 * moves the back icon in landscape.
 */
package com.ixriza.sdk.user.ui

import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.ixriza.sdk.user.viewmodels.AccountViewModel
import com.ixriza.sdk.user.viewmodels.CountryViewModel
import com.ixriza.sdk.component.advert.admob.EmailAccountViewModel
import com.ixriza.sdk.component.advert.admob.MobileAccountViewModel
import com.ixriza.sdk.component.advert.admob.ReportViewModel
import com.ixriza.sdk.component.advert.admob.RouterHelper
import com.ixriza.sdk.component.advert.admob.SecurityViewModel
import com.ixriza.sdk.component.advert.admob.ThirdPartyViewModel
import com.ixriza.sdk.component.util.DeviceUtil
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.user.base.util.ScreenUtil
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.component.util.notch.InnerNotchScreenUtil
import com.ixriza.sdk.component.util.tryCatch
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.service.provider.SocialActionProviderService
import com.ixriza.sdk.user.base.AccountManager
import com.ixriza.sdk.user.base.LoginManager
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.ScrollerViewHelper
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.keyboardmonitor.KeyboardMonitor
import com.ixriza.sdk.user.base.model.AccountInfo
import com.ixriza.sdk.user.base.model.SecurityVerifyPasswordResult
import com.ixriza.sdk.user.base.util.FragmentAnimationUtil
import com.ixriza.sdk.user.base.util.InputBoxViewStatusHelper
import com.ixriza.sdk.user.base.util.RunnableTaskHelper
import com.ixriza.sdk.user.base.util.ThrottlerFastClicksHelper
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.hideNavigation
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.openInput
import com.ixriza.sdk.user.base.util.postDelayed
import com.ixriza.sdk.user.base.util.removeCallback
import com.ixriza.sdk.user.base.util.removeCallbacks
import com.ixriza.sdk.user.base.widget.BaseInputView
import com.ixriza.sdk.user.base.widget.InterceptKeyEventLinearLayout
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses supply their content through layoutId(), which is inflated into the stub. They supply
 * their setup through setup(), which runs once after the common views and observers are wired. The
 * open hooks below let them react to account, third-party and security results.
 */
abstract class BaseUCFragment : BaseFragment() {

    var activityImportantForAutofill: Int? = null

    /**
     * When true, focus and keyboard changes no longer reach scrollerViewHelper, and
     * requestRootViewFocus returns early.
     */
    internal var finished = false

    var accountInfo: AccountInfo? = null
    /**
     * Each view model is scoped to the host activity through requireActivity(). All fragments in
     * that activity therefore share one instance and its LiveData, and the first access must come
     * after attach.
     */
    val thirdPartyViewModel: ThirdPartyViewModel by viewModels({ requireActivity() })
    val accountViewModel: AccountViewModel by viewModels({ requireActivity() })
    val emailViewModel: EmailAccountViewModel by viewModels({ requireActivity() })
    val mobileViewModel: MobileAccountViewModel by viewModels({ requireActivity() })
    val securityViewModel: SecurityViewModel by viewModels({ requireActivity() })
    val countryViewModel: CountryViewModel by viewModels({ requireActivity() })
    val reportViewModel: ReportViewModel by viewModels({ requireActivity() })

    // Calls onDisplayOrientationChanged when the screen rotation changes
    private val displayListener by lazy {
        object : DisplayManager.DisplayListener {
            override fun onDisplayAdded(displayId: Int) {
            }

            override fun onDisplayRemoved(displayId: Int) {
            }

            /**
             * The listener is registered in the first onViewCreated and removed only in onDestroy,
             * so events can arrive while no activity is attached; the activity check drops them.
             */
            override fun onDisplayChanged(displayId: Int) {
                val context = activity ?: return
                val rotation = DeviceUtil.getScreenRotation(context)
                // Only a real rotation change triggers the hook. For example, going from
                // ROTATION_0 to ROTATION_90 calls it once, and further display events at
                // ROTATION_90 do nothing.
                if (rotation != displayOrientation) {
                    displayOrientation = rotation
                    onDisplayOrientationChanged()
                }
            }
        }
    }
    /**
     * Shared by all three back paths (the dispatcher callback and both root-view key listeners). A
     * back event that arrives while onBackPressed is still running is dropped instead of nesting.
     */
    private val atomicHandleCallback = AtomicBoolean(false)
    val scrollerViewHelper = ScrollerViewHelper()
    private val rootViewScrollHeight = 0
    var navigationBarHeight = 0  //手机底部虚拟键盘 或者横屏时左右两边的虚拟键盘高度
    var lastEditText: EditText? = null  //上次获取到的焦点EditText
        set(value) {
            scrollerViewHelper.lastEditText = value
        }
    var lastVisibleViewOpenedKeyboard: View? = null  //上次处于可见的View 点击EditText会显示键盘
        set(value) {
            scrollerViewHelper.lastVisibleViewOpenedKeyboard = value
        }
    var buttonKeyboardTopMargin = 0  //按钮距离键盘顶部的高度
    /**
     * Computed on first use and then kept for the fragment's lifetime; it falls back to 0 if no
     * activity is attached at that moment.
     */
    private val virtualNavigationBarHeight by lazy { if (activity == null) 0 else ScreenUtil.getCurrentNavigationBarHeight(requireActivity()) }  //虚拟导航栏高度
    /**
     * Lets onResume skip reapplying the game language on the very first resume.
     */
    private var isFirstResume = true
    /**
     * Last rotation seen; set in the first onViewCreated and compared by displayListener to detect
     * rotation.
     */
    internal var displayOrientation: Int? = null
    var stubView: View? = null
    /**
     * Property initializers run while the fragment is being constructed and has no view yet, so
     * each of these delegates is built on the fragment branch.
     */
    private val stub: ViewStub? by (if (view == null) FindViewLazy<ViewStub>(this, R.id.stub) else FindViewLazy<ViewStub>(view!!, R.id.stub))
    private val tvContentTitle: TextView? by (if (view == null) FindViewLazy<TextView>(this, R.id.tvContentTitle) else FindViewLazy<TextView>(view!!, R.id.tvContentTitle))
    private val llHeader: View? by (if (view == null) FindViewLazy<View>(this, R.id.llHeader) else FindViewLazy<View>(view!!, R.id.llHeader))
    private val llContent: View? by (if (view == null) FindViewLazy<View>(this, R.id.llContent) else FindViewLazy<View>(view!!, R.id.llContent))
    val ivBack: ImageView by (if (view == null) FindViewLazy<ImageView>(this, R.id.ivBack) else FindViewLazy<ImageView>(view!!, R.id.ivBack))
    val llBack: LinearLayout? by (if (view == null) FindViewLazy<LinearLayout>(this, R.id.llBack) else FindViewLazy<LinearLayout>(view!!, R.id.llBack))
    val ivRight: ImageView by (if (view == null) FindViewLazy<ImageView>(this, R.id.ivRight) else FindViewLazy<ImageView>(view!!, R.id.ivRight))
    val rlRight: View by (if (view == null) FindViewLazy<View>(this, R.id.rlRight) else FindViewLazy<View>(view!!, R.id.rlRight))
    val llRight: View by (if (view == null) FindViewLazy<View>(this, R.id.llRight) else FindViewLazy<View>(view!!, R.id.llRight))
    private val tvTitle: TextView? by (if (view == null) FindViewLazy<TextView>(this, R.id.tvTitle) else FindViewLazy<TextView>(view!!, R.id.tvTitle))
    /**
     * Start-side margin of the back icon in pixels, truncated from the dimension; both margin
     * helpers below use it as the base value.
     */
    private val ivBackViewStartMargin: Int by lazy { if (activity == null) 0 else requireActivity().resources.getDimension(R.dimen.uc_header_back_left_margin).toInt() }
    /**
     * Delay before the back icon is moved for an open keyboard, matching the header transition
     * time.
     */
    private val transitAnimTime: Long by lazy { if (activity == null) 0L else requireActivity().resources.getInteger(R.integer.uc_transitAnimTime).toLong() }
    /**
     * Last delayed margin task posted by backViewMarginWhenNavBarOpen, kept so handleBackView can
     * cancel it before deciding again.
     */
    private var backViewMarginRunnable: Runnable? = null
    val runnableTaskHelper = RunnableTaskHelper()
    private val inputBoxViewStatusHelper by lazy { InputBoxViewStatusHelper() }
    val isRtl: Boolean by lazy { IxriZaCore.isRTL() }

    /**
     * Enabled from creation, so while it is registered it takes the system back press away from
     * the activity.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true/* enabled by default */) {
        override fun handleOnBackPressed() {
            if (atomicHandleCallback.compareAndSet(false, true)) {
                onBackPressed()
                atomicHandleCallback.set(false)
            }
        }
    }

    /**
     * Given to BaseInputView fields. Each focus change lets scrollerViewHelper scroll the focused
     * field into view and then re-check the header title.
     */
    internal val commonEditTextFocusChangeListener = object : BaseInputView.EditTextFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (!finished) {
                scrollerViewHelper.focusChanged(view, hasFocus) { updateTvContentTitle() }
            }
        }
    }

    /**
     * Called by accountInfoObserver on each new value of the activity-scoped account LiveData;
     * empty by default.
     */
    open fun onAccountInfoChanged(info: AccountInfo?) {
    }

    open fun onThirdPartyOperationResult(isSuccess: Boolean) {
    }

    open fun onVerifySecurityPwdSuccess(result: SecurityVerifyPasswordResult) {
    }

    /**
     * Stores the new value in accountInfo before calling the hook, so an override can read either
     * the argument or the field.
     */
    private val accountInfoObserver = Observer<AccountInfo?> { info ->
        StringFog.decrypt("", "")
        StringFog.decrypt("", "")
        this.accountInfo = info
        onAccountInfoChanged(info)
    }

    private val thirdPartyOperationObserver = Observer<Boolean> { isSuccess ->
        onThirdPartyOperationResult(isSuccess)
    }

    private val securityPwdVerifyObserver = Observer<SecurityVerifyPasswordResult> { result ->
        onVerifySecurityPwdSuccess(result)
    }
    /**
     * The safe cast yields null when the lookup does not return a DisplayManager, and registering
     * and unregistering the listener are then skipped.
     */
    private val displayManager by lazy { requireActivity().getSystemService(StringFog.decrypt("", "")) as? DisplayManager }


    open fun resetActivityImportantForAutofill() {

    }

    /**
     * 关闭AutoFill
     */
    open fun disableActivityImportantForAutofill() {

    }

    /**
     * The root view is made clickable and focusable and given focus so that key events reach it.
     * This is how back is caught when the dispatcher callback is not involved. Nothing happens
     * when there is no root, the fragment is finished, or it is hidden.
     */
    fun requestRootViewFocus() {
        val rootView = mRootView
        if (rootView == null || finished || isHidden) return
        rootView.isClickable = true
        rootView.isFocusable = true
        rootView.isFocusableInTouchMode = true
        rootView.requestFocus()
        if (rootView is InterceptKeyEventLinearLayout) {
            rootView.OnKeyBackListener {
                if (atomicHandleCallback.compareAndSet(false, true)) {
                    onBackPressed()
                    atomicHandleCallback.set(false)
                }
            }
        } else {
            // Only the key-up of BACK is handled and consumed, so one physical press runs
            // onBackPressed once. The key-down and other keys return false and continue normally.
            rootView.setOnKeyListener { mView, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (atomicHandleCallback.compareAndSet(false, true)) {
                        onBackPressed()
                        atomicHandleCallback.set(false)
                    }
                    return@setOnKeyListener true
                }
                false
            }
        }

    }

    /**
     * 自身响应返回按钮
     */
    open fun handleBackPressed() {
        // The first back press only closes an open keyboard. The next one clicks the header back
        // button, whose listener from initCommonViews finishes the screen.
        if (keyboardVisible) {
            closeInput(this)
            keyboardVisible = false
        } else {
            llBack?.performClick()
        }
    }

    /**
     * Runs on every onResume. It clears the guard flag in case it was left set, and ties the
     * callback to viewLifecycleOwner so it goes away with the view.
     */
    fun interceptBackEvent() {
        atomicHandleCallback.set(false)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        requestRootViewFocus()
    }

    /**
     * Only an EditText loses focus. Passing false skips moving focus to the root, which
     * keyboardChanged relies on.
     */
    fun clearEditTextFocus(clearFocus: Boolean = true) {
        val currentFocus = activity?.currentFocus
        if (currentFocus is EditText) {
            currentFocus.clearFocus()
        }
        if (!clearFocus) return
        requestRootViewFocus()
    }

    /**
     * Reapplies the game language and recomputes the notch padding and back icon margin for the
     * new rotation.
     */
    open fun onDisplayOrientationChanged() {
        IxriZaCore.setGameLanguage(IxriZaCore.getGameLanguage())
        handleNotchScreen()
        handleBackView()
    }

    /**
     * 处理刘海屏问题
     */
    private fun handleNotchScreen() {
        // Fragment内加了Fragment
        if (parentFragment != null) {
            return
        }
        try {
            val property = InnerNotchScreenUtil.getNotchProperty(requireActivity())
            if (property != null && property.isNotchScreen) {
                //全面屏设置（延伸到刘海屏）
                val isExtendScreen = InnerNotchScreenUtil.isExtendNotchArea(requireActivity())
                // Padding is only needed when the window extends into the notch area; otherwise
                // the system already keeps content clear of it.
                if (!isExtendScreen) return

                // The padding is the safe inset on every side. For example, a landscape inset rect
                // of (80, 0, 0, 0) gives the root 80 px of left padding, unless the screen is
                // dialog style.
                val rect = property.safeInsetRect
                if (isLandscape(this)) {
                    if (isDialogStyle()) return
                    mRootView?.setPadding(rect.left, rect.top, rect.right, rect.bottom)
                    LogUtil.e("notch:" + property.safeInsetRect)
                } else {
                    mRootView?.setPadding(rect.left, rect.top, rect.right, rect.bottom)
                    LogUtil.e("notch:" + property.safeInsetRect)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Called once during first setup, right after setup(), for subclasses to apply size values.
     */
    open fun resetDimension() {}

    /**
     * The common shell contains the header, the content container and the stub that layoutId() is
     * inflated into.
     */
    override fun inflateRootView(inflater: LayoutInflater, parent: ViewGroup?): View {
        return inflater.inflate(R.layout.uc_common_base, parent, false)
    }

    open fun isShowHeader(): Boolean {
        return llHeader != null && llHeader!!.visibility == View.VISIBLE
    }

    open fun hideHeader() {
        llHeader?.visibility = View.GONE
    }

    open fun isDialogStyle(): Boolean {
        return false
    }

    /**
     * Landscape hides the header title from the start; in portrait, updateTvContentTitle shows or
     * hides it as the content scrolls.
     */
    private fun initCommonViews() {
        llBack?.setOnClickListener {
            finish()
        }
        if (isLandscape(this)) {
            hideTitle()
        }
    }

    /**
     * In landscape, a fragment nested in another BaseUCFragment hands the back press to its
     * parent, so the parent's keyboard state and back button decide what happens.
     */
    private fun onBackPressed() {
        if (isLandscape(this)) {
            val fragment = parentFragment as? BaseUCFragment
            if (fragment == null) {
                handleBackPressed()
            } else {
                fragment.handleBackPressed()
            }
        } else {
            handleBackPressed()
        }
    }

    fun setTitle(title: String) {
        tvTitle?.text = title
    }

    fun hideBack() {
        // INVISIBLE rather than GONE keeps the header layout from shifting; the right button and
        // title are hidden the same way.
        llBack?.visibility = View.INVISIBLE
    }

    fun showBack() {
        llBack?.visibility = View.VISIBLE
    }

    internal fun isShowBack(): Boolean {
        return llBack != null && llBack!!.visibility == View.VISIBLE
    }

    fun setContentBackground(bgRes: Int) {
        llContent?.setBackground(resources.getDrawable(bgRes))
    }

    fun setContentBackgroundColor(colorRes: Int?) {
        if (colorRes == null) {
            llContent?.background = null
        } else {
            llContent?.setBackgroundColor(resources.getColor(colorRes))
        }
    }

    fun setRootBackground(bgRes: Int?) {
        if (bgRes == null) {
            mRootView?.background = null
        } else {
            mRootView?.background = resources.getDrawable(bgRes)
        }
    }

    fun setRootBackgroundColor(colorRes: Int?) {
        if (colorRes == null) {
            mRootView?.background = null
        } else {
            mRootView?.setBackgroundColor(resources.getColor(colorRes))
        }
    }

    fun setRightButtonBackground(bgRes: Int?) {
        if (bgRes == null) {
            ivRight?.setImageDrawable(null)
        } else {
            ivRight?.setImageDrawable(resources.getDrawable(bgRes))
        }
    }

    /**
     * A null info or isShowRedHot false shows the plain settings icon; otherwise the icon with the
     * dot is shown.
     */
    fun setRedHodStatus(info: AccountInfo?) {
        if (info != null && info.isShowRedHot) {
            ivRight?.setImageResource(R.drawable.uc_header_setting_redot)
        } else {
            ivRight?.setImageResource(R.drawable.uc_header_setting)
        }
    }

    fun showRightButton() {
        rlRight?.visibility = View.VISIBLE
    }

    fun hideRightButton() {
        rlRight?.visibility = View.INVISIBLE
    }

    fun showTitle() {
        tvTitle?.visibility = View.VISIBLE
    }

    fun hideTitle() {
        tvTitle?.visibility = View.INVISIBLE
    }

    /**
     * True when email is supported and bound, or mobile is supported and verified. The sibling
     * below requires email to be verified instead of bound.
     */
    fun hasPassportAndBind(): Boolean {
        return AccountManager.getInstance().supportEmailAndBind()
                || AccountManager.getInstance().supportMobileAndVerified()
    }

    fun hasPassportAndVerified(): Boolean {
        return AccountManager.getInstance().supportEmailAndVerified()
                || AccountManager.getInstance().supportMobileAndVerified()
    }

    /**
     * In landscape the toast is given the root's parent as its container; the whole call is
     * wrapped in tryCatch.
     */
    fun showToast(resId: Int) {
        tryCatch({
            if (isLandscape(this)) {
                val context = requireContext()
                val message = getStringById(this, resId)
                val parent = mRootView?.parent
                ToastUtil.showToastShort(context, message, parent as? ViewGroup)
            } else {
                ToastUtil.showToastShort(requireContext(), getStringById(this, resId))
            }
        })
    }

    /**
     * Page views go through the activity-scoped reportViewModel under this screen's pageNameForPV.
     * onViewCreated calls this with true on every view creation.
     */
    override fun reportPagePV(isCreate: Boolean) {
        reportViewModel.sendPageView(isCreate, pageNameForPV)
    }

    /**
     * Fast repeated clicks are filtered by the throttle, and the safe call skips showing anything
     * when RouterHelper returns no service.
     */
    fun openAccountDelete() {
        if (ThrottlerFastClicksHelper.isEffectiveClick(StringFog.decrypt("", ""))) {
            RouterHelper.create(SocialActionProviderService::class.java)
                ?.showAccountLogout(requireActivity(), StringFog.decrypt("", ""))
        }
    }

    /**
     * The business-error flag is saved before the dialog is shown.
     */
    fun openAccountDeleteDialog() {
        AccountManager.getInstance().saveV3LoginBusinessError(true)
        LoginManager.getInstance().showDialog(
                requireActivity(),
                R.string.sdk_uc_warmPrompt_title,
                "",
                null,
                R.string.sdk_uc_account_deleted_message,
                false,
                true
        )
    }

    /**
     * The positive button gives up, and the negative button leads to contacting support through
     * DeletePersonalInfoListener, which holds the dialog.
     */
    fun openPersonalDelete() {
        val activity = requireActivity()
        val dialog = UCCommonTipDialog()
        dialog.setTitleResId(true, R.string.sdk_tips_title)
        dialog.setContentResId(R.string.sdk_uc_dialog_delete_info)
        dialog.setPositiveButton(R.string.sdk_give_up_button, PositiveButtonListener())
        dialog.setNegativeButton(R.string.sdk_uc_btn_contactFaq, DeletePersonalInfoListener(dialog))
        UCCommonTipDialog.addToActivity(activity, dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // isInitialized separates the first creation, which does the full setup, from a view
        // recreated from the back stack.
        if (!isInitialized) {
            displayOrientation = DeviceUtil.getScreenRotation(requireContext())
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            // Display callbacks are delivered on the companion handler.
            displayManager?.registerDisplayListener(displayListener, handler)

            accountInfo = accountViewModel.accountInfo

            // The layout resource must be set before inflate; inflating replaces the stub in the
            // hierarchy.
            stub?.layoutResource = layoutId()
            stubView = stub?.inflate()
            // A touch on the content that starts outside an EditText hides the keyboard. Returning
            // true consumes every touch the content itself receives.
            stubView?.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    tapOutsideEditTextHideKeyBoard(v)
                }
                v.performClick()
                true
            }
            // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
            accountViewModel.accountInfoLiveData.observe(viewLifecycleOwner, accountInfoObserver)
            thirdPartyViewModel.thirdPartyOperationLiveData.observe(viewLifecycleOwner, thirdPartyOperationObserver)
            securityViewModel.securityPwdVerifyLiveData.observe(viewLifecycleOwner, securityPwdVerifyObserver)
            navigationBarHeight = com.ixriza.sdk.user.base.util.ScreenUtil.getVirtualNavigationBarHeight(requireActivity())
            buttonKeyboardTopMargin = resources.getDimension(R.dimen.uc_common_button_keyboard_top_margin).toInt()

            initCommonViews()

            // setup() runs only after the common views, observers and margins exist, and before
            // resetDimension and the notch padding.
            setup()
            resetDimension()
            handleNotchScreen()
            // Landscape tracks the keyboard through KeyboardMonitor; portrait uses the input
            // method status observer together with the global focus listener.
            if (isLandscape(this)) {
                KeyboardMonitor.registerWatching(iInputMonitor)
            } else {
                observeInputMethodStatus()
                observeInputBoxViewSatus()
            }
            reportPagePV(true)
            isInitialized = true
        } else {
            // The kept view comes back from the back stack: undo what onDestroyView released.
            if (isLandscape(this)) {
                KeyboardMonitor.registerWatching(iInputMonitor)
            } else {
                observeInputBoxViewSatus()
            }
            reportPagePV(true)
        }
        disableActivityImportantForAutofill()
        // The scroll target is the whole root in landscape and only the stub content in portrait.
        scrollerViewHelper.scrollView = if (isLandscape(this)) mRootView else stubView
        scrollerViewHelper.activity = requireActivity()
        // This margin is stored on ScrollerViewHelper's companion, so the last fragment to create
        // its view sets it for every fragment. In landscape it is half the input height, for
        // example 48 px becomes 24.
        ScrollerViewHelper.buttonKeyboardTopMargin = if (isLandscape(this)) resources.getDimension(R.dimen.uc_common_input_height).toInt() / 2 else resources.getDimension(R.dimen.uc_common_button_keyboard_top_margin).toInt()
    }

    //全局监听获取到焦点的EditText
    fun observeInputBoxViewSatus() {
        inputBoxViewStatusHelper.registerGlobalFocusChange(view)
    }

    // Finds the first enabled, visible and still empty EditText in the given view tree
    private fun findFirstFocusableEditText(group: ViewGroup?): EditText? {
        val childCount = group?.childCount ?: 0
        for (i in 0..childCount) {
            var child: View? = try {
                group?.getChildAt(i)
            } catch (e: Exception) {
                null
            }
            if (child is ViewGroup) {
                child = findFirstFocusableEditText(child)
            }
            if (child is EditText && child.isEnabled && child.visibility == View.VISIBLE) {
                val text = child.text
                if (text == null || text.isEmpty()) {
                    return child
                }
            }
        }
        return null
    }

    /**
     * Runs only for open transitions, because onCreateAnimation attaches the listener only then.
     * In portrait it focuses the first empty field and opens the keyboard for it.
     */
    override fun onAnimationEnd(animation: Animation?) {
        if (isLandscape(this)) return
        val editText = findFirstFocusableEditText(stubView as? ViewGroup)
        if (editText != null) {
            editText.requestFocus()
            openInput(this, editText)
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val animation = FragmentAnimationUtil.createHorizontalTransitAnimation(requireActivity(), tag, transit, enter, nextAnim)
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN && animation != null) {
            animation.setAnimationListener(this)
        }
        return animation
    }

    /**
     * The language is reapplied before super.onResume, except on the first resume. Back
     * interception is installed again on each resume.
     */
    override fun onResume() {
        if (!isFirstResume) {
            IxriZaCore.setGameLanguage(IxriZaCore.getGameLanguage())
        }
        super.onResume()
        hideNavigation(this)
        interceptBackEvent()
        isFirstResume = false
    }

    override fun onStop() {
        super.onStop()
        closeInput(this)
    }

    /**
     * Undoes the registrations made in onViewCreated and cancels pending delayed tasks. This
     * happens before super so the view is still available for removing the focus listener.
     */
    override fun onDestroyView() {
        KeyboardMonitor.unRegisterWatching(iInputMonitor)
        resetActivityImportantForAutofill()
        try {
            inputBoxViewStatusHelper.removeGlobalFocusChange(view)
            removeCallbacks(this, runnableTaskHelper)
        } catch (e: Exception) {
            LogUtil.e(Log.getStackTraceString(e))
        }
        super.onDestroyView()
    }

    /**
     * The display listener is removed here rather than in onDestroyView, matching its one-time
     * registration in the first onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideNavigation(this)
        try {
            displayManager?.unregisterDisplayListener(displayListener)
        } catch (e: Exception) {
            LogUtil.e(Log.getStackTraceString(e))
        }
    }

    /**
     * Shows the content title in the header once it scrolls under the header. Example: header top
     * 0 and height 120 give a bottom of 120. A title at bottom 160 with height 60, baseline 45 and
     * descent 10 gives baselineMargin 5, and 155 > 120 hides it. After scrolling up by 50, 105 ≤
     * 120 shows it.
     */
    fun updateTvContentTitle() {
        if (isHidden || !isResumed) return
        val tvTitle = tvContentTitle ?: return
        val location = IntArray(2)
        tvTitle.getLocationOnScreen(location)
        // mTvContentTitle展示区域
        val showTitleRect = Rect(
                location[0],
                location[1],
                location[0] + tvTitle.measuredWidth,
                location[1] + tvTitle.measuredHeight
        )

        // 获取到顶栏(mLlHeader)的区域
        val headerLoc = IntArray(2)
        llHeader!!.getLocationOnScreen(headerLoc)
        val headerRect = Rect(
                headerLoc[0],
                headerLoc[1],
                headerLoc[0] + llHeader!!.measuredWidth,
                headerLoc[1] + llHeader!!.measuredHeight
        )
        val baselineMargin = tvTitle.measuredHeight - tvTitle.baseline - tvTitle.paint.fontMetricsInt.descent

        // 判断mTvContentTitle是否盖住了顶栏
        if (showTitleRect.bottom - baselineMargin <= headerRect.top + headerRect.height()) {
            setTitle(tvTitle.text.toString())
            showTitle()
        } else {
            hideTitle()
        }
    }

    /**
     * Keyboard changes go to scrollerViewHelper for scrolling. When the keyboard closes, the
     * navigation bar is hidden and focus moves from the EditText to the root.
     */
    override fun keyboardVisibleChanged(keyboardVisible: Boolean) {
        if (mRootView == null) return
        if (!finished) {
            scrollerViewHelper.keyboardVisibleChanged(keyboardVisible) { updateTvContentTitle() }
        }
        if (!keyboardVisible) {  //隐藏键盘时要隐藏虚拟栏，显示键盘时不隐藏虚拟栏
            hideNavigation(this)
            //在关闭键盘的时候清除edittext的焦点
            clearEditTextFocus()
        }
        handleBackView()
    }

    /**
     * Unlike keyboardVisibleChanged, this path only re-checks the title, and it clears EditText
     * focus without moving focus to the root.
     */
    override fun keyboardChanged(show: Boolean) {
        updateTvContentTitle()
        if (!show) {  //隐藏键盘时要隐藏虚拟栏，显示键盘时不隐藏虚拟栏
            hideNavigation(this)
            //在关闭键盘的时候清除edittext的焦点
            clearEditTextFocus(false)
        }
        handleBackView()
    }

    /**
     * A pending delayed margin task is cancelled first, so a late task cannot override the state
     * chosen now.
     */
    fun handleBackView() {
        if (backViewMarginRunnable != null) removeCallback(this, runnableTaskHelper, backViewMarginRunnable!!)
        if (keyboardVisible) {
            backViewMarginWhenNavBarOpen()
        } else {
            backViewMarginWhenNavBarClose()
        }
    }

    /**
     * Restores the base start margin: the left margin in LTR and the right margin in RTL. This
     * applies only in landscape with the header and back button showing.
     */
    private fun backViewMarginWhenNavBarClose() {
        if (isLandscape(this) && isShowHeader() && isShowBack()) {
            //兼容只在父Fragment显示时避免重复设置
            if (parentFragment != null) return
            val layoutParams = ivBack?.layoutParams as ViewGroup.MarginLayoutParams?
            layoutParams?.apply {
                if (isRtl) {
                    rightMargin = ivBackViewStartMargin
                } else {
                    leftMargin = ivBackViewStartMargin
                }
                ivBack?.layoutParams = layoutParams
            }

        }
    }

    /**
     * Waits for transitAnimTime, then adds the navigation bar height on the side where the bar
     * sits. Example with base 20 and bar 96: LTR at ROTATION_270 gives a left margin of 116, and
     * LTR at ROTATION_90 gives 20. RTL is mirrored, giving a right margin of 116 at ROTATION_90.
     */
    private fun backViewMarginWhenNavBarOpen() {
        if (isLandscape(this) && isShowHeader() && isShowBack()) {
            //兼容只在父Fragment显示时避免重复设置
            if (parentFragment != null) return

            // Delayed by the transition animation time
            backViewMarginRunnable = postDelayed(this, transitAnimTime, {
                // Checked again after the delay because the keyboard may have closed in the
                // meantime.
                if (virtualNavigationBarHeight > 0 && keyboardVisible) {
                    val rotation = DeviceUtil.getScreenRotation(activity)
                    val margin = ivBackViewStartMargin + (
                            if (isRtl)
                                if (rotation == Surface.ROTATION_90) virtualNavigationBarHeight else 0
                            else if (rotation == Surface.ROTATION_90) 0 else virtualNavigationBarHeight)
                    val layoutParams = ivBack?.layoutParams as ViewGroup.MarginLayoutParams?
                    layoutParams?.apply {
                        if (!isRtl) {
                            leftMargin = margin
                        } else {
                            rightMargin = margin
                        }
                        ivBack?.layoutParams = this
                    }
                }
            }, runnableTaskHelper)
        }
    }

    companion object {
        /**
         * A Handler built with no Looper binds to the looper of the thread that initialises this
         * class; displayListener callbacks run there.
         */
        private val handler = Handler()
    }
}
