/*
 * Turns the outcomes of user API operations (login, register, bind, cancel) into calls on one
 * OnUserApiCallbackListener, each with a result code and a map: 0 for success, 1 for failure and 2
 * for cancel. Failure methods wrap their code and message with genErrorMap, which fills in
 * defaults for empty values. The login and register success methods first hand the AccountInfo to
 * UserLoginHelper and then read the current user through genUserInfoMap. Every method checks the
 * listener for null, so a wrapper built with null drops the callback, but the helper calls on
 * success still run.
 */
package com.ixriza.sdk.user.base;

import android.text.TextUtils;
import android.util.Log;

import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.SdkHttpResponseCode;
import com.ixriza.sdk.user.base.model.AccountInfo;
import com.ixriza.sdk.user.base.model.IxriZaUserInfo;

import java.util.HashMap;
import java.util.Map;

public class UserApiCallbackWrapper {
    /**
     * Set only in the constructor and may be null; in that case every callback below is skipped.
     */
    private OnUserApiCallbackListener onUserCallbackListener;

    public UserApiCallbackWrapper(OnUserApiCallbackListener onUserApiCallbackListener) {
        this.onUserCallbackListener = onUserApiCallbackListener;
    }

    public OnUserApiCallbackListener getOnUserCallbackListener() {
        return onUserCallbackListener;
    }

    public void onPlatformUserCancel(@IxriZaAccountPlatform int platform) {
        if (onUserCallbackListener != null) {
            Map<String, Object> objMap = new HashMap<>();
            objMap.put(StringFog.decrypt("", ""), platform);
            onUserCallbackListener.onUserActionResult(2, objMap);
        }
    }

    public void onUserBoundFail(@IxriZaAccountPlatform int platform, String errorCode, String errorMsg) {
        if (onUserCallbackListener != null) {
            Map<String, Object> objMap = new HashMap<>();
            objMap.put(StringFog.decrypt("", ""), platform);
            objMap.put(StringFog.decrypt("", ""), genErrorMap(errorCode, errorMsg));
            onUserCallbackListener.onUserActionResult(1, objMap);
        }
    }

    public void onUserBoundSuccess(@IxriZaAccountPlatform int platform) {
        if (onUserCallbackListener != null) {
            Map<String, Object> objMap = new HashMap<>();
            objMap.put(StringFog.decrypt("", ""), platform);
            onUserCallbackListener.onUserActionResult(0, objMap);
        }
    }

    public void onUserHikitsugiLoginFail(int hikitsugiCode, String errorMsg) {
        if (onUserCallbackListener != null) {
            Map<String, Object> objMap = new HashMap<>();
            // Records the fixed value 6 with an error map whose code is the hikitsugi code as
            // text, so 12 becomes "12"; that text is never empty, so genErrorMap keeps it.
            objMap.put(StringFog.decrypt("", ""), 6);
            objMap.put(StringFog.decrypt("", ""), genErrorMap(String.valueOf(hikitsugiCode), errorMsg));
            onUserCallbackListener.onUserActionResult(1, objMap);
        }
    }

    public void onUserLoginFail(@IxriZaAccountPlatform int platform, String errorCode, String errorMsg) {
        if (onUserCallbackListener != null) {
            Map<String, Object> objMap = new HashMap<>();
            objMap.put(StringFog.decrypt("", ""), platform);
            objMap.put(StringFog.decrypt("", ""), genErrorMap(errorCode, errorMsg));
            onUserCallbackListener.onUserActionResult(1, objMap);
        }
    }

    public void onUserLoginSuccess(AccountInfo accountInfo, boolean shouldReportLogin) {
        // Runs before the listener check and before genUserInfoMap, so the helper handles the
        // account even with no listener, and the map shows the user as read after this call.
        UserLoginHelper.getInstance().handleRemoteLoginSuccess(accountInfo, shouldReportLogin);
        if (onUserCallbackListener != null) {
            Map<String, Object> userInfoMap = genUserInfoMap();
            onUserCallbackListener.onUserActionResult(0, userInfoMap);
        }
    }

    public void onUserRegisterFail(@IxriZaAccountPlatform int platform, String errorCode, String errorMsg) {
        if (onUserCallbackListener != null) {
            Map<String, Object> objMap = new HashMap<>();
            objMap.put(StringFog.decrypt("", ""), genErrorMap(errorCode, errorMsg));
            onUserCallbackListener.onUserActionResult(1, objMap);
        }
    }

    public void onUserRegisterSuccess(@IxriZaAccountPlatform int platform, AccountInfo accountInfo, boolean shouldReportLogin) {
        // Marks the registration as reported before the login is handled, then passes true for
        // reporting the login; onUserVisitorRegisterSuccess follows the same two steps.
        UserLoginHelper.getInstance().setHasReportRegister(true);
        UserLoginHelper.getInstance().handleRemoteLoginSuccess(accountInfo, true);

        if (onUserCallbackListener != null) {
            Map<String, Object> userInfoMap = genUserInfoMap();
            // Unlike the plain success map, this one also carries the platform.
            userInfoMap.put(StringFog.decrypt("", ""), platform);
            onUserCallbackListener.onUserActionResult(0, userInfoMap);
        }
    }

    public void onUserVisitorRegisterFail(String errorCode, String errorMsg) {
        if (onUserCallbackListener != null) {
            Map<String, Object> objMap = new HashMap<>();
            objMap.put(StringFog.decrypt("", ""), genErrorMap(errorCode, errorMsg));
            onUserCallbackListener.onUserActionResult(1, objMap);
        }
    }

    public void onUserVisitorRegisterSuccess(AccountInfo accountInfo) {
        UserLoginHelper.getInstance().setHasReportRegister(true);
        UserLoginHelper.getInstance().handleRemoteLoginSuccess(accountInfo, true);
        if (onUserCallbackListener != null) {
            Map<String, Object> userInfoMap = genUserInfoMap();
            onUserCallbackListener.onUserActionResult(0, userInfoMap);
        }
    }

    public void onUserLoginSuccess(@IxriZaAccountPlatform int platform, AccountInfo accountInfo, boolean shouldReportLogin) {
        UserLoginHelper.getInstance().handleRemoteLoginSuccess(accountInfo, shouldReportLogin);
        if (onUserCallbackListener != null) {
            Map<String, Object> userInfoMap = genUserInfoMap();
            userInfoMap.put(StringFog.decrypt("", ""), platform);
            onUserCallbackListener.onUserActionResult(0, userInfoMap);
        }
    }

    public void onUserLoginFail(String errorCode, String errorMsg) {
        if (onUserCallbackListener != null) {
            Map<String, Object> objMap = new HashMap<>();
            objMap.put(StringFog.decrypt("", ""), genErrorMap(errorCode, errorMsg));
            onUserCallbackListener.onUserActionResult(1, objMap);
        }
    }

    /**
     * Normalizes an error pair: an empty or null code becomes SdkHttpResponseCode.UNKNOW_ERROR,
     * and an empty or null message is replaced by the sdk_hint_no_response string resource.
     */
    private Map<String, Object> genErrorMap(String errorCode, String errorMsg) {
        if (TextUtils.isEmpty(errorCode)) {
            errorCode = SdkHttpResponseCode.UNKNOW_ERROR;
        }

        if (TextUtils.isEmpty(errorMsg)) {
            // Reading the resource can throw, for example when the application is not available;
            // the exception is only logged and the message keeps its old value.
            try {
                errorMsg = IxriZaCore.getApplication().getString(R.string.sdk_hint_no_response);
            } catch (Exception e) {
                LogUtil.e(Log.getStackTraceString(e));
            }
        }

        // Covers a null message whose resource lookup failed: null becomes an empty string, while
        // an empty string that failed the lookup is already non-null and passes through, so the
        // map never holds a null message.
        if (errorMsg == null) {
            errorMsg = "";
        }

        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put(StringFog.decrypt("", ""), errorCode);
        errorMap.put(StringFog.decrypt("", ""), errorMsg);
        return errorMap;
    }

    private Map<String, Object> genUserInfoMap() {
        // Reads whatever user AccountManager holds at call time; if there is none, the map is
        // empty and the listener still receives result code 0.
        IxriZaUserInfo ixriZaUserInfo = AccountManager.getInstance().getIxriZaUserInfo();
        Map<String, Object> userInfoMap = new HashMap<>();
        if (ixriZaUserInfo != null) {
            userInfoMap.put(StringFog.decrypt("", ""), ixriZaUserInfo.getUserId());
            userInfoMap.put(StringFog.decrypt("", ""), ixriZaUserInfo.getUserType());
            userInfoMap.put(StringFog.decrypt("", ""), ixriZaUserInfo.getUserName());
            userInfoMap.put(StringFog.decrypt("", ""), ixriZaUserInfo.getAuthId());
            userInfoMap.put(StringFog.decrypt("", ""), ixriZaUserInfo.getOriginalId());
            userInfoMap.put(StringFog.decrypt("", ""), ixriZaUserInfo.getOriginalId());
        }
        return userInfoMap;
    }
}
