/*
 * A view model that drives the phone-number side of the account screens: checking an account or
 * its binding state, sending and verifying SMS codes, logging in, registering, resetting a
 * password and binding a mobile or an email. Each action runs a local CheckUtil validation first,
 * encrypts the mobile through encryptMobile, then calls a MobileApiManager or EmailApiManager
 * method with an anonymous callback. That callback turns start, success, failure and completion
 * into integer codes or result objects on NoStickyLiveData fields, which the screens observe.
 * Login and reset results go to live data inherited from the base view model instead.
 */
package com.ixriza.sdk.component.advert.admob

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.ixriza.sdk.component.util.LogUtil
import com.ixriza.sdk.component.util.StringUtil
import com.ixriza.sdk.component.util.ToastUtil
import com.ixriza.sdk.core.http.SdkHttpResponseCode
import com.ixriza.sdk.core.util.encrypt
import com.ixriza.sdk.user.base.CheckIdentifyIdCallback
import com.ixriza.sdk.user.base.EmailApiManager
import com.ixriza.sdk.user.base.MobileApiManager
import com.ixriza.sdk.user.base.PassportAccountCheckCallback
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.UserApiActionCallback
import com.ixriza.sdk.user.base.UserEventReportManager
import com.ixriza.sdk.user.base.model.CountryMobileAreaCodeInfo
import com.ixriza.sdk.user.base.model.IdentifyIdBindCheckResult
import com.ixriza.sdk.user.base.model.PassportAccountCheckResult
import com.ixriza.sdk.user.base.model.PassportResetPasswordResult
import com.ixriza.sdk.user.base.model.SaveAutofillDialogToggle
import com.ixriza.sdk.user.base.securitypwd.SecurityPwdManager
import com.ixriza.sdk.user.base.util.CheckUtil
import com.ixriza.sdk.user.base.util.NoStickyLiveData
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.viewmodels.BaseUCViewModel

/**
 * Most integer live data here follows one scheme, traced from the callbacks below: 1 on start, 2
 * on success, 3 on completion and 4 on failure. Sending a code can also post 5 for the "too often"
 * server code, 7 for the "mobile not exists" server code and 8 for failed input validation.
 */
class MobileAccountViewModel : BaseUCViewModel() {

    /**
     * Every live data is held in a Kotlin lazy, so it is created on first access through either
     * its property or its getXxx function. Both paths read the same Lazy, so observers and
     * callbacks always share one instance.
     */
    private val bindEmailLiveDataLazy = lazy {
        NoStickyLiveData<Boolean>()
    }
    private val statusLiveDataLazy: Lazy<NoStickyLiveData<Int>> = lazy {
        NoStickyLiveData<Int>()
    }
    private val identifyIdResultLiveDataLazy = lazy {
        NoStickyLiveData<IdentifyIdBindCheckResult>()
    }
    private val sendCodeStateLiveDataLazy: Lazy<NoStickyLiveData<Int>> = lazy {
        NoStickyLiveData<Int>()
    }
    private val countryCodeLiveDataLazy: Lazy<NoStickyLiveData<CountryMobileAreaCodeInfo>> = lazy {
        NoStickyLiveData<CountryMobileAreaCodeInfo>()
    }
    private val verifyCodeStateLiveDataLazy: Lazy<NoStickyLiveData<Int>> = lazy {
        NoStickyLiveData<Int>()
    }
    private val passportAccountCheckResultLiveDataLazy = lazy {
        NoStickyLiveData<PassportAccountCheckResult>()
    }
    /**
     * The JvmName renames are needed because each property's default JVM getter would be named
     * exactly like the explicit getXxxLiveData() function further down, and the two would clash on
     * the JVM.
     */
    @get:JvmName("bindEmailLiveDataProperty")
    val bindEmailLiveData get() = bindEmailLiveDataLazy.value
    @get:JvmName("statusLiveDataProperty")
    val statusLiveData get() = statusLiveDataLazy.value
    @get:JvmName("identifyIdResultLiveDataProperty")
    val identifyIdResultLiveData get() = identifyIdResultLiveDataLazy.value
    @get:JvmName("sendCodeStateLiveDataProperty")
    val sendCodeStateLiveData get() = sendCodeStateLiveDataLazy.value
    @get:JvmName("countryCodeLiveDataProperty")
    val countryCodeLiveData get() = countryCodeLiveDataLazy.value
    @get:JvmName("verifyCodeStateLiveDataProperty")
    val verifyCodeStateLiveData get() = verifyCodeStateLiveDataLazy.value
    @get:JvmName("passportAccountCheckResultLiveDataProperty")
    val passportAccountCheckResultLiveData get() = passportAccountCheckResultLiveDataLazy.value

    /** The country picked in the area-code picker. */
    fun selectedCountryData() = countryCodeLiveData

    /** True when an email was bound through the mobile account. */
    fun mobileBindResult() = bindEmailLiveData

    /**
     * The manager singletons are fetched lazily, so getInstance is not called until the first
     * request that needs them.
     */
    private val mobileApiManager = lazy {
        MobileApiManager.getInstance()
    }
    private val emailApiManager = lazy {
        EmailApiManager.getInstance()
    }
    private val securityPwdManager = lazy {
        SecurityPwdManager.getInstance()
    }
    private val userEventReportManager = lazy {
        UserEventReportManager.getInstance()
    }
    /**
     * Success is reported only through the passport check result live data; the status live data
     * receives 1, 4 and 3, but never 2.
     */
    fun checkPassportAccount(
        activity: Activity,
        appId: String?,
        account: String?,
        countryCode: String?,
        regex: String?
    ) {
        // If validation fails, no request is sent and nothing is posted, so the status live data
        // stays as it was.
        if (CheckUtil.checkMobile(activity,
                account,
                appId,
                countryCode,
                regex)
        ) {
            // The safe call means a null manager skips the request silently, with no status
            // posted.
            getMobileApiManager()?.passportAccountCheck(
                activity,
                appId,
                encryptMobile(account),
                countryCode,
                object : PassportAccountCheckCallback() {
                    override fun onSuccess(result: PassportAccountCheckResult) {
                        passportAccountCheckResultLiveDataLazy.value.setValue(result)
                    }

                    override fun onFailed(e: Throwable?) {
                        statusLiveDataLazy.value.setValue(4)
                    }

                    override fun onStart() {
                        statusLiveDataLazy.value.setValue(1)
                    }

                    override fun onComplete() {
                        statusLiveDataLazy.value.setValue(3)
                    }
                })
        }
    }

    /**
     * pageName is passed only to the page-view reports, so the same check can be logged under
     * whichever screen started it.
     */
    fun checkIdentifyId(
        activity: Activity, appId: String?, account: String?, countryCode: String?,
        regex: String?, pageName: String,
    ) {
        if (CheckUtil.checkMobile(activity,
                account,
                appId,
                countryCode,
                regex)
        ) {
            getMobileApiManager()?.checkIdentifyId(activity,
                appId,
                encryptMobile(account),
                countryCode,
                object : CheckIdentifyIdCallback() {
                    // The four server flags are packed into one IdentifyIdBindCheckResult so
                    // observers receive them together, then a page-view result is reported with no
                    // error attached.
                    override fun onSuccess(
                        hasEmail: Boolean,
                        hasMobile: Boolean,
                        hasPwd: Boolean,
                        canBindAnyAccountType: Boolean,
                    ) {
                        identifyIdResultLiveDataLazy.value.setValue(IdentifyIdBindCheckResult(hasEmail,
                            hasMobile,
                            hasPwd,
                            canBindAnyAccountType))
                        userEventReportManager.value.reportPVResult(StringFog.decrypt("", ""),
                            pageName,
                            StringFog.decrypt("", ""),
                            null)
                    }

                    // The failure path posts status 4 and reports the throwable under the same
                    // page name, so the event log shows what failed.
                    override fun onFailed(e: Throwable?) {
                        statusLiveDataLazy.value.setValue(4)
                        userEventReportManager.value.reportPVResult(StringFog.decrypt("", ""), pageName,
                            e)
                    }

                    override fun onStart() {
                        statusLiveDataLazy.value.setValue(1)
                    }

                    override fun onComplete() {
                        statusLiveDataLazy.value.setValue(3)
                    }

                })
        }
    }


    /**
     * The arguments are passed to checkMobile in a different order from this method's own (account
     * before appId).
     */
    fun isMobileValid(
        activity: Activity, appId: String?, account: String?, countryCode: String?,
        regex: String?,
    ): Boolean {
        return CheckUtil.checkMobile(activity, account, appId, countryCode, regex)
    }

    /**
     * Unlike isMobileValid, this checks only the number itself, with no app id, country code or
     * regex.
     */
    fun isMobileNumberValid(activity: Activity, number: String?): Boolean {
        return CheckUtil.checkMobileNumber(activity, number)
    }

    /**
     * Both checks must pass before anything is sent: first the mobile against the country and
     * regex, then the code format. Only the mobile is encrypted; the verify code goes out as
     * typed. Results land on the verify code state live data as 1, 2, 4 and 3.
     */
    fun verifyMobileCode(
        activity: Activity?, mobile: String?, appId: String?, countryCode: String?,
        verifyCode: String?, regex: String?,
    ) {
        if (CheckUtil.checkMobile(activity, mobile, appId, countryCode, regex)) {
            if (CheckUtil.checkVerifyCode(activity, verifyCode)) {
                val encryptedMobile = encryptMobile(mobile)
                getMobileApiManager()?.checkVerifyCode(activity,
                    encryptedMobile,
                    appId,
                    verifyCode,
                    countryCode,
                    StringFog.decrypt("", ""),
                    object : UserApiActionCallback() {
                        override fun onStart() {
                            verifyCodeStateLiveDataLazy.value.setValue(1)
                        }

                        override fun onFailed() {
                            verifyCodeStateLiveDataLazy.value.setValue(4)
                        }

                        override fun onSuccess() {
                            verifyCodeStateLiveDataLazy.value.setValue(2)
                        }

                        override fun onComplete() {
                            verifyCodeStateLiveDataLazy.value.setValue(3)
                        }
                    })
            }
        }
    }

    /**
     * The same request as verifyMobileCode, except its callback has no onFailed, so this variant
     * never posts 4.
     */
    fun verifyMobileCodeSimple(
        activity: Activity?,
        mobile: String?,
        appId: String?,
        countryCode: String?,
        verifyCode: String?,
        regex: String?,
    ) {
        if (CheckUtil.checkMobile(activity, mobile, appId, countryCode, regex)) {
            if (CheckUtil.checkVerifyCode(activity, verifyCode)) {
                val encryptedMobile = encryptMobile(mobile)
                getMobileApiManager()?.checkVerifyCode(activity,
                    encryptedMobile,
                    appId,
                    verifyCode,
                    countryCode,
                    StringFog.decrypt("", ""),
                    object : UserApiActionCallback() {
                        override fun onStart() {
                            verifyCodeStateLiveDataLazy.value.setValue(1)
                        }

                        override fun onSuccess() {
                            verifyCodeStateLiveDataLazy.value.setValue(2)
                        }

                        override fun onComplete() {
                            verifyCodeStateLiveDataLazy.value.setValue(3)
                        }
                    })
            }
        }
    }

    /**
     * With encrypt false, the short-circuit skips checkMobile entirely and the mobile is sent as
     * received. This is meant for a value that is already encrypted, for example one kept from an
     * earlier step.
     */
    fun verifyMobileCodeOptional(
        activity: Activity?, encrypt: Boolean,
        mobile: String?, appId: String?,
        countryCode: String?, verifyCode: String?, regex: String?,
    ) {
        // Example: encrypt=false makes the condition true at once; encrypt=true needs checkMobile
        // to pass.
        if (!encrypt || CheckUtil.checkMobile(activity, mobile, appId, countryCode, regex)) {
            // Encryption is tied to the same flag as validation, so a raw number is never sent
            // without first being checked.
            val encryptedMobile = if (encrypt) encryptMobile(mobile) else mobile
            if (CheckUtil.checkVerifyCode(activity, verifyCode)) {
                getMobileApiManager()?.checkVerifyCode(activity,
                    encryptedMobile,
                    appId,
                    verifyCode,
                    countryCode,
                    StringFog.decrypt("", ""),
                    object : UserApiActionCallback() {
                        override fun onStart() {
                            verifyCodeStateLiveDataLazy.value.setValue(1)
                        }

                        override fun onSuccess() {
                            verifyCodeStateLiveDataLazy.value.setValue(2)
                        }

                        override fun onComplete() {
                            verifyCodeStateLiveDataLazy.value.setValue(3)
                        }
                    })
            }
        }
    }

    // Falls back to the plain value when encryption fails.
    fun encryptMobile(mobile: String?): String? {
        // A null mobile short-circuits to null without calling encrypt. Catching Throwable also
        // covers errors, not just exceptions, and logs the stack trace before returning the plain
        // value.
        return try {
            mobile?.encrypt()
        } catch (tr: Throwable) {
            LogUtil.e(Log.getStackTraceString(tr))
            mobile
        }
    }

    /**
     * The explicit getters return the same lazily created instances as the properties above, under
     * plain get names.
     */
    fun getPassportAccountCheckResultLiveData(): NoStickyLiveData<PassportAccountCheckResult> {
        return passportAccountCheckResultLiveDataLazy.value
    }

    fun getBindEmailLiveData(): NoStickyLiveData<Boolean> {
        return bindEmailLiveDataLazy.value
    }

    fun getIdentifyIdResultLiveData(): NoStickyLiveData<IdentifyIdBindCheckResult> {
        return identifyIdResultLiveDataLazy.value
    }

    /**
     * The nullable return type is why most callers use a safe call; loginWithMobile2 is the
     * exception, since it uses !!.
     */
    fun getMobileApiManager(): MobileApiManager? {
        return mobileApiManager.value
    }

    fun getStatusLiveData(): NoStickyLiveData<Int> {
        return statusLiveDataLazy.value
    }

    fun getSendCodeStateLiveData(): NoStickyLiveData<Int> {
        return sendCodeStateLiveDataLazy.value
    }

    fun getCountryCodeLiveData(): NoStickyLiveData<CountryMobileAreaCodeInfo> {
        return countryCodeLiveDataLazy.value
    }

    fun getVerifyCodeStateLiveData(): NoStickyLiveData<Int> {
        return verifyCodeStateLiveDataLazy.value
    }

    /**
     * The encrypt flag decides both how checkLoginForMobile treats the number and whether it is
     * encrypted before sending. Progress goes to the inherited loginResultLiveData as 1, 2 and 3,
     * and a successful login also shows the save-autofill toggle carrying the encrypt flag.
     */
    fun loginWithMobile2(
        activity: Activity, encrypt: Boolean, appId: String?, mobile: String?,
        countryCode: String?, password: String?, securityToken: String,
    ) {
        // The login check receives the password as well as the mobile, so a bad password stops the
        // request before any network call.
        if (CheckUtil.checkLoginForMobile(activity, mobile, password, encrypt)) {
            val encryptedMobile = if (encrypt) encryptMobile(mobile) else mobile
            // Here !! is used instead of a safe call, so a null manager throws a
            // NullPointerException instead of being silently skipped.
            getMobileApiManager()!!.loginWithMobile(activity,
                appId,
                encryptedMobile,
                password,
                securityToken,
                object : UserApiActionCallback() {
                    override fun onStart() {
                        super.onStart()
                        loginResultLiveData.setValue(1)
                    }

                    override fun onSuccess() {
                        super.onSuccess()
                        loginResultLiveData.setValue(2)
                        saveAutofillDialogToggleLiveData.setValue(SaveAutofillDialogToggle(encrypt))
                    }

                    // A non-null server code is first handed to the inherited
                    // notifyAccountDeleted, together with the country code. The base handler's
                    // return value is then kept, so this override never marks an error as handled
                    // on its own.
                    override fun onServerError(
                        responseCode: String?, responseMsg: String?,
                    ): Boolean {
                        responseCode?.let {
                            notifyAccountDeleted(it, countryCode)
                        }
                        return super.onServerError(responseCode, responseMsg)
                    }

                    override fun onComplete() {
                        loginResultLiveData.setValue(3)
                    }
                })
        }
    }

    /**
     * 注册
     */
    fun registerWithMobile(
        activity: Activity, appId: String?, mobile: String?, countryCode: String?,
        password: String?, verifyCode: String?, securityToken: String,
    ) {
        // Only the password strength is checked here; the mobile is not run through checkMobile,
        // and the verify code is passed as received.
        if (CheckUtil.checkPasswordNew(activity, password)) {
            val encryptedMobile = encryptMobile(mobile)
            getMobileApiManager()?.registerWithMobile(activity,
                appId,
                encryptedMobile,
                countryCode,
                password,
                verifyCode,
                securityToken,
                object : UserApiActionCallback() {
                    override fun onStart() {
                        statusLiveDataLazy.value.setValue(1)
                    }

                    // After registering, status 2 is posted and the autofill toggle is shown with
                    // false.
                    override fun onSuccess() {
                        statusLiveDataLazy.value.setValue(2)
                        saveAutofillDialogToggleLiveData.setValue(SaveAutofillDialogToggle(false))
                    }

                    override fun onComplete() {
                        statusLiveDataLazy.value.setValue(3)
                    }
                })
        }
    }

    /**
     * The country info supplies both the region code and the regex, so a null countryCode makes
     * both null. encrypt chooses between encrypting and checking the plain mobile, or trusting the
     * given encryptedMobile as is.
     */
    fun resetMobilePassword(
        activity: Activity?, encrypt: Boolean, mobile: String?, encryptedMobile: String?,
        appId: String?, email: String?, countryCode: CountryMobileAreaCodeInfo?,
        verifyCode: String?, token: String?,
    ) {
        val regionCode = countryCode?.regionCode
        val regex = countryCode?.regex

        // With encrypt=false, encryptedMobile is used unchanged and checkMobile is skipped
        // entirely.
        var realMobile = encryptedMobile
        if (encrypt) {
            // The encrypted value is computed before validation; if the check fails, the method
            // returns and that value is never used.
            realMobile = encryptMobile(mobile)
            if (!CheckUtil.checkMobile(activity, mobile, appId, regionCode, regex)) {
                return
            }
        }
        // checkVerifyCodeNew is also given the token and the email, so those inputs can block the
        // request too.
        if (CheckUtil.checkVerifyCodeNew(activity, verifyCode, token, email)) {
            getMobileApiManager()?.resetMobilePassword(activity,
                realMobile,
                appId,
                email,
                verifyCode,
                regionCode,
                object : UserApiActionCallback() {
                    override fun onStart() {
                        super.onStart()
                        resetPasswordLiveData.setValue(
                            PassportResetPasswordResult(
                                isStart = true
                            )
                        )
                    }

                    // The success result carries both the plain mobile as userName and the value
                    // actually sent, plus the country info, so the next screen can prefill or
                    // reuse them.
                    override fun onSuccess() {
                        super.onSuccess()
                        resetPasswordLiveData.setValue(PassportResetPasswordResult(
                            isOperationSuccess = true,
                            userName = mobile,
                            encryptMobile = realMobile,
                            country = countryCode
                        ))
                    }

                    override fun onComplete() {
                        super.onComplete()
                        resetPasswordLiveData.setValue(PassportResetPasswordResult(
                            isCompleted = true
                        ))
                    }
                })
        }
    }

    /**
     * Only success (2) and the too-often error (5) are posted on the send-code live data. Start,
     * failure and other server errors do not touch it.
     */
    fun sendMobileVerifyCode(
        activity: Activity,
        mobile: String?,
        appId: String?,
        countryCode: String?,
        smsScene: String?,
        regex: String?
    ) {
        if (CheckUtil.checkMobile(activity, mobile, appId, countryCode, regex)) {
            val encryptedMobile = encryptMobile(mobile)
            getMobileApiManager()?.sendVerifyCodeToMobileV5(activity,
                encryptedMobile,
                appId,
                countryCode,
                smsScene,
                StringFog.decrypt("", ""),
                null,
                object : UserApiActionCallback() {
                    // Returning true for the too-often code marks the error as handled, so the
                    // base handler is skipped. Every other code falls through to super.
                    override fun onServerError(
                        responseCode: String?,
                        responseMsg: String?
                    ): Boolean {
                        when {
                            (TextUtils.equals(
                                SdkHttpResponseCode.BUSINESS_VC_TOO_OFTEN,
                                responseCode
                            )) -> {
                                getSendCodeStateLiveData().setValue(5)
                                return true
                            }
                            else -> return super.onServerError(responseCode, responseMsg)
                        }
                    }

                    override fun onSuccess() {
                        super.onSuccess()
                        getSendCodeStateLiveData().setValue(2)
                    }
                })

        }
    }

    /**
     * The same request as sendMobileVerifyCode, plus an extra payload that is passed straight to
     * the manager.
     */
    fun sendMobileVerifyCodeWithExtra(
        activity: Activity, mobile: String?, appId: String?, countryCode: String?,
        smsScene: String?, regex: String?, extra: String?,
    ) {
        if (CheckUtil.checkMobile(activity, mobile, appId, countryCode, regex)) {
            val encryptedMobile = encryptMobile(mobile)
            getMobileApiManager()?.sendVerifyCodeToMobileV5(activity,
                encryptedMobile,
                appId,
                countryCode,
                smsScene,
                StringFog.decrypt("", ""),
                extra,
                object : UserApiActionCallback() {
                    override fun onServerError(
                        responseCode: String?,
                        responseMsg: String?,
                    ): Boolean {
                        when {
                            (TextUtils.equals(
                                SdkHttpResponseCode.BUSINESS_VC_TOO_OFTEN,
                                responseCode
                            )) -> {
                                getSendCodeStateLiveData().setValue(5)
                                return true
                            }
                            else -> return super.onServerError(responseCode, responseMsg)
                        }
                    }

                    override fun onSuccess() {
                        super.onSuccess()
                        getSendCodeStateLiveData().setValue(2)
                    }
                })
        } else {
            // 输入有效性校验失败
            getSendCodeStateLiveData().postValue(8)
        }
    }

    /**
     * Behaves like sendMobileVerifyCode; neither variant posts anything when validation fails.
     */
    fun sendMobileVerifyCodeBasic(
        activity: Activity, mobile: String?, appId: String?, countryCode: String?,
        smsScene: String?, regex: String?,
    ) {
        if (CheckUtil.checkMobile(activity, mobile, appId, countryCode, regex)) {
            val encryptedMobile = encryptMobile(mobile)
            getMobileApiManager()?.sendVerifyCodeToMobileV5(activity,
                encryptedMobile,
                appId,
                countryCode,
                smsScene,
                StringFog.decrypt("", ""),
                null,
                object : UserApiActionCallback() {

                    override fun onServerError(
                        responseCode: String?,
                        responseMsg: String?,
                    ): Boolean {
                        when {
                            (TextUtils.equals(
                                SdkHttpResponseCode.BUSINESS_VC_TOO_OFTEN,
                                responseCode
                            )) -> {
                                getSendCodeStateLiveData().setValue(5)
                                return true
                            }
                            else -> return super.onServerError(responseCode, responseMsg)
                        }
                    }

                    override fun onSuccess() {
                        super.onSuccess()
                        getSendCodeStateLiveData().setValue(2)
                    }
                })
        }
    }

    /**
     * This is the send-code variant that reports the full lifecycle on the send-code live data: 1
     * on start, 4 on failure, 2 on success, 7 for an unknown mobile and 5 for too often. Both
     * branches use identical callbacks; they differ only in whether the number is validated and
     * encrypted.
     */
    fun sendMobileVerifyCodeWithStatus(
        activity: Activity,
        encrypt: Boolean,
        mobile: String?,
        appId: String?,
        countryCode: String?,
        smsScene: String?,
        regex: String?
    ) {
        // The val is assigned exactly once in each branch, which Kotlin accepts for a deferred
        // val.
        val encryptedMobile: String?
        if (encrypt) {
            if (CheckUtil.checkMobile(activity, mobile, appId, countryCode, regex)) {
                encryptedMobile = encryptMobile(mobile)
                getMobileApiManager()?.sendVerifyCodeToMobileV5(activity,
                    encryptedMobile,
                    appId,
                    countryCode,
                    smsScene,
                    StringFog.decrypt("", ""),
                    null,
                    object : UserApiActionCallback() {

                        override fun onStart() {
                            super.onStart()
                            getSendCodeStateLiveData().setValue(1)
                        }

                        override fun onFailed() {
                            super.onFailed()
                            getSendCodeStateLiveData().setValue(4)
                        }

                        // Two server codes are handled locally and return true. The "mobile not
                        // exists" code is checked before the "too often" code, and anything else
                        // goes to the base handler.
                        override fun onServerError(
                            responseCode: String?,
                            responseMsg: String?
                        ): Boolean {
                            when {
                                (TextUtils.equals(
                                    SdkHttpResponseCode.BUSINESS_PASSPORT_MOBILE_NOT_EXISTS,
                                    responseCode
                                )) -> {
                                    getSendCodeStateLiveData()
                                        .setValue(7)
                                    return true
                                }
                                (TextUtils.equals(
                                    SdkHttpResponseCode.BUSINESS_VC_TOO_OFTEN,
                                    responseCode
                                )) -> {
                                    getSendCodeStateLiveData()
                                        .setValue(5)
                                    return true
                                }
                                else -> return super.onServerError(responseCode, responseMsg)
                            }
                        }

                        override fun onSuccess() {
                            super.onSuccess()
                            getSendCodeStateLiveData().setValue(2)
                        }
                    })
            }
        } else {
            // With encrypt=false, the mobile is sent as received with no checkMobile validation,
            // so the caller must pass a value the server accepts.
            encryptedMobile = mobile
            getMobileApiManager()?.sendVerifyCodeToMobileV5(activity,
                encryptedMobile,
                appId,
                countryCode,
                smsScene,
                StringFog.decrypt("", ""),
                null,
                object : UserApiActionCallback() {

                    override fun onStart() {
                        super.onStart()
                        getSendCodeStateLiveData().setValue(1)
                    }

                    override fun onFailed() {
                        super.onFailed()
                        getSendCodeStateLiveData().setValue(4)
                    }

                    override fun onServerError(
                        responseCode: String?,
                        responseMsg: String?
                    ): Boolean {
                        when {
                            (TextUtils.equals(
                                SdkHttpResponseCode.BUSINESS_PASSPORT_MOBILE_NOT_EXISTS,
                                responseCode
                            )) -> {
                                getSendCodeStateLiveData().setValue(7)
                                return true
                            }
                            (TextUtils.equals(
                                SdkHttpResponseCode.BUSINESS_VC_TOO_OFTEN,
                                responseCode
                            )) -> {
                                getSendCodeStateLiveData()
                                    .setValue(5)
                                return true
                            }
                            else -> return super.onServerError(responseCode, responseMsg)
                        }
                    }

                    override fun onSuccess() {
                        super.onSuccess()
                        getSendCodeStateLiveData().setValue(2)
                    }
                })
        }
    }

    /**
     * This routes through the email API manager, and only appId, countryCode, password and the
     * flags are forwarded. email is used solely for the account-deleted notice. Results go to
     * loginResultLiveData: 1 on start, 2 on success, 4 on a server error or failure, and 3 on
     * completion.
     */
    fun verifySessionId2(
        activity: Activity?,
        appId: String?,
        email: String?,
        countryCode: String?,
        password: String?,
        withCode: Boolean,
        encrypt: Boolean,
        showFreezeDialog: Boolean,
        securityToken: String
    ) {
        emailApiManager.value.verifySessionId(
            activity,
            StringFog.decrypt("", ""),
            appId,
            countryCode,
            password,
            withCode,
            showFreezeDialog,
            securityToken,
            object : UserApiActionCallback() {
                override fun onSuccess() {
                    super.onSuccess()
                    loginResultLiveData.setValue(2)
                    saveAutofillDialogToggleLiveData.setValue(SaveAutofillDialogToggle(false))
                }

                // Status 4 is posted before notifyAccountDeleted and the base handler run, so
                // observers see the failure even if the base handler consumes the error.
                override fun onServerError(
                    responseCode: String?,
                    responseMsg: String?
                ): Boolean {
                    loginResultLiveData.setValue(4)
                    responseCode?.let {
                        notifyAccountDeleted(it, email)
                    }
                    return super.onServerError(responseCode, responseMsg)
                }

                override fun onFailed() {
                    super.onFailed()
                    loginResultLiveData.setValue(4)
                }

                override fun onStart() {
                    super.onStart()
                    loginResultLiveData.setValue(1)
                }

                override fun onComplete() {
                    super.onComplete()
                    loginResultLiveData.setValue(3)
                }
            })
    }

    /**
     * checkPass=false skips the password check completely, for flows where no password is entered.
     * The mobile itself is not validated here.
     */
    fun bindMobile(
        activity: Activity,
        appId: String?,
        mobile: String?,
        countryCode: String?,
        pwd: String,
        verifyCode: String?,
        checkPass: Boolean,
        token: String
    ) {
        if (checkPass && !CheckUtil.checkPasswordNew(activity, pwd)) {
            return
        }
        val encryptedMobile = encryptMobile(mobile)
        getMobileApiManager()?.bindWithMobile(
            activity,
            appId,
            encryptedMobile,
            countryCode,
            pwd,
            verifyCode,
            token,
            object : UserApiActionCallback() {
                override fun onStart() {
                    statusLiveDataLazy.value.setValue(1)
                }

                override fun onSuccess() {
                    statusLiveDataLazy.value.setValue(2)
                    // After a successful bind, the security-password status is refreshed from the
                    // server, because binding can change it.
                    securityPwdManager.value.fetchSecurityPwdStatusFromServer()
                }

                override fun onComplete() {
                    statusLiveDataLazy.value.setValue(3)
                }
            })
    }

    /**
     * No local validation runs before the request. The bound-email result is sent through
     * BindEmailCallback, not through the status live data alone.
     */
    fun bindEmailWithMobile(
        activity: Activity,
        appId: String?,
        mobile: String?,
        countryCode: String?,
        verifyCode: String?,
        email: String
    ) {
        // The plain mobile goes to the callback for the toast text, while only the encrypted value
        // goes to the server.
        val encryptedMobile = encryptMobile(mobile)
        getMobileApiManager()?.bindWithMobile(
            activity, appId, encryptedMobile, countryCode,
            "", verifyCode, email, BindEmailCallback(
                activity,
                mobile,
                this
            )
        )
    }

    /**
     * A nested rather than inner class, so it reaches the view model only through the explicit
     * owner reference. It also holds the activity until the request finishes.
     */
    class BindEmailCallback(
        private val activity: Activity,
        private val mobile: String?,
        private val owner: MobileAccountViewModel
    ) :
        UserApiActionCallback() {
        override fun onStart() {
            owner.getStatusLiveData().setValue(1)
        }

        /**
         * The toast text is built by StringUtil.documentReplace from the bound-email success
         * string and the plain mobile.
         */
        override fun onSuccess() {
            ToastUtil.showToastShort(
                activity,
                StringUtil.documentReplace(
                    activity.getStringById(R.string.sdk_uc_bind_email_suc),
                    mobile
                )
            )
            // postValue is used here instead of setValue, so the true result can be posted from
            // any thread; observers of mobileBindResult receive it.
            owner.getBindEmailLiveData().postValue(true)
        }

        override fun onComplete() {
            owner.getStatusLiveData().setValue(3)
        }
    }
}
