/*
 * Wraps the email account calls of EmailApiManager for the UI: account and binding checks,
 * password and session login, verification codes, email verification, binding, password reset,
 * registration and password change. Most public methods first validate input through CheckUtil and
 * return silently if the check fails. Otherwise they pass an anonymous callback to the manager.
 * Those callbacks turn lifecycle events into LiveData values, either small status integers or
 * result objects. Some fields are declared here, while loginResultLiveData,
 * saveAutofillDialogToggleLiveData and resetPasswordLiveData are inherited from BaseUCViewModel,
 * so several operations can publish into the same field.
 */
package com.ixriza.sdk.user.viewmodels

import android.app.Activity
import android.text.TextUtils
import com.ixriza.sdk.core.widget.dialog.SimpleProgressDialogHelper
import com.ixriza.sdk.user.base.CheckIdentifyIdCallback
import com.ixriza.sdk.user.base.EmailApiManager
import com.ixriza.sdk.user.base.PassportAccountCheckCallback
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.UserApiActionCallback
import com.ixriza.sdk.user.base.UserEventReportManager
import com.ixriza.sdk.user.base.model.EmailModifyPasswordResult
import com.ixriza.sdk.user.base.model.EmailSendVerifyResult
import com.ixriza.sdk.user.base.model.IdentifyIdBindCheckResult
import com.ixriza.sdk.user.base.model.PassportAccountCheckResult
import com.ixriza.sdk.user.base.model.PassportResetPasswordResult
import com.ixriza.sdk.user.base.model.SaveAutofillDialogToggle
import com.ixriza.sdk.user.base.securitypwd.SecurityPwdManager
import com.ixriza.sdk.user.base.util.CheckUtil
import com.ixriza.sdk.user.base.util.NoStickyLiveData

/**
 * 邮箱登录、注册、绑定、重置密码,修改密码等
 */
class EmailViewModel : BaseUCViewModel() {
    /**
     * Each LiveData is created lazily on first access, so observers and producers must read the
     * same property to share one instance.
     */
    val emailCheckLiveData by lazy { NoStickyLiveData<IdentifyIdBindCheckResult>() }
    val emailBindLiveData by lazy { NoStickyLiveData<Boolean>() } // Boolean
    val emailBindVerifyLiveData by lazy { NoStickyLiveData<Boolean>() } // Boolean
    val emailVerifyLiveData by lazy { NoStickyLiveData<EmailSendVerifyResult>() } // EmailSendVerifyResult
    val syncAccountInfoLiveData by lazy { NoStickyLiveData<Boolean>() } // Boolean
    /**
     * Status codes published for verification-code sending: 1 start, 2 success, 3 complete, 4
     * failure, and 5 or 6 for specific server error codes.
     */
    val emailSendVerifyCodeLiveData by lazy { NoStickyLiveData<Int>() }
    /**
     * Shared by account check, binding check, bind and register. Start always publishes 1 and
     * completion publishes 3, but only registration publishes 2, so observers cannot tell which
     * operation produced a value.
     */
    val emailOperationResultLiveData by lazy { NoStickyLiveData<Int>() }
    val emailModifyPasswordLiveData by lazy { NoStickyLiveData<EmailModifyPasswordResult>() } // EmailModifyPasswordResult
    val accountCheckLiveData by lazy { NoStickyLiveData<PassportAccountCheckResult>() } // PassportAccountCheckResult
    /**
     * Singletons are fetched on first use rather than at construction.
     */
    private val emailManager by lazy { EmailApiManager.getInstance() }
    private val securityManager by lazy { SecurityPwdManager.getInstance() }
    private val reportManager by lazy { UserEventReportManager.getInstance() }

    /**
     * 检查邮箱账号是否存在
     */
    fun checkPassportAccount(context: Activity, email: String?, showTips: Boolean = false) {
        // An invalid email stops here without starting a request, so nothing is published to any
        // LiveData.
        if (!CheckUtil.checkEmail(context, email)) {
            return
        }
        // The dialog exists only when showTips is true; the null-safe show and dismiss calls below
        // are then no-ops.
        val tipsDialog = if (showTips) {
            SimpleProgressDialogHelper()
        } else {
            null
        }
        emailManager.passportAccountCheck(context, email, object : PassportAccountCheckCallback() {
            override fun onSuccess(result: PassportAccountCheckResult) {
                // The full result object goes to accountCheckLiveData, while
                // emailOperationResultLiveData only ever gets the start and complete markers.
                accountCheckLiveData.value = result
            }

            override fun onStart() {
                tipsDialog?.show(context)
                emailOperationResultLiveData.value = 1
            }

            override fun onComplete() {
                tipsDialog?.dismiss()
                emailOperationResultLiveData.value = 3
            }
        })
    }

    /**
     * 检查账号绑定情况
     */
    fun checkIdentifyIdBinding(context: Activity, email: String?, reportKey: String) {
        if (!CheckUtil.checkEmail(context, email)) {
            return
        }
        emailManager.checkIdentifyId(context, email, object : CheckIdentifyIdCallback() {
            override fun onStart() {
                emailOperationResultLiveData.value = 1
            }

            override fun onComplete() {
                emailOperationResultLiveData.value = 3
            }

            // The four binding flags are packed into one IdentifyIdBindCheckResult in the same
            // order they arrive.
            override fun onSuccess(phoneOk: Boolean, twoFactorOk: Boolean, emailOk: Boolean, friendOk: Boolean) {
                emailCheckLiveData.value = IdentifyIdBindCheckResult(phoneOk, twoFactorOk, emailOk, friendOk)
                // Success and failure are both reported under the caller's reportKey; the failure
                // path passes the Throwable instead of a string and null.
                reportManager.reportPVResult(StringFog.decrypt(""), reportKey, StringFog.decrypt(""), null)
            }

            override fun onFailed(error: Throwable?) {
                reportManager.reportPVResult(StringFog.decrypt(""), reportKey, error)
            }
        })
    }

    /**
     * 修改密码
     */
    fun modifyPassword2(context: Activity?, oldPassword: String?, newPassword: String?, repeatNewPassword: String?) {
        // If the old, new and repeated passwords fail the combined check, the method returns
        // before any request is made.
        if (!CheckUtil.checkModifyPassword(context, oldPassword, newPassword, repeatNewPassword)) {
            return
        }
        emailManager.modifyPassword(context, oldPassword, newPassword, object : UserApiActionCallback() {
            override fun onStart() {
                super.onStart()
                // Each lifecycle stage publishes a fresh EmailModifyPasswordResult with only its
                // own flag set, so observers check the flag, not accumulated state.
                emailModifyPasswordLiveData.value = EmailModifyPasswordResult(isStart = true)
            }

            override fun onSuccess() {
                super.onSuccess()
                emailModifyPasswordLiveData.value = EmailModifyPasswordResult(isSuccess = true)
            }

            override fun onComplete() {
                super.onComplete()
                emailModifyPasswordLiveData.value = EmailModifyPasswordResult(isCompleted = true)
            }
        })
    }

    /**
     * 密码登录
     */
    fun loginWithEmail2(context: Activity, email: String?, password: String?, accountId: String) {
        // Both email format and login password must pass; otherwise nothing happens and no login
        // status is published.
        if (CheckUtil.checkEmail(context, email) && CheckUtil.checkPasswordForLogin(context, password)) {
            emailManager.loginWithEmail(context, email, password, accountId, object : UserApiActionCallback() {
                override fun onStart() {
                    super.onStart()
                    loginResultLiveData.value = 1
                }

                override fun onSuccess() {
                    super.onSuccess()
                    loginResultLiveData.value = 2
                    // A successful password login sets the autofill toggle to true, whereas
                    // session login and registration set it to false.
                    saveAutofillDialogToggleLiveData.value = SaveAutofillDialogToggle(true)
                }

                override fun onComplete() {
                    // Login statuses use the same numbering: 1 start, 2 success, 3 complete.
                    loginResultLiveData.value = 3
                }

                // A non-null server code is first passed to notifyAccountDeleted with the email,
                // then the base callback still gets to handle it.
                override fun onServerError(code: String?, message: String?): Boolean {
                    code?.let {
                        notifyAccountDeleted(it, email)
                    }
                    return super.onServerError(code, message)
                }
            })
        }
    }

    /**
     * 使用 session id 登录
     */
    fun loginWithSessionId(context: Activity?, email: String?, string1: String?, string2: String?, languageCode: String?, isUK: Boolean, isKSA: Boolean, isRU: Boolean, sessionId: String) {
        // No input validation runs here; the session id and the given strings go straight to
        // verifySessionId.
        emailManager.verifySessionId(context, StringFog.decrypt(""),
                email, string2, languageCode, isUK, isRU, sessionId, object : UserApiActionCallback() {
            override fun onStart() {
                super.onStart()
                loginResultLiveData.value = 1
            }

            override fun onSuccess() {
                super.onSuccess()
                loginResultLiveData.value = 2
                saveAutofillDialogToggleLiveData.value = SaveAutofillDialogToggle(false)
            }

            override fun onComplete() {
                super.onComplete()
                loginResultLiveData.value = 3
            }

            override fun onFailed() {
                super.onFailed()
                // Failure publishes 4.
                loginResultLiveData.value = 4
            }

            override fun onServerError(code: String?, message: String?): Boolean {
                // A server error also publishes 4 before the code is checked and handed to the
                // base handler, so observers see the same status for both failure paths.
                loginResultLiveData.value = 4
                code?.let {
                    notifyAccountDeleted(code, string1)
                }
                return super.onServerError(code, message)
            }

        })
    }

    /**
     * 检查邮箱格式
     */
    fun isEmailValid(context: Activity?, email: String?): Boolean {
        // Same check the other methods use as a guard, exposed so the UI can validate before
        // calling them.
        return CheckUtil.checkEmail(context, email)
    }

    /**
     * 发送邮箱验证码
     */
    fun sendVerifyCodeToEmail(context: Activity, email: String?) {
        // An invalid email returns before sending, so no status is published.
        if (!CheckUtil.checkEmail(context, email)) return
        emailManager.sendVerifyCodeToEmailV5(context, email, StringFog.decrypt(""), object : UserApiActionCallback() {
            override fun onServerError(code: String?, message: String?): Boolean {
                // A matching server code publishes 6 and returns true without calling the base
                // handler.
                if (TextUtils.equals(StringFog.decrypt(""), code)) {
                    emailSendVerifyCodeLiveData.value = 6
                    return true
                }
                // A second specific code publishes 5 in the same way; any other code falls through
                // to the base handler.
                if (TextUtils.equals(StringFog.decrypt(""), code)) {
                    emailSendVerifyCodeLiveData.value = 5
                    return true
                }
                return super.onServerError(code, message)
            }

            override fun onStart() {
                super.onStart()
                emailSendVerifyCodeLiveData.value = 1
            }

            override fun onSuccess() {
                super.onSuccess()
                emailSendVerifyCodeLiveData.value = 2
            }

            override fun onComplete() {
                super.onComplete()
                emailSendVerifyCodeLiveData.value = 3
            }

            override fun onFailed() {
                super.onFailed()
                emailSendVerifyCodeLiveData.value = 4
            }
        })
    }

    /**
     * 发送邮箱验证码
     */
    fun sendVerifyCodeToEmailPosted(context: Activity, email: String?) {
        // Unlike sendVerifyCodeToEmail, this skips the email check and publishes only success (2)
        // and one server code (5), using postValue instead of setting the value directly.
        emailManager.sendVerifyCodeToEmailV5(context, email, StringFog.decrypt(""), object : UserApiActionCallback() {
            override fun onSuccess() {
                super.onSuccess()
                emailSendVerifyCodeLiveData.postValue(2)
            }

            override fun onServerError(code: String?, message: String?): Boolean {
                if (TextUtils.equals(StringFog.decrypt(""), code)) {
                    emailSendVerifyCodeLiveData.postValue(5)
                    return true
                }
                return super.onServerError(code, message)
            }
        })
    }

    /**
     * 发送邮箱验证码
     */
    fun sendVerifyCodeToEmailQuietly(context: Activity, email: String?) {
        // Publishes the same two outcomes as sendVerifyCodeToEmailPosted, with no start, complete
        // or failure status.
        emailManager.sendVerifyCodeToEmailV5(context, email, StringFog.decrypt(""), object : UserApiActionCallback() {
            override fun onSuccess() {
                super.onSuccess()
                emailSendVerifyCodeLiveData.postValue(2)
            }

            override fun onServerError(code: String?, message: String?): Boolean {
                if (TextUtils.equals(StringFog.decrypt(""), code)) {
                    emailSendVerifyCodeLiveData.postValue(5)
                    return true
                }
                return super.onServerError(code, message)
            }
        })
    }

    /**
     * 验证邮箱格式并发送邮件
     */
    fun verifyEmailAddress(context: Activity, email: String?) {
        if (!CheckUtil.checkEmail(context, email)) {
            return
        }
        // Results are wrapped in EmailSendVerifyResult using the status numbering 1 start, 2
        // success, 3 complete, 4 failure.
        emailManager.verifyEmail(context, email, object : UserApiActionCallback() {
            override fun onStart() {
                super.onStart()
                emailVerifyLiveData.value = EmailSendVerifyResult(1)
            }

            override fun onSuccess() {
                emailVerifyLiveData.value = EmailSendVerifyResult(2)
            }

            override fun onComplete() {
                emailVerifyLiveData.value = EmailSendVerifyResult(3)
            }

            override fun onFailed() {
                emailVerifyLiveData.value = EmailSendVerifyResult(4)
            }

            override fun onServerError(code: String?, message: String?): Boolean {
                // Message and code are joined with a comma: message "Invalid" and code "1001" give
                // "Invalid,1001". A null part prints as "null".
                val error = "$message,$code"
                emailVerifyLiveData.value = EmailSendVerifyResult(4, error)
                // Returning true handles every server error here, so the base handler never sees
                // it.
                return true
            }
        })
    }

    /**
     * 密码检查并且邮箱绑定
     */
    fun checkPasswordAndBind(context: Activity, email: String?, password: String, code: String?, accTransfer: Boolean, sessionId: String) {
        // With accTransfer only the password length is checked; otherwise the new-password rule
        // applies. Either failure skips binding entirely.
        if (accTransfer) {
            if (CheckUtil.checkPasswordLength(context, password)) bindEmail(context, email, password, code, sessionId)
        } else {
            if (CheckUtil.checkPasswordNew(context, password)) bindEmail(context, email, password, code, sessionId)
        }
    }

    /**
     * 邮箱绑定
     */
    fun bindEmail(context: Activity, email: String?, password: String, code: String?, sessionId: String) {
        if (!CheckUtil.checkEmail(context, email)) return
        // bindEmail validates the email again, so a caller reaching it through
        // checkPasswordAndBind passes both checks.
        emailManager.bindWithEmail(context, email, password, code, sessionId, object : UserApiActionCallback() {
            override fun onStart() {
                super.onStart()
                emailOperationResultLiveData.value = 1
            }

            override fun onSuccess() {
                // Success is posted rather than set, and the security password status is then
                // refreshed from the server.
                emailBindLiveData.postValue(true)
                securityManager.fetchSecurityPwdStatusFromServer()
            }

            override fun onComplete() {
                emailOperationResultLiveData.value = 3
            }
        })
    }

    /**
     * 校验验证码并重置邮箱密码
     */
    fun resetPassword(context: Activity?, email: String?, password: String?, verifyCode: String?) {
        // On a failed check the method returns before the request, leaving resetPasswordLiveData
        // untouched.
        if (!CheckUtil.checkVerifyCodeNew(context, verifyCode, verifyCode, password)) return
        emailManager.resetEmailPassword(context, email, password, verifyCode, object : UserApiActionCallback() {
            override fun onStart() {
                super.onStart()
                resetPasswordLiveData.value = PassportResetPasswordResult(isStart = true)
            }

            override fun onSuccess() {
                super.onSuccess()
                // The success result carries the email as userName alongside the success flag.
                resetPasswordLiveData.value = PassportResetPasswordResult(isOperationSuccess = true, userName = email)
            }

            override fun onComplete() {
                super.onComplete()
                resetPasswordLiveData.value = PassportResetPasswordResult(isCompleted = true)
            }
        })
    }

    /**
     * 邮箱注册
     */
    fun registerWithEmail2(context: Activity, email: String?, password: String?, code: String?, sessionId: String) {
        // Email format and the new-password rule must both pass before registering.
        if (CheckUtil.checkEmail(context, email) && CheckUtil.checkPasswordNew(context, password)) {
            emailManager.registerWithEmail(context, email, password, code, sessionId, object : UserApiActionCallback() {
                override fun onStart() {
                    super.onStart()
                    emailOperationResultLiveData.value = 1
                }

                override fun onSuccess() {
                    emailOperationResultLiveData.value = 2
                    // After registration the autofill toggle is set to false.
                    saveAutofillDialogToggleLiveData.value = SaveAutofillDialogToggle(false)
                }

                override fun onComplete() {
                    emailOperationResultLiveData.value = 3
                }
            })
        }
    }

    /**
     * 获取 auto login session
     */
    fun getAutoLoginSession2(url: String?): String? {
        // Thin pass-through: the manager keeps the sessions, keyed by the given url.
        return emailManager.getAutoLoginSession(url)
    }

    /**
     * 移除 auto login session
     */
    fun removeAutoLoginSession2(url: String?) {
        // Removal is delegated to the manager with the same url key used by getAutoLoginSession2.
        emailManager.removeAutoLoginSession(url)
    }

}
