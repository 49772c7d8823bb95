/*
 * Base class for the SDK's screens: inflates and caches one root view per fragment instance, runs
 * setup() once, and tracks soft-keyboard visibility. In landscape it tracks the keyboard through
 * KeyboardMonitor and FragmentKeyboardMonitor; in portrait it uses KeyboardStatusDetector. Both
 * paths write keyboardVisible, which a touch on the root view reads to hide the keyboard.
 * onViewCreated registers listeners and reports a page view, and onDestroyView reports the page as
 * hidden and drops the landscape watcher.
 */
package com.ixriza.sdk.user.ui

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.EditText

import androidx.fragment.app.Fragment

import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.util.encrypt
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.keyboardmonitor.KeyboardMonitor
import com.ixriza.sdk.user.base.util.AnalyticsPVName
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.KeyboardStatusDetector
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.util.RouteUtil

abstract class BaseFragment : Fragment(), Animation.AnimationListener {

    /**
     * Kept after onDestroyView, so a fragment coming back from the back stack reuses this view
     * instead of inflating it again.
     */
    public var mRootView: View? = null

    /**
     * Set after the first onViewCreated, so setup() and the portrait detector run once per
     * fragment instance.
     */
    var isInitialized: Boolean = false

    var keyboardVisible = false

    /**
     * Read from the AnalyticsPVName annotation on the concrete subclass; without that annotation
     * the name is an empty string.
     */
    private val pageNameForPVDelegate = lazy<String> {
        val pageBase: AnalyticsPVName? =
            this?.javaClass?.getAnnotation(AnalyticsPVName::class.java)
        pageBase?.pvName ?: ""
    }

    private val keyboardStatusDetectorDelegate = lazy<KeyboardStatusDetector> {
        KeyboardStatusDetector()
    }
    private val keyboardStatusDetector: KeyboardStatusDetector
        get() = keyboardStatusDetectorDelegate.value

    /**
     * Lazy and kept, so registerWatching and unRegisterWatching always receive the same monitor
     * object.
     */
    private val iInputMonitorDelegate = lazy<KeyboardMonitor.IInputMonitor> {
        FragmentKeyboardMonitor(this)
    }
    val iInputMonitor: KeyboardMonitor.IInputMonitor
        get() = iInputMonitorDelegate.value

    val pageNameForPV: String
        get() = pageNameForPVDelegate.value

    /**
     * If encrypt throws any Throwable, the input is returned unchanged, which may be null.
     */
    fun encryptMobile(mobile: String?): String? {
        return try {
            encrypt(mobile)
        } catch (e: Throwable) {
            mobile
        }
    }

    open fun inflateRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val fakeContent = inflater.inflate(layoutId(), container, false)
        return fakeContent
    }

    abstract fun layoutId(): Int

    abstract fun setup()

    fun observeInputMethodStatus() {
        // Used for portrait only. The listener stores the state before calling the
        // keyboardVisibleChanged hook.
        keyboardStatusDetector.registerFragment(this)
            .setmVisibilityListener { visible ->
                keyboardVisible = visible
                keyboardVisibleChanged(visible)
            }
    }

    //给Fragment自身调用
    open fun keyboardVisibleChanged(visible: Boolean) {
    }


    /**
     * Reapplies the current game language before the framework handles the change, then closes any
     * open input.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        IxriZaCore.setGameLanguage(IxriZaCore.getGameLanguage())
        super.onConfigurationChanged(newConfig)
        closeInput()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        IxriZaCore.setGameLanguage(IxriZaCore.getGameLanguage())
        if (null == mRootView) {
            mRootView = inflateRootView(inflater, container)
            (mRootView as ViewGroup?)?.run {
                // Returns true for every touch, so the root consumes it; only ACTION_DOWN checks
                // whether to hide the keyboard.
                setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        tapOutsideEditTextHideKeyBoard(v)
                    }
                    // Kept because the listener consumes the touch itself, so accessibility still
                    // sees a click.
                    v.performClick()
                   true
                }
            }
        }
        return mRootView
    }



    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The detector is released only here, so portrait observation continues while the view
            // is destroyed and the fragment sits on the back stack.
            keyboardStatusDetector.unregister()
        } catch (e: Exception) {
            LogUtil.e(Log.getStackTraceString(e))
        }
    }

    open fun reportPagePV(isShow: Boolean) {
    }

    override fun onDestroyView() {
        reportPagePV(false)
        // Runs regardless of orientation, mirroring the landscape registration in onViewCreated.
        KeyboardMonitor.unRegisterWatching(iInputMonitor)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!isInitialized) {
            setup()

            // Landscape callbacks arrive in keyboardChanged and portrait ones in
            // keyboardVisibleChanged, so a subclass gets only one of the two hooks.
            if (isLandscape()) {
                KeyboardMonitor.registerWatching(iInputMonitor)
            } else {
                observeInputMethodStatus()
            }
            reportPagePV(true)
            isInitialized = true
        } else {
            // The kept view comes back from the back stack: undo what onDestroyView released.
            if (isLandscape()) {
                KeyboardMonitor.registerWatching(iInputMonitor)
            }
            reportPagePV(true)
        }
    }

    open fun keyboardChanged(visible: Boolean) {
    }

    open fun tapOutsideEditTextHideKeyBoard(v: View) {
        val root = mRootView
        //Check if the keyboard is visible
        if (root != null && keyboardVisible) {
            //We need to get the current focused view
            val focusedView = root.findFocus()
            //Check if it's an instance of EditText
            if (focusedView is EditText) {
                //Hide the keyboard because an EditText has focus
                closeInput()
            }
        }
    }

    internal fun openFragment(
        path: String,
        bundle: Bundle? = null,
        clearHistory: Boolean = true
    ) {
        // In landscape, a UCMainFragment found by tag opens the path as a sub-fragment. If no
        // fragment has that tag, RouteUtil opens the path instead.
        if (isLandscape()) {
            val mainFragment =
                requireActivity().supportFragmentManager.findFragmentByTag(StringFog.decrypt("", ""))
            if (mainFragment == null) {
                RouteUtil.open(requireActivity(), path, bundle, clearHistory)
            } else {
                // If the tagged fragment is some other type, nothing is opened.
                val ucMainFragment = mainFragment as? UCMainFragment
                ucMainFragment?.openSubFragment(path, bundle, clearHistory)
            }
        } else {
            RouteUtil.open(requireActivity(), path, bundle, clearHistory)
        }
    }

}
