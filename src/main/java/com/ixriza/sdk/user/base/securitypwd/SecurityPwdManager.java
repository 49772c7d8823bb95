/*
 * Keeps the local state of the account's security password and wraps the server calls that set,
 * verify, change, reset and close it. One lazily created singleton owns a SharedPrefUtil store
 * holding two values: the on/off switch flag and the token saved after a successful verify.
 * Eligibility is worked out locally from the logged-in AccountInfo and the server and VIP lists in
 * ServerConfig, matched against the game's current server id and VIP level. Each remote action
 * builds its parameter map inside an IAsyncObservableGenerator, sends it through IxriZaHttp, and
 * handles the reply in an SdkHttpResultObserver that shows toasts, updates the switch flag and
 * relays start, complete and success to a UserApiActionCallback. Every change to the flag is
 * announced on the default EventBus so screens can refresh.
 */
package com.ixriza.sdk.user.base.securitypwd;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ixriza.sdk.callback.account.OnSafePassAPIResultListener;
import com.ixriza.sdk.component.advert.admob.SecurityPwdVerifiedEvent;
import com.ixriza.sdk.component.advert.admob.SecurityPwdStatusChangedEvent;
import com.ixriza.sdk.component.http.IAsyncObservableGenerator;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.DateTimeUtil;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.SharedPrefUtil;
import com.ixriza.sdk.component.util.ToastUtil;
import com.ixriza.sdk.core.http.SdkHttpResponseCode;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.SdkRequestBodyFactory;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.core.serverconfig.ServerConfig;
import com.ixriza.sdk.core.serverconfig.ServerConfigManager;
import com.ixriza.sdk.user.base.AccountManager;
import com.ixriza.sdk.user.base.R;
import com.ixriza.sdk.user.base.StringFog;
import com.ixriza.sdk.user.base.UserApiActionCallback;
import com.ixriza.sdk.user.base.UserEventReportManager;
import com.ixriza.sdk.user.base.http.UserBaseApiServiceFactory;
import com.ixriza.sdk.user.base.model.AccountInfo;
import com.ixriza.sdk.user.base.util.PwdUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Reached only through getInstance. Each request reads the user id from AccountManager while its
 * observable is being built, not when the method is called, so the request goes out for whichever
 * account is logged in at that moment.
 */
public class SecurityPwdManager {
    private static final String SP_NAME = StringFog.decrypt("", "");
    public static final String KEY_SECURITY_PWD_ACTION = StringFog.decrypt("", "");
    public static final String CODE_SECURITY_PWD_ACTION_LANDSCAPE_SHOW_SETTING = StringFog.decrypt("", "");
    public static final String CODE_SECURITY_PWD_ACTION_LANDSCAPE_SHOW_FORGOT = StringFog.decrypt("", "");
    public static final String CODE_SECURITY_PWD_ACTION_PORTRAIT_SHOW_FORGOT = StringFog.decrypt("", "");
    public static final String CODE_SECURITY_PWD_ACTION_TOAST = StringFog.decrypt("", "");
    public static final String CODE_SECURITY_PWD_ACTION_DIALOG = StringFog.decrypt("", "");
    public static final String CODE_PERSONAL_FRAGMENT = StringFog.decrypt("", "");
    public static final String CODE_BIND_MOBILE_FRAGMENT = StringFog.decrypt("", "");
    public static final String CODE_SETTING_BIND_MOBILE_FRAGMENT = StringFog.decrypt("", "");
    public static final String CODE_SWITCH_FRAGMENT = StringFog.decrypt("", "");
    /**
     * Preference key for the switch flag. The only writer is setSecurityPwdSwitchChecked, so each
     * change also fires a SecurityPwdStatusChangedEvent.
     */
    private static String SP_KEY_SECURITY_PWD_SWITCH_STATUS = StringFog.decrypt("", "");
    /**
     * Preference key for the token. It is written only in verifySecurityPwd's success handler and
     * read back only by getSecurityPwdToken.
     */
    private static String SP_KEY_SECURITY_PWD_TOKEN = StringFog.decrypt("", "");
    public final String BUSINESS_SAFE_PASSWORD_DISABLED = StringFog.decrypt("", "");
    /**
     * Created once, when the singleton is built, from IxriZaCore's application context. That
     * context therefore has to be ready before the first getInstance call.
     */
    private SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(IxriZaCore.getApplicationContext(), StringFog.decrypt("", ""));

    /**
     * Receives the server's boolean from the deprecated isSecurityPwdNeedCheck. It is not called
     * when the reply cannot be parsed or when the server returns an error; in those cases the user
     * sees a toast instead.
     */
    public interface OnNeedCheckSecurityPwdListener {
        void onResult(boolean isNeedCheck);
    }

    /**
     * The holder class is initialised on the first getInstance call. The JVM runs class
     * initialisation once, so concurrent first callers still share a single instance.
     */
    public static class SingletonHolder {
        private static final SecurityPwdManager INSTANCE = new SecurityPwdManager();

        private SingletonHolder() {
        }
    }

    private SecurityPwdManager() {
    }

    public static SecurityPwdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the token stored by the last successful verifySecurityPwd. Before any verify has
     * run, the result is whatever SharedPrefUtil.getString gives for a missing key.
     */
    public String getSecurityPwdToken() {
        return sharedPrefUtil.getString(SP_KEY_SECURITY_PWD_TOKEN);
    }

    /**
     * Reads the locally cached flag and never contacts the server. A missing key reads as false.
     * fetchSecurityPwdStatusFromServer refreshes the flag from the server, and set, close and the
     * error handlers below also change it.
     */
    public boolean isSecurityPwdSwitchChecked() {
        return sharedPrefUtil.getBooleanOrFalse(SP_KEY_SECURITY_PWD_SWITCH_STATUS);
    }

    /**
     * Sole writer of the switch flag. The value is stored before the event is posted, so a
     * subscriber that calls isSecurityPwdSwitchChecked sees the new value. The event is posted on
     * every write, even when the value is unchanged.
     */
    private void setSecurityPwdSwitchChecked(boolean isChecked) {
        sharedPrefUtil.putBoolean(SP_KEY_SECURITY_PWD_SWITCH_STATUS, isChecked);
        EventBus.getDefault().post(new SecurityPwdStatusChangedEvent());
    }

    /**
     * Read anew on every call, so eligibility and request parameters follow the game's current
     * server.
     */
    public String getGameServerId() {
        return IxriZaCore.getGameServerId();
    }

    /**
     * Read anew on every call. The result is compared as a string against the VIP list in
     * isSecurityPwdEnable.
     */
    public String getGameVipLevel() {
        return IxriZaCore.getGamePlayerVipLevel();
    }

    /**
     * Decides locally whether the security password applies to this account on this server and VIP
     * level. Any missing or failed precondition returns false, and no request is made.
     */
    public boolean isSecurityPwdEnable() {
        ServerConfig serverConfig;
        AccountInfo currentAccount = AccountManager.getInstance().getLoginedAccount();
        // Needs a logged-in, non-guest account with a passport id that is bound to a channel, plus
        // a server config with safe pass turned on. serverConfig is only assigned once the account
        // checks pass, which short-circuit evaluation guarantees.
        if (currentAccount != null && !currentAccount.isGuest() && !TextUtils.isEmpty(currentAccount.getPassportid()) && currentAccount.hasBoundToChannel() && (serverConfig = ServerConfigManager.getInstance().getServerConfig()) != null && serverConfig.isSafePass()) {
            List<String> safePassServerList = serverConfig.getSafePassServerList();
            // A null or empty server list disables the feature instead of meaning "all servers".
            if (safePassServerList == null || safePassServerList.size() == 0) {
                return false;
            }
            // A single empty entry anywhere in the list turns the feature off for everyone. For
            // example, ["s1", ""] returns false even when the game server is s1.
            for (String s : safePassServerList) {
                if (TextUtils.isEmpty(s)) {
                    return false;
                }
            }
            // The VIP list follows the same rules as the server list: null, empty, or containing
            // an empty entry all lead to false.
            List<String> safePassVipList = serverConfig.getSafePassVipList();
            if (safePassVipList == null || safePassVipList.size() == 0) {
                return false;
            }
            for (String s2 : safePassVipList) {
                if (TextUtils.isEmpty(s2)) {
                    return false;
                }
            }
            String gameServerId = getGameServerId();
            String gameVipLevel = getGameVipLevel();
            // If the game has not yet reported a server id or VIP level, the feature is off, even
            // when the lists would match.
            if (TextUtils.isEmpty(gameServerId) || TextUtils.isEmpty(gameVipLevel)) {
                return false;
            }
            // When the server list contains the fixed StringFog entry, the server id is not
            // checked and only the VIP test below decides. The same fixed entry in the VIP list
            // accepts any level.
            if (safePassServerList.contains(StringFog.decrypt("", ""))) {
                if (safePassVipList.contains(StringFog.decrypt("", ""))) {
                    return true;
                }
                // List.contains uses exact string equality. With a VIP list of ["3", "5"], level
                // "5" returns true, while "4" or "05" return false.
                return safePassVipList.contains(gameVipLevel);
            } else if (!safePassServerList.contains(gameServerId)) {
                return false;
            } else {
                if (safePassVipList.contains(StringFog.decrypt("", ""))) {
                    return true;
                }
                return safePassVipList.contains(gameVipLevel);
            }
        } else {
            return false;
        }
    }

    /**
     * True only when the feature applies to this account, server and VIP level and the user's
     * cached switch is on. Either condition alone is not enough.
     */
    public boolean isUserEnableSecurityPwd() {
        return isSecurityPwdEnable() && isSecurityPwdSwitchChecked();
    }

    /**
     * Asks the server whether a check is needed now, sending the user id, server id and VIP level,
     * and passes the boolean from the reply to the listener. Errors are shown only as toasts on
     * the given activity.
     */
    @Deprecated
    public void isSecurityPwdNeedCheck(final Activity activity, final OnNeedCheckSecurityPwdListener listener) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {

            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put(StringFog.decrypt("", ""), AccountManager.getInstance().getUserId());
                paramsMap.put(StringFog.decrypt("", ""), SecurityPwdManager.this.getGameServerId());
                paramsMap.put(StringFog.decrypt("", ""), SecurityPwdManager.this.getGameVipLevel());
                return UserBaseApiServiceFactory.getSecurityPwdApiService().isNeedSpCheck(SdkRequestBodyFactory.createRequestBodyForUC(paramsMap));
            }
        }, new SdkHttpResultObserver(false) {

            @Override
            public void onSuccess(String result) {
                try {
                    // getBoolean throws when the field is missing or is not a boolean. That
                    // exception is caught below, and the listener is then not called.
                    boolean isNeedCheck = new JSONObject(result).getBoolean(StringFog.decrypt("", ""));
                    OnNeedCheckSecurityPwdListener resultListener = listener;
                    if (resultListener != null) {
                        resultListener.onResult(isNeedCheck);
                    }
                } catch (Exception e) {
                    // The report is wrapped in its own try, so a failure while logging only
                    // reaches LogUtil and the toast below is still shown.
                    try {
                        Map<String, String> params = new HashMap<>();
                        params.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
                        params.put(StringFog.decrypt("", ""), result);
                        params.put(StringFog.decrypt("", ""), Log.getStackTraceString(e));
                        IxriZaLogger.logInfo(StringFog.decrypt("", ""), StringFog.decrypt("", ""), params);
                    } catch (Throwable th) {
                        LogUtil.e(Log.getStackTraceString(th));
                    }
                    ToastUtil.showToastShort(activity, R.string.sdk_server_error_tooltip);
                }
            }

            @Override
            public boolean handleServerError(String code, String message) {
                // An empty server message falls back to the generic error string, so the user
                // always sees some text.
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showToastShort(activity, R.string.sdk_server_error_tooltip);
                } else {
                    ToastUtil.showToastShort(activity, message);
                }
                // Returns false so the observer's own handling continues. getSafePasswordStatus
                // returns true instead, because it has already answered.
                return false;
            }
        });
    }

    /**
     * Asks the server to send an email verification code for the current user. The player name
     * goes with the request. The code is then used with closeSecurityPwdByEmailVC.
     */
    public void getSecurityPwdEmailVC(final Activity activity, final UserApiActionCallback userApiActionCallback) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {

            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put(StringFog.decrypt("", ""), AccountManager.getInstance().getUserId());
                paramsMap.put(StringFog.decrypt("", ""), IxriZaCore.getGamePlayerName());
                return UserBaseApiServiceFactory.getSecurityPwdApiService().getEmailVc(SdkRequestBodyFactory.createRequestBodyForUC(paramsMap));
            }
        }, new SdkHttpResultObserver(false) {

            // super runs before the callback, so the base observer finishes its own work before
            // the caller is told the request is done.
            @Override
            public void doOnComplete() {
                super.doOnComplete();
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void doOnStart() {
                // The callback's onStart fires after the base observer's start work and before the
                // request completes.
                super.doOnStart();
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public boolean handleServerError(String code, String message) {
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showToastShort(activity, R.string.sdk_server_error_tooltip);
                } else {
                    ToastUtil.showToastShort(activity, message);
                }
                // One fixed code clears the local switch, and that code is not passed on to the
                // callback. Any other code goes to the callback, whose boolean is returned to the
                // observer.
                if (TextUtils.equals(code, StringFog.decrypt("", ""))) {
                    SecurityPwdManager.this.setSecurityPwdSwitchChecked(false);
                } else {
                    UserApiActionCallback callback = userApiActionCallback;
                    if (callback != null) {
                        return callback.onServerError(code, message);
                    }
                }
                return false;
            }

            @Override
            public void onSuccess(String result) {
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Reports through the listener whether the safe password is on, with a reason map when it is
     * not. The listener is called without a null check, so it must be non-null. Local rejections
     * are answered synchronously, before this method returns, and only the server query answers
     * later.
     */
    public void getSafePasswordStatus(final OnSafePassAPIResultListener listener) {
        ServerConfig serverConfig = ServerConfigManager.getInstance().getServerConfig();
        if (serverConfig != null && serverConfig.isSafePass()) {
            AccountInfo currentAccount = AccountManager.getInstance().getLoginedAccount();
            // No logged-in account, or a guest account, gets the first fixed reason code.
            if (currentAccount == null || currentAccount.isGuest()) {
                Map<String, Object> ret = new HashMap<>();
                ret.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
                listener.OnSafePassAPIResult(false, ret);
                return;
            } else if (TextUtils.isEmpty(currentAccount.getPassportid()) || !currentAccount.hasBoundToChannel()) {
                Map<String, Object> ret2 = new HashMap<>();
                ret2.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
                listener.OnSafePassAPIResult(false, ret2);
                return;
            } else {
                List<String> safePassServerList = serverConfig.getSafePassServerList();
                String gameServerId = getGameServerId();
                // A server matches if the list holds the fixed StringFog entry or the exact game
                // server id. Unlike isSecurityPwdEnable, empty entries in the list do not cause a
                // rejection here.
                boolean isEnableServer = safePassServerList != null && (safePassServerList.contains(StringFog.decrypt("", "")) || safePassServerList.contains(gameServerId));
                // Null or empty list, missing server id, or no match all produce the same reason
                // code, so the listener cannot tell these cases apart.
                if (safePassServerList == null || safePassServerList.size() == 0 || TextUtils.isEmpty(gameServerId) || !isEnableServer) {
                    Map<String, Object> ret3 = new HashMap<>();
                    ret3.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
                    listener.OnSafePassAPIResult(false, ret3);
                    return;
                }
                List<String> safePassVipList = serverConfig.getSafePassVipList();
                String gameVipLevel = getGameVipLevel();
                // The VIP check mirrors the server check: the fixed entry or an exact level match
                // passes.
                boolean isEnableVip = safePassVipList != null && (safePassVipList.contains(StringFog.decrypt("", "")) || safePassVipList.contains(gameVipLevel));
                if (safePassVipList == null || safePassVipList.size() == 0 || TextUtils.isEmpty(gameVipLevel) || !isEnableVip) {
                    Map<String, Object> ret4 = new HashMap<>();
                    ret4.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
                    listener.OnSafePassAPIResult(false, ret4);
                    return;
                }
                // No activity is passed to IxriZaHttp here, and none of the handlers below shows a
                // toast. The listener is the only channel for the result.
                IxriZaHttp.execute(new IAsyncObservableGenerator<SdkHttpResult>() {

                    @Override
                    public Observable<SdkHttpResult> generateObservable() {
                        Map<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put(StringFog.decrypt("", ""), AccountManager.getInstance().getUserId());
                        // The VIP level is read again from IxriZaCore when the request is built,
                        // so it may differ from the value checked above if it changes in between.
                        paramsMap.put(StringFog.decrypt("", ""), IxriZaCore.getGamePlayerVipLevel());
                        return UserBaseApiServiceFactory.getSecurityPwdApiService().getUserSafePassStatus(SdkRequestBodyFactory.createRequestBodyForUC(paramsMap));
                    }
                }, new SdkHttpResultObserver(false) {

                    @Override
                    public boolean handleServerError(String code, String message) {
                        // The server's error code is passed through as the reason, so callers
                        // receive the raw code rather than one of the fixed values.
                        Map<String, Object> ret = new HashMap<>();
                        ret.put(StringFog.decrypt("", ""), code);
                        listener.OnSafePassAPIResult(false, ret);
                        // answered here, so onFailed does not answer again
                        return true;
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // Network or other failures report SdkHttpResponseCode.UNKNOW_ERROR as the
                        // reason.
                        Map<String, Object> ret = new HashMap<>();
                        ret.put(StringFog.decrypt("", ""), SdkHttpResponseCode.UNKNOW_ERROR);
                        listener.OnSafePassAPIResult(false, ret);
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            // The switch counts as on only when the status field equals the fixed
                            // value. Any other status returns false with a fixed reason, and a
                            // missing field throws into the catch.
                            if (new JSONObject(result).getString(StringFog.decrypt("", "")).equals(StringFog.decrypt("", ""))) {
                                // A positive answer passes a null map, so listeners must not read
                                // reasons when the flag is true.
                                listener.OnSafePassAPIResult(true, null);
                                return;
                            }
                            Map<String, Object> ret = new HashMap<>();
                            ret.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
                            listener.OnSafePassAPIResult(false, ret);
                        } catch (Exception e) {
                            try {
                                Map<String, String> params = new HashMap<>();
                                params.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
                                params.put(StringFog.decrypt("", ""), result);
                                params.put(StringFog.decrypt("", ""), Log.getStackTraceString(e));
                                IxriZaLogger.logInfo(StringFog.decrypt("", ""), StringFog.decrypt("", ""), params);
                            } catch (Throwable th) {
                                LogUtil.e(Log.getStackTraceString(th));
                            }
                        }
                    }
                });
            }
        } else {
            Map<String, Object> ret5 = new HashMap<>();
            ret5.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
            listener.OnSafePassAPIResult(false, ret5);
        }
    }

    /**
     * Refreshes the cached switch flag from the server without reporting back to any caller. Code
     * that needs the new value listens for SecurityPwdStatusChangedEvent. A reply that cannot be
     * parsed leaves the flag as it was.
     */
    public void fetchSecurityPwdStatusFromServer() {
        IxriZaHttp.execute(new IAsyncObservableGenerator<SdkHttpResult>() {

            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put(StringFog.decrypt("", ""), AccountManager.getInstance().getUserId());
                paramsMap.put(StringFog.decrypt("", ""), IxriZaCore.getGamePlayerVipLevel());
                return UserBaseApiServiceFactory.getSecurityPwdApiService().getUserSafePassStatus(SdkRequestBodyFactory.createRequestBodyForUC(paramsMap));
            }
        }, new SdkHttpResultObserver(false) {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultJson = new JSONObject(result);
                    // The flag becomes true only when the status field equals the fixed value. Any
                    // other status stores false and still posts the change event.
                    SecurityPwdManager.this.setSecurityPwdSwitchChecked(StringFog.decrypt("", "").equals(resultJson.getString(StringFog.decrypt("", ""))));
                } catch (Exception e) {
                    try {
                        Map<String, String> params = new HashMap<>();
                        params.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
                        params.put(StringFog.decrypt("", ""), result);
                        params.put(StringFog.decrypt("", ""), Log.getStackTraceString(e));
                        IxriZaLogger.logInfo(StringFog.decrypt("", ""), StringFog.decrypt("", ""), params);
                    } catch (Throwable th) {
                        LogUtil.e(Log.getStackTraceString(th));
                    }
                }
            }
        });
    }

    /**
     * Checks a password against the server and answers through the listener only. Unlike
     * verifySecurityPwd, it stores no token, posts no event and shows no toast. The listener must
     * be non-null.
     */
    public void checkSafePassword(final String password, final OnSafePassAPIResultListener listener) {
        IxriZaHttp.execute(new IAsyncObservableGenerator<SdkHttpResult>() {

            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put(StringFog.decrypt("", ""), AccountManager.getInstance().getUserId());
                // The password goes through PwdUtil.encryptSDKPwd before it is added to the map.
                // The raw text is never placed in the request parameters.
                paramsMap.put(StringFog.decrypt("", ""), PwdUtil.encryptSDKPwd(password));
                return UserBaseApiServiceFactory.getSecurityPwdApiService().checkSafePassword(SdkRequestBodyFactory.createRequestBodyForUC(paramsMap));
            }
        }, new SdkHttpResultObserver(false) {

            @Override
            public boolean handleServerError(String code, String message) {
                Map<String, Object> ret = new HashMap<>();
                // The server's code is the only reason given. A success passes a null map, as in
                // getSafePasswordStatus.
                ret.put(StringFog.decrypt("", ""), code);
                listener.OnSafePassAPIResult(false, ret);
                return false;
            }

            @Override
            public void onSuccess(String result) {
                listener.OnSafePassAPIResult(true, null);
            }
        });
    }

    /**
     * Sets a new security password on the server. Only after a successful reply is the local
     * switch turned on, so a failed request leaves the flag unchanged.
     */
    public void setSecurityPwd(final Activity activity, final String securityPwd, final UserApiActionCallback userApiActionCallback) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {

            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put(StringFog.decrypt("", ""), AccountManager.getInstance().getUserId());
                paramsMap.put(StringFog.decrypt("", ""), PwdUtil.encryptSDKPwd(securityPwd));
                return UserBaseApiServiceFactory.getSecurityPwdApiService().setUserSafePass(SdkRequestBodyFactory.createRequestBodyForUC(paramsMap));
            }
        }, new SdkHttpResultObserver(false) {

            @Override
            public void doOnComplete() {
                super.doOnComplete();
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void doOnStart() {
                super.doOnStart();
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public boolean handleServerError(String code, String message) {
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showToastShort(activity, R.string.sdk_server_error_tooltip);
                } else {
                    ToastUtil.showToastShort(activity, message);
                }
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // getInstance returns this same singleton, so the write lands in the same store as
                // the other handlers use.
                SecurityPwdManager.getInstance().setSecurityPwdSwitchChecked(true);
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Verifies the password through the same endpoint as checkSafePassword, but with UI. It shows
     * toasts, stores the token returned by the server, and posts SecurityPwdVerifiedEvent before
     * the callback's onSuccess.
     */
    public void verifySecurityPwd(final Activity activity, final String securityPwd, final UserApiActionCallback userApiActionCallback) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {

            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put(StringFog.decrypt("", ""), AccountManager.getInstance().getUserId());
                paramsMap.put(StringFog.decrypt("", ""), PwdUtil.encryptSDKPwd(securityPwd));
                return UserBaseApiServiceFactory.getSecurityPwdApiService().checkSafePassword(SdkRequestBodyFactory.createRequestBodyForUC(paramsMap));
            }
        }, new SdkHttpResultObserver(false) {

            @Override
            public void doOnComplete() {
                super.doOnComplete();
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void doOnStart() {
                super.doOnStart();
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public boolean handleServerError(String code, String message) {
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showToastShort(activity, R.string.sdk_server_error_tooltip);
                } else {
                    ToastUtil.showToastShort(activity, message);
                }
                // The fixed code clears the local switch. Unlike in getSecurityPwdEmailVC, every
                // code, including this one, is still passed to the callback afterwards.
                if (TextUtils.equals(code, StringFog.decrypt("", ""))) {
                    SecurityPwdManager.this.setSecurityPwdSwitchChecked(false);
                }
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    return callback.onServerError(code, message);
                }
                return false;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // The reply must contain the token field. If it is missing, getString throws,
                    // nothing is stored, no event is posted, onSuccess is not called, and only the
                    // error toast appears.
                    String token = new JSONObject(result).getString(StringFog.decrypt("", ""));
                    // The token is stored before the event is posted, so subscribers that call
                    // getSecurityPwdToken get the new token.
                    SecurityPwdManager.this.sharedPrefUtil.putString(SecurityPwdManager.SP_KEY_SECURITY_PWD_TOKEN, token);
                    EventBus.getDefault().post(new SecurityPwdVerifiedEvent());
                    UserApiActionCallback callback = userApiActionCallback;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    try {
                        Map<String, String> params = new HashMap<>();
                        params.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
                        params.put(StringFog.decrypt("", ""), result);
                        params.put(StringFog.decrypt("", ""), Log.getStackTraceString(e));
                        IxriZaLogger.logInfo(StringFog.decrypt("", ""), StringFog.decrypt("", ""), params);
                    } catch (Throwable th) {
                        LogUtil.e(Log.getStackTraceString(th));
                    }
                    ToastUtil.showToastShort(activity, R.string.sdk_server_error_tooltip);
                }
            }
        });
    }

    /**
     * Turns the password off using the current password. Success clears the local switch before
     * the callback runs. Errors are shown as toasts and never passed to the callback.
     */
    public void closeSecurityPwd(final Activity activity, final String securityPwd, final UserApiActionCallback userApiActionCallback) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {

            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put(StringFog.decrypt("", ""), AccountManager.getInstance().getUserId());
                paramsMap.put(StringFog.decrypt("", ""), PwdUtil.encryptSDKPwd(securityPwd));
                return UserBaseApiServiceFactory.getSecurityPwdApiService().closeBySafePass(SdkRequestBodyFactory.createRequestBodyForUC(paramsMap));
            }
        }, new SdkHttpResultObserver(false) {

            @Override
            public void doOnComplete() {
                super.doOnComplete();
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void doOnStart() {
                super.doOnStart();
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public boolean handleServerError(String code, String message) {
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showToastShort(activity, R.string.sdk_server_error_tooltip);
                } else {
                    ToastUtil.showToastShort(activity, message);
                }
                // The same fixed code used elsewhere clears the local switch even though the close
                // request itself failed.
                if (TextUtils.equals(code, StringFog.decrypt("", ""))) {
                    SecurityPwdManager.this.setSecurityPwdSwitchChecked(false);
                }
                return false;
            }

            @Override
            public void onSuccess(String result) {
                SecurityPwdManager.getInstance().setSecurityPwdSwitchChecked(false);
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Changes the password. Both the old and the new password are encrypted before sending. The
     * switch flag is left alone on success, because the password stays on.
     */
    public void modifySecurityPwd(final Activity activity, final String oldSecurityPwd, final String newSecurityPwd, final UserApiActionCallback userApiActionCallback) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {

            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put(StringFog.decrypt("", ""), AccountManager.getInstance().getUserId());
                paramsMap.put(StringFog.decrypt("", ""), PwdUtil.encryptSDKPwd(oldSecurityPwd));
                paramsMap.put(StringFog.decrypt("", ""), PwdUtil.encryptSDKPwd(newSecurityPwd));
                return UserBaseApiServiceFactory.getSecurityPwdApiService().modifySafePassword(SdkRequestBodyFactory.createRequestBodyForUC(paramsMap));
            }
        }, new SdkHttpResultObserver(false) {

            @Override
            public void doOnComplete() {
                super.doOnComplete();
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void doOnStart() {
                super.doOnStart();
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public boolean handleServerError(String code, String message) {
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showToastShort(activity, R.string.sdk_server_error_tooltip);
                } else {
                    ToastUtil.showToastShort(activity, message);
                }
                if (TextUtils.equals(code, StringFog.decrypt("", ""))) {
                    SecurityPwdManager.this.setSecurityPwdSwitchChecked(false);
                }
                return false;
            }

            @Override
            public void onSuccess(String result) {
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Sets a new password using a verification code. The identifyType and code are expected to
     * match those used with getSafePassVc. Success leaves the switch flag unchanged.
     */
    public void resetSecurityPwd(final Activity activity, final String identifyType, final String newSecurityPwd, final String verifyCode, final UserApiActionCallback userApiActionCallback) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {

            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put(StringFog.decrypt("", ""), AccountManager.getInstance().getUserId());
                paramsMap.put(StringFog.decrypt("", ""), identifyType);
                paramsMap.put(StringFog.decrypt("", ""), PwdUtil.encryptSDKPwd(newSecurityPwd));
                paramsMap.put(StringFog.decrypt("", ""), verifyCode);
                return UserBaseApiServiceFactory.getSecurityPwdApiService().resetSafePassword(SdkRequestBodyFactory.createRequestBodyForUC(paramsMap));
            }
        }, new SdkHttpResultObserver(false) {

            @Override
            public void doOnComplete() {
                super.doOnComplete();
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void doOnStart() {
                super.doOnStart();
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public boolean handleServerError(String code, String message) {
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showToastShort(activity, R.string.sdk_server_error_tooltip);
                } else {
                    ToastUtil.showToastShort(activity, message);
                }
                if (TextUtils.equals(code, StringFog.decrypt("", ""))) {
                    SecurityPwdManager.this.setSecurityPwdSwitchChecked(false);
                }
                return false;
            }

            @Override
            public void onSuccess(String result) {
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Turns the password off using the email code from getSecurityPwdEmailVC. On success, the flag
     * is cleared and a confirmation toast is shown before the callback runs.
     */
    public void closeSecurityPwdByEmailVC(final Activity activity, final String emailVC, final UserApiActionCallback userApiActionCallback) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {

            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put(StringFog.decrypt("", ""), AccountManager.getInstance().getUserId());
                paramsMap.put(StringFog.decrypt("", ""), emailVC);
                return UserBaseApiServiceFactory.getSecurityPwdApiService().closeByEmailVc(SdkRequestBodyFactory.createRequestBodyForUC(paramsMap));
            }
        }, new SdkHttpResultObserver(false) {

            @Override
            public boolean handleServerError(String errorCode, String message) {
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showToastShort(activity, R.string.sdk_server_error_tooltip);
                } else {
                    ToastUtil.showToastShort(activity, message);
                }
                if (TextUtils.equals(errorCode, StringFog.decrypt("", ""))) {
                    SecurityPwdManager.this.setSecurityPwdSwitchChecked(false);
                }
                return false;
            }

            @Override
            public void doOnComplete() {
                super.doOnComplete();
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void doOnStart() {
                super.doOnStart();
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(String result) {
                SecurityPwdManager.getInstance().setSecurityPwdSwitchChecked(false);
                ToastUtil.showToastShort(activity, R.string.sdk_close_security_pwd_success_message);
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Turns the password off using a code sent by getSafePassVc. The identifyType tells the server
     * which channel that code came from. Success clears the local switch.
     */
    public void closeBySafePassVc(final Activity activity, final String identifyType, final String verifyCode, final UserApiActionCallback userApiActionCallback) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {

            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put(StringFog.decrypt("", ""), AccountManager.getInstance().getUserId());
                paramsMap.put(StringFog.decrypt("", ""), verifyCode);
                paramsMap.put(StringFog.decrypt("", ""), identifyType);
                return UserBaseApiServiceFactory.getSecurityPwdApiService().closeBySafePassVc(SdkRequestBodyFactory.createRequestBodyForUC(paramsMap));
            }
        }, new SdkHttpResultObserver(false) {

            @Override
            public boolean handleServerError(String errorCode, String message) {
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showToastShort(activity, R.string.sdk_server_error_tooltip);
                } else {
                    ToastUtil.showToastShort(activity, message);
                }
                if (TextUtils.equals(errorCode, StringFog.decrypt("", ""))) {
                    SecurityPwdManager.this.setSecurityPwdSwitchChecked(false);
                }
                return false;
            }

            @Override
            public void doOnComplete() {
                super.doOnComplete();
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void doOnStart() {
                super.doOnStart();
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(String result) {
                SecurityPwdManager.getInstance().setSecurityPwdSwitchChecked(false);
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Asks the server to send a verification code by the channel given in identifyType. The phone,
     * email and country code are not sent in the request; they are used only in the report event
     * built below.
     */
    public void getSafePassVc(final Activity activity, final String identifyType, final String optType, final String mobilePhone, final String countryCode, final String email, final UserApiActionCallback userApiActionCallback) {
        // A new map is created for each call and shared by the two handlers below. Each handler
        // adds its own result fields before the map is reported, and only one of them runs per
        // request.
        final Map eventMap = new HashMap<>();
        eventMap.put(StringFog.decrypt("", ""), mobilePhone);
        eventMap.put(StringFog.decrypt("", ""), email);
        eventMap.put(StringFog.decrypt("", ""), countryCode);
        // The timestamp is taken in seconds when this method is called, not when the reply
        // arrives, so the report shows when the request was started.
        eventMap.put(StringFog.decrypt("", ""), DateTimeUtil.getCurrentTimeBySecond());
        eventMap.put(StringFog.decrypt("", ""), optType);
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {

            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put(StringFog.decrypt("", ""), identifyType);
                paramsMap.put(StringFog.decrypt("", ""), AccountManager.getInstance().getUserId());
                paramsMap.put(StringFog.decrypt("", ""), IxriZaCore.getGamePlayerName());
                // The game language is sent so the server can choose the text of the message it
                // sends.
                paramsMap.put(StringFog.decrypt("", ""), IxriZaCore.getGameLanguageStr());
                paramsMap.put(StringFog.decrypt("", ""), optType);
                return UserBaseApiServiceFactory.getSecurityPwdApiService().getSafePassVc(SdkRequestBodyFactory.createRequestBodyForUC(paramsMap));
            }
        }, new SdkHttpResultObserver(false) {

            @Override
            public void doOnComplete() {
                super.doOnComplete();
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void doOnStart() {
                super.doOnStart();
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFailed(Throwable exception) {
                // super runs first so the observer's default failure handling still happens before
                // the report is built.
                super.onFailed(exception);
                // Only the one fixed identifyType is reported. For any other channel, failures are
                // not reported at all.
                if (TextUtils.equals(StringFog.decrypt("", ""), identifyType)) {
                    eventMap.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
                    // A null exception is given a fixed message, so the report never carries a
                    // null error field.
                    if (exception == null) {
                        eventMap.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
                    } else {
                        eventMap.put(StringFog.decrypt("", ""), exception.getMessage());
                    }
                    UserEventReportManager.getInstance().reportSendMobileVerifyCode(eventMap);
                }
            }

            @Override
            public boolean handleServerError(String code, String message) {
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showToastShort(activity, R.string.sdk_server_error_tooltip);
                } else {
                    ToastUtil.showToastShort(activity, message);
                }
                // As in getSecurityPwdEmailVC, the fixed code clears the switch and is not passed
                // to the callback, while other codes go to the callback and its result is
                // returned.
                if (TextUtils.equals(code, StringFog.decrypt("", ""))) {
                    SecurityPwdManager.this.setSecurityPwdSwitchChecked(false);
                } else {
                    UserApiActionCallback callback = userApiActionCallback;
                    if (callback != null) {
                        return callback.onServerError(code, message);
                    }
                }
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // The caller's onSuccess runs before the report is sent. If the callback throws,
                // the report is skipped.
                UserApiActionCallback callback = userApiActionCallback;
                if (callback != null) {
                    callback.onSuccess();
                }
                // For the fixed channel, a success is reported with the same map, marked with the
                // success value.
                if (TextUtils.equals(StringFog.decrypt("", ""), identifyType)) {
                    eventMap.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
                    UserEventReportManager.getInstance().reportSendMobileVerifyCode(eventMap);
                }
            }
        });
    }
}
