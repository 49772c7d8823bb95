/*
 * Keeps a chosen view above the soft keyboard by scrolling a host view when the keyboard opens and
 * scrolling it back to 0 when it closes. Callers set activity, scrollView, lastEditText and
 * lastVisibleViewOpenedKeyboard first, then report keyboard and focus events through
 * keyboardVisibleChanged and focusChanged, which share the keyboardVisible flag. In portrait the
 * helper animates to an offset from computeOpenedKeyboardScrollY after a 100 ms delay, and only
 * while lastEditText holds focus. In landscape on API 28 and above it jumps at once so the focused
 * EditText sits above the visible frame.
 */
package com.ixriza.sdk.user.base

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.EditText
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.user.base.util.ScreenUtil
import kotlin.jvm.JvmStatic

class ScrollerViewHelper {
    /**
     * View that gets scrolled; while null, keyboardVisibleChanged does nothing and no scroll
     * starts.
     */
    var scrollView: View? = null

    /**
     * Supplies orientation and current focus; focusChanged and portrait scrolling return early
     * while it is null.
     */
    var activity: Activity? = null

    // 记录最后一个输入框以及最后一个可见控件(键盘此时收起正常状态)，当软键盘打开时，当指定的输入框叫活动时，滑动界面
    var lastEditText: View? = null
    /**
     * Its bottom edge is the line kept above the keyboard; when null the computed offset is null,
     * treated as 0, so no scroll happens.
     */
    var lastVisibleViewOpenedKeyboard: View? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Last value passed to keyboardVisibleChanged; focusChanged scrolls on gaining focus only when
     * this is true.
     */
    private var keyboardVisible: Boolean = false

    /**
     * Portrait only: animates back to 0; in landscape it returns without invoking complete.
     */
    private fun resetScrollWhenKeyBoardHide(complete: (() -> Unit)? = null) {
        scrollView?.run {
            if (ScreenUtil.isLandscape(context)) {
                return
            }
            startScrollByY(this, 0, complete = complete)
        }
    }

    private fun scrollInnerViewWhenKeyBoardShow(complete: (() -> Unit)? = null) {
        val activity = this.activity ?: return
        val scrollView = scrollView ?: return
        if (ScreenUtil.isLandscape(activity)) {
            return
        }
        // Scrolls only when the tracked edit text is the activity's current focus.
        if (lastEditText != activity.currentFocus) {
            return
        }
        // Runs after 100 ms and re-reads the fields at that moment, so later changes to scrollView
        // are honoured; complete is skipped when the offset is not positive.
        handler.postDelayed({
            val scrollView = this.scrollView ?: return@postDelayed
            // Example: top 1500 + height 120 + margin 0 = 1620, visible bottom 1200, so 420 is
            // passed as the target to startScrollByY.
            val scrollY = computeOpenedKeyboardScrollY(this.activity, scrollView, lastVisibleViewOpenedKeyboard) ?: 0
            if (scrollY > 0) {
                startScrollByY(scrollView, scrollY, complete = complete)
            }
        }, 100)

    }

    /**
     * 横屏时跟随键盘滑动界面
     */
    private fun scrollRootViewWhenKeyBoardShow(complete: (() -> Unit)? = null) {
        scrollView?.apply {
            if (!ScreenUtil.isLandscape(context)) {
                return
            }
            // Below API 28 landscape scrolling is skipped entirely.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return
            }
            try {
                val focus = findFocus()
                if (focus is EditText) {
                    val rect = Rect()
                    getWindowVisibleDisplayFrame(rect)
                    val location = IntArray(2)
                    focus!!.getLocationInWindow(location)
                    val longClickViewHeight = focus.height
                    val y = location[1] + longClickViewHeight
                    var offScreenHeight = y - rect.bottom
                    // Adding the current scrollY makes the value an absolute position for
                    // scrollTo. Example: top 700 + height 80 = 780, minus bottom 600 = 180, plus
                    // scrollY 50 = 230, plus 40 in landscape gives scrollTo(0, 270).
                    offScreenHeight += scrollY
                    offScreenHeight = if (ScreenUtil.isLandscape(context)) {
                        //横屏时
                        offScreenHeight + longClickViewHeight / 2
                    } else {
                        //竖屏时
                        offScreenHeight + (longClickViewHeight / 2 + ScreenUtil.getVirtualNavigationBarHeight(activity))
                    }
                    // A non-positive value means the field is already visible; no scroll and no
                    // complete call.
                    if (offScreenHeight > 0) {
                        scrollTo(0, offScreenHeight)
                        complete?.invoke()
                    }
                }
            } catch (e: Exception) {
                LogUtil.e("fragment root view scrollTo error:$e")
            }
        }
    }

    /**
     * The flag is stored before branching, even when scrollView is null.
     */
    fun keyboardVisibleChanged(visible: Boolean, complete: (() -> Unit)? = null) {
        keyboardVisible = visible
        scrollView?.let {
            if (visible) {
                if (ScreenUtil.isLandscape(it.context)) {
                    scrollRootViewWhenKeyBoardShow(complete = complete)
                } else {
                    scrollInnerViewWhenKeyBoardShow(complete = complete)
                }
            } else {
                resetScrollWhenKeyBoardHide(complete = complete)
            }
        }
    }



    /**
     * In landscape, losing focus does nothing; in portrait, only lastEditText counts, and losing
     * focus resets to 0 even with the keyboard still open.
     */
    fun focusChanged(view: View, hasFocus: Boolean, complete: (() -> Unit)? = null) {
        val activity = this.activity ?: return
        if (ScreenUtil.isLandscape(activity)) {
            if (hasFocus && keyboardVisible) {
                scrollRootViewWhenKeyBoardShow(complete = complete)
            }
            return
        }
        if (lastEditText != view) {
            return
        }
        if (hasFocus) {
            if (keyboardVisible) {
                scrollInnerViewWhenKeyBoardShow(complete = complete)
            }
        } else {
            resetScrollWhenKeyBoardHide(complete = complete)
        }
    }

    companion object {

        @JvmStatic
        var buttonKeyboardTopMargin = 0

        /**
         * fragment打开键盘时，要滑动的距离
         * @param scrollView fragment的根view
         * @param lastVisibilityView 最后一个可见控件，为空时返回null
         */
        @JvmStatic
        fun computeOpenedKeyboardScrollY(activity: Activity?, scrollView: View?, lastVisibilityView: View?): Int? {
            // Returns null when either view is missing or measuring throws; a negative result
            // means the view already ends above the visible frame.
            scrollView ?: return null
            lastVisibilityView ?: return null
            try {
                val rect = Rect()
                scrollView.getWindowVisibleDisplayFrame(rect)
                // 最后一个可见控件在屏幕上的位置
                val location = IntArray(2)

                lastVisibilityView.getLocationOnScreen(location)
                // 最后一个可见控件的高度
                val height = lastVisibilityView.measuredHeight
                val y = location[1] + height + buttonKeyboardTopMargin

                var dp = y - rect.bottom
                return dp
            } catch (e: Exception) {
                LogUtil.e(Log.getStackTraceString(e))
                return null
            }
        }

        @JvmStatic
        fun startScrollByY(
            view: View, scrollY: Int, duration: Long = 300, listener: ScrollerAnimatorListener? = null, vararg animators: ObjectAnimator, complete: (() -> Unit)? = null
        ) {
            // Animates an int property on the view from its current scrollY to the given target.
            val objectAnimator = ObjectAnimator.ofInt(view, StringFog.decrypt("", ""), view.scrollY, scrollY)
            objectAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    listener?.onAnimationStart()
                }

                // Both the listener's end callback and complete fire here, after the scroll
                // finishes.
                override fun onAnimationEnd(animator: Animator) {
                    listener?.onAnimationEnd()
                    complete?.invoke()
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }


            })
            // Extra animators run together with the scroll under one shared duration; the listener
            // stays attached only to the scroll animator.
            if (animators.isNotEmpty()) {
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(objectAnimator, *animators)
                animatorSet.duration = duration
                animatorSet.start()
            } else {
                objectAnimator.duration = duration
                objectAnimator.start()
            }

        }
    }

    /**
     * Start and end notifications for startScrollByY; cancel and repeat are not forwarded.
     */
    interface ScrollerAnimatorListener {
        fun onAnimationStart()
        fun onAnimationEnd()
    }


}
