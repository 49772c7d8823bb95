package com.ixriza.sdk.user.base;

import android.app.Activity;
import android.content.Intent;

import com.ixriza.sdk.core.http.SdkHttpResponseCode;

/**
 * The entry's login and bind handler of a third-party platform whose sign-in module is not part
 * of this app (only Google's is: GoogleManager). The caller's listener is told at once that the
 * platform cannot log in or bind; activity results have nothing to go to.
 */
public final class ThirdPartyPlatformHandler {
    private final int platform;

    public ThirdPartyPlatformHandler(@IxriZaAccountPlatform int platform) {
        this.platform = platform;
    }

    public void login(Activity activity, OnUserApiCallbackListener listener) {
        new UserApiCallbackWrapper(listener).onUserLoginFail(platform, SdkHttpResponseCode.UNKNOW_ERROR,
                "platform " + platform + " is not integrated");
    }

    public void bind(Activity activity, OnUserApiCallbackListener listener) {
        new UserApiCallbackWrapper(listener).onUserBoundFail(platform, SdkHttpResponseCode.UNKNOW_ERROR,
                "platform " + platform + " is not integrated");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
