package com.ixriza.sdk.user.base.http;

import android.text.TextUtils;

import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.user.base.AccountManager;
import com.ixriza.sdk.user.base.model.AccountInfo;

/**
 * Observer of a user-centre call that answers with an account (login, register, bind, info).
 * The account the server returns becomes the logged-in account (kept in the SDK's storage) before
 * {@link #onParseAccountSuccess} is told; an answer without an account is a failure.
 */
public abstract class UserAccountSubscriber extends SdkHttpResultObserver {
    /** Message of the failure given when the server's answer holds no account. */
    public static final String NO_ACCOUNT_MESSAGE = "no account in the answer";

    public UserAccountSubscriber() {
        super();
    }

    public UserAccountSubscriber(boolean showToast) {
        super(showToast);
    }

    /** The account in the server's answer, or null when there is none. */
    public AccountInfo onGetServerReturnedAccount(String result) {
        AccountInfo info = AccountInfo.parseAccountInfo(result);
        return info == null || TextUtils.isEmpty(info.getUserId()) ? null : info;
    }

    @Override
    public void onSuccess(String result) throws Exception {
        AccountInfo info = onGetServerReturnedAccount(result);
        if (info == null) {
            onFailed(new ServerError("", NO_ACCOUNT_MESSAGE));
            return;
        }
        onParseAccountSuccess(AccountManager.getInstance().updateAccount(info));
    }

    /** The server answered with this account, now the logged-in one. */
    public void onParseAccountSuccess(AccountInfo accountInfo) {
    }
}
