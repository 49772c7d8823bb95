/*
 * Handles the server's answer to a Google register request made by RegisterAuthCallback. On
 * success it saves the session and reports the registration through GoogleManager before telling
 * the wrapper. On failure it logs the error and passes the wrapper either the server's code and
 * message or a network error.
 */
package com.ixriza.sdk.user.google;

import com.ixriza.sdk.core.http.SdkHttpResponseCode;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.user.base.http.UserAccountSubscriber;
import com.ixriza.sdk.user.base.model.AccountInfo;
import com.ixriza.sdk.user.base.util.ResourceUtilKt;

public class RegisterAccountSubscriber extends UserAccountSubscriber {

    public final RegisterAuthCallback parent;

    public RegisterAccountSubscriber(RegisterAuthCallback p, boolean showProgress) {
        super(showProgress);
        this.parent = p;
    }

    @Override
    public void onParseAccountSuccess(AccountInfo accountInfo) {
        GoogleManager.getInstance().saveSessionAndUserHistory(accountInfo);
        // Unlike the login and bind subscribers, no GoogleManager listener is told here; only
        // reportRegister runs.
        GoogleManager.getInstance().reportRegister();
        parent.wrapper.onUserRegisterSuccess(10, accountInfo,
                true);
    }


    @Override
    public void onFailed(Throwable e) {
        super.onFailed(e);
        GoogleAccountApi.reportServerAuthError(e);
        if (e instanceof SdkHttpResultObserver.ServerError) {
            SdkHttpResultObserver.ServerError serverError = (SdkHttpResultObserver.ServerError) e;
            parent.wrapper.onUserRegisterFail(10, serverError.getRtnCode(), serverError.getMessage());

        } else {
            parent.wrapper.onUserRegisterFail(10, SdkHttpResponseCode.NETWORK_ERROR, ResourceUtilKt.getStringById(parent.activity, R.string.sdk_hint_no_response));
        }
    }
}
