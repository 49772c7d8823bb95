/*
 * Coordinates push handling for the SDK. It holds one registered IPushInstance and uploads its
 * token to the SDK server. It stores the payload of a tapped notification and later replays that
 * payload. It also reads and writes per-player push switches. checkPushMessage saves the payload
 * from a launch Intent into shared preferences, and handleSavedPushMessage later parses it, runs
 * silent handling, reports the open and clears the stored value. Token upload needs an instance
 * from registerPushInstance, and registerPushToken also needs enableTokenRegistration; refresh
 * callbacks upload the new token for the logged-in user. Every network call goes through
 * IxriZaHttp with observers that turn failures into error maps for the caller's callback.
 */
package com.ixriza.sdk.push.base;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixriza.sdk.callback.push.PushSwitchCallback;
import com.ixriza.sdk.callback.push.QueryPushSwitchCallback;
import com.ixriza.sdk.component.advert.admob.RouterClient;
import com.ixriza.sdk.component.http.IAsyncObservableGenerator;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.SharedPrefUtil;
import com.ixriza.sdk.component.util.StringUtil;
import com.ixriza.sdk.component.util.ToastUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.SdkRequestBodyFactory;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.core.http.observer.SimpleSdkHttpResultObserver;
import com.ixriza.sdk.core.provider.AccountProvider;
import com.ixriza.sdk.core.serverconfig.ServerConfig;
import com.ixriza.sdk.core.serverconfig.ServerConfigManager;
import com.ixriza.sdk.core.util.LogSDKInfoProvider;
import com.ixriza.sdk.identifier.IxriZaIdentifierV2;
import com.ixriza.sdk.push.base.http.DeviceApi;
import com.ixriza.sdk.push.base.http.SwitchApi;
import com.ixriza.sdk.push.base.model.PushInfo;
import com.ixriza.sdk.push.base.model.QueryPushSwitchResultWrapper;
import com.ixriza.sdk.push.base.model.ReceivedPushData;
import com.ixriza.sdk.service.provider.ReportProviderService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {

    /**
     * Preference file and key for the last tapped push payload; handleSavedPushMessage writes an
     * empty string to mark the payload as consumed.
     */
    private final static String PREF_NAME = "SdkPush";
    private final static String KEY_PUSH_MESSAGE_INFO = "PushMessageInfo";

    /**
     * Set by either registerPushInstance overload and never cleared; while it is null the token
     * methods do nothing, getToken returns "" and isPushAvailable returns false.
     */
    private IPushInstance pushInstance;
    /**
     * Created lazily by whichever of checkPushMessage or handleSavedPushMessage runs first, using
     * the application context.
     */
    private SharedPrefUtil prefUtil;

    /**
     * Outer key is the game player id and the inner map goes from switch type to 1 (on) or 0
     * (off); only setPushSwitch fills it, and getPushSwitch results are not stored here.
     */
    private Map<String, Map<String, Integer>> switchCache = new HashMap<>();
    /**
     * Gates registerPushToken only; refreshToken and the String overload of registerPushInstance
     * upload tokens whether or not this is set.
     */
    private boolean registrationEnabled = false;
    private PushCallback pushCallback;

    private PushManager() {
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialisation
     * makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private final static PushManager INSTANCE = new PushManager();
    }

    public static PushManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A null activity, or an intent without KEY_PUSH_INFO, does nothing. The click is reported
     * even for an empty payload, but only a non-empty payload is saved, and it overwrites any
     * earlier payload that was not yet consumed.
     */
    public void checkPushMessage(Activity activity, Intent intent) {
        if (activity != null) {
            if (intent != null && intent.hasExtra(PushNotificationManager.KEY_PUSH_INFO)) {
                String payload = intent.getStringExtra(PushNotificationManager.KEY_PUSH_INFO);
                // 推送点击上报
                PushReport.reportClick(payload, "");
                // 这里判断一下如果payload不为空就存一下
                if (!StringUtil.isEmpty(payload)) {
                    if (prefUtil == null) {
                        prefUtil = new SharedPrefUtil(IxriZaCore.getApplicationContext(), PREF_NAME);
                    }
                    prefUtil.putString(KEY_PUSH_MESSAGE_INFO, payload);
                }
            }
        }
    }

    /**
     * 向SDK服务端上报推送token
     */
    public void registerPushToken() {
        LogUtil.e("registerPushTokenToSdkServer: ");
        // Nothing is uploaded until an instance is registered and enableTokenRegistration has been
        // called.
        if (pushInstance == null || !registrationEnabled) {
            return;
        }

        // Without a logged-in user the method returns before touching the token, so no refresh is
        // started either.
        String userId = AccountProvider.getUserId();
        if (StringUtil.isEmpty(userId)) {
            return;
        }

        // An empty token starts a refresh with reportToken true, so the upload happens later in
        // the refresh listener once a token arrives.
        String token = pushInstance.getToken();
        if (!TextUtils.isEmpty(token)) {
            registerDeviceToServer(userId, token, pushInstance.getPushChannel());
        } else {
            refreshToken("", true);
        }
    }

    /**
     * 允许上报token
     */
    public void enableTokenRegistration(){
        registrationEnabled = true;
    }

    /**
     * Returns null for a player whose switches have not been set through setPushSwitch in this
     * process; otherwise it returns the cached map object itself.
     */
    public Map<String, Integer> getCachedPushSwitch() {
        return this.switchCache.get(IxriZaCore.getGamePlayerId());
    }

    public PushCallback getPushCallback() {
        return pushCallback;
    }

    public void getPushSwitch(QueryPushSwitchCallback callback) {
        IxriZaHttp.execute(new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                // The player id is read when the request is generated, so it reflects the current
                // player at send time.
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("gameUid", IxriZaCore.getGamePlayerId());
                return SwitchApi.getInstance().getSwitch(SdkRequestBodyFactory.createRequestBody(paramsMap));
            }
        }, new SimpleSdkHttpResultObserver(false) {
            @Override
            public void onFailed(Throwable throwable) {
                if (callback != null) {
                    Map<String, Object> errorMap = buildErrorMap(throwable);
                    callback.onQueryFailed(errorMap);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    // Stays null when Gson yields no wrapper (for example, empty data) and becomes
                    // an empty list on a parse error, so the callback can receive null.
                    List resultLists = null;
                    try {
                        QueryPushSwitchResultWrapper wrapper = new Gson().fromJson(data, new TypeToken<QueryPushSwitchResultWrapper>() {}.getType());
                        if (wrapper != null) {
                            resultLists = wrapper.getResultList();
                        }
                    } catch (Exception e) {
                        IxriZaLogger.logError("common", e);
                        resultLists = new ArrayList<>();
                    }
                    callback.onQuerySuccess(resultLists);
                }
            }
        });
    }

    /**
     * Logs a receivePushEvent record that includes the notification-permission state. The state
     * stays true if the check throws. If the logger is not initialised yet, the record goes to
     * saveLogInfo instead of logInfo.
     */
    public void receivePushEventReport(@Nullable ReceivedPushData pushData, @Nullable Throwable throwable, @Nullable String msg) {
        boolean isNotificationEnable = true;
        try {
            isNotificationEnable = NotificationUtil.isNotificationEnable(IxriZaCore.getApplicationContext());
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
        Map<String, Object> extra = new HashMap<>();
        extra.put("isNotificationEnabled", String.valueOf(isNotificationEnable));
        if (pushData != null) {
            extra.put("u", pushData.getU());
            extra.put("title", pushData.getTitle());
            extra.put("body", pushData.getBody());
        }
        if (throwable != null) {
            extra.put("stackTrace", Log.getStackTraceString(throwable));
        }
        if (!TextUtils.isEmpty(msg)) {
            extra.put("msg", msg);
        }
        if (IxriZaLogger.checkInitial()) {
            IxriZaLogger.logInfo("common", "receivePushEvent", extra, null);
        } else {
            IxriZaLogger.saveLogInfo(IxriZaCore.getApplicationContext(), new LogSDKInfoProvider(), "common", "receivePushEvent", extra, null);
        }
    }

    /**
     * The token argument is passed straight to the instance, and callers here pass "". The
     * listener uploads the token it receives, not this argument, and only when reportToken is true
     * and a user is logged in.
     */
    public void refreshToken(String token, final boolean reportToken) {
        if (pushInstance != null) {
            pushInstance.refreshToken(token, new IPushInstance.OnTokenRefreshedListener() {
                @Override
                public void onTokenRefreshed(String token) {
                    if (reportToken) {
                        String userId = AccountProvider.getUserId();
                        if (StringUtil.isEmpty(userId)) {
                            return;
                        }
                        // Reads the pushInstance field when the callback fires, so an instance
                        // registered in the meantime supplies the channel.
                        registerDeviceToServer(userId, token, PushManager.this.pushInstance.getPushChannel());
                    }
                }
            });
        }
    }

    public void registerDidReceiveMessageCallback(PushCallback callback) {
        this.pushCallback = callback;
    }

    /**
     * With registerToken true the token is refreshed but not uploaded (reportToken false); the
     * upload is left to registerPushToken. The String overload below always uploads instead.
     */
    public void registerPushInstance(IPushInstance pushInstance, boolean registerToken) {
        if (pushInstance == null) {
            return;
        }
        this.pushInstance = pushInstance;
        if (registerToken) {
            refreshToken("", false);
        }
    }


    /**
     * Sends the switch state for the current player. Example: type "x" with enable false sends
     * status 0 and caches {playerId: {x: 0}}. The cache is written while the request is built,
     * before the server answers, so it reflects the requested state even when the call fails.
     */
    public void setPushSwitch(final String type, final boolean enable, final PushSwitchCallback callback) {
        IxriZaHttp.execute(new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("gameUid", IxriZaCore.getGamePlayerId());
                paramsMap.put("type", type);
                paramsMap.put("status", enable ? 1 : 0);
                try {
                    Map<String, Integer> tmpSwitchCache = switchCache.get(IxriZaCore.getGamePlayerId());
                    if (tmpSwitchCache == null) {
                        tmpSwitchCache = new HashMap<>();
                    }
                    tmpSwitchCache.put(type, enable ? 1 : 0);
                    switchCache.put(IxriZaCore.getGamePlayerId(), tmpSwitchCache);
                } catch (Exception e) {
                }
                return SwitchApi.getInstance().setSwitch(SdkRequestBodyFactory.createRequestBody(paramsMap));
            }
        }, new SimpleSdkHttpResultObserver(false) {
            @Override
            public void onFailed(Throwable throwable) {
                if (callback != null) {
                    Map<String, Object> errorMap = buildErrorMap(throwable);
                    callback.onPushSwitchFailed(errorMap);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    callback.onPushSwitchSuccess();
                }
            }
        });
    }

    /**
     * Cancels every notification this app has posted; handleSavedPushMessage calls it only when
     * the server config asks for it.
     */
    private void cancelAllNotifications() {
        Context applicationContext = IxriZaCore.getApplicationContext();
        if (applicationContext == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        notificationManager.cancelAll();
    }

    public String getToken() {
        return pushInstance == null ? "" : pushInstance.getToken();
    }

    /**
     * Falls back to the default server config when none is loaded yet. If no instance, token or
     * saved payload is present, the method returns early without clearing the payload, so a later
     * call can still process it.
     */
    public void handleSavedPushMessage() {
        ServerConfig sc = ServerConfigManager.getInstance().getServerConfig();
        if (sc == null) {
            sc = ServerConfigManager.getInstance().defaultServerConfig();
        }
        // Both flags are read up front; clearNotification applies only after a payload has been
        // processed, and reportNoticeOpen only when msgInfo is non-empty.
        boolean clearNotification = sc.isNotificationClearAll();
        boolean reportNoticeOpen = sc.isPushDataReport();
        if (pushInstance == null) {
            return;
        }
        if (prefUtil == null) {
            prefUtil = new SharedPrefUtil(IxriZaCore.getApplicationContext(), PREF_NAME);
        }

        // 打开发送点击上报请求
        final String token = pushInstance.getToken();
        final String payload = prefUtil.getString(KEY_PUSH_MESSAGE_INFO);
        if (StringUtil.isEmpty(token) || StringUtil.isEmpty(payload)) {
            return;
        }

        // A parse failure is logged and leaves tpushInfo null, which skips silent handling and
        // reporting, but the payload is still cleared below.
        PushInfo tpushInfo = null;
        try {
            tpushInfo = new Gson().fromJson(payload, PushInfo.class);
        } catch (Exception e) {
            IxriZaLogger.logError("common", e);
        }
        if (tpushInfo != null) {
            PushInfo.CustomInfo customInfo = tpushInfo.getCustomInfo();
            if (customInfo != null) {
                try {
                    SilentPushHandler.handle(customInfo);
                } catch (Exception e) {
                    IxriZaLogger.logError("common", e);
                }
            }

            final String msgInfo = tpushInfo.getMsgInfo();
            if (!StringUtil.isEmpty(msgInfo)) {
                // 发消息上报接口
                IxriZaHttp.execute(new IAsyncObservableGenerator<SdkHttpResult>() {
                    @Override
                    public Observable<SdkHttpResult> generateObservable() {
                        Map<String, Object> paramsMap = new HashMap<>();
                        String deviceId = IxriZaIdentifierV2.getInstance().getSdId();
                        paramsMap.put("userid", AccountProvider.getUserId());
                        paramsMap.put("deviceid", deviceId);
                        paramsMap.put("devicetoken", token);
                        paramsMap.put("msginfo", msgInfo);
                        return DeviceApi.getInstance().messageOpen(
                                SdkRequestBodyFactory.createRequestBody(paramsMap)
                        );
                    }
                }, new SimpleSdkHttpResultObserver(false));

                // 再发点击上报
                if (reportNoticeOpen) {
                    reportNoticeOpen(msgInfo);
                }
            }
        }
        // Writing "" marks the payload as consumed, so a later call does not replay the same
        // message.
        prefUtil.putString(KEY_PUSH_MESSAGE_INFO, "");
        if (clearNotification) {
            cancelAllNotifications();
        }
    }

    public boolean isPushAvailable() {
        return pushInstance == null ? false : pushInstance.isAvailable();
    }

    /**
     * Uploads the user id, token and channel through buildRegisterRequest. On error it logs a
     * pushToken record and, outside the release HTTP environment, shows a long toast.
     */
    private void registerDeviceToServer(final String userId, final String token, final String pushChannel) {
        IxriZaHttp.execute(new IAsyncObservableGenerator<SdkHttpResult>() {
            @Override
            public Observable<SdkHttpResult> generateObservable() {
                LogUtil.e("registerDevice:" + token);
                return DeviceApi.getInstance().registerDevice(
                        DeviceApi.buildRegisterRequest(
                                userId, token, pushChannel
                        )
                );
            }
        }, new SimpleSdkHttpResultObserver(false) {
            @Override
            public void doOnError(Throwable throwable) {
                // The base observer's error handling runs first; the logging below is wrapped so
                // that its own failure cannot escape the callback.
                super.doOnError(throwable);
                try {
                    Map<String, String> extra = new HashMap<>();
                    extra.put("where", "PushManager|registerPushTokenToSdkServer");
                    extra.put("what", "Failed to register token to sdk server");
                    extra.put("exception", Log.getStackTraceString(throwable));
                    IxriZaLogger.logInfo("common", "pushToken", extra);
                } catch (Throwable t) {
                    LogUtil.e(Log.getStackTraceString(t));
                }
                if (!IxriZaCore.isHttpEnvironmentReleaseMode()) {
                    ToastUtil.showToastLong(IxriZaCore.getApplicationContext(), "向SDK服务端注册推送服务失败，请检查网络");
                }
            }
        });
    }

    /**
     * Unlike the boolean overload, this one passes forceRefreshToken into the refresh and always
     * uploads the resulting token.
     */
    public void registerPushInstance(IPushInstance pushInstance, String forceRefreshToken) {
        if (pushInstance == null) {
            return;
        }
        this.pushInstance = pushInstance;
        refreshToken(forceRefreshToken, true);
    }

    /**
     * Reports a notice-open event only when msgInfo parses as JSON with a non-empty "taskid".
     * Example: {"taskid":"t1"} with 3 active notifications sends noticeid t1 and unopenmessages 3.
     * The count stays -1 when there is no application context. The report service is looked up by
     * router path, and the report is skipped if the lookup returns null.
     */
    private void reportNoticeOpen(String pushMsgInfo) {
        if (StringUtil.isEmpty(pushMsgInfo)) {
            return;
        }
        String taskId = null;
        try {
            JSONObject jsonObject = new JSONObject(pushMsgInfo);
            taskId = jsonObject.optString("taskid", null);
        } catch (JSONException e) {
            LogUtil.e(Log.getStackTraceString(e));
        }

        if (TextUtils.isEmpty(taskId)) {
            return;
        }

        int unOpenMsg = -1;
        Context context = IxriZaCore.getApplicationContext();
        if (context != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            StatusBarNotification notifications[] = notificationManager.getActiveNotifications();
            if (notifications != null) {
                unOpenMsg = notifications.length;
            }
        }
        ReportProviderService reportProviderService = (ReportProviderService) RouterClient.getInstance().build("/omt_sdk_report_base/action").navigation();
        if (reportProviderService != null) {
            Map<String, Object> extras = new HashMap<>();
            extras.put("noticeid", taskId);
            extras.put("unopenmessages", unOpenMsg);
            reportProviderService.reportBusinessDataToKafka("sdk_basic", "noticeopen", extras);
        }
    }

    /**
     * errorCode is filled only for SdkHttpResultObserver.ServerError and is otherwise ""; errorMsg
     * is the throwable's message, which can be null.
     */
    private Map<String, Object> buildErrorMap(Throwable throwable) {
        String errCode = "";
        String errMsg = "";
        if (throwable != null) {
            errMsg = throwable.getMessage();
            if (throwable instanceof SdkHttpResultObserver.ServerError) {
                errCode = ((SdkHttpResultObserver.ServerError) throwable).getRtnCode();
            }
        }

        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("errorCode", errCode);
        errorMap.put("errorMsg", errMsg);
        return errorMap;
    }

}
