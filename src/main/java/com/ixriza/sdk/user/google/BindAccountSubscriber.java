/*
 * Handles the server's answer to a Google bind request started by BindAuthCallback. On a parsed
 * account it saves the session, tells the bind and login listeners held by GoogleManager, then
 * reports success through the parent's wrapper. On failure it logs the error, tells the bind
 * listener, and maps the error to a code and message for the wrapper. The parent supplies both the
 * wrapper and the activity used to look up the fallback message.
 */
package com.ixriza.sdk.user.google;

import com.ixriza.sdk.core.http.SdkHttpResponseCode;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.user.base.AccountManager;
import com.ixriza.sdk.user.base.http.UserAccountSubscriber;
import com.ixriza.sdk.user.base.model.AccountInfo;
import com.ixriza.sdk.user.base.util.ResourceUtilKt;

public class BindAccountSubscriber extends UserAccountSubscriber {

    /**
     * The callback that created this subscriber; it is read only for its wrapper and its activity.
     */
    public final BindAuthCallback parent;

    public BindAccountSubscriber(BindAuthCallback p, boolean showProgress) {
        super(showProgress);
        this.parent = p;
    }

    @Override
    public void onParseAccountSuccess(AccountInfo accountInfo) {
        GoogleManager.getInstance().saveSessionAndUserHistory(accountInfo);
        OnGoogleBindListener onGoogleBindListener = GoogleManager.getInstance().getOnGoogleBindListener();
        if (onGoogleBindListener != null) {
            onGoogleBindListener.onBindSuccess(AccountManager.getInstance().getIxriZaUserInfo());
        }
        OnGoogleLoginListener listener = GoogleManager.getInstance().getOnGoogleLoginListener();

        if (listener != null) {
            listener.onLoginSuccess();
        }
        parent.wrapper.onUserBoundSuccess(10);
    }


    @Override
    public void onFailed(Throwable e) {
        super.onFailed(e);
        GoogleAccountApi.reportServerAuthError(e);
        OnGoogleBindListener bindListener = GoogleManager.getInstance().getOnGoogleBindListener();
        if (bindListener != null) {
            bindListener.onBindFailed();
        }

        // A ServerError keeps the server's own return code and message. Any other throwable is
        // reported as NETWORK_ERROR with the localized no-response text.
        if (e instanceof SdkHttpResultObserver.ServerError) {
            SdkHttpResultObserver.ServerError serverError = (SdkHttpResultObserver.ServerError) e;
            parent.wrapper.onUserBoundFail(10, serverError.getRtnCode(), serverError.getMessage());

        } else {
            parent.wrapper.onUserBoundFail(10, SdkHttpResponseCode.NETWORK_ERROR, ResourceUtilKt.getStringById(parent.activity, R.string.sdk_hint_no_response));
        }

    }
}
