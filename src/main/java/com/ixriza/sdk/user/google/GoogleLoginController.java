/*
 * Entry point for the Google register, login and bind flows. Each flow wraps the caller's listener
 * in a UserApiCallbackWrapper, fails at once if there is no activity, and otherwise starts
 * Credential.connectToGoogle with an auth callback that forwards the resulting token to
 * GoogleAccountApi. bindWithToken skips the Google connection and binds with a token the caller
 * already has. It reports only to GoogleManager's listeners and the optional action callback, not
 * to a wrapper.
 */
package com.ixriza.sdk.user.google;

import android.app.Activity;

import com.ixriza.sdk.core.http.SdkHttpResponseCode;
import com.ixriza.sdk.user.base.AccountManager;
import com.ixriza.sdk.user.base.OnUserApiCallbackListener;
import com.ixriza.sdk.user.base.UserApiActionCallback;
import com.ixriza.sdk.user.base.UserApiCallbackWrapper;
import com.ixriza.sdk.user.base.http.UserAccountSubscriber;
import com.ixriza.sdk.user.base.model.AccountInfo;

public class GoogleLoginController {
    /**
     * Created lazily by getInstance using double-checked locking; volatile makes the fully built
     * instance visible to other threads.
     */
    public static volatile GoogleLoginController instance = null;

    public static GoogleLoginController getInstance() {
        if (instance == null) {
            synchronized (GoogleLoginController.class) {
                if (instance == null) {
                    instance = new GoogleLoginController();
                }
            }
        }
        return instance;
    }

    public void registerGoogle(final Activity activity, OnUserApiCallbackListener bridgeListener) {

        final UserApiCallbackWrapper wrapper = new UserApiCallbackWrapper(bridgeListener);
        // Without an activity no sign-in can start, so the failure is reported with UNKNOW_ERROR
        // and an empty message.
        if (activity == null) {
            wrapper.onUserRegisterFail(10, SdkHttpResponseCode.UNKNOW_ERROR, "");
            return;
        }
        // connectToGoogle receives true for this flag in all three connecting flows of this class.
        boolean silently = true;
        Credential.connectToGoogle(activity, silently, new RegisterAuthCallback(this, activity, wrapper));

    }

    public void bindGoogle(final Activity activity, final boolean showProgress, OnUserApiCallbackListener bridgeListener) {
        final UserApiCallbackWrapper wrapper = new UserApiCallbackWrapper(bridgeListener);
        if (activity == null) {
            wrapper.onUserBoundFail(10, SdkHttpResponseCode.UNKNOW_ERROR, "");
            return;
        }
        final boolean silently = true;
        Credential.connectToGoogle(activity, silently, new BindAuthCallback(this, activity, showProgress,wrapper));

    }

    /**
     * callbackParam may be null. Its onStart and onComplete run only when showProgress is true,
     * and the bind listener's onBindFailed also depends on showProgress, whereas onBindSuccess
     * does not.
     */
    public void bindWithToken(final Activity activity, String serverAuthToken, final boolean showProgress, final UserApiActionCallback callbackParam) {
        UserAccountSubscriber bindAccountSubscriber = new UserAccountSubscriber(showProgress) {
            @Override
            public void doOnComplete() {
                super.doOnComplete();
                if(showProgress && callbackParam!=null) {
                    callbackParam.onComplete();
                }
            }

            @Override
            public void doOnStart() {
                super.doOnStart();
                if(showProgress && callbackParam!=null){
                    callbackParam.onStart();
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // The base handling runs first, then the error is logged before any listener is
                // told.
                super.onFailed(e);
                GoogleAccountApi.reportServerAuthError(e);
                OnGoogleBindListener bindListener = GoogleManager.getInstance().getOnGoogleBindListener();
                if (showProgress && bindListener != null) {
                    bindListener.onBindFailed();
                }
            }

            @Override
            public void onParseAccountSuccess(AccountInfo accountInfo) {
                GoogleManager.getInstance().saveSessionAndUserHistory(accountInfo);
                OnGoogleBindListener onGoogleBindListener = GoogleManager.getInstance().getOnGoogleBindListener();
                if (onGoogleBindListener != null) {
                    onGoogleBindListener.onBindSuccess(AccountManager.getInstance().getIxriZaUserInfo());
                }
                OnGoogleLoginListener listener = GoogleManager.getInstance().getOnGoogleLoginListener();

                // With no login listener the success path ends after the bind listener; there is
                // no wrapper here to notify.
                if (listener == null) {
                    return;
                }

                listener.onLoginSuccess();
            }

        };
        GoogleAccountApi.bindGoogleAccount(activity, serverAuthToken, bindAccountSubscriber);
    }

    public void loginGoogle(final Activity activity, OnUserApiCallbackListener bridgeListener) {
        final UserApiCallbackWrapper wrapper = new UserApiCallbackWrapper(bridgeListener);
        if (activity == null) {
            wrapper.onUserLoginFail(10, SdkHttpResponseCode.UNKNOW_ERROR, "");
            return;
        }
        boolean silently = true;
        Credential.connectToGoogle(activity, silently, new LoginAuthCallback(this, activity, wrapper));
    }


}
