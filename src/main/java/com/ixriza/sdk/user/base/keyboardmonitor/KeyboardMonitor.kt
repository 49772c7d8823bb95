/*
 * Scrolls the container of a focused EditText so that it stays above the soft keyboard, for
 * landscape activities that host BaseFragment screens. injectMonitor registers fragment lifecycle
 * callbacks, and the first resumed BaseFragment triggers initMonitor. initMonitor switches the
 * window to SOFT_INPUT_ADJUST_NOTHING and attaches a KeyboardMonitorWindow whose height listener
 * drives keyboardShow and keyboardHide. The EditTexts that may scroll live in the top-level
 * editScrolls list, filled by registerAutoScroll and emptied by unRegisterAutoScroll or
 * destroyMonitor. Every scroll runs through one shared ObjectAnimator field, and registered
 * IInputMonitor listeners learn the keyboard state when a scroll ends or is cut short.
 */
package com.ixriza.sdk.user.base.keyboardmonitor

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ixriza.sdk.component.logger.IxriZaLogger
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.util.ScreenUtil
import com.ixriza.sdk.user.ui.BaseFragment
import java.lang.ref.WeakReference
import android.widget.EditText
import java.util.concurrent.CopyOnWriteArrayList

object KeyboardMonitor {

    private val TAG = StringFog.decrypt("", "")

    /**
     * Default animation length in milliseconds for keyboardShow and keyboardHide; reset and
     * immediate hides pass a duration of 0 instead.
     */
    private const val SCROLL_EXECUTE_TIME = 300L

    /**
     * Emptied by destroyMonitor, so listeners must register again after the monitor is
     * re-initialised.
     */
    private val monitors = ArrayList<IInputMonitor>()

    private var inputMethodMonitorWindow: WeakReference<KeyboardMonitorWindow>? = null

    /**
     * Last height reported by the window listener; keyboardShow reads it, so it must be set before
     * the scroll is computed.
     */
    private var keyboardHeight = 0

    /**
     * Extra gap in pixels kept between the last visible view and the keyboard top, read from
     * resources in initMonitor.
     */
    private var buttonKeyboardTopMargin = 0

    private var isInjected : Boolean = false

    /**
     * Soft input mode saved before initMonitor overrides it, and written back by destroyMonitor.
     */
    private var oriSoftInputMode : Int = 0

    /**
     * Holds only the most recent animation; each startScrollTo replaces it, so cancelWhenRunning
     * can only stop the latest scroll.
     */
    private var objectAnimator : ObjectAnimator? = null

    private var listener : Animator.AnimatorListener? = null

    private var fragmentLifecycle: FragmentManager.FragmentLifecycleCallbacks? = null

    private var heightListener: KeyboardMonitorWindow.HeightListener? = null

    /**
     * Stops a scroll still in progress when the keyboard height changes again, then tells every
     * listener the new state (show is true when the new height is positive).
     */
    internal fun cancelWhenRunning(show : Boolean) {
        objectAnimator?.let {
            if (it.isRunning) {
                LogUtil.e(StringFog.decrypt("", ""))
                it.cancel()
                //未完成执行监听：取消监听
                monitors.forEach { i ->
                    i.onKeyboardChanged(show)
                }
            }
        }
    }

    private lateinit var layoutParams: MarginLayoutParams
    /**
     * Returns how far the view's bottom, plus its vertical margins and the button gap, reaches
     * below the keyboard top, or 0 if it stays above. For example, a screen height of 1080 and a
     * keyboard of 400 give screenBottom 680; a view at y 600, 100 high, with a 20 gap gives
     * editBottom 720, so dy is 40.
     */
    private fun computeDy(ag: View, keyHei: Int): Int {
        val editPos = IntArray(2)
        ag.getLocationOnScreen(editPos)
        var editHeight: Int = ag.measuredHeight
        if (ag.layoutParams is MarginLayoutParams) {
            layoutParams = ag.layoutParams as MarginLayoutParams
            editHeight += layoutParams.topMargin + layoutParams.bottomMargin
        }
        val screenHeight = ScreenUtil.getScreenHeight(ag.context)
        val screenBottom = screenHeight - keyHei
        val editBottom = editPos[1] + editHeight + buttonKeyboardTopMargin
        // 键盘遮挡
        return if (screenBottom > editBottom) { 0 } else { editBottom - screenBottom }
    }

    internal fun destroyMonitor(activity: Activity) {
        // Guards against a second teardown, for example when several fragments stop one after
        // another.
        if (!isInjected) {
            LogUtil.d(StringFog.decrypt("", ""))
            return
        }
        LogUtil.d("KeyboardMonitor: the top fragment stack is not BaseFragment,so remove monitor " + activity)
        activity.window.setSoftInputMode(oriSoftInputMode)
        inputMethodMonitorWindow?.get()?.removeListener()
        inputMethodMonitorWindow = null
        editScrolls.clear()
        monitors.clear()
        isInjected = false
    }

    /**
     * Runs when a BaseFragment resumes and the monitor is not injected yet; ADJUST_NOTHING stops
     * the window from resizing, so this code alone moves content above the keyboard.
     */
    internal fun initMonitor(activity: Activity) {
        LogUtil.d("KeyboardMonitor: initMonitor " + activity)
        buttonKeyboardTopMargin = activity.resources.getDimension(R.dimen.uc_common_button_keyboard_top_margin).toInt()
        oriSoftInputMode = activity.window.attributes.softInputMode
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        heightListener = object : KeyboardMonitorWindow.HeightListener {
            override fun onHeightChanged(height: Int, immediate: Boolean) {
                keyboardHeight = height
                cancelWhenRunning(height > 0)
                if (height > 0) {
                    // Candidates are entries whose EditText has focus, or whose container is still
                    // scrolled from an earlier keyboard show.
                    val hasFocusScroll = editScrolls.filter { info ->
                        info.currentView.hasFocus() || info.scrollView.scrollY != 0
                    }
                    // A scrolled container whose EditText lost focus means focus moved to another
                    // field while the keyboard stayed open.
                    val focusHaveScrollValue = hasFocusScroll.firstOrNull {
                        it.scrollView.scrollY != 0 && !it.currentView.hasFocus()
                    }
                    //焦点控件没有偏移，键盘
                    if (focusHaveScrollValue == null) {
                        val hasFocus = hasFocusScroll.firstOrNull { it.currentView.hasFocus() }
                        if (hasFocus != null) {
                            keyboardShow(hasFocus)
                        }
                    } else {
                        // The old container is first set back to 0 at once; the focused field is
                        // scrolled 100 ms later, which gives its on-screen position time to settle
                        // before computeDy measures it.
                        reset(focusHaveScrollValue.scrollView) {
                            val hasFocus = hasFocusScroll.firstOrNull { it.currentView.hasFocus() }
                            if (hasFocus != null) {
                                hasFocus.scrollView.postDelayed({
                                    keyboardShow(hasFocus)
                                },100)
                            }
                        }
                    }
                } else {
                    // A height of 0 means the keyboard closed: every scrolled container goes back
                    // to 0, with no animation when the window reports the change as immediate.
                    val hasScroll = editScrolls.filter { it.scrollView.scrollY != 0 }
                    hasScroll.forEach {
                        keyboardHide(it, !immediate)
                    }
                }
            }
        }
        // Only a weak reference is kept here; removeListener is called through it in
        // destroyMonitor.
        inputMethodMonitorWindow = WeakReference(
            KeyboardMonitorWindow(activity)
                .setHeightListener(heightListener)
        )
        isInjected = true
    }

    //重置为默认状态
    internal fun keyboardHide(info : ScrollInfo, anim: Boolean = true) {
        // Scrolls the container back to 0 and, when that finishes or is cancelled, tells listeners
        // the keyboard is hidden.
        LogUtil.d(StringFog.decrypt("", ""))
        startScrollTo(info.scrollView, 0, anim = anim) {
            monitors.forEach{it.onKeyboardChanged(false)}
        }
    }

    internal fun keyboardShow(info: ScrollInfo) {
        LogUtil.d(StringFog.decrypt("", ""))
        // Logs the keyboard metrics before scrolling.
        reportHeight()
        val offset = computeDy(info.lastVisibleViewOpenedKeyboard, keyboardHeight)
        val local = IntArray(2)
        info.currentView.getLocationInWindow(local)
        // If the needed offset is larger than the EditText's own top in the window, scrolling the
        // inner container alone cannot keep it visible. In that case a parent with id llContent
        // becomes the scrolled view and is stored back into the ScrollInfo.
        if (offset > local[1]) {
            val viewGroup = info.scrollView.parent as View
            if (viewGroup.id == R.id.llContent) { //可滚动容器跳转
                info.scrollView = viewGroup
            }
        }
        startScrollTo(info.scrollView, offset) {
            monitors.forEach{it.onKeyboardChanged(true)}
        }
    }

    private fun reportHeight() {
        try {
            // Only logs in landscape; any exception is logged and swallowed, so a failure here
            // never stops keyboardShow.
            val activity = IxriZaCore.getGameActivity()
            if (ScreenUtil.isLandscape(activity)) {
                val params = HashMap<String, Any?>()
                params[StringFog.decrypt("", "")] = ScreenUtil.gestureBarMode(activity) //导航栏模式
                params[StringFog.decrypt("", "")] = Math.min(ScreenUtil.getScreenHeight(activity), ScreenUtil.getScreenWidth(activity))
                params[StringFog.decrypt("", "")] = keyboardHeight    //键盘高度
                IxriZaLogger.logInfo(StringFog.decrypt("", ""), StringFog.decrypt("", ""), params, null)
            }
        } catch (e: Exception) {
            IxriZaLogger.logError(StringFog.decrypt("", ""), e)
        }
    }

    private fun startScrollTo(view: View, endY: Int, duration: Long = SCROLL_EXECUTE_TIME, anim: Boolean = true, complete: (() -> Unit)? = null) {
        // Animates an int property of the view, named by the decrypted string, from its current
        // scrollY to endY; a duration of 0 applies the end value at once.
        objectAnimator = ObjectAnimator.ofInt(view, StringFog.decrypt("", ""), view.scrollY, endY).setDuration(if (anim) duration else 0)
        val animatorListener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Completion runs on both end and cancel, so listeners are notified even when
            // cancelWhenRunning interrupts a scroll.
            override fun onAnimationEnd(animation: Animator) {
                complete?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                complete?.invoke()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        }
        this.listener = animatorListener
        objectAnimator!!.addListener(animatorListener)
        objectAnimator!!.start()
    }

    // 注册输入法监听
    fun injectMonitor(activity: Activity?) {
        // Does nothing in portrait, when already injected, or for a null activity. The activity
        // must be a FragmentActivity, or the cast below throws.
        if (!ScreenUtil.isLandscape(activity)) {
            LogUtil.e(StringFog.decrypt("", ""))
            return
        }
        if (isInjected) {
            LogUtil.e(StringFog.decrypt("", ""))
            return
        }
        activity ?: return
        fragmentLifecycle = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                super.onFragmentResumed(fm, f)
                // The isInjected check makes only the first resumed BaseFragment set up the
                // monitor.
                if (f is BaseFragment && !isInjected) {
                    initMonitor(activity)
                }
            }

            override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
                super.onFragmentStopped(fm, f)
                // A finishing or recreated activity stops its fragments without removing them.
                if (fm.fragments.isEmpty() || activity.isFinishing || activity.isChangingConfigurations) {
                    // The activity is finishing, recreating or empty, so the monitor is torn down
                    // and the callbacks unregister themselves; injectMonitor must run again for
                    // the next activity.
                    destroyMonitor(activity)
                    fm.unregisterFragmentLifecycleCallbacks(this)
                } else if (fm.fragments.filter { ft -> ft is BaseFragment }.isEmpty()) {
                    // The callbacks stay registered here, so a BaseFragment that resumes later
                    // sets the monitor up again.
                    destroyMonitor(activity)
                }
            }
        }
        (activity as FragmentActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycle!!, false)
    }

    //注册输入法监听者
    fun registerWatching(iInputMonitor: IInputMonitor) {
        // Duplicates are not filtered, so a listener added twice is notified twice.
        monitors.add(iInputMonitor)
    }

    //取消输入法监听者
    fun unRegisterWatching(iInputMonitor: IInputMonitor) {
        monitors.remove(iInputMonitor)
    }

    //重置视图偏移
    fun reset(view: View, complete: (() -> Unit)? = null) {
        // Jumps to scroll 0 with no animation; complete still runs through the animator listener.
        startScrollTo(view, 0, anim = false, complete = complete)
    }

    interface IInputMonitor {
        fun onKeyboardChanged(shown : Boolean)
    }
}

// 可能要自动滚动的 EditText信息集合
internal val editScrolls = CopyOnWriteArrayList<ScrollInfo>()

/**
 * Walks up the parents until it reaches a view whose subtree contains the id, or a view with no
 * parent, and returns that view.
 */
internal fun View.getParentView(id: Int): View {
    if (findViewById<View?>(id) == null && parent != null) {
        return (parent as View).getParentView(id)
    } else {
        return this
    }
}

/**
 * 为当前EditText注册其自动滚动监听
 *
 * @param text                        当前监听的EditText
 * @param scrollView                  当前EditText 的 scrollView
 * @param lastVisibleViewOpenedKeyboard 键盘打开后最后一个可见的View
 */
internal fun registerAutoScroll(
    text: EditText,
    scrollView: View,
    lastVisibleViewOpenedKeyboard: View
) {
    // Only the first registration of an EditText counts; later calls with other views are ignored
    // until unRegisterAutoScroll removes the entry.
    val scrollInfo =
        editScrolls.firstOrNull { it.currentView == text }
    scrollInfo ?: editScrolls.add(
        ScrollInfo(
            text,
            scrollView,
            lastVisibleViewOpenedKeyboard
        )
    )
}

/**
 * Instantly removes any scroll offset of the EditText's container and returns the same EditText so
 * calls can be chained.
 */
internal fun resetByDetach(text: EditText): EditText {
    val scrollInfo = editScrolls.firstOrNull { text == it.currentView }
    scrollInfo?.let {
        KeyboardMonitor.reset(it.scrollView)
    }
    return text
}

/**
 * 移除注册到KeyboardMonitor的EditText
 * @param text EditText
 */
internal fun unRegisterAutoScroll(text: EditText) {
    // Removes the EditText's entry; an unregistered EditText leaves the list unchanged.
    val scrollInfo = editScrolls.firstOrNull { it.currentView == text }
    scrollInfo?.let { editScrolls.remove(it) }
}
