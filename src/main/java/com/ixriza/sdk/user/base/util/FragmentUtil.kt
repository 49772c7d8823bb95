/*
 * Extension helpers for Fragment and DialogFragment. They open and close the soft keyboard, show,
 * hide and remove fragments through fragment transactions, set system UI visibility flags for
 * full-screen layouts, track delayed view tasks, drive autofill saving and check the network. Most
 * helpers catch and log or swallow exceptions, so a detached fragment makes them do nothing
 * instead of crashing. RunnableTaskHelper.runnables is the shared state: postDelayed adds weak
 * references to it, and removeCallback and removeCallbacks take them out again. The top-level
 * functions at the end forward to the extensions with the fragment passed as an ordinary argument.
 */
package com.ixriza.sdk.user.base.util

import android.os.Build
import android.util.Log
import android.view.View
import android.view.autofill.AutofillManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import androidx.annotation.MainThread
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.ixriza.sdk.component.util.AppUtil
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.core.util.NetWorkUtil
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.ui.BaseUCFragment
import java.lang.ref.WeakReference

@MainThread
fun Fragment.closeInput() {
    // requireActivity would throw once the fragment is detached; the window check plus the empty
    // catch turn that case into a silent no-op.
    try {
        if (activity?.window != null) {
            AppUtil.closeInputMethod(requireActivity().window.decorView)
        }
    } catch (e: Exception) {
    }
}

/**
 * Works on the child fragment manager; tags with no fragment are skipped, and one transaction is
 * committed even when nothing was found.
 */
fun Fragment.hideFragmentsByTag(vararg tags: String) {
    val transaction = childFragmentManager.beginTransaction()
    for (tag in tags) {
        val fragment = childFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            transaction.hide(fragment)
        }
    }
    transaction.commit()
}

@MainThread
fun Fragment.openInput(v: View?) {
    try {
        if (v != null || activity?.window != null) {
            AppUtil.openInputMethod(v)
        }
    } catch (e: Exception) {
    }
}

@MainThread
fun Fragment.restartInput(v: View?) {
    if (v != null) {
        try {
            // Only an InputMethodManager result is used; any other service object, or null, leaves
            // input untouched.
            val im = activity?.getSystemService(StringFog.decrypt("", ""))
            if (im is InputMethodManager) {
                im.restartInput(v)
            }
        } catch (e: Exception) {
        }
    }
}

/***
 * 完成销毁 ，并重置Fragment状态
 */
@MainThread
fun Fragment.finish(finishAnim: Int = -1) {
    //用删除模式
    try {
        //已结束的Fragment不再重复关闭
        if (this is BaseUCFragment) {
            // The finished flag makes a second call a no-op, so the fragment is never removed or
            // popped twice.
            if (this.finished) return
            finished = true
        }

        val transaction = requireFragmentManager().beginTransaction()
        if (finishAnim > 0) {
            // An explicit finishAnim takes precedence; the transition check through
            // FragmentAnimationUtil only runs when finishAnim is zero or negative.
            transaction.setCustomAnimations(-1, finishAnim)
        } else {
            val activity = this.requireActivity()
            //需要时，返回时添加关闭过渡动画
            if (FragmentAnimationUtil.isAddTransitAnimation(
                    activity,
                    tag,
                    this
                )
            ) {
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
            }
        }

        // Removal is committed first, then the top back stack entry is popped; both run on the
        // fragment manager this fragment belongs to.
        transaction.remove(this).commit()
        requireFragmentManager().popBackStack()
    } catch (e: Exception) {
        e.printStackTrace()
    }


    //卸载界面后，尝试请求前一个Fragment的焦点
    try {
        val fragments = requireFragmentManager().getFragments()
        if (!fragments.isEmpty()) {
            // Scans from the end for the entry with this fragment's tag and focuses the one before
            // it. Example: fragments [A, B, C] with this tag C gives i = 2, index 1, so B gets
            // requestRootViewFocus if it is a BaseUCFragment; otherwise scanning continues
            // downward.
            for (i in fragments.indices.reversed()) {
                val fragment = fragments[i]
                if (fragment.tag == tag) {
                    val index = i - 1
                    if (index >= 0) {
                        val preFragment = fragments[index]
                        if (preFragment is BaseUCFragment) {
                            preFragment.requestRootViewFocus()
                            break
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Fragment.hideNavigation() {
    try {
        // Returns early when not added, because requireActivity below would throw.
        if (!this.isAdded) return
        val mDecorView = requireActivity().window.decorView
        // Immersive sticky mode hides both the status and navigation bars and lets content lay out
        // beneath them; a swipe shows them only briefly.
        mDecorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * T is inferred at the call site; the result is null before onCreateView or after the view is
 * destroyed.
 */
fun<T : View>  Fragment.findView(@IdRes id: Int) : T? {
        return if (view == null) {
            null
        } else view?.findViewById(id)
}

fun Fragment.showSubFragmentAndHideOthersByTag(
    tag: String,
    vararg exceptFragmentTag: String
) {
    // Without the target fragment no transaction is started, so the other tags stay as they are.
    val fragment = childFragmentManager.findFragmentByTag(tag) ?: return
    val ts = childFragmentManager.beginTransaction()
    ts.show(fragment)
    for (exceptTag in exceptFragmentTag) {
        val f = childFragmentManager.findFragmentByTag(exceptTag)
        if (f != null) {
            ts.hide(f)
        }
    }
    ts.commit()
}

fun Fragment.isAddedFragmentByTag(fragmentTag: String): Boolean {
    // Searches the manager this fragment is attached to, not its child manager.
    val fragment: Fragment? = requireFragmentManager().findFragmentByTag(fragmentTag)
    return fragment != null && fragment.isAdded
}

fun Fragment.showNavigation() {
    try {
        val builtInNavigationBar =
            requireActivity().findViewById<View>(android.R.id.navigationBarBackground)
        // The same layout flags as hideNavigation, minus HIDE_NAVIGATION and IMMERSIVE_STICKY, so
        // the navigation bar comes back while content still extends under it.
        builtInNavigationBar?.visibility = View.VISIBLE
        val mDecorView = requireActivity().window.decorView
        mDecorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        // The flags are applied to the fragment's own root view as well as to the window decor
        // view.
        view?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Fragment.postDelayed(ms: Long, function: () -> Unit, runnableTaskHelper: RunnableTaskHelper? = null): Runnable {
    val task = Runnable {
        // The activity check runs when the task fires, so the callback is skipped if the fragment
        // was detached in the meantime.
        if (activity != null) function.invoke()
    }
    // The task is registered before posting. When view is null it is never posted, yet it is still
    // registered and returned.
    runnableTaskHelper?.addRunnable(task)
    view?.postDelayed(task, ms)
    return task
}

/***
 * 移除当前Fragment的指定延迟任务
 */
fun Fragment.removeCallback(runnableTaskHelper: RunnableTaskHelper, task: Runnable) {
    view?.let {
        // Matches are gathered first and removed after the loop, so the list is not modified while
        // it is iterated.
        val toDeleteList = arrayListOf<WeakReference<Runnable>>()
        for (runnable in runnableTaskHelper.runnables) {
            // Runnable has no equals override here, so this compares by identity with the exact
            // object that postDelayed returned.
            if (runnable.get() == task) {
                it.removeCallbacks(task)
                toDeleteList.add(runnable)
            }
        }
        runnableTaskHelper.runnables.removeAll(toDeleteList)
    }
}

/***
 * 移除当前Fragment的所有延迟任务
 */
fun Fragment.removeCallbacks(runnableTaskHelper: RunnableTaskHelper) {
    view?.let {
        for (runnable in runnableTaskHelper.runnables) {
            val r = runnable.get()
            // Entries whose runnable was already collected are skipped. The list is cleared only
            // when a view exists.
            if (r != null) {
                it.removeCallbacks(r)
            }
        }
        runnableTaskHelper.runnables.clear()
    }
}

fun Fragment.hide() {
    try {
        requireFragmentManager().beginTransaction().hide(this).commit()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Fragment.showFromBackStackByTag(tag: String) {
    try {
        val activityFragment =
            requireActivity().supportFragmentManager.findFragmentByTag(tag)
        // The activity-level manager is checked first; the fragment's own manager is used only
        // when the activity has no added, hidden fragment with that tag.
        if (activityFragment != null && activityFragment.isAdded && activityFragment.isHidden) {
            requireActivity().supportFragmentManager.beginTransaction().show(activityFragment)
                .commit()
        } else {
            val fragment = requireFragmentManager().findFragmentByTag(tag)
            if (fragment != null && fragment.isAdded && fragment.isHidden) {
                requireFragmentManager().beginTransaction().show(fragment).commit()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * Fragment后退时，如果上一个Fragment是隐藏的，就显示；横屏下优先显示指定tag的Fragment
 */
fun Fragment.showPreviousFromBackStack(tag: String? = null, hasKeepParent: Boolean = false) {

    try {
        // In landscape a non-empty tag wins; hasKeepParent in landscape means the parent stays
        // visible, so nothing is shown.
        if (this.isLandscape() && !tag.isNullOrEmpty()) {
            this.showFromBackStackByTag(tag)
            return
        } else if (this.isLandscape() && hasKeepParent) {
            return
        } else {
            val fragmentManagerForThis =
                if (parentFragment == null) requireActivity().supportFragmentManager else requireFragmentManager()
            // Back stack entry names must equal fragment tags. Example: entries [List, Detail]
            // with this tag Detail gives a count of 2 and last = Detail, so List is found by tag
            // and shown if hidden.
            if (fragmentManagerForThis.backStackEntryCount < 2) return
            val lastFragmentName =
                fragmentManagerForThis
                    .getBackStackEntryAt(fragmentManagerForThis.backStackEntryCount - 1).name
            if (lastFragmentName != null && lastFragmentName == this.tag) {
                val previousFragmentName =
                    fragmentManagerForThis.getBackStackEntryAt(fragmentManagerForThis.backStackEntryCount - 2).name
                if (previousFragmentName.isNullOrEmpty()) return
                fragmentManagerForThis.findFragmentByTag(previousFragmentName)?.let {
                    if (it.isHidden) {
                        fragmentManagerForThis.beginTransaction().show(it)
                            .commit()
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * 对话框全屏幕
 */
fun DialogFragment.fullScreen() {
    try {
        // Safe calls make this a no-op before the dialog exists; the flags match those of
        // hideNavigation.
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * 主动触发保存account和密码
 */
fun Fragment.showSaveAutofillDialog() {
    // AutofillManager exists from API 26 (O); on older devices both autofill helpers do nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        try {
            val afm = activity?.getSystemService(AutofillManager::class.java)
            if (afm != null && afm.isEnabled) {
                // commit ends the current autofill session, which lets the framework offer to save
                // the entered credentials.
                afm.commit()
            }
        } catch (e: Exception) {
            LogUtil.e(Log.getStackTraceString(e))
        }
    }
}

fun Fragment.cancelSaveAutofillDialog() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        try {
            val afm = activity?.getSystemService(AutofillManager::class.java)
            if (afm != null && afm.isEnabled) {
                // cancel ends the session and discards its data, so no save prompt appears.
                afm.cancel()
            }
        } catch (e: Exception) {
            LogUtil.e(Log.getStackTraceString(e))
        }
    }
}

/**
 * 是否有网络， 没有网络给出提示
 */
fun Fragment.isNetworkConnected(): Boolean {
    if (!NetWorkUtil.isConnected()) {
        // requireActivity is not guarded here, so calling this while detached throws.
        ToastUtil.showToastShort(requireActivity(), getStringById(R.string.sdk_hint_no_signal))
        return false
    }
    return true
}

// The same helpers with the fragment as first argument, the form in which several screens call them.
@JvmName("closeInputOf")
fun closeInput(fragment: Fragment) = fragment.closeInput()

/**
 * An extension and a top-level function taking the fragment as the first parameter compile to the
 * same JVM signature in this file's class, so each wrapper needs its own JvmName.
 */
@JvmName("openInputOf")
fun openInput(fragment: Fragment, v: View?) = fragment.openInput(v)

@JvmName("restartInputOf")
fun restartInput(fragment: Fragment, v: View?) = fragment.restartInput(v)

@JvmName("hideNavigationOf")
fun hideNavigation(fragment: Fragment) = fragment.hideNavigation()

@JvmName("hideOf")
fun hide(fragment: Fragment) = fragment.hide()

@JvmName("isNetworkConnectedOf")
fun isNetworkConnected(fragment: Fragment): Boolean = fragment.isNetworkConnected()

@JvmName("postDelayedOf")
fun postDelayed(fragment: Fragment, ms: Long, function: () -> Unit, runnableTaskHelper: RunnableTaskHelper? = null): Runnable =
    fragment.postDelayed(ms, function, runnableTaskHelper)

@JvmName("removeCallbackOf")
fun removeCallback(fragment: Fragment, runnableTaskHelper: RunnableTaskHelper, task: Runnable) =
    fragment.removeCallback(runnableTaskHelper, task)

@JvmName("removeCallbacksOf")
fun removeCallbacks(fragment: Fragment, runnableTaskHelper: RunnableTaskHelper) = fragment.removeCallbacks(runnableTaskHelper)
