/*
 * Builds and sends the Google account requests to the user-center service: register, login and
 * bind, plus a log entry for failed server auth. Each request method hands IxriZaHttp a generator
 * that fills a parameter map and returns the service call's Observable, and the caller's
 * subscriber receives the result. The parameters are read inside generateObservable, so values
 * such as the current user id are taken when the generator runs, not when the method is called.
 */
package com.ixriza.sdk.user.google;

import android.app.Activity;
import android.util.Log;

import com.ixriza.sdk.component.http.IAsyncObservableGenerator;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.http.SdkRequestBodyFactory;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.user.base.AccountManager;
import com.ixriza.sdk.user.base.http.UserAccountSubscriber;
import com.ixriza.sdk.user.base.http.UserBaseApiServiceFactory;
import com.ixriza.sdk.user.base.securitypwd.SecurityPwdManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public final class GoogleAccountApi {

    /**
     * Sends identifytype "gg" and the token as ggidtoken to the register endpoint, with the body
     * built by SdkRequestBodyFactory.createRequestBodyForUC.
     */
    public static void registerGoogleAccount(Activity activity, final String idToken, final UserAccountSubscriber sub) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> params = new HashMap<>();
                params.put("identifytype", "gg");
                params.put("ggidtoken", idToken);
                return UserBaseApiServiceFactory.getUserBaseApiService().register(SdkRequestBodyFactory.createRequestBodyForUC(params));
            }
        }, sub);
    }

    /**
     * Uses the same parameters as registerGoogleAccount but sends them to the login endpoint.
     */
    public static void loginGoogleAccount(Activity activity, final String idToken, final UserAccountSubscriber sub) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> params = new HashMap<>();
                params.put("identifytype", "gg");
                params.put("ggidtoken", idToken);
                return UserBaseApiServiceFactory.getUserBaseApiService().login(SdkRequestBodyFactory.createRequestBodyForUC(params));
            }
        }, sub);
    }

    public static void bindGoogleAccount(Activity activity, final String idToken, final UserAccountSubscriber sub) {
        IxriZaHttp.execute(activity, new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> params = new HashMap<>();
                params.put("identifytype", "gg");
                // The Google token is attached to the user id that AccountManager holds at the
                // moment the request is built.
                String userId = AccountManager.getInstance().getUserId();
                params.put("userid", userId);
                params.put("ggidtoken", idToken);
                // The security password token is added only when the user has that feature
                // enabled; server id and pay level are sent in every case.
                if (SecurityPwdManager.getInstance().isUserEnableSecurityPwd()) {
                    params.put("sptoken", SecurityPwdManager.getInstance().getSecurityPwdToken());
                }
                params.put("serverid", SecurityPwdManager.getInstance().getGameServerId());
                params.put("paylevel", SecurityPwdManager.getInstance().getGameVipLevel());

                return UserBaseApiServiceFactory.getUserBaseApiService().bind(SdkRequestBodyFactory
                        .createRequestBodyForUC(params));
            }
        }, sub);
    }

    /**
     * Logs the error's stack trace under the common/accountGoogleServerAuth event. Any throwable
     * from logging is caught and written to LogUtil, so callers inside failure handlers never get
     * a second exception from here.
     */
    public static void reportServerAuthError(Throwable error){
        try {
            Map<String,String> params = new HashMap<>();
            params.put("where","GoogleManager|reportGoogleServerAuthError");
            params.put("exception", Log.getStackTraceString(error));
            IxriZaLogger.logInfo("common", "accountGoogleServerAuth", params);
        }catch (Throwable e){
            LogUtil.e(Log.getStackTraceString(e));
        }
    }
}
