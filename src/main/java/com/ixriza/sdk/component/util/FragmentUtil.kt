/*
 * Extension helpers for back-press handling and for fragment navigation inside an activity's
 * content container. Back-press callbacks wrap a Boolean lambda, where true consumes the press and
 * false lets it pass on. The showFragment overloads replace whatever fills android.R.id.content
 * and push the transaction onto the back stack, so popBack undoes them.
 */
package com.ixriza.sdk.component.util

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

object FragmentUtil {
    private fun ComponentActivity.backPressedCallback(
        onBackPressed: () -> Boolean,
    ): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disabling itself before re-dispatching stops the dispatcher from calling this
                // same callback again, so the next enabled callback or the default action runs; it
                // is then re-enabled for later presses.
                if(!onBackPressed()) {
                    isEnabled = false
                    this@backPressedCallback.onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        }
    }

    fun ComponentActivity.addOnBackPressed(
        owner: LifecycleOwner,
        onBackPressed: () -> Boolean,
    ): OnBackPressedCallback {
        val backPressedCallback = backPressedCallback(onBackPressed)
        // Because it is tied to the owner's lifecycle, the callback is dropped when the owner is
        // destroyed.
        onBackPressedDispatcher.addCallback(owner, backPressedCallback)
        return backPressedCallback
    }

    fun ComponentActivity.addOnBackPressed(
        onBackPressed: () -> Boolean,
    ): OnBackPressedCallback {
        val backPressedCallback = backPressedCallback(onBackPressed)
        // Without an owner, the callback stays registered until the caller removes the returned
        // callback.
        onBackPressedDispatcher.addCallback(backPressedCallback)
        return backPressedCallback
    }

    fun Fragment.popBack() {
        try {
            // parentFragmentManager throws when the fragment is not attached; that exception is
            // caught and printed.
            parentFragmentManager.popBackStack()
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    fun Fragment.remove() {
        try {
            val fragmentManager = parentFragmentManager
            val beginTransaction = fragmentManager.beginTransaction()
            beginTransaction.remove(this).commit()
        } catch(e: Exception) {
            e.printStackTrace()
        }

    }

    fun <T : Fragment> FragmentActivity.showFragment(cls: Class<T>, tag: String = "") {
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, cls.newInstance())
            .addToBackStack(tag)
            .commit()
    }

    fun <T : Fragment> FragmentActivity.showFragment(cls: Class<T>, tag: String = "", bundle: Bundle) {
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content,
                cls.newInstance().also { fragment -> fragment.arguments = bundle })
            .addToBackStack(tag)
            .commit()
    }

    fun FragmentActivity.showFragment(fragment: String, tag: String = "", bundle: Bundle) {
        try {
            // This needs a no-argument constructor; a bad class name or a failed cast is caught
            // and printed, so nothing is shown.
            val fragmentInstance = Class.forName(fragment).newInstance() as Fragment
            fragmentInstance.arguments = bundle
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content,
                    fragmentInstance)
                .addToBackStack(tag)
                .commit()
        } catch(e: Exception) {
            e.printStackTrace()
        }

    }
}
