package com.ixriza.sdk.user.base.http;

import android.text.TextUtils;

import com.ixriza.sdk.core.http.SdkHttpResponseCode;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.user.base.AccountManager;
import com.ixriza.sdk.user.base.model.AccountInfo;

/**
 * Observer of a user-centre call that answers with an account (login, register, bind, info).
 * The account the server returns becomes the logged-in account (kept in the SDK's storage) before
 * {@link #onParseAccountSuccess} is told; an answer without an account is a local error, handled
 * as the observer handles an answer it cannot read.
 */
public abstract class UserAccountSubscriber extends SdkHttpResultObserver {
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
            dispatchError(new ServerError(SdkHttpResponseCode.LOCAL_ERROR_CODE, LOCAL_ERROR_MESSAGE));
            return;
        }
        onParseAccountSuccess(AccountManager.getInstance().updateAccount(info));
    }

    /** The server answered with this account, now the logged-in one. */
    public void onParseAccountSuccess(AccountInfo accountInfo) {
    }
}
