/*
 * Stores login flags in SharedPreferences through a lazily created singleton, and builds deferred
 * request generators for the login flows. Each get…Observable method returns an
 * IAsyncObservableGenerator that collects its request parameters, such as the device Android id
 * and identifier UUID or the channel code and user, only when generateObservable runs. It then
 * passes them to the user API service. After a successful remote login, handleRemoteLoginSuccess
 * may report the login and a one-time registration, then posts a PushRefreshEvent and forwards the
 * account to UserInstanceManager.
 */
package com.ixriza.sdk.user.base;

import android.app.Activity;
import android.content.Context;

import com.ixriza.sdk.component.advert.admob.PushRefreshEvent;
import com.ixriza.sdk.component.http.IAsyncObservableGenerator;
import com.ixriza.sdk.component.util.DeviceUtil;
import com.ixriza.sdk.component.util.SharedPrefUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.SdkRequestBodyFactory;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.core.provider.ReportProvider;
import com.ixriza.sdk.identifier.IxriZaIdentifierV2;
import com.ixriza.sdk.user.base.http.UserBaseApiServiceFactory;
import com.ixriza.sdk.user.base.model.AccountInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserLoginHelper {
    public static final String SP_NAME = StringFog.decrypt("", "");
    /**
     * This boolean preference records whether the registration report was already sent.
     */
    public static final String SP_KEY_HAS_REGISTERED_GUEST_ACCOUNT = StringFog.decrypt("", "");
    /**
     * Preference key under which the last login type string is stored.
     */
    private static final String SP_KEY = StringFog.decrypt("", "");
    /**
     * volatile, so that under double-checked locking other threads never see a partly built
     * instance.
     */
    private static volatile UserLoginHelper mInstance;
    private SharedPrefUtil sharedPrefUtil;

    private UserLoginHelper() {
        // The preferences file is opened with the application context from IxriZaCore when the
        // instance is first requested.
        sharedPrefUtil = new SharedPrefUtil(IxriZaCore.getApplicationContext(), StringFog.decrypt("", ""));
    }

    public static UserLoginHelper getInstance() {
        // The outer check avoids taking the lock once the instance exists; the inner check stops
        // two waiting threads from each creating one.
        if (mInstance == null) {
            synchronized (UserLoginHelper.class) {
                if (mInstance == null) {
                    mInstance = new UserLoginHelper();
                }
            }
        }
        return mInstance;
    }

    public String getLastLoginType() {
        return sharedPrefUtil.getString(SP_KEY);
    }

    public void saveLastLoginType(String type) {
        sharedPrefUtil.putString(SP_KEY, type);
    }

    public void reset() {
        // Clearing the flag makes the next reported login send a registration report again.
        sharedPrefUtil.putBoolean(SP_KEY_HAS_REGISTERED_GUEST_ACCOUNT, false);
    }

    public void handleGameReload() {
        // Releases the core first, then clears the game user info.
        IxriZaCore.release();
        IxriZaCore.clearGameUserInfo();
    }

    public void setHasReportRegister(boolean hasReport) {
        // Setting this to true suppresses the registration report on later logins.
        sharedPrefUtil.putBoolean(SP_KEY_HAS_REGISTERED_GUEST_ACCOUNT, hasReport);
    }

    public void handleRemoteLoginSuccess(AccountInfo loginModel, boolean needReport) {
        // With needReport false, the reports are skipped, but the event and the game callback
        // below still run.
        if(needReport) {
            //登录统计日志
            ReportProvider.reportLogin();
            //性能统计
            ReportProvider.reportPerformance(StringFog.decrypt("", ""), null, StringFog.decrypt("", ""));
            //注册统计日志
            if (!sharedPrefUtil.getBooleanOrFalse(SP_KEY_HAS_REGISTERED_GUEST_ACCOUNT)) {
                // The flag is set right after reporting, so registration is reported at most once
                // until reset clears it.
                ReportProvider.reportRegister();
                sharedPrefUtil.putBoolean(SP_KEY_HAS_REGISTERED_GUEST_ACCOUNT, true);
            }
        }
        // 发出登录用户的事件
        EventBus.getDefault().post(new PushRefreshEvent(loginModel.getUserId(), loginModel.getSessionId()));
        //进行事件跟外部游戏传递
        UserInstanceManager.getInstance().onRemoteLoginSuccess(loginModel);
    }

    public void handleRemoteVerifySessionIdFailed(String errorMsg) {
        //callback to outside game
        UserInstanceManager.getInstance().onRemoteVerifySessionIdFailed(errorMsg);
    }


    public IAsyncObservableGenerator<SdkHttpResult> getLoginObservable(final Activity activity) {
        return new IAsyncObservableGenerator<SdkHttpResult>() {

            @Override
            public Observable<SdkHttpResult> generateObservable() {
                // The parameters are rebuilt on each call of generateObservable, so a retried
                // request gets fresh values.
                Context context = activity.getApplicationContext();
                Map autoLoginBusinessParams = getAutoLoginBusinessParams(context);
                return UserBaseApiServiceFactory.getUserBaseApiService().autoLogin(SdkRequestBodyFactory.createRequestBodyForUC(autoLoginBusinessParams));
            }
        };
    }

    public IAsyncObservableGenerator<SdkHttpResult> getLoginWithChannelObservable(final Activity activity, final String channelCode, final String channelUser) {
        return new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                activity.getApplicationContext();
                // The channel request carries only the channel code and channel user, not the
                // device identifiers.
                Map<String, Object> params = new HashMap<>();
                params.put(StringFog.decrypt("", ""),channelCode);
                params.put(StringFog.decrypt("", ""),channelUser);

                return UserBaseApiServiceFactory.getUserBaseApiService().loginWithChannel(SdkRequestBodyFactory.createRequestBodyForUC(params));
            }
        };
    }

    public IAsyncObservableGenerator<SdkHttpResult> getVisitorLoginObservable(final Activity activity) {
        return new IAsyncObservableGenerator<SdkHttpResult>() {

            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Context context = activity.getApplicationContext();
                Map autoLoginBusinessParams = getAutoLoginBusinessParams(context);
                // The visitor session id from AccountVisitorManager is attached through
                // createRequestBodyWithSessionId rather than the plain UC body factory.
                String sessionId = AccountVisitorManager.getInstance().getSessionId();
                return UserBaseApiServiceFactory.getUserBaseApiService().visitorLoginOrRegister(UserBaseApiServiceFactory.createRequestBodyWithSessionId(autoLoginBusinessParams, sessionId));
            }
        };
    }

    public IAsyncObservableGenerator<SdkHttpResult> getVisitorRegisterObservable(final Activity activity) {
        return new IAsyncObservableGenerator<SdkHttpResult>() {

            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Context context = activity.getApplicationContext();
                Map<String, Object> commonParams = new HashMap<>();
                // Sends the same two device identifiers as getAutoLoginBusinessParams, built
                // inline.
                commonParams.put(StringFog.decrypt("", ""), DeviceUtil.getAndroidId(context));
                commonParams.put(StringFog.decrypt("", ""), IxriZaIdentifierV2.getInstance().getUUID());
                return UserBaseApiServiceFactory.getUserBaseApiService().visitorRegister(SdkRequestBodyFactory.createRequestBodyForUC(commonParams));
            }
        };
    }

    private Map<String, Object> getAutoLoginBusinessParams(Context context) {
        // A new map is returned on each call, so a caller can add keys without affecting other
        // requests.
        Map<String, Object> autoLoginParams = new HashMap<>();
        autoLoginParams.put(StringFog.decrypt("", ""), DeviceUtil.getAndroidId(context));
        autoLoginParams.put(StringFog.decrypt("", ""), IxriZaIdentifierV2.getInstance().getUUID());
        return autoLoginParams;
    }
}
