/*
 * Receives the result of the Google sign-in started by registerGoogle. A token goes to
 * GoogleAccountApi.registerGoogleAccount with a RegisterAccountSubscriber, while errors and
 * cancels are reported to the wrapper at once, without any server call.
 */
package com.ixriza.sdk.user.google;

import android.app.Activity;

import com.ixriza.sdk.core.http.SdkHttpResponseCode;
import com.ixriza.sdk.user.base.UserApiCallbackWrapper;
import com.ixriza.sdk.user.base.util.ResourceUtilKt;

public class RegisterAuthCallback extends OnAuthCallBack {
    public final Activity activity;
    public final UserApiCallbackWrapper wrapper;
    public final GoogleLoginController controller;

    public RegisterAuthCallback(GoogleLoginController controller, Activity activity,
            UserApiCallbackWrapper wrapper) {
        this.controller = controller;
        this.activity = activity;
        this.wrapper = wrapper;
    }

    @Override
    public void onLoginSuccess(String serverAuthToken) {
        // The subscriber gets this callback as its parent so it can reach the same wrapper and
        // activity; progress display is off.
        GoogleAccountApi.registerGoogleAccount(activity, serverAuthToken, new RegisterAccountSubscriber(this, false));
    }

    @Override
    public void onLoginError(Throwable e) {
        // The Throwable is not passed on: every connection error maps to UNKNOW_ERROR with the
        // same message.
        this.wrapper.onUserRegisterFail(10,
                SdkHttpResponseCode.UNKNOW_ERROR, ResourceUtilKt.getStringById(activity, R.string.sdk_google_connection_failed_message));
    }

    @Override
    public void onLoginCancel() {
        this.wrapper.onPlatformUserCancel(10);
    }
}
