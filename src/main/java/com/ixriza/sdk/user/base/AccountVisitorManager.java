/*
 * Stores a visitor account as JSON in its own SharedPreferences file, separate from
 * AccountManager's, and keeps no in-memory copy, so every read parses storage again. A lazily
 * created singleton holds the file handle, and its methods synchronize on the instance. Unlike
 * AccountManager, saving here posts no EventBus event.
 */
package com.ixriza.sdk.user.base;

import android.text.TextUtils;

import com.ixriza.sdk.component.util.SharedPrefUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.user.base.model.AccountInfo;

/******************************************************
 * 类描述：存储游客账号管理管理类
 *******************************************************/
final class AccountVisitorManager {
    // 登录账号sp文件
    private static final String SP_NAME = StringFog.decrypt("", "");
    // 账号信息
    private static final String SP_KEY_ACCOUNT_INFO = StringFog.decrypt("", "");

    public static final class SingletonHolder {
        private static final AccountVisitorManager INSTANCE = new AccountVisitorManager();

        private SingletonHolder() {}
    }

    public static AccountVisitorManager getInstance() {
        return AccountVisitorManager.SingletonHolder.INSTANCE;
    }

    private SharedPrefUtil sharedPrefUtil;

    private AccountVisitorManager() {
        sharedPrefUtil = new SharedPrefUtil(IxriZaCore.getApplicationContext(), SP_NAME);
    }


    public synchronized AccountInfo getAccountFromSp() {
        String accountInfo = sharedPrefUtil.getString(SP_KEY_ACCOUNT_INFO);
        return AccountInfo.parseAccountInfo(accountInfo);
    }

    /**
     * Returns "" when no visitor account is stored or its session id is null or empty.
     */
    public synchronized String getSessionId() {
        AccountInfo accountInfo = getAccountFromSp();
        if (null != accountInfo) {
            String sessionId = accountInfo.getSessionId();
            if (!TextUtils.isEmpty(sessionId)) {
                return sessionId;
            }
        }

        return "";
    }

    public synchronized void removeAccountFromSp() {
        sharedPrefUtil.remove(SP_KEY_ACCOUNT_INFO);
    }

    /**
     * Overwrites any previously stored visitor account.
     */
    public synchronized void saveAccountToSp(AccountInfo accountInfo) {
        String accountInfoStr = AccountInfo.parseAccountInfoToJsonStr(accountInfo);
        sharedPrefUtil.putString(SP_KEY_ACCOUNT_INFO, accountInfoStr);
    }
}
