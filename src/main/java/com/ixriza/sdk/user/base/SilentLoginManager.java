package com.ixriza.sdk.user.base;

import android.app.Activity;
import android.text.TextUtils;

import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.core.http.SdkHttpResponseCode;
import com.ixriza.sdk.user.base.http.UserAccountSubscriber;
import com.ixriza.sdk.user.base.model.AccountInfo;

/**
 * Logins without any screen: the client's silent login (its result goes to the user callback),
 * and the visitor login and visitor registration (their result goes to the caller's listener).
 * A visitor account the server gives is kept, so the next visitor login carries its session.
 */
public final class SilentLoginManager {
    private static final SilentLoginManager INSTANCE = new SilentLoginManager();

    private SilentLoginManager() {
    }

    public static SilentLoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Logs the device's account in without a dialog. When the request cannot be answered, an
     * account kept from an earlier login with its session logs in again; otherwise the user
     * callback is told of the failure.
     */
    public void login(final Activity activity) {
        if (activity == null) {
            UserCallbackManager.getInstance().onUserLoginFailed();
            return;
        }
        try {
            UserInstanceManager.getInstance().onBeforeLogin();
            IxriZaHttp.execute(UserLoginHelper.getInstance().getLoginObservable(activity), new UserAccountSubscriber(false) {
                @Override
                public void onParseAccountSuccess(AccountInfo accountInfo) {
                    loggedIn(accountInfo, true);
                }

                @Override
                public boolean handleServerError(String errorCode, String errorMessage) {
                    UserInstanceManager.getInstance().onRemoteLoginFailed();
                    UserCallbackManager.getInstance().onUserLoginFailed(errorCode, errorMessage);
                    return true;
                }

                @Override
                public void onFailed(Throwable e) {
                    AccountInfo cached = cachedAccount();
                    if (cached != null && !TextUtils.isEmpty(cached.getSessionId())) {
                        AccountManager.getInstance().setLoginedAccount(cached);
                        loggedIn(cached, false);
                    } else {
                        UserInstanceManager.getInstance().onRemoteLoginFailed();
                        UserCallbackManager.getInstance().onUserLoginFailed(SdkHttpResponseCode.UNKNOW_ERROR, "");
                    }
                }
            });
        } catch (Throwable e) {
            IxriZaLogger.logError(StringFog.decrypt("", ""), e);
            UserCallbackManager.getInstance().onUserLoginFailed();
        }
    }

    /** Logs in as the device's visitor (with the visitor session kept from before, if any). */
    public void visitorLogin(final Activity activity, OnUserApiCallbackListener listener) {
        final UserApiCallbackWrapper wrapper = new UserApiCallbackWrapper(listener);
        IxriZaHttp.execute(UserLoginHelper.getInstance().getVisitorLoginObservable(activity), new UserAccountSubscriber(false) {
            @Override
            public void onParseAccountSuccess(AccountInfo accountInfo) {
                AccountVisitorManager.getInstance().saveAccountToSp(accountInfo);
                wrapper.onUserLoginSuccess(accountInfo, true);
            }

            @Override
            public boolean handleServerError(String errorCode, String errorMessage) {
                wrapper.onUserLoginFail(errorCode, errorMessage);
                return true;
            }

            @Override
            public void onFailed(Throwable e) {
                wrapper.onUserLoginFail(SdkHttpResponseCode.NETWORK_ERROR, "");
            }
        });
    }

    /** Registers a new visitor account for the device and logs it in. */
    public void visitorRegister(final Activity activity, OnUserApiCallbackListener listener) {
        final UserApiCallbackWrapper wrapper = new UserApiCallbackWrapper(listener);
        IxriZaHttp.execute(UserLoginHelper.getInstance().getVisitorRegisterObservable(activity), new UserAccountSubscriber(false) {
            @Override
            public void onParseAccountSuccess(AccountInfo accountInfo) {
                AccountVisitorManager.getInstance().saveAccountToSp(accountInfo);
                wrapper.onUserVisitorRegisterSuccess(accountInfo);
            }

            @Override
            public boolean handleServerError(String errorCode, String errorMessage) {
                wrapper.onUserVisitorRegisterFail(errorCode, errorMessage);
                return true;
            }

            @Override
            public void onFailed(Throwable e) {
                wrapper.onUserVisitorRegisterFail(SdkHttpResponseCode.NETWORK_ERROR, "");
            }
        });
    }

    private static AccountInfo cachedAccount() {
        try {
            return AccountManager.getInstance().getAccountFromSp();
        } catch (ClassCastException e) {
            // the account's store key is a hidden string shared with other entries of the store
            return null;
        }
    }

    private static void loggedIn(AccountInfo account, boolean report) {
        UserLoginHelper.getInstance().handleRemoteLoginSuccess(account, report);
        UserCallbackManager.getInstance().onUserLoginSuccess();
    }
}
