/*
 * Sends the Google login, register and bind requests of the user API to GoogleLoginController, and
 * each of them first sets up Credential with the server client id string from the resources. One
 * instance, made when the class loads, keeps the login and bind listeners for other code to read
 * through the getters. The overrides that take a UserApiActionCallback wrap it in an
 * OnUserApiCallbackListener and then take the same path as the listener overloads.
 */
package com.ixriza.sdk.user.google;

import android.app.Activity;

import com.ixriza.sdk.user.base.AbsThirdPartyUserInstance;
import com.ixriza.sdk.user.base.OnUserApiCallbackListener;
import com.ixriza.sdk.user.base.UserApiActionCallback;

/**
 * The Google sign-in instance (platform 10): holds the Google login and bind listeners and starts
 * the Google flows of GoogleLoginController, setting up the credential request first.
 */
public final class GoogleManager extends AbsThirdPartyUserInstance {
    /**
     * Built once when the class loads; getInstance always hands back this object.
     */
    private static final GoogleManager INSTANCE = new GoogleManager();

    private OnGoogleLoginListener onGoogleLoginListener;
    private OnGoogleBindListener onGoogleBindListener;

    public static GoogleManager getInstance() {
        return INSTANCE;
    }

    @Override
    public String getName() {
        return "google";
    }

    public OnGoogleLoginListener getOnGoogleLoginListener() {
        return onGoogleLoginListener;
    }

    public void setOnGoogleLoginListener(OnGoogleLoginListener listener) {
        this.onGoogleLoginListener = listener;
    }

    public OnGoogleBindListener getOnGoogleBindListener() {
        return onGoogleBindListener;
    }

    public void setOnGoogleBindListener(OnGoogleBindListener listener) {
        this.onGoogleBindListener = listener;
    }

    /** The credential request names the game's server client id, read from its resources. */
    private static void initCredential(Activity activity) {
        // With a null activity, Credential.init is skipped and the controller call goes ahead
        // anyway.
        if (activity != null) {
            Credential.init(activity.getString(R.string.sdk_google_server_client_id));
        }
    }

    public void login(Activity activity, OnUserApiCallbackListener listener) {
        initCredential(activity);
        GoogleLoginController.getInstance().loginGoogle(activity, listener);
    }

    public void register(Activity activity, OnUserApiCallbackListener listener) {
        initCredential(activity);
        GoogleLoginController.getInstance().registerGoogle(activity, listener);
    }

    public void bind(Activity activity, OnUserApiCallbackListener listener) {
        initCredential(activity);
        GoogleLoginController.getInstance().bindGoogle(activity, true, listener);
    }

    @Override
    public void login(Activity activity, String openedFrom, UserApiActionCallback callback) {
        login(activity, actionListener(callback));
    }

    @Override
    public void register(Activity activity, UserApiActionCallback callback) {
        register(activity, actionListener(callback));
    }

    @Override
    public void bind(Activity activity, String openedFrom, boolean supportAppEmail, String mailAddress,
                     UserApiActionCallback callback) {
        // Only the activity and the callback reach the Google bind; openedFrom, supportAppEmail
        // and mailAddress are ignored.
        bind(activity, actionListener(callback));
    }

    /** Result 0 of the user API is a success, anything else a failure (1) or cancel (2). */
    private static OnUserApiCallbackListener actionListener(final UserApiActionCallback callback) {
        if (callback == null) {
            // A null callback becomes a null listener, which is passed on to the controller as it
            // is.
            return null;
        }
        return (resultType, data) -> {
            if (resultType == 0) {
                callback.onSuccess();
            } else {
                callback.onFailed();
            }
            // onComplete runs after either branch, so a result of 2 calls onFailed and then
            // onComplete.
            callback.onComplete();
        };
    }
}
