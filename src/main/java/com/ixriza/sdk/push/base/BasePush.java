/*
 * Abstract push base that keeps the last accepted push token and tells a listener when it changes.
 * refreshToken first checks isAvailable, which subclasses may override. If the service is
 * unavailable, it logs an event, shows a toast outside release mode and stops. Otherwise it
 * resolves the token inside an Observable composed with RxUtil.io_main, using the caller's value
 * or else the subclass's fetchToken. The success consumer replaces the stored token only when the
 * new value differs.
 */
package com.ixriza.sdk.push.base;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.ixriza.sdk.component.http.util.RxUtil;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.StringUtil;
import com.ixriza.sdk.component.util.ToastUtil;
import com.ixriza.sdk.core.IxriZaCore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 存留token，并在刷新之时，通过接口回调的方式给外部提供新的token
 */
public abstract class BasePush implements IPushInstance {

    /**
     * Last accepted token; it is null until the first successful refresh and is written only in
     * the success consumer.
     */
    private String token;

    @Override
    public String getToken() {
        return token;
    }

    @Override
    @SuppressLint("CheckResult")
    public void refreshToken(String pushToken, OnTokenRefreshedListener onTokenRefreshedListener) {
        if (!isAvailable()) {
            try {
                Map<String, String> map = new HashMap<>();
                map.put("where", "BasePush|refreshToken");
                map.put("what", "PushService unavailable");
                IxriZaLogger.logInfo("common", "pushToken", map);
            } catch (Throwable e) {
                LogUtil.e(Log.getStackTraceString(e));
            }

            if (!IxriZaCore.isHttpEnvironmentReleaseMode()) {
                ToastUtil.showToastLong(IxriZaCore.getApplicationContext(), "推送服务不可用，请检查设备上的Google服务是否正常");
            }
            return;
        }
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String pushToken1 = pushToken;
                // A null or empty argument means the subclass must supply the token, so fetchToken
                // runs only then; anything it throws inside subscribe reaches the error consumer.
                if (TextUtils.isEmpty(pushToken1)) {
                    pushToken1 = fetchToken();
                }

                if (StringUtil.isEmpty(pushToken1)) {
                    try {
                        Map<String, String> map = new HashMap<>();
                        map.put("where", "BasePush|refreshToken");
                        map.put("what", "PushToken is empty");
                        IxriZaLogger.logInfo("common", "pushToken", map);
                    } catch (Throwable e) {
                        LogUtil.e(Log.getStackTraceString(e));
                    }
                    if (!IxriZaCore.isHttpEnvironmentReleaseMode()) {
                        ToastUtil.showToastLong(IxriZaCore.getApplicationContext(), "推送服务不可用，请检查设备上的Google服务是否正常");
                    }
                    // An empty result becomes an error, so the success consumer never runs and the
                    // listener is not called.
                    emitter.onError(new Exception("Push token cannot be empty!"));
                } else {
                    emitter.onNext(pushToken1);
                }
            }
        })
                .compose(RxUtil.<String>io_main())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String refreshedToken) throws Exception {
                        // Example: with the stored token "a", a refreshed "a" changes nothing and
                        // skips the listener, while a refreshed "b" stores "b" and then notifies
                        // the listener with it.
                        if (!StringUtil.isEmpty(refreshedToken) && !StringUtil.equals(refreshedToken, token)) {
                            token = refreshedToken; //update

                            if (onTokenRefreshedListener!=null) {
                                onTokenRefreshedListener.onTokenRefreshed(refreshedToken);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An empty token and fetchToken failures both end here and are only
                        // logged; the caller gets no failure signal.
                        LogUtil.e(Log.getStackTraceString(throwable));
                    }
                });

    }

    /**
     * Called from inside the Observable's subscribe, and only when refreshToken received an empty
     * token.
     */
    @WorkerThread
    public abstract String fetchToken() throws Exception;

    @Override
    public boolean isAvailable() {//由实现类针对性处理
        return true;
    }

}
