/*
 * Runs the account-center requests for sign-up, login, binding, verification codes, email
 * verification, password change and reset, identity checks and deletion checks, and keeps a local
 * store of auto-login sessions. Each request method hands IxriZaHttp a generator that builds the
 * request body from a map, plus a subscriber that forwards start, complete, success and failure to
 * an optional caller callback. Success handlers for account-returning calls save the session
 * through saveAutoLoginSession and refresh UserLoginCacheManager. Outcomes are also reported
 * through UserEventReportManager. The shared state is one SharedPrefUtil that holds session
 * entries keyed by account name or user id, plus a cached user-list string under a fixed key.
 */
package com.ixriza.sdk.user.base;

import android.app.Activity;
import android.text.TextUtils;

import com.ixriza.sdk.component.http.IAsyncObservableGenerator;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.SharedPrefUtil;
import com.ixriza.sdk.component.util.ToastUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.SdkHttpResponseCode;
import com.ixriza.sdk.core.http.SdkRequestBodyFactory;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.user.base.http.UserAccountSubscriber;
import com.ixriza.sdk.user.base.http.UserBaseApiServiceFactory;
import com.ixriza.sdk.user.base.http.UserHttpResultSubscriber;
import com.ixriza.sdk.user.base.model.AccountInfo;
import com.ixriza.sdk.user.base.model.PassportAccountCheckResult;
import com.ixriza.sdk.user.base.securitypwd.SecurityPwdManager;
import com.ixriza.sdk.user.base.util.PwdUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton user instance; the preference store below is its only instance state, and every
 * request method is otherwise stateless apart from the singletons it calls.
 */
public class PassportManager extends AbstractUserInstance {

    private static final String SP_NAME = StringFog.decrypt("", "");
    private static final String SP_KEY_USER_LIST = StringFog.decrypt("", "");

    /**
     * Opened when the singleton is first built, so the application context from IxriZaCore must
     * already be available by the first getInstance call; sessions and the cached user list share
     * this one store.
     */
    private SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(IxriZaCore.getApplicationContext(),
            StringFog.decrypt("", ""));

    private PassportManager() {
    }

    @Override
    public String getName() {
        return "";
    }

    /**
     * Holder idiom: INSTANCE is created on the first access to SingletonHolder, and JVM class
     * initialisation makes that creation happen once even under concurrent first calls.
     */
    public static final class SingletonHolder {
        private static final PassportManager INSTANCE = new PassportManager();

        private SingletonHolder() {
        }
    }

    public static PassportManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Sends the caller's map to the deletion-verify-type endpoint as is, and leaves all result
     * handling to the supplied subscriber.
     */
    public void getUserVerifyType(Activity activity, final Map<String, Object> requestMap,
            UserHttpResultSubscriber userHttpResultSubscriber) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                return UserBaseApiServiceFactory.getUserBaseApiService()
                        .getDeletionVerifyType(SdkRequestBodyFactory.createRequestBodyForUC(requestMap));
            }
        }, userHttpResultSubscriber);
    }

    /**
     * Requests an email verification code for the given email and operation type; callback methods
     * are all optional, since each is guarded by a null check.
     */
    public void sendVerifyCodeToEmailV5(Activity activity, final String email, final String optype,
            final UserApiActionCallback userApiActionCallback) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                // The map is built inside generateObservable, so the player name is read when the
                // generator runs rather than when this method is called.
                Map<String, Object> requestMap = new HashMap<>();
                requestMap.put(StringFog.decrypt("", ""), email);
                requestMap.put(StringFog.decrypt("", ""), optype);
                requestMap.put(StringFog.decrypt("", ""), IxriZaCore.getGamePlayerName());
                return UserBaseApiServiceFactory.getUserBaseApiService()
                        .getEmailVc(SdkRequestBodyFactory.createRequestBodyForUC(requestMap));
            }
        }, new UserHttpResultSubscriber() {
            // Each lifecycle override runs the base subscriber's handling first and then notifies
            // the callback.
            @Override
            public void doOnStart() {
                super.doOnStart();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onStart();
                }
            }

            @Override
            public void doOnComplete() {
                super.doOnComplete();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onComplete();
                }
            }

            @Override
            public void onFailed(Throwable t) {
                super.onFailed(t);
                if (userApiActionCallback != null) {
                    userApiActionCallback.onFailed();
                }
            }

            // The response body is ignored; success carries no data to the callback.
            @Override
            public void onSuccess(String data) {
                if (userApiActionCallback != null) {
                    userApiActionCallback.onSuccess();
                }
            }

            // The callback decides whether a server error counts as handled; with no callback the
            // method returns false and leaves it to the base behaviour.
            @Override
            public boolean handleServerError(String code, String message) {
                if (userApiActionCallback != null) {
                    return userApiActionCallback.onServerError(code, message);
                }
                return false;
            }

            // Skips the error toast only when both the operation type and the unverified-email
            // code match; any other pair falls through to the base toast.
            @Override
            public void handleShowServerErrorToast(String code, String message) {
                if (TextUtils.equals(optype, StringFog.decrypt("", ""))
                        && TextUtils.equals(SdkHttpResponseCode.BUSINESS_EMAIL_GETVC_UNVERIFY, code)) {
                    return;
                }
                super.handleShowServerErrorToast(code, message);
            }
        });
    }

    /**
     * Binds the given email to the currently logged-in user, attaching security-password and game
     * context so the server can check them.
     */
    public void verifyEmail(final Activity activity, final String email,
            final UserApiActionCallback userApiActionCallback) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> requestMap = new HashMap<>();
                requestMap.put(StringFog.decrypt("", ""),
                        AccountManager.getInstance().getUserId());
                requestMap.put(StringFog.decrypt("", ""), email);
                requestMap.put(StringFog.decrypt("", ""), IxriZaCore.getGameLanguageStr());
                // The security-password token is sent only when the user has that feature enabled;
                // the server id and VIP level below are sent every time.
                if (SecurityPwdManager.getInstance().isUserEnableSecurityPwd()) {
                    requestMap.put(StringFog.decrypt("", ""),
                            SecurityPwdManager.getInstance().getSecurityPwdToken());
                }
                requestMap.put(StringFog.decrypt("", ""),
                        SecurityPwdManager.getInstance().getGameServerId());
                requestMap.put(StringFog.decrypt("", ""),
                        SecurityPwdManager.getInstance().getGameVipLevel());
                requestMap.put(StringFog.decrypt("", ""),
                        IxriZaCore.getGamePlayerName());
                return UserBaseApiServiceFactory.getUserBaseApiService()
                        .emailBind(SdkRequestBodyFactory.createRequestBodyForUC(requestMap));
            }
        }, new UserHttpResultSubscriber() {
            @Override
            public void doOnStart() {
                super.doOnStart();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onStart();
                }
            }

            @Override
            public void doOnComplete() {
                super.doOnComplete();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onComplete();
                }
            }

            @Override
            public void onFailed(Throwable t) {
                super.onFailed(t);
                if (userApiActionCallback != null) {
                    userApiActionCallback.onFailed();
                }
            }

            @Override
            public void onSuccess(String data) {
                LogUtil.e(StringFog.decrypt("", "") + data);
                if (userApiActionCallback != null) {
                    LogUtil.e(StringFog.decrypt("", "") + data);
                    userApiActionCallback.onSuccess();
                }
            }

            // When the server reports the email as already bound, the current session is
            // re-verified with the logged-in account's name, id and session id, falling back to
            // empty strings if no account is logged in, before the callback sees the error.
            @Override
            public boolean handleServerError(String code, String message) {
                if (SdkHttpResponseCode.BUSINESS_EMAIL_BINDED.equals(code)) {
                    AccountInfo account = AccountManager.getInstance().getLoginedAccount();
                    LoginManager.getInstance().verifySessionIdNew(activity, "",
                            account == null ? "" : account.getName(),
                            account == null ? "" : account.getUserId(),
                            account == null ? "" : account.getSessionId(), false,
                            false, null, null);
                }
                // The callback's answer becomes the return value; without a callback the error is
                // reported as unhandled.
                if (userApiActionCallback != null) {
                    return userApiActionCallback.onServerError(code, message);
                }
                return false;
            }
        });
    }

    /**
     * Requests a mobile verification code using a caller-built map; optype is used only to decide
     * whether the error toast is suppressed.
     */
    public void sendVerifyCodeToMobileV5(Activity activity, final String optype,
            final Map<String, Object> requestMap, final VerifyCodeApiActionCallback userApiActionCallback) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                return UserBaseApiServiceFactory.getUserBaseApiService()
                        .getMobileVc(SdkRequestBodyFactory.createRequestBodyForUC(requestMap));
            }
        }, new UserHttpResultSubscriber() {
            @Override
            public void doOnStart() {
                super.doOnStart();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onStart();
                }
            }

            @Override
            public void doOnComplete() {
                super.doOnComplete();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onComplete();
                }
            }

            // Transport or parse failures reach the callback with an empty code, while server
            // errors below carry the server's code.
            @Override
            public void onFailed(Throwable t) {
                super.onFailed(t);
                if (userApiActionCallback != null) {
                    userApiActionCallback.onFailed("", t);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (userApiActionCallback != null) {
                    userApiActionCallback.onSuccess();
                }
            }

            // Each server error is turned into a callback failure whose exception message joins
            // the server message and code.
            @Override
            public boolean handleServerError(String code, String message) {
                if (userApiActionCallback != null) {
                    userApiActionCallback
                            .onFailed(code, new Exception(message + StringFog.decrypt("", "") + code
                                    + StringFog.decrypt("", "")));
                }
                // Returns true for each code, whether or not a callback is present, unlike the
                // email variant, which defers to its callback.
                return true;
            }

            // Suppresses the toast only for the pairing of one fixed operation type with the
            // mobile-not-exists code.
            @Override
            public void handleShowServerErrorToast(String code, String message) {
                if (TextUtils.equals(optype, StringFog.decrypt("", "")) && TextUtils
                        .equals(SdkHttpResponseCode.BUSINESS_PASSPORT_MOBILE_NOT_EXISTS, code)) {
                    return;
                }
                super.handleShowServerErrorToast(code, message);
            }
        });
    }

    /**
     * Changes the logged-in user's password; both old and new passwords are passed through
     * PwdUtil.encryptSDKPwd before they enter the request map.
     */
    public void modifyPassword(Activity activity, final String oldPassword, final String newPassword,
            final UserApiActionCallback userApiActionCallback) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> requestMap = new HashMap<>();
                requestMap.put(StringFog.decrypt("", ""),
                        AccountManager.getInstance().getUserId());
                requestMap.put(StringFog.decrypt("", ""), PwdUtil.encryptSDKPwd(oldPassword));
                requestMap.put(StringFog.decrypt("", ""), PwdUtil.encryptSDKPwd(newPassword));
                return UserBaseApiServiceFactory.getUserBaseApiService()
                        .modifyPassword(SdkRequestBodyFactory.createRequestBodyForUC(requestMap));
            }
        }, new UserAccountSubscriber() {
            @Override
            public void doOnStart() {
                super.doOnStart();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onStart();
                }
            }

            @Override
            public void doOnComplete() {
                super.doOnComplete();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onComplete();
                }
            }

            // An existing auto-login entry is refreshed only when one is already stored under the
            // account name or the user id, so a password change never creates an entry that was
            // not there.
            @Override
            public void onParseAccountSuccess(AccountInfo accountInfo) {
                if (!TextUtils.isEmpty(PassportManager.this.getAutoLoginSession(accountInfo.getName()))) {
                    PassportManager.this.saveAutoLoginSession(accountInfo);
                }
                if (!TextUtils.isEmpty(PassportManager.this.getAutoLoginSession(accountInfo.getUserId()))) {
                    PassportManager.this.saveAutoLoginSession(accountInfo);
                }
                if (userApiActionCallback != null) {
                    userApiActionCallback.onSuccess();
                }
                // After the callback, the global listener receives an info-changed event of type 1
                // with the current user info from AccountManager.
                OnUserCallbackListener userCallbackListener = UserCallbackManager.getInstance()
                        .getOnUserCallbackListener();
                if (userCallbackListener != null) {
                    userCallbackListener.onUserInfoChanged(1,
                            AccountManager.getInstance().getIxriZaUserInfo());
                }
            }

            @Override
            public void onFailed(Throwable t) {
                super.onFailed(t);
                if (userApiActionCallback != null) {
                    userApiActionCallback.onFailed();
                }
            }
        });
    }

    /**
     * Checks an identity id with a caller-built map and returns the four account flags parsed from
     * the response.
     */
    public void checkIdentifyId(Activity activity, final Map<String, Object> requestMap,
            final CheckIdentifyIdCallback checkIdentifyIdCallback) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                return UserBaseApiServiceFactory.getUserBaseApiService()
                        .checkIdentifyId(SdkRequestBodyFactory.createRequestBodyForUC(requestMap));
            }
        }, new UserAccountSubscriber() {
            @Override
            public void doOnStart() {
                super.doOnStart();
                if (checkIdentifyIdCallback != null) {
                    checkIdentifyIdCallback.onStart();
                }
            }

            @Override
            public void doOnComplete() {
                super.doOnComplete();
                if (checkIdentifyIdCallback != null) {
                    checkIdentifyIdCallback.onComplete();
                }
            }

            // Passes only the created, project-existed, valid and bound flags; the rest of the
            // account info is not forwarded.
            @Override
            public void onParseAccountSuccess(AccountInfo accountInfo) {
                if (checkIdentifyIdCallback != null) {
                    checkIdentifyIdCallback.onSuccess(accountInfo.isPassportcreated(), accountInfo.isProjectExisted(),
                            accountInfo.isValidflag(), accountInfo.isBindflag());
                }
            }

            // Parses the body itself and throws when parsing yields null, so onParseAccountSuccess
            // never receives a null account.
            @Override
            public void onSuccess(String data) throws Exception {
                AccountInfo accountInfo = AccountInfo.parseAccountInfo(data);
                if (accountInfo == null) {
                    throw new Exception(StringFog.decrypt("", ""));
                }
                onParseAccountSuccess(accountInfo);
            }

            @Override
            public void onFailed(Throwable t) {
                super.onFailed(t);
                if (checkIdentifyIdCallback != null) {
                    checkIdentifyIdCallback.onFailed(t);
                }
            }
        });
    }

    /**
     * Binds an identity to the account; identifyType chooses which bound event and page-view
     * report follow, and pvPageName labels those reports.
     */
    public void bind(Activity activity, final String identifyType, final String pvPageName,
            final Map<String, Object> requestMap, final UserApiActionCallback userApiActionCallback) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                return UserBaseApiServiceFactory.getUserBaseApiService()
                        .bind(SdkRequestBodyFactory.createRequestBodyForUC(requestMap));
            }
        }, new UserAccountSubscriber() {
            @Override
            public void doOnStart() {
                super.doOnStart();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onStart();
                }
            }

            @Override
            public void doOnComplete() {
                super.doOnComplete();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onComplete();
                }
            }

            // Persists the new session and cache entry before notifying the callback, so a caller
            // reacting in onSuccess already sees the saved state.
            @Override
            public void onParseAccountSuccess(AccountInfo accountInfo) {
                PassportManager.this.saveAutoLoginSession(accountInfo);
                UserLoginCacheManager.updateUserOrAdd(accountInfo);
                if (userApiActionCallback != null) {
                    userApiActionCallback.onSuccess();
                }
                // The first fixed type value reports bound code 0 and the second reports 1; any
                // other type gets the callback but no bound event or page-view report.
                if (TextUtils.equals(StringFog.decrypt("", ""), identifyType)) {
                    UserCallbackManager.getInstance().onUserBound(0);
                    UserEventReportManager.getInstance().reportPVResult(StringFog.decrypt("", ""), pvPageName,
                            StringFog.decrypt("", ""), null);
                } else if (TextUtils.equals(StringFog.decrypt("", ""), identifyType)) {
                    UserCallbackManager.getInstance().onUserBound(1);
                    UserEventReportManager.getInstance().reportPVResult(StringFog.decrypt("", ""), pvPageName,
                            StringFog.decrypt("", ""), null);
                }
            }

            // Failure notifies the callback, then sends the mobile-bind failure report only for
            // the matching type, using five values read back from the request map.
            @Override
            public void onFailed(Throwable t) {
                super.onFailed(t);
                if (userApiActionCallback != null) {
                    userApiActionCallback.onFailed();
                }
                if (TextUtils.equals(StringFog.decrypt("", ""), identifyType)) {
                    UserEventReportManager.getInstance().reportMobileBindFail(
                            (String) requestMap.get(StringFog.decrypt("", "")),
                            (String) requestMap.get(StringFog.decrypt("", "")),
                            (String) requestMap.get(StringFog.decrypt("", "")),
                            (String) requestMap.get(StringFog.decrypt("", "")),
                            (String) requestMap.get(StringFog.decrypt("", "")), t);
                }

                // The page-view failure report is sent only for the two fixed type values,
                // mirroring the success branch.
                if (TextUtils.equals(StringFog.decrypt("", ""), identifyType)) {
                    UserEventReportManager.getInstance().reportPVResult(StringFog.decrypt("", ""), pvPageName, t);
                } else if (TextUtils.equals(StringFog.decrypt("", ""), identifyType)) {
                    UserEventReportManager.getInstance().reportPVResult(StringFog.decrypt("", ""), pvPageName, t);
                }
            }
        });
    }

    /**
     * Registers a new account; userInstance receives the register report and the game-reload
     * request, and identifyType picks the event type and email-verify reporting.
     */
    public void register(final AbstractUserInstance userInstance, Activity activity, final String identifyType,
            final String pvPageName, final Map<String, Object> requestMap,
            final UserApiActionCallback userApiActionCallback) {
        // The event type defaults to one fixed value and switches to another only when
        // identifyType matches; it labels both the success and failure page-view reports.
        String optype = StringFog.decrypt("", "");
        if (TextUtils.equals(StringFog.decrypt("", ""), identifyType)) {
            optype = StringFog.decrypt("", "");
        }

        final String finalOptype = optype;
        // The code and account name are read from the map before the request starts, so both
        // handlers report the values that were sent.
        final String vcode = (String) requestMap.get(StringFog.decrypt("", ""));
        final String account = (String) requestMap.get(StringFog.decrypt("", ""));
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                return UserBaseApiServiceFactory.getUserBaseApiService()
                        .register(SdkRequestBodyFactory.createRequestBodyForUC(requestMap));
            }
        }, new UserAccountSubscriber() {
            @Override
            public void doOnStart() {
                super.doOnStart();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onStart();
                }
            }

            @Override
            public void doOnComplete() {
                super.doOnComplete();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onComplete();
                }
            }

            // Order on success: register report, session save, cache update, callback, game
            // reload, then page-view and email-verify reports.
            @Override
            public void onParseAccountSuccess(final AccountInfo accountInfo) {
                //埋点注册事件
                userInstance.reportRegister();
                PassportManager.this.saveAutoLoginSession(accountInfo);
                UserLoginCacheManager.updateUserOrAdd(accountInfo);
                if (userApiActionCallback != null) {
                    userApiActionCallback.onSuccess();
                }
                userInstance.handleReloadGame();

                UserEventReportManager.getInstance().reportPVResult(finalOptype, pvPageName,
                        StringFog.decrypt("", ""), null);
                // 邮箱注册验证结果
                if (TextUtils.equals(StringFog.decrypt("", ""), identifyType)) {

                    // An email-verify result is reported only when a verification code was part of
                    // the request.
                    if (!TextUtils.isEmpty(vcode)) {
                        UserEventReportManager.getInstance()
                                .reportEmailVerify(StringFog.decrypt("", ""), account, account,
                                        StringFog.decrypt("", ""),
                                        StringFog.decrypt("", ""), null);
                    }
                }
            }

            // Failure notifies the callback first, then builds a result text for the reports.
            @Override
            public void onFailed(Throwable t) {
                super.onFailed(t);
                if (userApiActionCallback != null) {
                    userApiActionCallback.onFailed();
                }

                // A server error gives its message joined with the return code, for example a
                // message plus a separator plus the code; any other throwable gives its full stack
                // trace text.
                String result;
                if (t instanceof SdkHttpResultObserver.ServerError) {
                    SdkHttpResultObserver.ServerError error = (SdkHttpResultObserver.ServerError) t;
                    result = error.getMessage() + StringFog.decrypt("", "") + error.getRtnCode();
                } else {
                    result = LogUtil.getStackTraceString(t);
                }
                UserEventReportManager.getInstance()
                        .reportPVResult(finalOptype, pvPageName, StringFog.decrypt("", ""), result);

                // The mobile type sends a mobile-register failure built from five request values,
                // and the email type sends an email-verify failure only when a code was sent.
                if (TextUtils.equals(StringFog.decrypt("", ""), identifyType)) {
                    UserEventReportManager.getInstance().reportMobileRegFail(
                            (String) requestMap.get(StringFog.decrypt("", "")),
                            (String) requestMap.get(StringFog.decrypt("", "")),
                            (String) requestMap.get(StringFog.decrypt("", "")),
                            (String) requestMap.get(StringFog.decrypt("", "")),
                            (String) requestMap.get(StringFog.decrypt("", "")), t);
                } else if (TextUtils.equals(StringFog.decrypt("", ""), identifyType)) {
                    if (!TextUtils.isEmpty(vcode)) {
                        UserEventReportManager.getInstance()
                                .reportEmailVerify(StringFog.decrypt("", ""), account, account,
                                        StringFog.decrypt("", ""),
                                        StringFog.decrypt("", ""), result);
                    }
                }
            }
        });
    }

    /**
     * Logs in with a caller-built map; on success it stores the session, shows a logged-in toast
     * and asks userInstance to reload the game.
     */
    public void login(final AbstractUserInstance userInstance, final Activity activity, final String identifyType,
            final String pvPageName, final Map<String, Object> requestMap,
            final UserApiActionCallback userApiActionCallback) {
        // As in register, identifyType only switches the event type used for the page-view
        // reports.
        String eventOptype = StringFog.decrypt("", "");
        if (TextUtils.equals(StringFog.decrypt("", ""), identifyType)) {
            eventOptype = StringFog.decrypt("", "");
        }
        final String finalOptype = eventOptype;
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                return UserBaseApiServiceFactory.getUserBaseApiService()
                        .login(SdkRequestBodyFactory.createRequestBodyForUC(requestMap));
            }
        }, new UserAccountSubscriber() {
            @Override
            public void doOnStart() {
                super.doOnStart();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onStart();
                }
            }

            @Override
            public void doOnComplete() {
                super.doOnComplete();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onComplete();
                }
            }

            // The toast is shown before the callback, and the game reload runs after it.
            @Override
            public void onParseAccountSuccess(AccountInfo accountInfo) {
                PassportManager.this.saveAutoLoginSession(accountInfo);
                UserLoginCacheManager.updateUserOrAdd(accountInfo);
                ToastUtil.showToastShort(activity, R.string.sdk_logged_in_message);
                if (userApiActionCallback != null) {
                    userApiActionCallback.onSuccess();
                }
                userInstance.handleReloadGame();
                UserEventReportManager.getInstance().reportPVResult(finalOptype, pvPageName,
                        StringFog.decrypt("", ""), null);
            }

            @Override
            public void onFailed(Throwable t) {
                super.onFailed(t);
                if (userApiActionCallback != null) {
                    userApiActionCallback.onFailed();
                }
                // The password in the map is compared with encryptSDKPwd of the default-password
                // resource, so the map is expected to hold the already encrypted password.
                String payload = (String) requestMap.get(StringFog.decrypt("", ""));
                String realPwd = (String) requestMap.get(StringFog.decrypt("", ""));
                //账号名，密码为默认密码则埋点上报
                if (activity != null && payload != null && realPwd != null && TextUtils.equals(realPwd,
                        PwdUtil.encryptSDKPwd(activity.getResources().getString(R.string.uc_default_password)))) {
                    // Reached only with a non-null activity and both request values present, when
                    // the password equals the encrypted default.
                    UserEventReportManager.getInstance().reportLoginFailedWithDefaultPWD(payload);
                }
                // The mobile login failure report is sent only for the matching identify type,
                // with two request values and two empty fields.
                if (TextUtils.equals(StringFog.decrypt("", ""), identifyType)) {
                    UserEventReportManager.getInstance().reportMobileLoginFail(
                            (String) requestMap.get(StringFog.decrypt("", "")),
                            (String) requestMap.get(StringFog.decrypt("", "")), "",
                            "", StringFog.decrypt("", ""), t);
                }
                UserEventReportManager.getInstance().reportPVResult(finalOptype, pvPageName, t);
            }

            // Unlike the other requests, the callback's return value is ignored here; the final
            // answer always comes from the base subscriber.
            @Override
            public boolean handleServerError(String code, String message) {
                if (userApiActionCallback != null) {
                    userApiActionCallback.onServerError(code, message);
                }
                // The cache manager gets the identify id, or an empty string if the map lacks it,
                // a type flag of 1 for a type match and 0 otherwise, and the server code.
                boolean typeMatched = TextUtils.equals(StringFog.decrypt("", ""), identifyType);
                String identifyId = "";
                if (requestMap.containsKey(StringFog.decrypt("", ""))) {
                    identifyId = (String) requestMap.get(StringFog.decrypt("", ""));
                }
                UserLoginCacheManager.handleAccountDeleted(identifyId, typeMatched ? 1 : 0, code);
                return super.handleServerError(code, message);
            }
        });
    }

    /**
     * A failed remote session check removes the stored auto-login entry keyed by moduleTag.
     */
    @Override
    public void onRemoteVerifySessionIdFailed(String moduleTag) {
        removeAutoLoginSession(moduleTag);
    }

    /**
     * Validates a verification code with the caller's map; the response body is ignored and
     * success is only signalled.
     */
    public void checkVerifyCode(Activity activity, final Map<String, Object> requestTokenMap,
            final UserApiActionCallback userApiActionCallback) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                return UserBaseApiServiceFactory.getUserBaseApiService()
                        .checkVerifycode(SdkRequestBodyFactory.createRequestBodyForUC(requestTokenMap));
            }
        }, new UserHttpResultSubscriber() {
            @Override
            public void doOnStart() {
                super.doOnStart();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onStart();
                }
            }

            @Override
            public void doOnComplete() {
                super.doOnComplete();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onComplete();
                }
            }

            @Override
            public void onSuccess(String data) {
                if (userApiActionCallback != null) {
                    userApiActionCallback.onSuccess();
                }
            }

            @Override
            public void onFailed(Throwable t) {
                super.onFailed(t);
                if (userApiActionCallback != null) {
                    userApiActionCallback.onFailed();
                }
            }
        });
    }

    /**
     * Resets a password; on success it may move the returned session id into the logged-in account
     * and save or clear auto-login entries.
     */
    public void resetPassword(Activity activity, final Map<String, Object> requestTokenMap,
            final UserApiActionCallback userApiActionCallback) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                return UserBaseApiServiceFactory.getUserBaseApiService()
                        .resetPassword(SdkRequestBodyFactory.createRequestBodyForUC(requestTokenMap));
            }
        }, new UserHttpResultSubscriber() {
            @Override
            public void doOnStart() {
                super.doOnStart();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onStart();
                }
            }

            @Override
            public void doOnComplete() {
                super.doOnComplete();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onComplete();
                }
            }

            // The logged-in account adopts the new session id only when it shares a non-empty
            // email or mobile with the returned account and that session id is non-empty.
            @Override
            public void onSuccess(String data) {
                AccountInfo accountInfo = AccountInfo.parseAccountInfo(data);
                AccountInfo current = AccountManager.getInstance().getLoginedAccount();
                if (accountInfo != null) {
                    if (current != null) {
                        if ((!TextUtils.isEmpty(current.getEmail()) && TextUtils
                                .equals(current.getEmail(), accountInfo.getEmail())) || (!TextUtils
                                .isEmpty(current.getMobile()) && TextUtils
                                .equals(current.getMobile(), accountInfo.getMobile()))) {
                            if (!TextUtils.isEmpty(accountInfo.getSessionId())) {
                                current.setSessionId(accountInfo.getSessionId());
                                AccountManager.getInstance().updateAccount(current);
                            }
                        }
                    }
                    // The returned account's session is saved whether or not it matched the
                    // logged-in account.
                    PassportManager.this.saveAutoLoginSession(accountInfo);
                } else {
                    //清除之前的数据
                    PassportManager.this.removeAutoLoginSession(
                            ((String) requestTokenMap.get(StringFog.decrypt("", ""))));
                    // When the body does not parse into an account, the entries under two
                    // request-map values are removed, and removeAutoLoginSession ignores empty
                    // keys.
                    PassportManager.this.removeAutoLoginSession(
                            ((String) requestTokenMap.get(StringFog.decrypt("", ""))));
                }
                // The callback gets onSuccess in both branches, including when the body did not
                // parse.
                if (userApiActionCallback != null) {
                    userApiActionCallback.onSuccess();
                }
            }

            @Override
            public void onFailed(Throwable t) {
                super.onFailed(t);
                if (userApiActionCallback != null) {
                    userApiActionCallback.onFailed();
                }
            }
        });
    }

    /**
     * Checks a deletion password; a non-empty password in the caller's map is replaced in place by
     * its encrypted form before the body is built.
     */
    public void checkUserDeletion(Activity activity, final Map<String, Object> requestTokenMap,
            final UserHttpResultSubscriber userHttpResultSubscriber) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                String password = (String) requestTokenMap.get(StringFog.decrypt("", ""));
                if (!TextUtils.isEmpty(password)) {
                    requestTokenMap.put(StringFog.decrypt("", ""),
                            PwdUtil.encryptSDKPwd(password));
                }
                return UserBaseApiServiceFactory.getUserBaseApiService()
                        .checkDeletionPwd(SdkRequestBodyFactory.createRequestBodyForUC(requestTokenMap));
            }
        }, userHttpResultSubscriber);
    }

    /**
     * Writes the value user id, separator, session id; a null account writes nothing.
     */
    public void saveAutoLoginSession(AccountInfo accountInfo) {
        if (accountInfo == null) {
            return;
        }
        String name = accountInfo.getName();
        String userId = accountInfo.getUserId();
        String sessionId = accountInfo.getSessionId();
        String mobile = accountInfo.getEncryptMobile();
        // The name key is written only when the name is non-empty.
        if (!TextUtils.isEmpty(name)) {
            sharedPrefUtil.putString(name, userId + StringFog.decrypt("", "") + sessionId);
        }
        // A second copy keyed by user id is written only when the account has an encrypted mobile,
        // so accounts without one are found by name alone.
        if (!TextUtils.isEmpty(mobile)) {
            sharedPrefUtil.putString(userId, userId + StringFog.decrypt("", "") + sessionId);
        }
    }

    /**
     * Empty or null keys are ignored, so absent request values passed in do not reach the store.
     */
    public void removeAutoLoginSession(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        sharedPrefUtil.remove(key);
    }

    /**
     * Returns null for an empty key without touching the store.
     */
    public String getAutoLoginSession(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return sharedPrefUtil.getString(key);
    }

    /**
     * Returns the cached user-list string as stored by saveUserList; no parsing happens here.
     */
    public String getCacheListInfo() {
        return sharedPrefUtil.getString(SP_KEY_USER_LIST);
    }

    /**
     * Overwrites the whole cached list with the given string.
     */
    public void saveUserList(String data) {
        sharedPrefUtil.putString(SP_KEY_USER_LIST, data);
    }

    /**
     * Checks a passport account with the caller's map and hands a parsed result to the callback.
     */
    public void passportAccountCheck(Activity activity, final Map<String, Object> requestTokenMap,
            final PassportAccountCheckCallback userPassportAccountCheckCallback) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                return UserBaseApiServiceFactory.getUserBaseApiService()
                        .passportCheck(SdkRequestBodyFactory.createRequestBodyForUC(requestTokenMap));
            }
        }, new UserHttpResultSubscriber() {

            @Override
            public void doOnStart() {
                super.doOnStart();
                if (userPassportAccountCheckCallback != null) {
                    userPassportAccountCheckCallback.onStart();
                }
            }

            @Override
            public void doOnComplete() {
                super.doOnComplete();
                if (userPassportAccountCheckCallback != null) {
                    userPassportAccountCheckCallback.onComplete();
                }
            }

            // Parse errors are caught here, logged and passed to onFailed, so the exception never
            // leaves onSuccess and the callback gets exactly one of onSuccess or onFailed from
            // this handler.
            @Override
            public void onSuccess(String data) throws Exception {
                try {
                    PassportAccountCheckResult userInfo = PassportAccountCheckResult.parseChannelInfo(data);
                    if (userPassportAccountCheckCallback != null) {
                        userPassportAccountCheckCallback.onSuccess(userInfo);
                    }
                } catch (Exception e) {
                    IxriZaLogger.logError(StringFog.decrypt("", ""), e);
                    if (userPassportAccountCheckCallback != null) {
                        userPassportAccountCheckCallback.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailed(Throwable t) {
                super.onFailed(t);
                if (userPassportAccountCheckCallback != null) {
                    userPassportAccountCheckCallback.onFailed(t);
                }
            }
        });
    }
}
