package com.ixriza.sdk.user.google;

/** Result of a Google connection: the ID token, an error, or the user's cancel. */
public abstract class OnAuthCallBack {
    public abstract void onLoginSuccess(String idToken);

    public abstract void onLoginError(Throwable e);

    public abstract void onLoginCancel();
}
