/*
 * Runs a login whose success goes through real-name identity verification before the normal login
 * success handling. login sends the login request through an account subscriber. A parsed account,
 * or a failure with a cached account that still has a session id, goes to doRealNameAuth.
 * doRealNameAuth registers a handler that finishes the login, then asks the ID-card service for
 * authentication info on a coroutine. Server errors instead record the business error, turn off
 * auto-login for the cached account and show a dialog or failure prompt chosen by the error code.
 */
package com.ixriza.sdk.user.base

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.ixriza.sdk.component.advert.admob.RouterHelper
import com.ixriza.sdk.component.http.IxriZaHttp
import com.ixriza.sdk.component.logger.IxriZaLogger
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.http.SdkHttpResponseCode
import com.ixriza.sdk.core.provider.EntryProvider
import com.ixriza.sdk.core.util.sdkScope
import com.ixriza.sdk.service.provider.IdCardProviderService
import com.ixriza.sdk.user.base.http.UserAccountSubscriber
import com.ixriza.sdk.user.base.model.AccountInfo
import kotlinx.coroutines.launch

/**
 * 实名认证专用登陆逻辑，区别于一般的情况
 */
class RealNameLoginManager {

    fun doRealNameAuth(info: AccountInfo?) {
        try {
            val idCardProviderService = RouterHelper.create(IdCardProviderService::class.java)
            // The handler is registered before the authentication request is launched, so success
            // from that request reaches handleRemoteLoginSuccess with this same info.
            idCardProviderService?.setSuccessHandler {
                LoginManager.getInstance().handleRemoteLoginSuccess(info, true)
            }
            sdkScope.launch {
                // A null info or userId sends an empty id.
                idCardProviderService?.getAuthenticationInfo(info?.userId ?: "")
            }
        } catch (throwable: Exception) {
            // Errors thrown while setting up verification are logged and reported to listeners as
            // a login failure.
            IxriZaLogger.logError(StringFog.decrypt("", ""), throwable)
            UserCallbackManager.getInstance().onUserLoginFailed()
        }
    }

    /**
     * 登陆
     */
    fun login(activity: Activity?) {
        // Without an activity no request is made, and listeners get a login failure.
        if (activity == null) {
            UserCallbackManager.getInstance().onUserLoginFailed()
            return
        }
        try {
            UserInstanceManager.getInstance().onBeforeLogin()
            // A business error recorded by an earlier attempt diverts this call to the third-party
            // login page instead of sending the request.
            if (AccountManager.getInstance().getV3LoginBusinessError()) {
                EntryProvider.openThirdPartyLoginActivity(false)
                return
            }
            // Read before the request so that both failure paths can fall back on or update the
            // cached account.
            val lastAccountInSp = AccountManager.getInstance().accountFromSp
            //登录请求
            val observer = object : UserAccountSubscriber(false) {
                override fun onParseAccountSuccess(info: AccountInfo?) {
                    val idCardProviderService = RouterHelper.create(IdCardProviderService::class.java)
                    idCardProviderService?.generateTraceId()
                    // The account is marked so that its email or mobile cache is not saved.
                    info?.isShouldSaveEmailOrMobileCache = false
                    //开始实名认证
                    doRealNameAuth(info)
                }

                // With a cached sessionId, the cached account becomes the logged-in one and goes
                // to verification. Otherwise the boolean business error is saved and the fixed
                // login-failed prompt is shown.
                override fun onFailed(e: Throwable) {
                    // 本地缓存账号存在 sessionId 时，使用缓存账号继续登录
                    if (lastAccountInSp != null && !TextUtils.isEmpty(lastAccountInSp.sessionId)) {
                        AccountManager.getInstance().setLoginedAccount(lastAccountInSp)
                        lastAccountInSp.isShouldSaveEmailOrMobileCache = false
                        doRealNameAuth(lastAccountInSp)
                    } else {
                        AccountManager.getInstance().saveV3LoginBusinessError(true)
                        LoginManager.getInstance()
                            .handleRemoteLoginFail(
                                false,
                                activity, R.string.sdk_warning_title, SdkHttpResponseCode.UNKNOW_ERROR,
                                IxriZaCore.getApplicationContext().getString(R.string.sdk_hint_login_failed),
                                R.string.sdk_hint_login_failed, true, false
                            )
                        UserInstanceManager.getInstance().onRemoteLoginFailed()
                    }
                }

                // Returns false, so network errors are not treated as handled here.
                override fun handleNetworkUnavailableError(e: Throwable): Boolean {
                    return false
                }

                override fun handleServerError(errorCode: String, errorMessage: String): Boolean {
                    // Unknown and local error codes return false and are left to other handling.
                    if (TextUtils.equals(errorCode, SdkHttpResponseCode.UNKNOW_ERROR) || TextUtils.equals(errorCode, SdkHttpResponseCode.LOCAL_ERROR_CODE)) {
                        return false
                    }
                    AccountManager.getInstance().saveV3LoginBusinessError(errorCode)
                    // The cached account loses auto-login, is written back, and has its session
                    // marked failed by both name and userId.
                    if (lastAccountInSp != null) {
                        lastAccountInSp.setCanAutoLogin(false)
                        AccountManager.getInstance().saveAccountToSp(lastAccountInSp)
                        LoginManager.getInstance().handleRemoteVerifySessionIdFailed(lastAccountInSp.name)
                        LoginManager.getInstance().handleRemoteVerifySessionIdFailed(lastAccountInSp.userId)
                    }
                    var strRes = R.string.sdk_hint_login_failed
                    var strTitle = R.string.sdk_warning_title
                    // Example: BUSINESS_USER_DELETED switches to the deleted-account message and
                    // title and passes true as the last argument of handleRemoteLoginFail.
                    val isAccountDeleteByError = TextUtils.equals(errorCode, SdkHttpResponseCode.BUSINESS_USER_DELETED)
                    if (isAccountDeleteByError) {
                        strRes = R.string.sdk_uc_account_deleted_message
                        strTitle = R.string.sdk_uc_warmPrompt_title
                    }
                    // An invalid signature shows a dialog that reloads the game, but only for a
                    // FragmentActivity. A region block shows the restrict dialog with the server
                    // message, and every other code goes to handleRemoteLoginFail.
                    if (SdkHttpResponseCode.INVALID_SIGN == errorCode) {
                        if (activity is FragmentActivity) {
                            IllegalSignHandler().showDialog(activity) { LoginManager.getInstance().handleGameReload() }
                        }
                    } else if (SdkHttpResponseCode.BUSINESS_REGION_NOT_ALLOWED == errorCode) {
                        RestrictHandler.showRestrictDialog(activity as FragmentActivity, errorMessage)
                    } else {
                        LoginManager.getInstance().handleRemoteLoginFail(false, activity, strTitle, errorCode, errorMessage, strRes, true, isAccountDeleteByError)
                    }
                    // Returning true marks the server error as handled.
                    return true
                }
            }
            // The request is built from the activity, and its result goes to the observer above.
            IxriZaHttp.execute(UserLoginHelper.getInstance().getLoginObservable(activity), observer)
        } catch (throwable: Throwable) {
            // Exceptions while starting the request are logged and reported as a login failure.
            IxriZaLogger.logError(StringFog.decrypt("", ""), throwable)
            UserCallbackManager.getInstance().onUserLoginFailed()
        }
    }
}
