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
        emailViewModel.emailCheckResult().observe(this) {
            onEmailCheckResult(it!!)
        }
        emailViewModel.emailBindVerifyResult().observe(this, emailBindVerifyObserver)
        mobileViewModel.mobileBindResult().observe(this, mobileBindObserver)
        emailViewModel.emailOperationResult().observe(this, emailOperationObserver)
        emailViewModel.verifyCodeSentResult().observe(this) {
            onVerifyCodeSent(it!!)
        }
    }

    private val emailBindVerifyObserver: Observer<Boolean> = Observer { isPass ->
        if (isPass) {
            finish()
        }
    }

    private val mobileBindObserver: Observer<Boolean> = Observer { isPass ->
        if (isPass) {
            finish()
        }
    }

    private val emailOperationObserver: Observer<Int> = Observer { op ->
        onEmailOperationResult(op)
    }
}
