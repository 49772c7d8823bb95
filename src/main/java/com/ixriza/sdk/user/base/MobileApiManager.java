/*
 * Turns each mobile-account operation into a parameter map and hands it, with the caller's
 * callback, to PassportManager. identity() builds the shared part of each map. Each method then
 * adds its own fields: a password encrypted by PwdUtil, a verification code, an operation type, or
 * the user id AccountManager holds at call time. The class keeps no state of its own beyond its
 * single instance. Only the verification-code send wraps the callback, to turn a server error code
 * into onServerError or onFailed.
 */
package com.ixriza.sdk.user.base;

import android.app.Activity;
import android.text.TextUtils;

import com.ixriza.sdk.user.base.securitypwd.SecurityPwdManager;
import com.ixriza.sdk.user.base.util.PwdUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Mobile-number accounts at the user centre: the counterpart of {@link EmailApiManager}. The number
 * arrives already encrypted by the view-model; the area code and region code go with it, and every
 * call goes through {@link PassportManager}.
 */
public final class MobileApiManager extends AbstractUserInstance {

    /**
     * Sent as identifytype in every request and returned by getName, so the type in the params and
     * the name of the instance passed to login and register agree.
     */
    public static final String IDENTIFY_TYPE = "mobile";

    /**
     * Created eagerly with a private constructor, so getInstance is the only way to reach it.
     */
    private static final MobileApiManager INSTANCE = new MobileApiManager();

    private MobileApiManager() {
    }

    public static MobileApiManager getInstance() {
        return INSTANCE;
    }

    @Override
    public String getName() {
        return IDENTIFY_TYPE;
    }

    /** The params that name one mobile account: type, number, area code and region. */
    private static Map<String, Object> identity(String mobile, String areaCode, String regionCode) {
        // A new mutable map on each call, so each method can add its own keys without touching
        // another request's params.
        Map<String, Object> params = new HashMap<>();
        params.put("identifytype", IDENTIFY_TYPE);
        params.put("identifyid", mobile);
        // An empty or null area code is left out rather than sent empty, and so is the region code
        // below; with areaCode "" and a region code given, the map holds identifytype, identifyid
        // and regioncode only.
        if (!TextUtils.isEmpty(areaCode)) {
            params.put("areacode", areaCode);
        }
        if (!TextUtils.isEmpty(regionCode)) {
            params.put("regioncode", regionCode);
        }
        return params;
    }

    public void passportAccountCheck(Activity activity, String areaCode, String mobile, String regionCode,
            PassportAccountCheckCallback callback) {
        PassportManager.getInstance().passportAccountCheck(activity, identity(mobile, areaCode, regionCode), callback);
    }

    public void checkIdentifyId(Activity activity, String areaCode, String mobile, String regionCode,
            CheckIdentifyIdCallback callback) {
        Map<String, Object> params = identity(mobile, areaCode, regionCode);
        // The check runs for whichever account AccountManager holds when it is called; its user id
        // is read at that moment, not stored here.
        params.put("userid", AccountManager.getInstance().getUserId());
        PassportManager.getInstance().checkIdentifyId(activity, params, callback);
    }

    public void checkVerifyCode(Activity activity, String mobile, String areaCode, String verifyCode,
            String regionCode, String optype, UserApiActionCallback callback) {
        Map<String, Object> params = identity(mobile, areaCode, regionCode);
        params.put("vcode", verifyCode);
        params.put("optype", optype);
        PassportManager.getInstance().checkVerifyCode(activity, params, callback);
    }

    public void loginWithMobile(Activity activity, String areaCode, String mobile, String password,
            String session, UserApiActionCallback callback) {
        // Login passes null as the region code, so regioncode is never in a login request even
        // when the caller has one.
        Map<String, Object> params = identity(mobile, areaCode, null);
        // The plain password is encrypted before it enters the map; the map never holds the raw
        // text.
        params.put("pwd", PwdUtil.encryptSDKPwd(password));
        // Unlike the check and reset calls, login and register also pass this instance and the
        // session on to PassportManager.
        PassportManager.getInstance().login(this, activity, IDENTIFY_TYPE, session, params, callback);
    }

    public void registerWithMobile(Activity activity, String areaCode, String mobile, String regionCode,
            String password, String verifyCode, String session, UserApiActionCallback callback) {
        Map<String, Object> params = identity(mobile, areaCode, regionCode);
        params.put("pwd", PwdUtil.encryptSDKPwd(password));
        // A registration may go without a code: vcode is added only when one is given.
        if (!TextUtils.isEmpty(verifyCode)) {
            params.put("vcode", verifyCode);
        }
        PassportManager.getInstance().register(this, activity, IDENTIFY_TYPE, session, params, callback);
    }

    public void resetMobilePassword(Activity activity, String mobile, String areaCode, String verifyCode,
            String newPassword, String regionCode, UserApiActionCallback callback) {
        Map<String, Object> params = identity(mobile, areaCode, regionCode);
        params.put("vcode", verifyCode);
        params.put("newpwd", PwdUtil.encryptSDKPwd(newPassword));
        PassportManager.getInstance().resetPassword(activity, params, callback);
    }

    /**
     * Asks the user centre to text a code to the number. A refusal goes to the callback's
     * onServerError with the server's code; a failure with no code goes to onFailed.
     */
    public void sendVerifyCodeToMobileV5(Activity activity, String mobile, String areaCode, String regionCode,
            String smsScene, String optype, String extra, UserApiActionCallback callback) {
        Map<String, Object> params = identity(mobile, areaCode, regionCode);
        params.put("optype", optype);
        if (!TextUtils.isEmpty(smsScene)) {
            params.put("scene", smsScene);
        }
        if (!TextUtils.isEmpty(extra)) {
            params.put("extra", extra);
        }
        // Every step is forwarded only when callback is non-null, so a null callback still sends
        // the request but reports nothing.
        PassportManager.getInstance().sendVerifyCodeToMobileV5(activity, optype, params,
                new VerifyCodeApiActionCallback() {
                    @Override
                    public void onStart() {
                        if (callback != null) callback.onStart();
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) callback.onComplete();
                    }

                    @Override
                    public void onFailed(String errorCode, Throwable t) {
                        if (callback == null) return;
                        // With an empty code the call goes straight to onFailed. With a non-empty
                        // code, onServerError is asked first, and onFailed follows only if it
                        // returns false, so a server error that is handled is not also reported as
                        // a failure.
                        if (TextUtils.isEmpty(errorCode)
                                || !callback.onServerError(errorCode, t == null ? null : t.getMessage())) {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (callback != null) callback.onSuccess();
                    }
                });
    }

    /**
     * Binds the number (with a password, or with none when an email account is being completed:
     * then {@code token} is that email) to the logged-in account.
     */
    public void bindWithMobile(Activity activity, String areaCode, String mobile, String regionCode,
            String pwd, String verifyCode, String token, UserApiActionCallback callback) {
        Map<String, Object> params = identity(mobile, areaCode, regionCode);
        params.put("userid", AccountManager.getInstance().getUserId());
        // Password, code and token are each optional and added only when non-empty, so a bind
        // without a password sends no pwd key at all.
        if (!TextUtils.isEmpty(pwd)) {
            params.put("pwd", PwdUtil.encryptSDKPwd(pwd));
        }
        if (!TextUtils.isEmpty(verifyCode)) {
            params.put("vcode", verifyCode);
        }
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        SecurityPwdManager spm = SecurityPwdManager.getInstance();
        // The security-password token goes only to users who have that feature on, while serverid
        // and paylevel below go with every bind.
        if (spm.isUserEnableSecurityPwd()) {
            params.put("sptoken", spm.getSecurityPwdToken());
        }
        params.put("serverid", spm.getGameServerId());
        params.put("paylevel", spm.getGameVipLevel());
        // Binds pass a null session, unlike login and register.
        PassportManager.getInstance().bind(activity, IDENTIFY_TYPE, null, params, callback);
    }
}
