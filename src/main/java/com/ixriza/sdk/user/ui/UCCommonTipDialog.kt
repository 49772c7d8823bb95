/*
 * Shows a tip dialog as a Fragment laid over the activity's content view: a caller builds an
 * instance, stores title, content, button texts or resource ids and listeners through the setters,
 * then adds it with a companion show method. In onViewCreated, populate turns resource ids into
 * strings and measures the button labels to choose a side-by-side or stacked button layout for the
 * ViewStub. It then fills the views. Taps outside the card, the close icon, either button and the
 * back key all lead to closeDialog, which pops the back stack and finishes; the matching listener
 * runs after it. Setters only take effect if they are called before the view is created, because
 * populate reads the fields once.
 */
package com.ixriza.sdk.user.ui

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.text.Layout
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.util.findView
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getScreenWidth
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.hideNavigation
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.util.showPreviousFromBackStack
import com.ixriza.sdk.user.base.widget.InterceptKeyEventLinearLayout

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.JvmStatic
import kotlin.math.ceil

/**
 * 通用的提示类DIALOG，有关闭图标，[title]可缺省，如需要两个按钮，传递对应的文本和回调
 */
class UCCommonTipDialog : Fragment() {
    /**
     * Falls back to an empty string when there are no arguments or the key is missing; closeDialog
     * passes this value as the back-stack name.
     */
    private val titleArg: String by lazy {
        arguments?.getString(StringFog.decrypt("", "")) ?: ""
    }
    /**
     * Each view lookup is lazy, so it runs on first access and the result, null included, is
     * cached. First access must therefore come after onCreateView has inflated the layout.
     */
    private val subContentView: View? by lazy {
        findSubContent()
    }
    private val rootView: View? by lazy { findRoot() }
    private val tvTitle: TextView? by lazy {
        findTitleText()
    }
    private val contentView: TextView? by lazy { findContentText() }
    private val closeIconView: View? by lazy {
        findCloseIcon()
    }
    private val buttonStub: ViewStub? by lazy {
        findButtonStub()
    }
    /**
     * The divider and the two buttons sit in the layout inflated from buttonStub, so they are
     * first read only after that inflate in populate.
     */
    private val driverView: View? by lazy { findDriver() }
    private val positiveButton: Button? by lazy { findConfirmButton() }
    private val negativeButton: Button? by lazy { findCancelButton() }

    //是否显示标题模块
    private var titleVisible: Boolean = false

    //默认点击才关闭窗体
    private var dismissOnClick: Boolean = true
    private var closeVisible: Boolean = true
    private var closeListener: OnCloseButtonClickListener? = null
    private var title: String? = null
    private var titleResId: Int? = null
    private var positiveText: String? = null
    private var positiveResId: Int? = null
    private var negativeResId: Int? = null
    private var negativeText: String? = null
    private var content: String? = null
    private var contentResId: Int? = null
    private var positiveListener: OnPositiveButtonClickListener? = null
    private var negativeListener: OnNegativeButtonClickListener? = null
    /**
     * Lets one back press act once. Both back paths set it, and onResume clears it.
     */
    private val backPressGuard = AtomicBoolean(false)

    /**
     * conf changes
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Sets the game language again to the value the core currently reports, before the
        // framework applies the new configuration.
        IxriZaCore.setGameLanguage(IxriZaCore.getGameLanguage())
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Create view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        IxriZaCore.setGameLanguage(IxriZaCore.getGameLanguage())
        return inflater.inflate(R.layout.uc_common_tip_dialog, container, false)
    }

    /**
     *bind ui
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Consumes every touch inside the card and turns it into a click on the card itself, so
        // taps inside it do not fall through to rootView's close-on-click listener.
        subContentView?.setOnTouchListener { v: View, event: MotionEvent ->
            onTouchPerformClick(
                v,
                event
            )
        }
        // A click on the root, outside the card, acts as a tap outside the dialog.
        rootView?.setOnClickListener { onDefaultCloseClicked(it) }
        populate()
        resetDimension()
    }

    private fun findTitleText(): TextView? {
        return findView(R.id.tvTitle)
    }

    private fun findContentText(): TextView? {
        return findView(R.id.tvContent)
    }

    private fun findDriver(): View? {
        return findView(R.id.tvDriver)
    }

    private fun findCloseIcon(): View? {
        return findView(R.id.ivDialogClose)
    }

    private fun findButtonStub(): ViewStub? {
        return findView(R.id.viewStub)
    }

    private fun findCancelButton(): Button? {
        return findView(R.id.btnCancel)
    }

    private fun findConfirmButton(): Button? {
        return findView(R.id.btnConfirm)
    }

    private fun findSubContent(): View? {
        return findView(R.id.llSubContent)
    }

    private fun findRoot(): View? {
        return findView(R.id.llRoot)
    }

    /**
     * 事件拦截
     */
    private fun onTouchPerformClick(view: View, event: MotionEvent): Boolean {
        // Returning true consumes the whole gesture, down through up, for the touched view.
        view.performClick()
        return true
    }

    /**
     * 外层点击的情况下需要根据标志位决定是否关闭
     */
    private fun onDefaultCloseClicked(view: View?) {
        if (dismissOnClick) {
            closeDialog()
        }
        // The close listener runs even when dismissOnClick is false, and gets null instead of a
        // view.
        closeListener?.onClick(null)
    }

    /**
     *ui安装
     */
    fun populate() {
        // A resource id, when set, overrides any text given for the same slot, whichever setter
        // was called last.
        titleResId?.let {
            title = getStringById(it)
        }
        contentResId?.let {
            content = getStringById(it)
        }
        positiveResId?.let {
            positiveText = getStringById(it)
        }
        negativeResId?.let {
            negativeText = getStringById(it)
        }
        // Computed once, then shared by the button-layout choice and the content alignment, so
        // both measure against the same width.
        val width = getDialogWidth()
        closeIconView?.visibility = if (closeVisible) View.VISIBLE else View.GONE
        tvTitle?.text = title
        tvTitle?.visibility = if (titleVisible) View.VISIBLE else View.GONE
        contentView?.let {
            contentView?.text = content
            it.breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
        }
        closeIconView?.setOnClickListener {
            onCloseClicked(it)
        }
        //调整布局
        if (!TextUtils.isEmpty(positiveText) && !TextUtils.isEmpty(negativeText)) {
            buttonStub?.let {
                if (verticalButton(width)) {
                    it.setLayoutResource(R.layout.uc_common_tip_dialog_vertical_buttons)
                } else {
                    it.setLayoutResource(R.layout.uc_common_tip_dialog_horizontal_buttons)
                }
                it.inflate()
            }

        } else {
            //sole button: use vertical, no divider
            buttonStub?.setLayoutResource(R.layout.uc_common_tip_dialog_vertical_buttons)
            buttonStub?.inflate()
            driverView?.visibility = View.GONE
        }

        // Hides the positive button when its label is empty, so an empty text means no button
        // rather than a blank one.
        if (positiveText.isNullOrEmpty()) {
            positiveButton?.visibility = View.GONE
        } else {
            positiveButton?.visibility = View.VISIBLE
            positiveButton?.text = positiveText
            positiveButton?.setOnClickListener { onPositiveClicked(it) }
        }
        if (negativeText.isNullOrEmpty()) {
            negativeButton?.visibility = View.GONE
        } else {
            negativeButton?.visibility = View.VISIBLE
            negativeButton?.text = negativeText
            negativeButton?.setOnClickListener { onNegativeClicked(it) }
        }
        alignContent(width)
    }

    private fun alignContent(width: Int) {
        if (content.isNullOrEmpty()) {
            return
        }
        // Worked numbers: a dialog width of 874 with a 24 side padding leaves 826 for the text. A
        // single-line measured width of 600 fits, so the content is centred; 900 does not fit, so
        // the gravity from the layout stays.
        val hPadding = resources.getDimension(R.dimen.uc_common_tip_dialog_content_lr_padding).toInt() * 2
        val contentWidth =width - hPadding
        // This view is only used to measure the text, with the content style applied. It is never
        // attached to the layout.
        val textView = TextView(requireActivity())
        TextViewCompat.setTextAppearance(textView, R.style.uc_common_hint_dialog_content_theme)
        val paint = textView.paint
        val txtWidth = Layout.getDesiredWidth(content!!, 0, content!!.length, paint).toInt()
        if (txtWidth <= contentWidth) {
            contentView?.gravity= Gravity.CENTER_HORIZONTAL
        }

    }


    /**
     * 基于字符串文字宽度测量判断是否需要布局选择
     */
    fun verticalButton(parentWidth: Int): Boolean {
        // Without a stub there is nothing to measure against, so the stacked layout is the
        // default. Any exception is logged and also chooses stacked.
        if (buttonStub == null) return true
        try {
            val lpMargin = buttonStub!!.layoutParams as? ViewGroup.MarginLayoutParams
            val horizontalMargin =
                lpMargin?.let { layoutParams -> layoutParams.leftMargin + layoutParams.rightMargin }
                    ?: 0
            // Each button gets half the room left after the stub margins and the gap between
            // buttons. For example, width 800, margins 20+20 and gap 10 give (800-40-10)/2 = 375.
            val atom =
                (parentWidth - horizontalMargin - resources.getDimension(R.dimen.uc_tip_dialog_buttons_driver_interval).toInt()) / 2 //single button space
            val hPadding =
                resources.getDimension(R.dimen.uc_tip_dialog_button_txt_padding)
                    .toInt() * 2
            val textView = Button(requireActivity())
            TextViewCompat.setTextAppearance(textView, R.style.uc_common_tip_dialog_btn_theme)
            val paint = textView.paint
            // Bold replaces the style's typeface before measuring, so the widths match bold
            // labels.
            val typeface = Typeface.DEFAULT_BOLD
            paint.typeface = typeface
            val positiveWidth = if (!positiveText.isNullOrEmpty()) {
                textView.text = positiveText
                ceil(Layout.getDesiredWidth(positiveText!!, paint)).toInt() + hPadding
            } else 0
            val negativeWidth = if (!negativeText.isNullOrEmpty()) {
                textView.text = negativeText
                ceil(Layout.getDesiredWidth(negativeText!!, paint)).toInt() + hPadding
            } else 0
            // Continuing the example, a label 350.2 wide rounds up to 351; adding padding 16*2
            // gives 383, which is over 375, so the buttons stack.
            return positiveWidth > atom || negativeWidth > atom
        } catch (e: Exception) {
            LogUtil.e(Log.getStackTraceString(e))
            return true
        }

    }

    /**
     * Hands the back press from the activity's dispatcher to the dialog's guarded handler.
     */
    private class OnBackPressCallback(enabled: Boolean, private val dialog: UCCommonTipDialog) :
        OnBackPressedCallback(enabled) {
        /**
         * Handle the back button being pressed.
         */
        override fun handleOnBackPressed() {
            dialog.handleBackPressed()
        }
    }

    private fun handleBackPressed() {
        // Only the first back press since the last onResume acts; later presses are ignored until
        // the guard is cleared again.
        if (backPressGuard.compareAndSet(false, true)) {
            //back button press
            if (dismissOnClick) {
                closeDialog()
            }
            closeListener?.onClick(null)
        }
    }


    /**
     * The button setters each overwrite the shared listener for their button, so the last call
     * decides the listener.
     */
    fun setNegativeButtonText(text: String?, listener: OnNegativeButtonClickListener?) {
        negativeText = text
        negativeListener = listener
    }

    fun setNegativeButton(resId: Int?, listener: OnNegativeButtonClickListener?) {
        negativeResId = resId
        negativeListener = listener
    }


    fun setPositiveButtonText(text: String?, listener: OnPositiveButtonClickListener?) {
        positiveText = text
        positiveListener = listener
    }

    fun setPositiveButton(resId: Int?, listener: OnPositiveButtonClickListener?) {
        positiveResId = resId
        positiveListener = listener
    }

    /** The buttons with a plain click listener, the form the Java callers pass. */
    fun setPositiveButton(resId: Int?, listener: View.OnClickListener) =
        setPositiveButton(resId, OnPositiveButtonClickListener { listener.onClick(it) })

    fun setNegativeButton(resId: Int?, listener: View.OnClickListener) =
        setNegativeButton(resId, OnNegativeButtonClickListener { listener.onClick(it) })

    fun setContent(text: String?) {
        content = text
    }

    fun setContentResId(resId: Int?) {
        contentResId = resId
    }

    fun setDismissOnClick(dismiss: Boolean) {
        dismissOnClick = dismiss
    }

    fun setCloseVisible(visible: Boolean) {
        closeVisible = visible
    }

    fun setCloseListener(listener: OnCloseButtonClickListener?) {
        closeListener = listener
    }

    /**
     * Title visibility is set apart from the text, so a title can be stored and still be hidden.
     */
    fun setTitleText(visible: Boolean, text: String?) {
        title = text
        titleVisible = visible
    }

    fun setTitleResId(visible: Boolean, resId: Int?) {
        titleResId = resId
        titleVisible = visible
    }

    private fun resetDimension() {
        // The card wraps its content in height, and its width is forced to the fraction of the
        // screen width used for measuring.
        subContentView?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        subContentView?.layoutParams?.width = getDialogWidth()
    }

    private fun getDialogWidth(): Int {
        // The card takes 41% of the screen width in landscape and 81% in portrait. A 1080-wide
        // portrait screen gives 874.8, which truncates to 874.
        val width = (requireActivity().getScreenWidth() * if (isLandscape()) 0.41 else 0.81).toInt()
        return width
    }

    private fun closeDialog() {
        // Brings back the previous back-stack entry by the argument name, then removes this
        // fragment.
        showPreviousFromBackStack(titleArg, true)
        finish()
    }

    /**
     * Back presses are caught in two ways: by the activity's dispatcher, tied to the view
     * lifecycle, and by the root's key listener when the root is the intercepting layout. Both go
     * through the same guard, so one press acts once.
     */
    fun interceptBackEvent() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            OnBackPressCallback(true, this)
        )
        if (rootView is InterceptKeyEventLinearLayout) {
            // The root must be focusable and hold focus to receive key events for its back
            // listener.
            rootView?.isClickable = true
            rootView?.isFocusable = true
            rootView?.isFocusableInTouchMode = true
            rootView?.requestFocus()
            (rootView as InterceptKeyEventLinearLayout).OnKeyBackListener {
                handleBackPressed()
            }
        }
    }

    /**
     * The close icon always dismisses, whatever dismissOnClick says, and then passes the icon view
     * to the close listener.
     */
    private fun onCloseClicked(view: View?) {
        closeDialog()
        closeListener?.onClick(view)
    }

    private fun onPositiveClicked(view: View?) {
        // The dialog is dismissed first, then the listener runs, so a listener that opens another
        // screen does so after this one is gone.
        if (dismissOnClick) {
            closeDialog()
        }
        positiveListener?.onClick(view)
    }

    private fun onNegativeClicked(view: View?) {
        if (dismissOnClick) {
            closeDialog()
        }
        negativeListener?.onClick(view)
    }

    override fun onResume() {
        super.onResume()
        // Clears the guard and registers the back handlers again each time the dialog becomes
        // active, before the navigation bar is hidden.
        backPressGuard.set(false)
        this.interceptBackEvent()
        hideNavigation()
    }

    /**
     * A listener receives the clicked view, or null when the action came from back or an outside
     * tap.
     */
    fun interface OnPositiveButtonClickListener {
        fun onClick(view: View?)
    }

    fun interface OnNegativeButtonClickListener {
        fun onClick(view: View?)
    }

    fun interface OnCloseButtonClickListener {
        fun onClick(view: View?)
    }

    companion object {
        @JvmStatic
        fun show(activity: FragmentActivity, dialog: UCCommonTipDialog) {
            // Adds the dialog on top of the activity's root content container with a back-stack
            // entry, so popping the stack removes it. The commit runs asynchronously.
            val fm = activity.supportFragmentManager
            fm.beginTransaction()
                .add(android.R.id.content, dialog, StringFog.decrypt("", ""))
                .addToBackStack(StringFog.decrypt("", "")).commit()
        }

        /** The same as [show], under the names its other callers use. */
        @JvmStatic
        fun addToActivity(activity: FragmentActivity, dialog: UCCommonTipDialog) = show(activity, dialog)

        @JvmStatic
        fun showDialog(activity: FragmentActivity, dialog: UCCommonTipDialog) = show(activity, dialog)
    }
}
