/*
 * Supplies slide animations for fragment transitions, horizontal or vertical, chosen by whether
 * the transaction opens or closes and whether the fragment is entering or leaving. Both animation
 * builders first ask isAddTransitAnimation whether the named fragment should animate at all. That
 * gate compares the name against a fixed sequence of StringFog.decrypt results, and the first
 * match decides. In landscape, only a short list of names may animate. Every path that doesn't
 * yield a loaded animation returns null.
 */
package com.ixriza.sdk.user.base.util

import android.app.Activity
import android.util.Log
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.ui.PerformanceStats
import kotlin.jvm.JvmStatic

object FragmentAnimationUtil {
    /**
     * Open transits slide in from the right and out to the left. Close transits slide in from the
     * left and out to the right. A gate refusal, any other transit value, or a load failure ends
     * at the null return, because the catch only logs and falls through.
     */
    @JvmStatic
    fun createHorizontalTransitAnimation(
        activity: Activity,
        tag: String?,
        transit: Int,
        enter: Boolean,
        nextAnim: Int
    ): Animation? {
        if (isAddTransitAnimation(activity, tag)) {
            when (transit) {
                FragmentTransaction.TRANSIT_FRAGMENT_OPEN -> {
                    try {
                        return if (enter) {
                            AnimationUtils.loadAnimation(activity, R.anim.uc_open_horizontal_in_from_right)
                        } else {
                            AnimationUtils.loadAnimation(activity, R.anim.uc_open_horizontal_out_to_left)
                        }
                    } catch (e: Exception) {
                        LogUtil.e(Log.getStackTraceString(e))
                    }
                }
                FragmentTransaction.TRANSIT_FRAGMENT_CLOSE -> {
                    try {
                        return if (enter) {
                            AnimationUtils.loadAnimation(activity, R.anim.uc_close_horizontal_in_from_left)
                        } else {
                            AnimationUtils.loadAnimation(activity, R.anim.uc_close_horizontal_out_to_right)
                        }
                    } catch (e: Exception) {
                        LogUtil.e(Log.getStackTraceString(e))
                    }
                }
            }
        }
        return null
    }

    /**
     * Works the same as the horizontal variant along the vertical axis. Open slides in from the
     * bottom and out to the top. Close slides in from the top and out to the bottom.
     */
    @JvmStatic
    fun createVerticalTransitAnimation(
        activity: Activity,
        tag: String?,
        transit: Int,
        enter: Boolean,
        nextAnim: Int
    ): Animation? {
        if (isAddTransitAnimation(activity, tag)) {
            when (transit) {
                FragmentTransaction.TRANSIT_FRAGMENT_OPEN -> {
                    try {
                        return if (enter) {
                            AnimationUtils.loadAnimation(activity, R.anim.uc_open_vertical_in_from_bottom)
                        } else {
                            AnimationUtils.loadAnimation(activity, R.anim.uc_open_vertical_out_to_top)
                        }
                    } catch (e: Exception) {
                        LogUtil.e(Log.getStackTraceString(e))
                    }
                }
                FragmentTransaction.TRANSIT_FRAGMENT_CLOSE -> {
                    try {
                        return if (enter) {
                            AnimationUtils.loadAnimation(activity, R.anim.uc_close_vertical_in_from_top)
                        } else {
                            AnimationUtils.loadAnimation(activity, R.anim.uc_close_vertical_out_to_bottom)
                        }
                    } catch (e: Exception) {
                        LogUtil.e(Log.getStackTraceString(e))
                    }
                }
            }
        }
        return null
    }

    /**
     * The checks run in order and the first matching name returns. One name always animates, then
     * five names never animate, whatever the orientation.
     */
    @JvmStatic
    fun isAddTransitAnimation(
        activity: Activity,
        fragmentName: String?,
        fragment: Fragment? = null
    ): Boolean {
        if (StringFog.decrypt("", "") == fragmentName) {
            return true
        }
        if (StringFog.decrypt("", "") == fragmentName) {
            return false
        }
        if (StringFog.decrypt("", "") == fragmentName) {
            return false
        }
        if (StringFog.decrypt("", "") == fragmentName) {
            return false
        }
        if (StringFog.decrypt("", "") == fragmentName) {
            return false
        }
        if (StringFog.decrypt("", "") == fragmentName) {
            return false
        }
        // In landscape, only the four names listed next can animate, and any other name returns
        // false. In portrait, every name not matched above returns true.
        if (isLandscape(activity)) {
            if (StringFog.decrypt("", "") == fragmentName
                || StringFog.decrypt("", "") == fragmentName
                || StringFog.decrypt("", "") == fragmentName
                || StringFog.decrypt("", "") == fragmentName
            ) {
                // The animation builders never pass a fragment, so parentFragment is null there
                // and the check passes. A listed name in landscape therefore returns true from
                // those calls. Only a caller passing a fragment nested in PerformanceStats gets
                // false.
                if (fragment?.parentFragment !is PerformanceStats) {
                    return true
                }
            }
            return false
        }
        return true
    }
}
