/*
 * Keeps a focused EditText above the soft keyboard by scrolling a root view vertically. Either
 * observe overload first checks the orientation mode, then stores the optional handler and calls
 * doObserve. doObserve saves the window's soft-input mode, forces SOFT_INPUT_ADJUST_NOTHING and
 * creates a KeyboardMonitorWindow. That window's height callbacks go to the caller's handler, or
 * to the lazily created default handler when none was given. When the root view detaches, the
 * monitor's listener is removed and the saved mode is put back.
 */
package com.ixriza.sdk.component.util.keyboard

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.ixriza.sdk.component.util.ScreenUtil

class KeyboardObserver {

    /**
     * Created by doObserve; on detach it is used only to remove its listener.
     */
    private var monitorWindow: KeyboardMonitorWindow? = null
    /**
     * Holds the window's soft-input mode from before doObserve changed it, so the detach listener
     * can restore it.
     */
    private var originSoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
    /**
     * Set by each observe call that passes the mode check; when it is null, callbacks go to the
     * default handler.
     */
    private var keyboardStateChangeHandler: KeyboardStateChangeHandler? = null

    /**
     * Built lazily, on the first keyboard callback that arrives while no custom handler is set.
     */
    private val defaultKeyboardStateChangeHandler: DefaultKeyboardStateChangeHandler by lazy {
        DefaultKeyboardStateChangeHandler()
    }

    // 1：横屏时不生效；2：仅横屏时生效
    private fun checkMode(context: Context, mode: Int): Boolean {
        // Any mode other than 1 or 2 passes both tests, so mode 0, for example, observes in every
        // orientation.
        if (mode == 1 && ScreenUtil.isLandscape(context)) {
            return false
        }
        if (mode == 2 && !ScreenUtil.isLandscape(context)) {
            return false
        }
        return true
    }

    /**
     * The current mode is read before it is overwritten, so the detach listener restores the
     * caller's setting. With ADJUST_NOTHING the window does not shift for the keyboard, which
     * leaves the handler's scrolling as the only adjustment.
     */
    private fun doObserve(activity: Activity, rootView: View) {
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Cleanup happens only on detach; attaching again does not restart observation.
                monitorWindow?.removeListener()
                activity.window.setSoftInputMode(originSoftInputMode)
            }
        })

        originSoftInputMode = activity.window.attributes.softInputMode
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        monitorWindow = KeyboardMonitorWindow(activity).apply {
            setHeightListener(object : KeyboardMonitorWindow.HeightListener {
                override fun onHeightChanged(keyboardHeight: Int, visibleRect: Rect, portraitMode: Boolean) {
                    // The elvis falls back only when no custom handler is set, because
                    // onKeyboardStateChanged returns Unit, not null.
                    keyboardStateChangeHandler?.onKeyboardStateChanged(rootView, visibleRect)
                        ?: defaultKeyboardStateChangeHandler.onKeyboardStateChanged(rootView, visibleRect)
                }
            })
        }
    }

    /**
     * 监听软键盘收起状态
     */
    fun observe(
        fragment: Fragment,
        rootView: View,
        keyboardStateChangeHandler: KeyboardStateChangeHandler? = null,
        mode: Int = 2
    ) {
        // On an orientation mismatch it returns before the window or the stored handler is
        // touched.
        if (!checkMode(rootView.context, mode)) {
            return
        }
        this.keyboardStateChangeHandler = keyboardStateChangeHandler

        // If the fragment has no activity, the handler is stored but nothing is observed.
        fragment.activity?.let {
            doObserve(it, rootView)
        }
    }

    /**
     * 监听软键盘收起状态
     */
    fun observe(
        host: Activity,
        rootView: View,
        keyboardStateChangeHandler: KeyboardStateChangeHandler? = null,
        mode: Int = 2
    ) {
        if (!checkMode(rootView.context, mode)) {
            return
        }
        this.keyboardStateChangeHandler = keyboardStateChangeHandler

        doObserve(host, rootView)
    }

    // 默认处理：当EditText被键盘遮挡时，使浮层上移
    class DefaultKeyboardStateChangeHandler : KeyboardStateChangeHandler {
        /**
         * -1 means no bottom has been seen yet; the first non-negative bottom becomes the baseline
         * for the scroll reset below.
         */
        private var visibleBottom = -1

        override fun onKeyboardStateChanged(rootView: View, visibleRect: Rect) {
            val newVisibleBottom = visibleRect.bottom
            if (newVisibleBottom < 0) {
                return
            }
            if (visibleBottom == -1) {
                visibleBottom = newVisibleBottom
            }

            var scrollHeight = 0
            // Scrolling changes only when an EditText has focus; any other focus leaves scrollY as
            // it is.
            val focusView = rootView.findFocus()
            if (focusView is EditText) {
                val location = IntArray(2)
                focusView.getLocationOnScreen(location)
                // Screen coordinates, the same space as visibleRect: for example, a field at y
                // 1400 with height 100 has its bottom at 1500.
                val focusBottom = location[1] + focusView.height
                // With the field bottom at 1500 and the visible bottom at 1200, the view scrolls
                // up by a further 300.
                if (focusBottom > newVisibleBottom) {
                    scrollHeight = focusBottom - newVisibleBottom
                    if (rootView.scrollY != 0) {
                        rootView.scrollY += scrollHeight
                    } else {
                        rootView.scrollY = scrollHeight
                    }
                } else if (visibleBottom == newVisibleBottom) {
                    // The visible bottom is back at the first value seen, so the offset is cleared
                    // completely.
                    rootView.scrollY = 0
                } else if (rootView.scrollY != 0) {
                    // The field is now above the visible bottom: with the field bottom at 900, the
                    // visible bottom at 1000 and scrollY 300, scrollY becomes 200.
                    scrollHeight = (newVisibleBottom - focusBottom)
                    rootView.scrollY -= scrollHeight
                }
            }
        }
    }
}
