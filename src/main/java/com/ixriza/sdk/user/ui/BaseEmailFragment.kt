/*
 * Base class for email screens that connects view-model LiveData to hooks that subclasses can
 * override, and closes the screen when a bind succeeds. setup subscribes with the fragment as
 * lifecycle owner, and the default hooks do nothing.
 */
package com.ixriza.sdk.user.ui

import androidx.lifecycle.Observer
import com.ixriza.sdk.user.base.model.IdentifyIdBindCheckResult
import com.ixriza.sdk.user.base.util.finish

abstract class BaseEmailFragment : BaseUCFragment() {

    open fun onEmailCheckResult(result: IdentifyIdBindCheckResult) {

    }

    open fun onVerifyCodeSent(second: Int) {

    }

    open fun onEmailOperationResult(op: Int) {

    }

    override fun setup() {
        emailViewModel.identifyIdBindCheckLiveData.observe(this) {
            // The !! means a null value posted here throws.
            onEmailCheckResult(it!!)
        }
        emailViewModel.bindSuccessLiveData.observe(this, emailBindVerifyObserver)
        mobileViewModel.getBindEmailLiveData().observe(this, mobileBindObserver)
        emailViewModel.actionStateLiveData.observe(this, emailOperationObserver)
        emailViewModel.verifyCodeStateLiveData.observe(this) {
            onVerifyCodeSent(it!!)
        }
    }

    /**
     * Only true closes the screen; false and null are ignored.
     */
    private val emailBindVerifyObserver: Observer<Boolean?> = Observer { isPass ->
        if (isPass == true) {
            finish()
        }
    }

    private val mobileBindObserver: Observer<Boolean?> = Observer { isPass ->
        if (isPass == true) {
            finish()
        }
    }

    private val emailOperationObserver: Observer<Int?> = Observer { op ->
        onEmailOperationResult(op ?: 0)
    }
}
