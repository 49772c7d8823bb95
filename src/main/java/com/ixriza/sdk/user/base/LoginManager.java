/*
 * Runs user login for the SDK: default login (or a real-name flow when that is integrated),
 * channel login, session verification, user info fetch and account sync. Each request path builds
 * an anonymous UserAccountSubscriber whose overrides decide how server errors, transport failures
 * and parsed accounts become UserCallbackManager callbacks, dialogs or a fallback to the stored
 * account. Both default and channel login reach handleRemoteLoginSuccess on success, which
 * persists login type, session and cache before notifying. Account state lives in AccountManager,
 * UserLoginHelper and PassportManager; this class keeps no fields of its own besides its
 * singleton.
 */
package com.ixriza.sdk.user.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixriza.sdk.component.advert.admob.HintDialogFragment;
import com.ixriza.sdk.component.advert.admob.UserLoginStateEvent;
import kotlin.Unit;
import com.ixriza.sdk.component.http.IAsyncObservableGenerator;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.AppUtil;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.config.SDKConfigManager;
import com.ixriza.sdk.core.http.SdkHttpResponseCode;
import com.ixriza.sdk.core.http.SdkRequestBodyFactory;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.core.provider.EntryProvider;
import com.ixriza.sdk.core.provider.ReportProvider;
import com.ixriza.sdk.user.base.http.UserAccountSubscriber;
import com.ixriza.sdk.user.base.http.UserBaseApiServiceFactory;
import com.ixriza.sdk.user.base.model.AccountInfo;
import com.ixriza.sdk.user.base.model.ChannelInfo;
import com.ixriza.sdk.user.base.widget.TipDialog;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

/**
 * Has no instance fields, so every caller of getInstance works against the same account state held
 * by the other managers.
 */
public class LoginManager {

    /**
     * Recorded as the last login type by handleRemoteLoginSuccess; its value is produced by a
     * decrypt call during class initialization.
     */
    public final static String SP_PASSPORT = StringFog.decrypt("", "");
    public final static String SP_HIKITSUGI = StringFog.decrypt("", "");

    /**
     * Holder idiom: INSTANCE is built when SingletonHolder is first loaded, which happens on the
     * first getInstance call, and JVM class initialization runs only once.
     */
    public static class SingletonHolder {
        private static final LoginManager INSTANCE = new LoginManager();

        private SingletonHolder() {
        }

        public static LoginManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Posts state 1 when no account is logged in and state 2 when one is, before any request is
     * made, so subscribers learn the pre-login state first.
     */
    public void login(Activity activity) {
        if (AccountManager.getInstance().getLoginedAccount() == null) {
            EventBus.getDefault().post(new UserLoginStateEvent(1));
            LogUtil.d(StringFog.decrypt("", ""));
        } else {
            EventBus.getDefault().post(new UserLoginStateEvent(2));
            LogUtil.d(StringFog.decrypt("", ""));
        }

        // With real-name support integrated, the whole login goes through RealNameLoginManager;
        // otherwise this is a non-silent login, so errors show dialogs.
        if (SDKConfigManager.hasAuthCNIntegrated()) {
            new RealNameLoginManager().login(activity);
        } else {
            login(activity, false);
        }
    }

    /**
     * Silent login reports failures only through callbacks; non-silent login shows dialogs or
     * opens third-party login instead.
     */
    public void login(final Activity activity, final boolean isSilent) {
        // A null activity fails at once, because the dialog paths below need a FragmentActivity.
        if (activity == null) {
            UserCallbackManager.getInstance().onUserLoginFailed();
            return;
        }
        try {
            // onBeforeLogin runs before the stored-error check, so it fires even when no request
            // follows.
            UserInstanceManager.getInstance().onBeforeLogin();
            boolean v3BusinessError = AccountManager.getInstance().getV3LoginBusinessError();
            // A stored business error blocks the request outside preview builds: silent login
            // fails, and non-silent login opens third-party login without calling the server.
            if (v3BusinessError && !SDKConfigManager.isPreViewVersion()) {
                if (isSilent) {
                    UserCallbackManager.getInstance().onUserLoginFailed();
                } else {
                    EntryProvider.openThirdPartyLoginActivity(false);
                }
                return;
            }
            // Read once here; every callback below uses this snapshot instead of re-reading
            // storage, so a later write does not change the fallback account.
            final AccountInfo lastAccountInSp = AccountManager.getInstance().getAccountFromSp();
            UserAccountSubscriber subscriber = new UserAccountSubscriber(false) {

                // Returns false only for unknown and local error codes, leaving them unhandled
                // here; every other code is handled and returns true.
                @Override
                public boolean handleServerError(String errorCode, String errorMessage) {
                    boolean isAccountDeleted = false;
                    final boolean isForceShowDialog = false;
                    // Preview builds skip all persistence below and pass the code to
                    // handlePreviewError; the cast requires the activity to be a FragmentActivity.
                    if (SDKConfigManager.isPreViewVersion()) {
                        handlePreviewError((FragmentActivity) activity, errorCode, lastAccountInSp);
                        return true;
                    }
                    if (TextUtils.equals(errorCode, SdkHttpResponseCode.UNKNOW_ERROR) || TextUtils.equals(errorCode, SdkHttpResponseCode.LOCAL_ERROR_CODE)) {
                        return false;
                    }
                    // Records the code before the stored account is changed or any dialog appears.
                    AccountManager.getInstance().saveV3LoginBusinessError(errorCode);
                    // The stored account loses auto-login and its session is marked failed under
                    // both its name and its user ID, since either can be the key.
                    if (lastAccountInSp != null) {
                        lastAccountInSp.setCanAutoLogin(false);
                        AccountManager.getInstance().saveAccountToSp(lastAccountInSp);
                        handleRemoteVerifySessionIdFailed(lastAccountInSp.getName());
                        handleRemoteVerifySessionIdFailed(lastAccountInSp.getUserId());
                    }
                    // Generic failure text and title are the defaults; a deleted user switches
                    // both and sets isAccountDeleted so the dialog's confirm action clears local
                    // account info.
                    int errorResId = R.string.sdk_hint_login_failed;
                    int titleResId = R.string.sdk_warning_title;
                    if (TextUtils.equals(errorCode, SdkHttpResponseCode.BUSINESS_USER_DELETED)) {
                        isAccountDeleted = true;
                        errorResId = R.string.sdk_uc_account_deleted_message;
                        titleResId = R.string.sdk_uc_warmPrompt_title;
                    }

                    // A bad signature shows the illegal-sign dialog whose action reloads the game;
                    // a blocked region shows the restrict dialog with the server text; any other
                    // code goes to handleRemoteLoginFail with the force flag true, so confirming
                    // the dialog reopens third-party login instead of reloading.
                    if (SdkHttpResponseCode.INVALID_SIGN.equals(errorCode)) {
                        final IllegalSignHandler handler = new IllegalSignHandler();
                        handler.showDialog((FragmentActivity) activity, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                handleGameReload();
                                return null;
                            }
                        });
                    } else if (SdkHttpResponseCode.BUSINESS_REGION_NOT_ALLOWED.equals(errorCode)) {
                        RestrictHandler.showRestrictDialog((FragmentActivity) activity, errorMessage, isForceShowDialog);
                    } else {
                        handleRemoteLoginFail(isSilent, activity, titleResId, errorCode, errorMessage, errorResId, true, isAccountDeleted);
                    }
                    return true;
                }

                // In preview builds this passes UNKNOW_ERROR to handlePreviewError, which matches
                // none of its restriction codes and so reports login success.
                @Override
                public void onFailed(Throwable e) {
                    if (SDKConfigManager.isPreViewVersion()) {
                        handlePreviewError((FragmentActivity) activity, SdkHttpResponseCode.UNKNOW_ERROR, lastAccountInSp);
                        return;
                    }
                    // Offline fallback: a stored account with a non-empty session ID becomes the
                    // logged account and the login counts as a success, passed with isSilentLogin
                    // false.
                    if (lastAccountInSp != null && !TextUtils.isEmpty(lastAccountInSp.getSessionId())) {
                        AccountManager.getInstance().setLoginedAccount(lastAccountInSp);
                        lastAccountInSp.setShouldSaveEmailOrMobileCache(false);
                        handleRemoteLoginSuccess(lastAccountInSp, false);
                    } else {
                        // With no usable stored account the boolean error flag is set, so the next
                        // non-preview login returns early at the stored-error check, then a
                        // generic failure is reported.
                        AccountManager.getInstance().saveV3LoginBusinessError(true);
                        handleRemoteLoginFail(isSilent, activity, R.string.sdk_warning_title, SdkHttpResponseCode.UNKNOW_ERROR, IxriZaCore.getApplicationContext().getString(R.string.sdk_hint_login_failed), R.string.sdk_hint_login_failed, true, false);
                        UserInstanceManager.getInstance().onRemoteLoginFailed();
                    }
                }

                // A fresh server account always reaches handleRemoteLoginSuccess with
                // isSilentLogin true, whatever isSilent the caller passed.
                @Override
                public void onParseAccountSuccess(AccountInfo accountInfo) {
                    accountInfo.setShouldSaveEmailOrMobileCache(false);
                    handleRemoteLoginSuccess(accountInfo, true);
                }

                // Returns false, declining to take network-unavailable errors in this override.
                @Override
                public boolean handleNetworkUnavailableError(Throwable t) {
                    return false;
                }
            };

            // The request is asynchronous; only exceptions thrown while building it reach the
            // catch below, and later errors arrive through the subscriber.
            IxriZaHttp.execute(UserLoginHelper.getInstance().getLoginObservable(activity), subscriber);
        } catch (Throwable e) {
            // Any throwable during setup, including from onBeforeLogin or the observable factory,
            // is logged and reported as a plain login failure.
            IxriZaLogger.logError(StringFog.decrypt("", ""), e);
            UserCallbackManager.getInstance().onUserLoginFailed();
        }
    }

    /**
     * 登录成功后调用
     */
    public void handleRemoteLoginSuccess(AccountInfo account, boolean isSilentLogin) {
        // Order matters: login type, helper state, auto-login session and cache are all written
        // before onUserLoginSuccess, so listeners see the saved account.
        saveLastLoginType(SP_PASSPORT);
        UserLoginHelper.getInstance().handleRemoteLoginSuccess(account, isSilentLogin);
        PassportManager.getInstance().saveAutoLoginSession(account);
        UserLoginCacheManager.updateUserOrAdd(account);
        UserCallbackManager.getInstance().onUserLoginSuccess();
    }

    /**
     * 游戏重载调用
     */
    public void handleGameReload() {
        // State 5 is posted even when no listener is registered; helper reload state and
        // onUserReload run only when a listener exists.
        EventBus.getDefault().post(new UserLoginStateEvent(5));
        OnUserCallbackListener onUserCallbackListener = UserCallbackManager.getInstance().getOnUserCallbackListener();
        if (onUserCallbackListener != null) {
            UserLoginHelper.getInstance().handleGameReload();
            onUserCallbackListener.onUserReload();
        }
    }

    /**
     * 用户绑定调用
     */
    public void handleGameBound(@IxriZaAccountPlatform int platform) {
        // Forwards the bound platform to the registered user callback.
        UserCallbackManager.getInstance().onUserBound(platform);
    }

    public void saveLastLoginType(String loginType) {
        // Only delegates; handleRemoteLoginSuccess uses this to store SP_PASSPORT.
        UserLoginHelper.getInstance().saveLastLoginType(loginType);
    }

    public String getLastLoginType() {
        return UserLoginHelper.getInstance().getLastLoginType();
    }

    /**
     * Takes either an account name or a user ID; callers pass both in turn so entries under either
     * key are marked failed.
     */
    public void handleRemoteVerifySessionIdFailed(String accountName) {
        UserLoginHelper.getInstance().handleRemoteVerifySessionIdFailed(accountName);
    }

    public void reset() {
        // Clears login state held by UserLoginHelper; this class keeps none of its own.
        UserLoginHelper.getInstance().reset();
    }

    /**
     * Six restriction codes show the banned tip and a deleted user shows the deleted tip, both
     * forced; any other code, including UNKNOW_ERROR, is reported as login success.
     */
    public void handlePreviewError(FragmentActivity activity, String errorCode, AccountInfo lastAccountInSp) {
        if (SdkHttpResponseCode.BUSINESS_REGION_NOT_ALLOWED.equals(errorCode)
                || SdkHttpResponseCode.BUSINESS_DEVICE_REG_BANNED.equals(errorCode)
                || SdkHttpResponseCode.BUSINESS_DEVICE_REG_FREEZE.equals(errorCode)
                || SdkHttpResponseCode.BUSINESS_USER_LOGIN_BANNED.equals(errorCode)
                || SdkHttpResponseCode.BUSINESS_DEVICE_FORBIDDEN.equals(errorCode)
                || SdkHttpResponseCode.BUSINESS_DEVICE_LOGIN_BANNED.equals(errorCode)) {
            RestrictHandler.showRestrictDialog(activity, activity.getResources().getString(R.string.sdk_uc_visitoronly_banned_tip), true);
        } else if (SdkHttpResponseCode.BUSINESS_USER_DELETED.equals(errorCode)) {
            RestrictHandler.showRestrictDialog(activity, activity.getResources().getString(R.string.sdk_uc_visitoronly_deleted_tip), true);
        } else {
            UserCallbackManager.getInstance().onUserLoginSuccess();
        }
    }

    /**
     * Channel login needs a non-null activity and non-empty channel code and user; any missing
     * value fails before onBeforeLogin runs.
     */
    public void loginWithChannel(final Activity activity, final String channelCode, final String channelUser) {
        if (activity == null || TextUtils.isEmpty(channelCode) || TextUtils.isEmpty(channelUser)) {
            UserCallbackManager.getInstance().onUserLoginFailed();
            return;
        }

        try {
            UserInstanceManager.getInstance().onBeforeLogin();
            UserAccountSubscriber subscriber = new UserAccountSubscriber(false) {

                // Every server error ends in a failure callback with no dialog and no change to
                // stored data.
                @Override
                public boolean handleServerError(String errorCode, String errorMessage) {
                    UserInstanceManager.getInstance().onRemoteLoginFailed();
                    UserCallbackManager.getInstance().onUserLoginFailed();
                    return true;
                }

                @Override
                public boolean handleNetworkUnavailableError(Throwable t) {
                    return false;
                }

                @Override
                public void onFailed(Throwable e) {
                    // Cached fallback needs stored channel info and a stored account.
                    ChannelInfo channelInfoInSp = AccountManager.getInstance().getChannelInfoFromSp();
                    AccountInfo lastAccountInSp = AccountManager.getInstance().getAccountFromSp();
                    if(channelInfoInSp != null && lastAccountInSp != null){
                        String channelCodeInSp = channelInfoInSp.getChannelCode();
                        String channelUserInSp = channelInfoInSp.getChannelUser();
                        // channelCode is non-null here, guaranteed by the empty check at the start
                        // of the method.
                        if(channelCode.equals(channelCodeInSp) && channelUser.equals(channelUserInSp)){
                            String userId = channelInfoInSp.getUserId();
                            // Example: stored channel "c"/"u" with user ID 7 and a stored account
                            // with ID 7, then a failed call with "c"/"u", logs in the stored
                            // account; a different user or ID falls through to failure.
                            if(!TextUtils.isEmpty(userId) && userId.equals(lastAccountInSp.getUserId())){
                                AccountManager.getInstance().setLoginedAccount(lastAccountInSp);
                                handleRemoteLoginSuccess(lastAccountInSp, false);
                                return;
                            }
                        }
                    }
                    UserInstanceManager.getInstance().onRemoteLoginFailed();
                    UserCallbackManager.getInstance().onUserLoginFailed();
                }

                @Override
                public void onParseAccountSuccess(AccountInfo accountInfo) {
                    // Channel info is saved with the new user ID so that a later failed channel
                    // login can use the cached fallback above.
                    AccountManager.getInstance().saveChannelInfo(accountInfo.getUserId(), channelCode, channelUser);
                    handleRemoteLoginSuccess(accountInfo, true);
                }
            };

            IxriZaHttp.execute(UserLoginHelper.getInstance().getLoginWithChannelObservable(activity, channelCode, channelUser), subscriber);
        } catch (Throwable e) {
            IxriZaLogger.logError(StringFog.decrypt("", ""), e);
            UserCallbackManager.getInstance().onUserLoginFailed();
        }
    }

    /**
     * 静默登录时回调失败，否则弹窗提示
     */
    public void handleRemoteLoginFail(boolean isSilentLogin, Activity activity, int title, String errorCode, String errorMsg, int errorResId, boolean isForceShowDialog, boolean isAccountDeleted) {
        // Silent logins pass the code and message to the callback; others show the dialog and
        // report nothing to the callback here.
        if (isSilentLogin) {
            UserCallbackManager.getInstance().onUserLoginFailed(errorCode, errorMsg);
        } else {
            showDialog(activity, title, errorCode, errorMsg, errorResId, isForceShowDialog, isAccountDeleted);
        }
    }

    public void showDialog(final Activity activity, int title, final String errorCode, final String errorMsg, int errorResId, final boolean isForceShowDialog, final boolean isAccountDeleted) {
        // getIdentifier returns 0 when no resource of that name and type exists in the host
        // package, which selects the TipDialog branch.
        int resId = activity.getResources().getIdentifier(StringFog.decrypt("", ""), StringFog.decrypt("", ""), activity.getPackageName());
        if (resId > 0) {
            // ErrorHandler gets the first chance; when it returns true it has handled the code and
            // nothing more is shown here.
            boolean isShowing = !ErrorHandler.showDialogBy(errorCode, errorMsg);
            if (isShowing) {
                // An empty server message falls back to errorResId; the title resource is used as
                // the button text of the hint dialog.
                String msg = TextUtils.isEmpty(errorMsg) ? IxriZaCore.getApplication().getString(errorResId) : errorMsg;
                String confirmMsg = IxriZaCore.getApplication().getString(title);
                // The confirm action first closes the keyboard, then clears deleted-account data
                // when flagged, then either reopens third-party login when forced or reloads the
                // game.
                HintDialogFragment.showPersistent(msg, false, (FragmentActivity) activity, confirmMsg, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        AppUtil.closeInputMethod(activity.getWindow().getDecorView());
                        if (isAccountDeleted) {
                            AccountDeleteManager.getInstance().deleteAccountInfo();
                        }
                        if (isForceShowDialog) {
                            EntryProvider.openThirdPartyLoginActivity(false);
                        } else {
                            handleGameReload();
                        }
                        return null;
                    }
                });
            }
        }else {
            // Without the resource the dialog cannot be cancelled and always reloads the game, so
            // isForceShowDialog and isAccountDeleted have no effect on this path.
            new TipDialog.Builder(activity).setMessage(TextUtils.isEmpty(errorMsg) ? IxriZaCore.getApplication().getString(errorResId) : errorMsg).setPositiveButton(R.string.sdk_ok_button, new TipDialog.OnPositiveButtonClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.closeInputMethod(activity.getWindow().getDecorView());
                    handleGameReload();
                }
            }).setCancelable(false).show();
        }
    }

    public void getUserInfo(final String userId, final SyncUserInfoApiActionCallback userApiActionCallback) {
        // The request body is built only when the HTTP helper asks the generator for the
        // observable, not when getUserInfo is called.
        IAsyncObservableGenerator<SdkHttpResult> asyncObservableGenerator = new IAsyncObservableGenerator<SdkHttpResult>() {

            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> param = new HashMap<>();
                param.put(StringFog.decrypt("", ""), userId);
                return UserBaseApiServiceFactory.getUserBaseApiService().getInfo(SdkRequestBodyFactory.createRequestBodyForUC(param));
            }
        };

        // Snapshot taken at call time, used to decide whether the returned account must be
        // persisted.
        final AccountInfo currAccountInfo = AccountManager.getInstance().getLoginedAccount();

        UserAccountSubscriber subscriber = new UserAccountSubscriber(false) {
            @Override
            public void onFailed(Throwable e) {
                super.onFailed(e);
                if (userApiActionCallback != null) {
                    userApiActionCallback.onFailed();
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
            public void doOnStart() {
                super.doOnStart();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onStart();
                }
            }

            @Override
            public AccountInfo onGetServerReturnedAccount(String result) {
                // A parsed account with an empty user ID becomes null; a null parse result is
                // passed through as null.
                AccountInfo info = AccountInfo.parseAccountInfo(result);
                if (info == null || !TextUtils.isEmpty(info.getUserId())) {
                    return info;
                }
                return null;
            }

            @Override
            public boolean handleServerError(String errorCode, String errorMessage) {
                // A deleted user is reported through onAccountDelete only when a callback exists;
                // otherwise the base handler takes it.
                if (TextUtils.equals(errorCode, SdkHttpResponseCode.BUSINESS_USER_DELETED) && userApiActionCallback != null) {
                    userApiActionCallback.onAccountDelete();
                    return true;
                }
                return super.handleServerError(errorCode, errorMessage);
            }

            @Override
            public void onParseAccountSuccess(AccountInfo accountInfo) {
                if (accountInfo != null) {
                    // Session and cache are saved only when nobody was logged in at call time or
                    // the returned name differs from the snapshot's name.
                    if (currAccountInfo == null || !TextUtils.equals(accountInfo.getName(), currAccountInfo.getName())) {
                        PassportManager.getInstance().saveAutoLoginSession(accountInfo);
                        UserLoginCacheManager.updateUserOrAdd(accountInfo);
                    }
                }
                if (userApiActionCallback != null) {
                    userApiActionCallback.onSuccess();
                }
            }

            @Override
            public void onSuccess(String result) throws Exception {
                //登录的用户和同步的用户不一致,丢弃
                AccountInfo loginedAccount = AccountManager.getInstance().getLoginedAccount();
                AccountInfo parsedAccountInfo = onGetServerReturnedAccount(result);
                // A mismatched user ID reports onFailed and skips super.onSuccess, so
                // onParseAccountSuccess never runs for that response.
                if (loginedAccount != null && parsedAccountInfo != null && !TextUtils.equals(loginedAccount.getUserId(), parsedAccountInfo.getUserId())) {
                    if (userApiActionCallback != null) {
                        userApiActionCallback.onFailed();
                    }
                    return;
                }
                super.onSuccess(result);
            }
        };
        IxriZaHttp.execute(asyncObservableGenerator, subscriber);
    }

    public void verifySessionIdNew(final Activity activity, final String sessionType, final String accountName, final String userId, final String sessionId, final boolean isShowToast, final boolean isReportLogin, final String pvPageName, final UserApiActionCallback userApiActionCallback) {
        // An empty session ID returns at once and no callback, not even onFailed, is invoked.
        if (TextUtils.isEmpty(sessionId)) {
            LogUtil.d(StringFog.decrypt("", ""));
            return;
        }

        final String pvOptType = StringFog.decrypt("", "");
        // The page-view operation type is chosen by comparing sessionType with a decrypted
        // constant and is used in both result reports.
        final String finalPvOptType = TextUtils.equals(StringFog.decrypt("", ""), sessionType) ? StringFog.decrypt("", "") : pvOptType;

        IAsyncObservableGenerator<SdkHttpResult> asyncObservableGenerator = new IAsyncObservableGenerator<SdkHttpResult>() {

            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> param = new HashMap<>();
                param.put(StringFog.decrypt("", ""), userId);
                // The session being verified goes into the request body, not the stored login
                // session.
                return UserBaseApiServiceFactory.getUserBaseApiService().getInfo(UserBaseApiServiceFactory.createRequestBodyWithSessionId(param, sessionId));
            }
        };
        UserAccountSubscriber subscriber = new UserAccountSubscriber(isShowToast) {

            @Override
            public void onFailed(Throwable t) {
                super.onFailed(t);
                if (userApiActionCallback != null) {
                    userApiActionCallback.onFailed();
                }
                UserInstanceManager.getInstance().onRemoteLoginFailed();
                // A mobile-login failure report is sent only for one session type, in addition to
                // the callback and the page-view report.
                if (TextUtils.equals(StringFog.decrypt("", ""), sessionType)) {
                    UserEventReportManager.getInstance().reportMobileLoginFail("", "", userId, sessionId, StringFog.decrypt("", ""), t);
                }
                // Failure reason defaults to the stack trace; server errors use their message
                // joined to the return code instead.
                String failReason = LogUtil.getStackTraceString(t);
                if (t instanceof SdkHttpResultObserver.ServerError) {
                    SdkHttpResultObserver.ServerError error = (SdkHttpResultObserver.ServerError) t;
                    failReason = error.getMessage() + StringFog.decrypt("", "") + error.getRtnCode();
                }
                UserEventReportManager.getInstance().reportPVResult(finalPvOptType, pvPageName, StringFog.decrypt("", ""), failReason);
            }

            @Override
            public void doOnComplete() {
                super.doOnComplete();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onComplete();
                }
            }

            @Override
            public void doOnStart() {
                super.doOnStart();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onStart();
                }
            }

            @Override
            public AccountInfo onGetServerReturnedAccount(String result) {
                AccountInfo accountInfo = AccountInfo.parseAccountInfo(result);
                if (accountInfo != null) {
                    // A response without a session ID is given the one that was verified, so later
                    // consumers still hold a session for the account.
                    if (TextUtils.isEmpty(accountInfo.getSessionId())) {
                        accountInfo.setSessionId(sessionId);
                    }
                }
                return accountInfo;
            }

            @Override
            public void onParseAccountSuccess(AccountInfo accountInfo) {
                // Login and performance reports go out before the callback and before
                // onRemoteLoginSuccess receives the account.
                if (isReportLogin) {
                    ReportProvider.reportLogin();
                    ReportProvider.reportPerformance(StringFog.decrypt("", ""), null, StringFog.decrypt("", ""));
                }
                if (userApiActionCallback != null) {
                    userApiActionCallback.onSuccess();
                }
                UserInstanceManager.getInstance().onRemoteLoginSuccess(accountInfo);
                UserEventReportManager.getInstance().reportPVResult(finalPvOptType, pvPageName, StringFog.decrypt("", ""), null);
            }

            @Override
            public boolean handleServerError(String errorCode, String errorMessage) {
                if (userApiActionCallback != null) {
                    userApiActionCallback.onServerError(errorCode, errorMessage);
                }
                // Auth failure, expired login or session error disables auto-login only when the
                // logged account has this user ID, and then marks both name and ID as failed.
                if (SdkHttpResponseCode.INVALID_AUTHFAIL.equals(errorCode) || SdkHttpResponseCode.BUSINESS_LOGIN_EXPIRED.equals(errorCode) || SdkHttpResponseCode.BUSINESS_SESSION_ERROR.equals(errorCode)) {
                    AccountInfo accountInfo = AccountManager.getInstance().getLoginedAccount();
                    if (accountInfo != null && accountInfo.getUserId().equals(userId)) {
                        accountInfo.setCanAutoLogin(false);
                        AccountManager.getInstance().saveAccountToSp(accountInfo);
                    }
                    handleRemoteVerifySessionIdFailed(accountName);
                    handleRemoteVerifySessionIdFailed(userId);

                    // In toast mode no dialog is shown; otherwise the dialog's action reloads the
                    // game, since the force flag is false.
                    if (!isShowToast()) {
                        showDialog(activity, R.string.sdk_warning_title, "", errorMessage, R.string.sdk_session_expired_tooltip, false, false);
                    }
                } else {
                    // Any other code is passed with user ID and a type value of 2 to the login
                    // cache for account-deletion handling.
                    UserLoginCacheManager.handleAccountDeleted(userId, 2, errorCode);
                }
                // Returns false on every path, after the callback and local handling have already
                // run.
                return false;
            }
        };

        IxriZaHttp.execute(asyncObservableGenerator, subscriber);
    }


    /**
     * Same request pattern as getUserInfo, but a successful sync only invokes onSuccess and saves
     * no account data here.
     */
    public void sync(final String userId, final UserApiActionCallback userApiActionCallback) {
        IAsyncObservableGenerator<SdkHttpResult> asyncObservableGenerator = new IAsyncObservableGenerator<SdkHttpResult>() {

            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> param = new HashMap<>();
                param.put(StringFog.decrypt("", ""), userId);
                return UserBaseApiServiceFactory.getUserBaseApiService().sync(SdkRequestBodyFactory.createRequestBodyForUC(param));
            }
        };
        UserAccountSubscriber subscriber = new UserAccountSubscriber(false) {
            @Override
            public void onFailed(Throwable e) {
                super.onFailed(e);
                if (userApiActionCallback != null) {
                    userApiActionCallback.onFailed();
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
            public void doOnStart() {
                super.doOnStart();
                if (userApiActionCallback != null) {
                    userApiActionCallback.onStart();
                }
            }

            @Override
            public AccountInfo onGetServerReturnedAccount(String result) {
                // Same filter as getUserInfo: a parsed account with an empty user ID becomes null.
                AccountInfo info = AccountInfo.parseAccountInfo(result);
                if (info == null || !TextUtils.isEmpty(info.getUserId())) {
                    return info;
                }
                return null;
            }

            @Override
            public void onParseAccountSuccess(AccountInfo accountInfo) {
                if (userApiActionCallback != null) {
                    userApiActionCallback.onSuccess();
                }
            }

        };
        IxriZaHttp.execute(asyncObservableGenerator, subscriber);
    }

}
