/*
 * Singleton for account deletion. It makes two server calls through PassportManager, each sending
 * the page's params with the logged-in user's id and session added. It also does a local clean-up
 * once the account is gone. The server's answer reaches the caller's listener as a map through
 * Answer, whether the call succeeded, the server reported an error or the request failed.
 */
package com.ixriza.sdk.user.base;

import android.app.Activity;

import com.ixriza.sdk.callback.account.OnCheckUserDeletionListener;
import com.ixriza.sdk.callback.account.OnGetUserVerifyTypeListener;
import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.user.base.http.UserHttpResultSubscriber;
import com.ixriza.sdk.user.base.model.AccountInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Account deletion: asks the user centre how the user proves who they are and checks that proof
 * (both for the web pages), and forgets a deleted account on this device.
 */
public final class AccountDeleteManager {

    private static final AccountDeleteManager INSTANCE = new AccountDeleteManager();

    private AccountDeleteManager() {
    }

    public static AccountDeleteManager getInstance() {
        return INSTANCE;
    }

    /** The logged-in account is gone at the server: its session, cache entry and saved copy are dropped. */
    public void deleteAccountInfo() {
        AccountManager accountManager = AccountManager.getInstance();
        AccountInfo account = accountManager.getLoginedAccount();
        // Falls back to getAccountFromSp's copy when no account is logged in, so a deletion still
        // clears what is stored.
        if (account == null) {
            account = accountManager.getAccountFromSp();
        }
        if (account != null) {
            PassportManager.getInstance().removeAutoLoginSession(account.getName());
            // Both the name and the user id are removed as auto-login session keys.
            PassportManager.getInstance().removeAutoLoginSession(account.getUserId());
            UserLoginCacheManager.deleteCachedUser(account);
        }
        // reset runs whether or not an account was found.
        accountManager.reset();
    }

    public void getUserVerifyType(Activity activity, Map<String, Object> params, OnGetUserVerifyTypeListener listener) {
        PassportManager.getInstance().getUserVerifyType(activity, withUser(params), new Answer() {
            @Override
            void answer(Map<String, Object> rspData) {
                // A null listener lets the call run and drops its answer.
                if (listener != null) listener.onGetUserVerifyType(rspData);
            }
        });
    }

    public void checkUserDeletion(Activity activity, Map<String, Object> params, OnCheckUserDeletionListener listener) {
        PassportManager.getInstance().checkUserDeletion(activity, withUser(params), new Answer() {
            @Override
            void answer(Map<String, Object> rspData) {
                if (listener != null) listener.onCheckUserDeletion(rspData);
            }
        });
    }

    private static Map<String, Object> withUser(Map<String, Object> params) {
        // Copies params so the caller's map is left unchanged, and a null params gives a map with
        // only the two keys. "userid" and "sessionid" overwrite any keys of the same name that the
        // page sent.
        Map<String, Object> out = params == null ? new HashMap<>() : new HashMap<>(params);
        out.put("userid", AccountManager.getInstance().getUserId());
        out.put("sessionid", AccountManager.getInstance().getSessionId());
        return out;
    }

    /** Hands the listener the server's data, or on an error a map with its code and message. */
    private abstract static class Answer extends UserHttpResultSubscriber {
        Answer() {
            super(false);
        }

        abstract void answer(Map<String, Object> rspData);

        @Override
        public void onSuccess(String rspData) {
            Map<String, Object> map = GsonUtil.parseToMapWithTypeToken(rspData);
            // A null parse result becomes an empty map, so the listener gets no null from this
            // path.
            answer(map == null ? new HashMap<>() : map);
        }

        @Override
        public boolean handleServerError(String code, String message) {
            // A server error is passed to the listener as a map with the server's own code under
            // errorCode and its message under errorMsg.
            Map<String, Object> map = new HashMap<>();
            map.put("errorCode", code);
            map.put("errorMsg", message);
            answer(map);
            return true;
        }

        @Override
        public void onFailed(Throwable e) {
            super.onFailed(e);
            Map<String, Object> map = new HashMap<>();
            // A failed request is answered with errorCode "-1" and the throwable's text as
            // errorMsg, for example "java.net.SocketTimeoutException: timeout".
            map.put("errorCode", "-1");
            map.put("errorMsg", String.valueOf(e));
            answer(map);
        }
    }
}
