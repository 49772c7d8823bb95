/*
 * Declares the account operations other modules call through an ARouter IProvider lookup. These
 * cover reading the logged-in user's id, session, account info and register channel, and showing
 * account dialogs and views over a given activity. Two calls are queries whose results come back
 * through listeners.
 */
package com.ixriza.sdk.service.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixriza.sdk.callback.account.OnCheckUserDeletionListener;
import com.ixriza.sdk.callback.account.OnGetUserVerifyTypeListener;

import java.util.Map;

/** The account module, as the other modules reach it through the router. */
public interface AccountProviderService extends IProvider {
    /**
     * The answer arrives through the listener, not as a return value.
     */
    void checkUserDeletion(Activity activity, Map<String, Object> params, OnCheckUserDeletionListener listener);

    void exit();

    String getAccountInfo();

    Map<String, Object> getLoginAccountInfoMap();

    String getRegisterChannel();

    String getSessionId();

    String getUserId();

    /**
     * As with checkUserDeletion, the result comes through the listener.
     */
    void getUserVerifyType(Activity activity, Map<String, Object> params, OnGetUserVerifyTypeListener listener);

    void reLogin();

    void showAccountDeletedHintDialog(Activity activity);

    void showAccountSwitchPage(Activity activity);

    void showRestrictDialog(Activity activity, String errorInfo);

    void showStartNewGameView(Activity activity);

    void showSwitchAccountView(Activity activity);
}
