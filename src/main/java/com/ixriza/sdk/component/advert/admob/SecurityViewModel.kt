package com.ixriza.sdk.component.advert.admob

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.ixriza.sdk.user.base.AccountManager
import com.ixriza.sdk.user.base.UserApiActionCallback
import com.ixriza.sdk.user.base.model.SecurityClosePasswordByEmailResult
import com.ixriza.sdk.user.base.model.SecurityClosePasswordResult
import com.ixriza.sdk.user.base.model.SecurityModifyPasswordResult
import com.ixriza.sdk.user.base.model.SecurityPwdSwitchChangedResult
import com.ixriza.sdk.user.base.model.SecurityResetPasswordResult
import com.ixriza.sdk.user.base.model.SecuritySetPasswordResult
import com.ixriza.sdk.user.base.model.SecurityVerifyPasswordResult
import com.ixriza.sdk.user.base.securitypwd.SecurityPwdManager
import com.ixriza.sdk.user.base.util.CheckUtil
import com.ixriza.sdk.user.base.util.NoStickyLiveData

/**
 * The security-password screens' requests (set, verify, modify, close, reset and their
 * verification codes), shared at activity scope: each goes through [SecurityPwdManager] and its
 * steps come back as a result object (started, completed, succeeded) on the screen's live data.
 * Verification-code status: 1 started, 2 sent, 3 completed, 4 failed, 5 asked too often.
 */
class SecurityViewModel : ViewModel() {

    private val manager: SecurityPwdManager get() = SecurityPwdManager.getInstance()

    val setPasswordLiveData by lazy { NoStickyLiveData<SecuritySetPasswordResult>() }
    val securityPwdVerifyLiveData by lazy { NoStickyLiveData<SecurityVerifyPasswordResult>() }
    val verifyPasswordResultData get() = securityPwdVerifyLiveData
    private val modifyPasswordData by lazy { NoStickyLiveData<SecurityModifyPasswordResult>() }
    private val resetPasswordData by lazy { NoStickyLiveData<SecurityResetPasswordResult>() }
    private val closePasswordLiveData by lazy { NoStickyLiveData<SecurityClosePasswordResult>() }
    val closeResultLiveData by lazy { NoStickyLiveData<SecurityClosePasswordByEmailResult>() }
    val verifyCodeStatusLiveData by lazy { NoStickyLiveData<Int>() }
    val pwdSwitchChangedLiveData by lazy { NoStickyLiveData<SecurityPwdSwitchChangedResult>() }
    val pwdSwitchResultLiveData get() = pwdSwitchChangedLiveData
    val securityPwdSwitchChangedData get() = pwdSwitchChangedLiveData

    fun pwdSwitchChangedLiveData() = pwdSwitchChangedLiveData
    fun switchChangedResult() = pwdSwitchChangedLiveData
    fun closePasswordResult() = closePasswordLiveData
    fun getModifyPasswordLiveData() = modifyPasswordData
    fun getResetPasswordLiveData() = resetPasswordData
    fun getResetPasswordResult() = resetPasswordData
    fun getSendCodeStatus() = verifyCodeStatusLiveData

    /** The security password's rule (length, characters); a breach is toasted. */
    fun checkPasswordRule(activity: Activity?, password: String?) = CheckUtil.checkSecurityPasswordLength(activity, password)
    fun checkPassword(activity: Activity?, password: String?) = checkPasswordRule(activity, password)
    fun isPasswordValid(activity: Activity?, password: String?) = checkPasswordRule(activity, password)
    fun verifyPassword(activity: Activity?, password: String?) = checkPasswordRule(activity, password)
    fun checkPasswordEqualsRule(activity: Activity?, password: String?, rePassword: String?) =
        CheckUtil.checkPasswordEquals(activity, password, rePassword)
    fun checkVerifyCode(activity: Activity?, code: String?) = CheckUtil.checkVerifyCode(activity, code)

    /** A callback posting start, completion and success as [T] made by [make]. */
    private fun <T> steps(target: NoStickyLiveData<T>, make: (start: Boolean, done: Boolean, ok: Boolean) -> T) =
        object : UserApiActionCallback() {
            override fun onStart() = target.setValue(make(true, false, false))
            override fun onComplete() = target.setValue(make(false, true, false))
            override fun onSuccess() = target.setValue(make(false, false, true))
        }

    fun setSecurityPassword(activity: Activity, password: String?, rePassword: String?) {
        if (password != rePassword) return
        manager.setSecurityPwd(activity, password, steps(setPasswordLiveData) { s, c, ok -> SecuritySetPasswordResult(s, c, ok) })
    }

    /** [scene] names the screen that asked; a success carries it back. */
    fun verifySecurityPassword(activity: Activity, password: String?, scene: String?) {
        manager.verifySecurityPwd(activity, password, steps(securityPwdVerifyLiveData) { s, c, ok ->
            SecurityVerifyPasswordResult(isStart = s, isCompleted = c, isSuccess = ok, verifySuccess = ok, fragmentSource = scene)
        })
    }

    fun modifySecurityPassword(activity: Activity, oldPassword: String?, newPassword: String?, reNewPassword: String?) {
        if (newPassword != reNewPassword) return
        manager.modifySecurityPwd(activity, oldPassword, newPassword,
            steps(modifyPasswordData) { s, c, ok -> SecurityModifyPasswordResult(s, c, ok) })
    }

    fun closePassword(activity: Activity, password: String?) {
        manager.closeSecurityPwd(activity, password,
            steps(closePasswordLiveData) { s, c, ok -> SecurityClosePasswordResult(s, c, ok) })
    }

    /** Closes the security password with a code sent to the account's email or mobile ([identifyType]). */
    fun closeSecurityPwd(activity: Activity, identifyType: String?, verifyCode: String?) {
        manager.closeBySafePassVc(activity, identifyType, verifyCode,
            steps(closeResultLiveData) { s, c, ok -> SecurityClosePasswordByEmailResult(s, c, ok) })
    }

    fun resetSecurityPassword(activity: Activity, identifyType: String?, newPassword: String?, verifyCode: String?) {
        manager.resetSecurityPwd(activity, identifyType, newPassword, verifyCode,
            steps(resetPasswordData) { s, c, ok -> SecurityResetPasswordResult(s, c, ok, ok) })
    }

    /** Sends a security-password code to the logged-in account's email. */
    fun sendVerifyCode(activity: Activity, identifyType: String?, optType: String?) {
        val account = AccountManager.getInstance().loginedAccount
        manager.getSafePassVc(activity, identifyType, optType, null, null, account?.email, codeSteps())
    }

    /** Sends a code for closing the security password to the account's mobile. */
    fun sendCloseSecurityPwdVerifyCode(
        activity: Activity, identifyType: String?, optType: String?, mobile: String?, areaCode: String?, regionCode: String?,
    ) {
        manager.getSafePassVc(activity, identifyType, optType, mobile, areaCode ?: regionCode, null, codeSteps())
    }

    private fun codeSteps() = object : UserApiActionCallback() {
        override fun onStart() = verifyCodeStatusLiveData.setValue(1)
        override fun onSuccess() = verifyCodeStatusLiveData.setValue(2)
        override fun onComplete() = verifyCodeStatusLiveData.setValue(3)
        override fun onFailed() = verifyCodeStatusLiveData.setValue(4)
    }
}
