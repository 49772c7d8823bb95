/*
 * Receives the outcome of the Google sign-in started by GoogleLoginController.bindGoogle and turns
 * it into the next step. A server auth token leads to a bind request whose result
 * BindAccountSubscriber reports, while an error or a cancel goes straight to the wrapper.
 */
package com.ixriza.sdk.user.google;

import android.app.Activity;

import com.ixriza.sdk.core.http.SdkHttpResponseCode;
import com.ixriza.sdk.user.base.UserApiCallbackWrapper;
import com.ixriza.sdk.user.base.util.ResourceUtilKt;

public class BindAuthCallback extends OnAuthCallBack {
    public final Activity activity;
    public final UserApiCallbackWrapper wrapper;
    public final boolean showProgress;
    public final GoogleLoginController controller;

    public BindAuthCallback(GoogleLoginController controller,
            Activity activity, boolean showProgress, UserApiCallbackWrapper wrapper){
        this.controller = controller;
        this.activity = activity;
        this.showProgress = showProgress;
        this.wrapper = wrapper;
    }

    @Override
    public void onLoginSuccess(String serverAuthToken) {
        // Passes itself so the subscriber can reach the wrapper and activity; showProgress, taken
        // from the caller, decides whether the subscriber shows progress.
        GoogleAccountApi.bindGoogleAccount(activity, serverAuthToken, new  BindAccountSubscriber(this, showProgress));
    }

    @Override
    public void onLoginError(Throwable e) {
        this.wrapper.onUserBoundFail(10,
                SdkHttpResponseCode.UNKNOW_ERROR, ResourceUtilKt.getStringById(activity,  R.string.sdk_google_connection_failed_message));
    }

    @Override
    public void onLoginCancel() {
        this.wrapper.onPlatformUserCancel(10);
    }
}
