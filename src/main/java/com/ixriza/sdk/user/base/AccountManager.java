/*
 * Keeps the current logged-in account in memory as a process-wide singleton, and stores it, along
 * with channel data, the last login type and a login-error flag, in one SharedPreferences file.
 * The user id and session id getters use the in-memory account first and fall back to the stored
 * account when nothing is in memory. updateAccount is the main write path: it sets the in-memory
 * account, stamps it, saves it as JSON, resets the flag and notifies registered listeners, in that
 * order. Each save of the account string goes through saveAccountToSp(String), which also posts an
 * AccountInfoSavedEvent on the default EventBus.
 */
package com.ixriza.sdk.user.base;

import android.text.TextUtils;

import com.ixriza.sdk.component.advert.admob.AccountInfoSavedEvent;
import com.ixriza.sdk.component.util.SharedPrefUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.SdkHttpResponseCode;
import com.ixriza.sdk.identifier.IxriZaIdentifierV2;
import com.ixriza.sdk.user.base.model.AccountInfo;
import com.ixriza.sdk.user.base.model.ChannelInfo;
import com.ixriza.sdk.user.base.model.IxriZaBindPlatform;
import com.ixriza.sdk.user.base.model.IxriZaUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/******************************************************
 * 类描述： 账号管理类
 *******************************************************/
public final class AccountManager {
    // 登录账号sp文件
    public static final String SP_NAME = StringFog.decrypt("", "");
    // 账号信息
    public static final String SP_KEY_ACCOUNT_INFO = StringFog.decrypt("", "");
    // 账号最后一次登录类型
    public static final String SP_KEY_LAST_LOGIN_TYPE = StringFog.decrypt("", "");
    public static final String SP_KEY_CHANNEL = StringFog.decrypt("", "");
    public static String SP_KEY_V3_LOGIN_BUSINESS_ERROR = StringFog.decrypt("", "");

    /**
     * Codes checked by saveV3LoginBusinessError(String): an error code matching one of these
     * stores false, and any other code stores true.
     */
    private static final String[] RESTRICT_CODE = new String[]{
            SdkHttpResponseCode.BUSINESS_DEVICE_REG_BANNED,
            SdkHttpResponseCode.BUSINESS_DEVICE_REG_FREEZE,
            SdkHttpResponseCode.BUSINESS_USER_LOGIN_BANNED,
            SdkHttpResponseCode.BUSINESS_DEVICE_FORBIDDEN,
            SdkHttpResponseCode.BUSINESS_DEVICE_LOGIN_BANNED,
            SdkHttpResponseCode.BUSINESS_REGION_NOT_ALLOWED
    };

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization runs that construction once even under concurrent calls.
     */
    public static final class SingletonHolder {
        private static final AccountManager INSTANCE = new AccountManager();

        private SingletonHolder() {}
    }


    public static AccountManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Null means no account is held in memory; the id and session getters then read the stored
     * account, while the support checks and getIxriZaUserInfo do not.
     */
    private AccountInfo loginedAccount;
    /**
     * Filled by the register and unregister methods; updateAccount calls these listeners in
     * registration order.
     */
    private List<OnAccountInfoChangedListener> accountInfoChangedListenerList = new ArrayList<>();
    private SharedPrefUtil sharedPrefUtil;

    private AccountManager() {
        // The preferences file is bound to whatever context IxriZaCore returns when getInstance is
        // first called.
        sharedPrefUtil = new SharedPrefUtil(IxriZaCore.getApplicationContext(), SP_NAME);
    }

    /**
     * Drops only the in-memory account, so after clear() getUserId and getSessionId still return
     * the stored values; reset() also overwrites storage.
     */
    public void clear() {
        this.loginedAccount = null;
    }

    /**
     * Built locally and returned without being stored or set as the logged-in account; the user id
     * is the device id fetched synchronously, and the other text fields are blank.
     */
    public AccountInfo createGuestAccount() {
        AccountInfo guestAccount = new AccountInfo();
        guestAccount.setUserType(StringFog.decrypt("", ""));
        guestAccount.setUserId(IxriZaIdentifierV2.getInstance().getDeviceIdSync());
        guestAccount.setSessionId("");
        guestAccount.setEmail("");
        guestAccount.setName("");
        guestAccount.setImage("");
        guestAccount.setLastLoginTime(System.currentTimeMillis());
        guestAccount.setCanAutoLogin(true);
        return guestAccount;
    }

    /**
     * Parses the stored JSON on every call; callers in this class null-check the result before
     * using it.
     */
    public synchronized AccountInfo getAccountFromSp() {
        String accountInfo = sharedPrefUtil.getString(SP_KEY_ACCOUNT_INFO);
        return AccountInfo.parseAccountInfo(accountInfo);
    }

    public synchronized String getAccountStrFromSp() {
        String accountInfo = sharedPrefUtil.getString(SP_KEY_ACCOUNT_INFO);
        // TextUtils.isEmpty also covers null, so a missing entry comes back as "" rather than
        // null.
        if (TextUtils.isEmpty(accountInfo)) {
            return "";
        }
        return accountInfo;
    }

    //从SharedPreference读取渠道信息
    public ChannelInfo getChannelInfoFromSp() {
        String channelStr = sharedPrefUtil.getString(SP_KEY_CHANNEL, "");
        return ChannelInfo.parseChannelInfo(channelStr);
    }


    public synchronized String getEmail() {
        if (loginedAccount == null) {
            AccountInfo accountInfo = getAccountFromSp();
            if (accountInfo != null) {
                String email = accountInfo.getName();
                if (!TextUtils.isEmpty(email)) {
                    return email;
                }
            }
            return "";
        }
        return loginedAccount.getName();
    }

    public String getLastLoginType() {
        return sharedPrefUtil.getString(SP_KEY_LAST_LOGIN_TYPE, "");
    }

    /**
     * Null when no account is held in memory; unlike getUserId, this does not fall back to
     * storage.
     */
    public synchronized AccountInfo getLoginedAccount() {
        return loginedAccount == null ? null : loginedAccount.clone();
    }

    public IxriZaUserInfo getIxriZaUserInfo() {
        // Returns an empty object rather than null when nothing is in memory, so callers can read
        // it without a null check.
        if (loginedAccount == null) {
            return new IxriZaUserInfo();
        }
        return IxriZaUserInfo.parse(loginedAccount);
    }

    public synchronized String getSessionId() {
        // Example: after clear(), with a stored account whose session id is non-empty, that stored
        // id is returned; with no stored account, "" is returned.
        if (loginedAccount == null) {
            AccountInfo accountInfo = getAccountFromSp();
            if (accountInfo != null) {
                String sessionId = accountInfo.getSessionId();
                if (!TextUtils.isEmpty(sessionId)) {
                    return sessionId;
                }
            }
            return "";
        }

        return loginedAccount.getSessionId();
    }

    /**
     * Linear scan that returns the first bound platform whose code equals platformCode; null when
     * no account is in memory or none matches.
     */
    public IxriZaBindPlatform getUserBindPlatformInfo(@IxriZaAccountPlatform int platformCode) {
        IxriZaUserInfo userInfo = getIxriZaUserInfo();
        if (userInfo != null && userInfo.getBindPlatforms() != null) {
            for (IxriZaBindPlatform bindPlatform : userInfo.getBindPlatforms()) {
                if (bindPlatform.getPlatformCode() == platformCode) {
                    return bindPlatform;
                }
            }
        }
        return null;
    }

    public synchronized String getUserId() {
        // Same fallback as getSessionId: memory first, then storage, then "".
        if (loginedAccount == null) {
            AccountInfo accountInfo = getAccountFromSp();
            if (accountInfo != null) {
                String userId = accountInfo.getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    return userId;
                }
            }
            return "";
        }
        return loginedAccount.getUserId();
    }

    public boolean getV3LoginBusinessError() {
        return sharedPrefUtil.getBooleanOrFalse(SP_KEY_V3_LOGIN_BUSINESS_ERROR);
    }

    /**
     * Null and already-registered listeners are ignored; contains compares with equals, so an
     * equal listener counts as a duplicate.
     */
    public void registerAccountInfoChangedListener(OnAccountInfoChangedListener listener) {
        if (null == listener) {
            return;
        }
        if (accountInfoChangedListenerList.contains(listener)) {
            return;
        }
        accountInfoChangedListenerList.add(listener);
    }

    public synchronized void removeAccountFromSp() {
        sharedPrefUtil.remove(SP_KEY_ACCOUNT_INFO);
    }

    /**
     * Clears memory and then writes "" as the stored account, which also posts an
     * AccountInfoSavedEvent carrying "".
     */
    public void reset() {
        clear();
        saveAccountToSp("");
    }

    public void saveAccountToSp(AccountInfo accountInfo) {
        String accountInfoStr = AccountInfo.parseAccountInfoToJsonStr(accountInfo);
        // Delegates to the String overload so the EventBus event is posted for this save too.
        saveAccountToSp(accountInfoStr);
    }

    public void saveChannelInfo(String userId, String channelCode, String channelUserId) {
        // Each call replaces the previous channel record under SP_KEY_CHANNEL;
        // getChannelInfoFromSp reads it back.
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.setUserId(userId);
        channelInfo.setChannelCode(channelCode);
        channelInfo.setChannelUser(channelUserId);

        String channelStr = ChannelInfo.parseChannelInfoToJsonStr(channelInfo);
        sharedPrefUtil.putString(SP_KEY_CHANNEL, channelStr);
    }

    public void saveLastLoginPlatform(String lastLoginPlatform) {
        sharedPrefUtil.putString(SP_KEY_LAST_LOGIN_TYPE, lastLoginPlatform);
    }

    public void saveV3LoginBusinessError(boolean value) {
        sharedPrefUtil.putBoolean(SP_KEY_V3_LOGIN_BUSINESS_ERROR, value);
    }

    /**
     * Stores the reference as given, without timestamping, saving or notifying; updateAccount does
     * all of those.
     */
    public synchronized void setLoginedAccount(AccountInfo loginedAccount) {
        this.loginedAccount = loginedAccount;
    }

    /**
     * 是否支持邮箱绑定
     *
     * @return true  表示支持
     * false 表示不支持
     */
    public boolean supportEmailAndBind() {
        // These support checks read only the in-memory account, so each returns false when nothing
        // is in memory, even if an account is stored.
        return LoginTypeMananger.INSTANCE.hasEmailIntegrated() && !TextUtils.isEmpty(loginedAccount == null ? null : loginedAccount.getName());
    }

    /**
     * 是否支持邮箱校验
     *
     * @return true 表示支持
     * false 表示不支持
     */
    public boolean supportEmailAndVerified() {
        return LoginTypeMananger.INSTANCE.hasEmailIntegrated() && !TextUtils.isEmpty(loginedAccount == null ? null : loginedAccount.getEmail());
    }

    public boolean supportMobileAndVerified() {
        return LoginTypeMananger.INSTANCE.hasMobileIntegrated() && !TextUtils.isEmpty(loginedAccount == null ? null : loginedAccount.getMobile());
    }

    public void unregisterAccountInfoChangedListener(OnAccountInfoChangedListener listener) {
        if (null == listener) {
            return;
        }
        if (!accountInfoChangedListenerList.contains(listener)) {
            return;
        }
        accountInfoChangedListenerList.remove(listener);
    }

    public synchronized AccountInfo updateAccount(AccountInfo accountInfo) {
        // A null argument changes nothing and returns the current account as getLoginedAccount
        // would.
        if (null == accountInfo) {
            return loginedAccount == null ? null : loginedAccount.clone();
        }

        setLoginedAccount(accountInfo);
        // The passed object itself becomes the in-memory account, so these setters also change the
        // caller's instance.
        loginedAccount.setLastLoginTime(System.currentTimeMillis());
        loginedAccount.setCanAutoLogin(true);

        // Saved before listeners run, so a listener that reads storage sees the new account.
        saveAccountToSp(loginedAccount);

        // A successful account update resets the stored login-error flag to false.
        saveV3LoginBusinessError(false);

        // Listeners receive the in-memory field itself, not the clone that this method returns,
        // and they run on the caller's thread while this object's lock is held.
        for (OnAccountInfoChangedListener listener : accountInfoChangedListenerList) {
            if (null != listener) {
                listener.onAccountInfoChanged(loginedAccount);
            }
        }

        return loginedAccount.clone();
    }

    public synchronized void saveAccountToSp(String accountInfoStr) {
        // Every account-string save ends here; the event is posted while the lock is held and
        // carries the raw string, including "" from reset.
        sharedPrefUtil.putString(SP_KEY_ACCOUNT_INFO, accountInfoStr);
        EventBus.getDefault().post(new AccountInfoSavedEvent(accountInfoStr));
    }

    /**
     * Example: with errorCode equal to BUSINESS_USER_LOGIN_BANNED, the loop breaks and false is
     * stored; with any other code, including null (equals returns false), true is stored.
     */
    public void saveV3LoginBusinessError(String errorCode) {
        boolean restrictError = true;
        for (String code : RESTRICT_CODE) {
            if (!code.equals(errorCode)) {
                continue;
            }
            restrictError = false;
            break;
        }
        saveV3LoginBusinessError(restrictError);
    }


    /**
     * Called from updateAccount after the new account has been saved.
     */
    public interface OnAccountInfoChangedListener {
        void onAccountInfoChanged(AccountInfo loginedAccount);
    }

}
