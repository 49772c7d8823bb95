/*
 * Adds a press animation and click delivery to any View through its touch listener. On touch down
 * it can play an enter animation. On release it calls onClick at once, then calls listener either
 * when an exit animation ends or straight away. A cancelled touch only clears a running animation.
 * Because every event is consumed, the view's own click handling never runs from touches, and
 * clicks arrive only through these two callbacks.
 */
package com.ixriza.sdk.cmp.ixriza.dialog

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator

@SuppressLint("ClickableViewAccessibility")
fun View.setOnClickListenerWithAnimation(
    animate: Boolean = true,
    enterAnimationRes: Int = -1,
    exitAnimationRes: Int = -1,
    onClick: ((View) -> Unit)? = null,
    interpolator: Interpolator? = null,
    listener: View.OnClickListener? = null,
) {
    this.setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A resource id of zero or below, including the default -1, means no animation is
                // played.
                if (animate && enterAnimationRes > 0) {
                    this.apply {
                        // Stops any running press or release animation so the new one starts from
                        // the view's normal state.
                        clearAnimation()
                        val anim = AnimationUtils.loadAnimation(context, enterAnimationRes)
                        interpolator?.let {
                            anim.interpolator = it
                        }
                        startAnimation(anim)
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                onClick?.invoke(v)
                if (animate && exitAnimationRes > 0) {
                    // The click is delivered once the release animation has finished
                    this.apply {
                        clearAnimation()
                        val anim = AnimationUtils.loadAnimation(context, exitAnimationRes)
                        interpolator?.let {
                            anim.interpolator = it
                        }
                        anim.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {}

                            override fun onAnimationEnd(animation: Animation?) {
                                listener?.onClick(v)
                            }

                            override fun onAnimationRepeat(animation: Animation?) {}

                        })
                        startAnimation(anim)
                    }
                } else if (animate && null != animation) {
                    this.apply {
                        clearAnimation()
                        listener?.onClick(v)
                    }
                } else {
                    listener?.onClick(v)
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                if (animate && null != animation) {
                    this.apply {
                        clearAnimation()
                    }
                }
            }

            else -> {}
        }
        // Returning true consumes every touch event, including moves, so the view's standard touch
        // handling is bypassed.
        true
    }
}
