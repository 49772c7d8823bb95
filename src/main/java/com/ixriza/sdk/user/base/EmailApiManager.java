/*
 * Wraps the email account operations (bind, check, login, register, password reset and change,
 * verify-code sending, email and session verification) for one lazily created singleton. Most
 * methods build a parameter map and pass it to PassportManager. Passwords go through
 * PwdUtil.encryptSDKPwd before they enter a map. verifySessionId goes through LoginManager
 * instead, and wraps the caller's callback so that a successful check also updates the login cache
 * and triggers a game reload.
 */
package com.ixriza.sdk.user.base;

import android.app.Activity;
import android.text.TextUtils;

import com.ixriza.sdk.user.base.model.AccountInfo;
import com.ixriza.sdk.user.base.securitypwd.SecurityPwdManager;
import com.ixriza.sdk.user.base.util.PwdUtil;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Email related API
 */
public final class EmailApiManager extends AbstractUserInstance {

    /**
     * Used as the identify-type value in the bind, login and register maps, as the provider name
     * from getName, and as the type argument to PassportManager. In checkIdentifyId,
     * passportAccountCheck and resetEmailPassword it is the map key under which the identifier is
     * stored.
     */
    @NotNull
    public static final String IDENTIFY_TYPE = StringFog.decrypt("", "");

    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * SYNCHRONIZED mode builds the instance under a lock on the first getValue, and every later
     * call returns that same object. With the constructor private, this delegate is the only way
     * to get an instance.
     */
    @NotNull
    private static final Lazy<EmailApiManager> instance$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> new EmailApiManager());

    private EmailApiManager() {}

    @NotNull
    public static EmailApiManager getInstance() {
        return Companion.getInstance();
    }

    /**
     * Sends both the currently logged-in user id from AccountManager and the userId argument, as
     * separate entries, along with the encrypted password. The uid argument goes straight to
     * PassportManager.bind rather than into the map.
     */
    public final void bindWithEmail(
            @NotNull Activity activity,
            @Nullable String userId,
            @NotNull String pwd,
            @Nullable String token,
            @Nullable String uid,
            @Nullable UserApiActionCallback bindActionCallback) {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(StringFog.decrypt("", ""), IDENTIFY_TYPE);
        paramMap.put(StringFog.decrypt("", ""), AccountManager.getInstance().getUserId());
        paramMap.put(StringFog.decrypt("", ""), userId);
        paramMap.put(StringFog.decrypt("", ""), PwdUtil.encryptSDKPwd(pwd));
        // TextUtils.isEmpty is true for both null and "", so a missing or blank token leaves its
        // key out entirely.
        if (!TextUtils.isEmpty(token))
            paramMap.put(StringFog.decrypt("", ""), token);
        // The security-password token is added only while the user has that feature enabled. The
        // game server id and VIP level below are added on every call.
        if (SecurityPwdManager.getInstance().isUserEnableSecurityPwd()) {
            paramMap.put(StringFog.decrypt("", ""), SecurityPwdManager.getInstance().getSecurityPwdToken());
        }
        paramMap.put(StringFog.decrypt("", ""), SecurityPwdManager.getInstance().getGameServerId());
        paramMap.put(StringFog.decrypt("", ""), SecurityPwdManager.getInstance().getGameVipLevel());

        PassportManager.getInstance().bind(activity, IDENTIFY_TYPE, uid, paramMap, bindActionCallback);
    }

    public final void checkIdentifyId(
            @NotNull Activity activity,
            @Nullable String identifyId,
            @Nullable CheckIdentifyIdCallback callback) {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(StringFog.decrypt("", ""), AccountManager.getInstance().getUserId());
        // Here the email identifier is stored under IDENTIFY_TYPE itself rather than under a
        // separate key.
        paramMap.put(IDENTIFY_TYPE, identifyId);
        PassportManager.getInstance().checkIdentifyId(activity, paramMap, callback);
    }

    @NotNull
    public final String getAutoLoginSession(@Nullable String uniqueAccountId) {
        String str = PassportManager.getInstance().getAutoLoginSession(uniqueAccountId);
        return str;
    }

    @Override
    @NotNull
    public String getName() { return IDENTIFY_TYPE; }

    /**
     * Passes this manager as the provider object to PassportManager.login, next to IDENTIFY_TYPE
     * as the login type. The caller's session is forwarded unchanged.
     */
    public final void loginWithEmail(
            @Nullable Activity activity,
            @Nullable String email,
            @Nullable String pwd,
            @Nullable String session,
            @NotNull UserApiActionCallback callback) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(StringFog.decrypt("", ""), email);
        // The password is encrypted before it goes into the map, so the raw value is never placed
        // in it.
        paramMap.put(StringFog.decrypt("", ""), PwdUtil.encryptSDKPwd(pwd));
        paramMap.put(StringFog.decrypt("", ""), IDENTIFY_TYPE);
        PassportManager.getInstance().login(this, activity, IDENTIFY_TYPE, session, paramMap, callback);
    }

    public final void modifyPassword(
            @Nullable Activity activity,
            @Nullable String oldPassword,
            @Nullable String newPassword,
            @NotNull UserApiActionCallback callback) {

        PassportManager.getInstance().modifyPassword(activity, oldPassword, newPassword, callback);
    }

    public final void passportAccountCheck(
            @NotNull Activity activity,
            @Nullable String identifyId,
            @NotNull PassportAccountCheckCallback callback) {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(IDENTIFY_TYPE, identifyId);
        PassportManager.getInstance().passportAccountCheck(activity, paramMap, callback);
    }

    /**
     * Builds the same email, password and type entries as loginWithEmail. It adds the email
     * verification code only when that code is non-empty.
     */
    public final void registerWithEmail(
            @NotNull Activity activity,
            @Nullable String email,
            @Nullable String pwd,
            @Nullable String emailVerifyCode,
            @NotNull String session,
            @NotNull UserApiActionCallback callback) {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(StringFog.decrypt("", ""), email);
        paramMap.put(StringFog.decrypt("", ""), PwdUtil.encryptSDKPwd(pwd));
        paramMap.put(StringFog.decrypt("", ""), IDENTIFY_TYPE);
        if (!TextUtils.isEmpty(emailVerifyCode))
            paramMap.put(StringFog.decrypt("", ""), emailVerifyCode);
        PassportManager.getInstance().register(this, activity, IDENTIFY_TYPE, session, paramMap, callback);
    }

    public final void removeAutoLoginSession(@Nullable String uniqueAccountId) {
        PassportManager.getInstance().removeAutoLoginSession(uniqueAccountId);
    }

    public final void resetEmailPassword(
            @Nullable Activity activity,
            @Nullable String uid,
            @Nullable String code,
            @Nullable String newPwd,
            @NotNull UserApiActionCallback callback) {

        // The uid is keyed by IDENTIFY_TYPE, while the reset code and the encrypted new password
        // use their own keys.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(IDENTIFY_TYPE, uid);
        paramMap.put(StringFog.decrypt("", ""), code);
        paramMap.put(StringFog.decrypt("", ""), PwdUtil.encryptSDKPwd(newPwd));
        PassportManager.getInstance().resetPassword(activity, paramMap, callback);
    }

    public final void sendVerifyCodeToEmailV5(
            @Nullable Activity activity,
            @Nullable String pwd,
            @NotNull String toEmail,
            @Nullable UserApiActionCallback callback) {

        PassportManager.getInstance().sendVerifyCodeToEmailV5(activity, pwd, toEmail, callback);
    }

    public final void verifyEmail(
            @NotNull Activity activity,
            @Nullable String sessionKey,
            @NotNull UserApiActionCallback callback) {

        PassportManager.getInstance().verifyEmail(activity, sessionKey, callback);
    }

    /**
     * All arguments pass to LoginManager.verifySessionIdNew unchanged. The caller's callback is
     * reached only through the anonymous wrapper, whose onStart, onFailed and onComplete forward
     * directly.
     */
    public final void verifySessionId(
            @Nullable Activity activity,
            @Nullable String appId,
            @Nullable String channelId,
            @Nullable String uid,
            @Nullable String sessionId,
            boolean isNewSession,
            boolean isGaea,
            @Nullable String rawData,
            @NotNull UserApiActionCallback callback) {

        LoginManager.getInstance().verifySessionIdNew(
                activity,
                appId,
                channelId,
                uid,
                sessionId,
                isNewSession,
                isGaea,
                rawData,
                new UserApiActionCallback() {

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }

                    @Override
                    public void onFailed() {
                        callback.onFailed();
                    }

                    @Override
                    public boolean onServerError(String code, String des) {
                        // Forwards to the caller, but discards its return value and returns the
                        // superclass result instead.
                        callback.onServerError(code, des);
                        return super.onServerError(code, des);
                    }

                    @Override
                    public void onStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onSuccess() {
                        // The logged-in account is written to UserLoginCacheManager before the
                        // caller's onSuccess, so the cache already holds it when that callback
                        // runs. If no account is logged in, the cache step is skipped.
                        AccountInfo account = AccountManager.getInstance().getLoginedAccount();
                        if (account != null) {
                            UserLoginCacheManager.updateUserOrAdd(account);
                        }
                        callback.onSuccess();
                        // Runs after the caller's onSuccess, so the caller finishes its own
                        // success handling before the reload.
                        EmailApiManager.this.handleReloadGame();
                    }
                }
        );
    }


    /**
     * Holds the static accessor that reads the lazy delegate. The outer getInstance also goes
     * through here.
     */
    public static final class Companion {

        private Companion() {}

        @NotNull
        public final EmailApiManager getInstance() {
            return (EmailApiManager) instance$delegate.getValue();
        }
    }
}
