/*
 * Holds one process-wide OnUserCallbackListener and forwards user lifecycle events to it: quit,
 * bind, login success, login failure, cancel and reload. Bind, login success and login failure
 * also post EventBus events, and these go out even when no listener is set.
 * setOnUserCallbackListener replaces the listener, and each forwarding method skips it while it is
 * null.
 */
package com.ixriza.sdk.user.base;

import android.text.TextUtils;
import android.util.Log;

import com.ixriza.sdk.component.advert.admob.UserBoundEvent;
import com.ixriza.sdk.component.advert.admob.UserLoginStateEvent;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.SdkHttpResponseCode;

import org.greenrobot.eventbus.EventBus;

public class UserCallbackManager {
    private OnUserCallbackListener onUserCallbackListener;

    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a partly built instance.
     */
    private volatile static UserCallbackManager mInstance;

    public static UserCallbackManager getInstance() {
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (UserCallbackManager.class) {
                if (mInstance == null) {
                    mInstance = new UserCallbackManager();
                }
            }
        }
        return mInstance;
    }

    private UserCallbackManager() {
    }

    public OnUserCallbackListener getOnUserCallbackListener() {
        return onUserCallbackListener;
    }

    public void onExit() {
        if (onUserCallbackListener != null) {
            onUserCallbackListener.onQuitGame();
        }
    }

    public void onUserBound(@IxriZaAccountPlatform int platform) {
        if (onUserCallbackListener != null) {
            onUserCallbackListener.onUserBound(platform);
        }
        // Posted outside the null check, so subscribers learn of the binding even without a
        // listener.
        EventBus.getDefault().post(new UserBoundEvent());
    }

    public void onUserLoginCancel() {
        if (onUserCallbackListener != null) {
            onUserCallbackListener.onUserLoginCancel();
        }
    }

    public void onUserLoginFailed() {
        // The empty code and message are normalized in the two-argument overload into UNKNOW_ERROR
        // and the no-response hint.
        onUserLoginFailed("", "");
    }

    public void onUserLoginSuccess() {
        // The state event goes out before the listener call; the user info is read from
        // AccountManager at the moment the listener is called.
        EventBus.getDefault().post(new UserLoginStateEvent(3));//发送登录成功事件
        if (onUserCallbackListener != null) {
            onUserCallbackListener.onUserLoginSuccess(AccountManager.getInstance().getIxriZaUserInfo());
        }
    }

    public void onUserReload() {
        if (onUserCallbackListener != null) {
            onUserCallbackListener.onUserReload();
        }
    }

    public void setOnUserCallbackListener(OnUserCallbackListener onUserCallbackListener) {
        this.onUserCallbackListener = onUserCallbackListener;
    }

    public void onUserLoginFailed(String errorCode, String errorMsg) {
        // Posted first and in every case; the normalization below runs only when a listener will
        // receive the values.
        EventBus.getDefault().post(new UserLoginStateEvent(4));//发送登录失败事件
        if (onUserCallbackListener != null) {
            if (TextUtils.isEmpty(errorCode)) {
                errorCode = SdkHttpResponseCode.UNKNOW_ERROR;
            }

            if (TextUtils.isEmpty(errorMsg)) {
                try {
                    errorMsg = IxriZaCore.getApplication().getString(R.string.sdk_hint_no_response);
                } catch (Exception e) {
                    LogUtil.e(Log.getStackTraceString(e));
                }
            }

            // Reached with null only when the message was null and the resource lookup threw; an
            // empty message that failed the lookup stays empty, so the listener never receives
            // null.
            if (errorMsg == null) {
                errorMsg = "";
            }

            onUserCallbackListener.onUserLoginFailed(errorCode, errorMsg);
        }
    }
}
