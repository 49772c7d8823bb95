/*
 * Shows one of two child fragments in a shared container: an email binding step (type 1) or a
 * mobile binding step (type 2). setup() works out the first step and whether both steps are
 * offered, subscribes to the view model for step changes and scroll requests, attaches both
 * children in one synchronous transaction, then shows the first step. showStep swaps the visible
 * child and reports page events. Keyboard changes and scroll requests adjust the scroll of the
 * content view, and each finished scroll refreshes the title.
 */
package com.ixriza.sdk.user.ui

import android.os.Bundle
import android.view.Gravity
import android.view.animation.Animation
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.user.base.LoginTypeMananger
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.ScrollerViewHelper
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.model.ScrollerViewByOffset
import com.ixriza.sdk.user.base.util.RouteUtil
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.hideNavigation
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.util.showSubFragmentAndHideOthersByTag

class BindStepOneContainerFragment : BaseEmailFragment() {

    /**
     * Both child fields stay null until setup() runs, so the keyboard and animation handlers do
     * nothing to the children before then.
     */
    private var emailFragment: Fragment? = null
    private var mobileFragment: Fragment? = null

    private val tvContentTitleLazy: Lazy<TextView?> = if (view == null) {
        FindViewLazy<TextView>(this, R.id.tvContentTitle)
    } else {
        FindViewLazy<TextView>(view!!, R.id.tvContentTitle)
    }

    // 1: email page, 2: mobile page
    val stepType by lazy { computeStepType() }

    /**
     * True only when both login types are integrated and the account has bound neither one; a null
     * accountInfo counts as not bound, because the checks compare with `!= true`.
     */
    private val canChange by lazy {
        LoginTypeMananger.hasEmailIntegrated() && LoginTypeMananger.hasMobileIntegrated() &&
                accountInfo?.hasBoundEmail() != true && accountInfo?.hasBoundMobile() != true
    }

    private fun getTvContentTitle(): TextView? = tvContentTitleLazy.value


    override fun layoutId(): Int {
        return R.layout.uc_bind_step_one_container
    }

    /**
     * An explicit int argument wins, with 1 as the fallback value; otherwise the step is 2 when
     * the string argument matches or email is not integrated, and 1 in every other case.
     */
    private fun computeStepType() = if (arguments?.containsKey(StringFog.decrypt("", "")) == true) {
        requireArguments().getInt(StringFog.decrypt("", ""), 1)
    } else {
        if (arguments?.getString(StringFog.decrypt("", "")) == StringFog.decrypt("", "") || !LoginTypeMananger.hasEmailIntegrated()) {
            2
        } else {
            1
        }
    }

    override fun setup() {
        super.setup()
        hideTitle()
        getTvContentTitle()?.text = getStringById(R.string.sdk_bind_account_for_email_title)
        if (isRtl) {
            getTvContentTitle()?.gravity = Gravity.RIGHT
        }
        // Both observers use this fragment as the lifecycle owner, so they stop when it is
        // destroyed.
        emailViewModel.emailMobilePageChangeLiveData.observe(this) { showStep(it!!) }
        emailViewModel.scrollerViewLiveData.observe(this) { scrollContentByOffset(it!!) }
        // Both children get the same Bundle instance, which carries canChange.
        val bundle = Bundle().apply {
            putBoolean(StringFog.decrypt("", ""), canChange)
        }
        emailFragment = RouteUtil.findOrCreateSubFragmentByTag(this, StringFog.decrypt("", "")).also {
            it?.arguments = bundle
        }
        mobileFragment = RouteUtil.findOrCreateSubFragmentByTag(this, StringFog.decrypt("", "")).also {
            it?.arguments = bundle
        }
        // Only children not yet added are added, so a fragment that findOrCreate returns already
        // attached is not added twice.
        val fragmentTransaction = childFragmentManager.beginTransaction().apply {
            emailFragment?.run {
                if (!isAdded) {
                    add(R.id.subContainer, this, StringFog.decrypt("", ""))
                }
            }
            mobileFragment?.run {
                if (!isAdded) {
                    add(R.id.subContainer, this, StringFog.decrypt("", ""))
                }
            }
        }
        // commitNow attaches the children synchronously, so showStep can find them by tag on the
        // next line.
        fragmentTransaction.commitNow()
        // ignoreAnimation is true here, so the first display reports only the entering event and
        // no leaving event.
        showStep(stepType, true)
    }

    override fun keyboardVisibleChanged(visible: Boolean) {
        if (mRootView == null) {
            return
        }
        if (visible) {
            // A hidden email child means the mobile child is the visible one.
            if (emailFragment?.isHidden == true) {
                (mobileFragment as? BindMobileStepOneFragment)?.delayComputeScrollY()
            } else {
                (emailFragment as? BindEmailStepOneFragment)?.delayComputeScrollY()
            }
        } else {
            hideNavigation()
            clearEditTextFocus()
            // 键盘隐藏后恢复内容视图的滚动位置
            scrollContentByOffset(ScrollerViewByOffset(0, 0))
        }
    }

    /**
     * In landscape, input is closed and the title hidden first. Any stepType other than 1 or 2
     * changes nothing else.
     */
    fun showStep(stepType: Int, ignoreAnimation: Boolean = false) {
        if (isLandscape()) {
            closeInput()
            hideTitle()
        }
        when (stepType) {
            2 -> {
                showSubFragmentAndHideOthersByTag(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
                // The leaving event is reported only when the user can switch between steps and
                // the call is not the initial one.
                if (canChange && !ignoreAnimation) {
                    reportViewModel.reportPageEvent(false, StringFog.decrypt("", ""))
                }
                reportViewModel.reportPageEvent(true, StringFog.decrypt("", ""))
            }
            1 -> {
                showSubFragmentAndHideOthersByTag(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
                if (canChange && !ignoreAnimation) {
                    reportViewModel.reportPageEvent(false, StringFog.decrypt("", ""))
                }
                reportViewModel.reportPageEvent(true, StringFog.decrypt("", ""))
            }
        }
    }

    override fun onAnimationEnd(animation: Animation?) {
        // The child is chosen by the stepType computed once at start, not by the child that is
        // visible now.
        if (stepType == 1) {
            (emailFragment as? BaseFragment)?.onAnimationEnd(animation)
        } else {
            (mobileFragment as? BaseFragment)?.onAnimationEnd(animation)
        }
    }

    fun scrollContentByOffset(offset: ScrollerViewByOffset) {
        if (finished) {
            return
        }
        val view = stubView ?: return
        val currentY = view.scrollY
        var dy = offset.dy
        // A nonzero dy is added to the current scroll, and dy 0 resets it: with scrollY 120, dy 50
        // gives 170, while dy -200 gives -80, which is clamped to 0.
        if (dy != 0 && currentY > 0) {
            dy += currentY
        }
        if (dy < 0) {
            dy = 0
        }
        // After the scroll, the title is updated to match the new position.
        ScrollerViewHelper.startScrollByY(view, dy) {
            updateTvContentTitle()
        }
    }
}
