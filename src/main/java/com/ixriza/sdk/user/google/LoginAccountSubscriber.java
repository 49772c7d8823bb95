/*
 * Handles the server's answer to a Google login request made by LoginAuthCallback. On success it
 * saves the session, tells GoogleManager's login listener, then reports the account to the
 * parent's wrapper. On failure it logs the error and reports either a server code or a network
 * error.
 */
package com.ixriza.sdk.user.google;

import com.ixriza.sdk.core.http.SdkHttpResponseCode;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.user.base.http.UserAccountSubscriber;
import com.ixriza.sdk.user.base.model.AccountInfo;
import com.ixriza.sdk.user.base.util.ResourceUtilKt;

public class LoginAccountSubscriber extends UserAccountSubscriber {

    /**
     * The source of the wrapper and of the activity used for the fallback message.
     */
    public final LoginAuthCallback parent;

    public LoginAccountSubscriber(LoginAuthCallback p, boolean showProgress) {
        super(showProgress);
        this.parent = p;
    }

    @Override
    public void onParseAccountSuccess(AccountInfo accountInfo) {
        GoogleManager.getInstance().saveSessionAndUserHistory(accountInfo);
        OnGoogleLoginListener listener = GoogleManager.getInstance().getOnGoogleLoginListener();

        if (listener != null) {
            listener.onLoginSuccess();
        }
        parent.wrapper.onUserLoginSuccess(10, accountInfo, true);
    }


    @Override
    public void onFailed(Throwable e) {
        super.onFailed(e);
        GoogleAccountApi.reportServerAuthError(e);
        // A ServerError keeps the server's return code and message; anything else becomes
        // NETWORK_ERROR with the localized no-response string.
        if (e instanceof SdkHttpResultObserver.ServerError) {
            SdkHttpResultObserver.ServerError serverError = (SdkHttpResultObserver.ServerError) e;
            parent.wrapper.onUserLoginFail(10, serverError.getRtnCode(), serverError.getMessage());

        } else {
            parent.wrapper.onUserLoginFail(10, SdkHttpResponseCode.NETWORK_ERROR, ResourceUtilKt.getStringById(parent.activity, R.string.sdk_hint_no_response));
        }
    }


}
