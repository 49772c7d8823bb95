/*
 * Acts as one shared object, reached through getInstance, that holds app identity, player
 * identifiers, language and OpenGL details, and fronts the reporting calls. initCTK stores the
 * Application and registers the lifecycle callbacks, which count started activities to tell
 * foreground from background. On the move to foreground the network receiver is registered and
 * networkStatusCallback added, so network changes reach the registered listeners only while an
 * activity is started; both are removed again on the move to background. Most report methods pass
 * their maps straight to CTKDataTransHub, and some first copy ids from the map into fields.
 */
package com.ixriza.ctk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.ixriza.ctk.core.ReportManager2;
import com.ixriza.ctk.listener.AdvertisingStrategyListener;
import com.ixriza.ctk.model.AdvertisingStrategyModel;
import com.ixriza.ctk.network.NetworkStatusChangedListener;
import com.ixriza.ctk.network.NetworkType;
import com.ixriza.ctk.v2.core.CTKDataTransHub;
import com.ixriza.sdk.component.util.SharedPrefUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.provider.AccountProvider;
import com.ixriza.sdk.report.ctk.CtkLogger;
import com.ixriza.sdk.report.ctk.DeviceInfo;
import com.ixriza.sdk.report.ctk.ErrorReporter;
import com.ixriza.sdk.report.ctk.NetworkChangeReceiver;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AndroidCTK核心类
 */
public class CTKLibrary {

    /**
     * Set by initCTK and null before it; getGameVersion, setGameVersion and reportOnline use it to
     * reach preferences.
     */
    public Application application;
    /**
     * Number of activities that have started and not yet stopped; 0 means the app is in
     * background.
     */
    public int activityCount = 0;
    /**
     * Starts true, so the app counts as in background until the first activity starts.
     */
    public boolean onBackground = true;

    public String sdkVersion;
    //游戏id
    public String appId;
    //游戏key
    public String appKey;
    //渠道标识
    public String channel;
    //包名
    public String packageName;
    //app版本号
    public String appVersion;
    //游戏版本号
    public String gameVersion;
    //玩家设置的语言
    public String gameLang;
    //手机系统语言
    public String deviceLang;

    //用户id
    public String userId;
    //用户长期id
    public String ltid;
    //联盟id
    public String allianceId;
    //主世界id
    public String kingdomId;

    //opengl信息
    public String glVendor;
    public String glRender;
    public String glVersion;

    /**
     * Only ConnectionResult.SUCCESS yields true; any other result code, or any Throwable from the
     * check, yields false after a debug log.
     */
    public boolean checkGooglePlayServices(Context context) {

        boolean available=false;

        try {
            final GoogleApiAvailabilityLight googleApi = GoogleApiAvailabilityLight.getInstance();

            final int result = googleApi.isGooglePlayServicesAvailable(context);
            if (result == ConnectionResult.SUCCESS) {
                CtkLogger.logDebug("Google服务可用");
                available =true;
            }
            else {
                CtkLogger.logDebug("Google服务不可用");
            }

        } catch (Throwable ignored) {

            CtkLogger.logDebug("Google服务不可用：" + ignored);
        }

        return available;
    }

    public interface OnAppBackgroundStatusListener {
        /**
         * 应用切换到后台状态
         *
         * @param background true:转后台；false:转前台
         */
        void onBackgroundStatusChanged(boolean background);
    }

    public interface OnAppNetworkStatusListener {
        /**
         * 有网络可访问状态
         *
         * @param available true:转可用；false:转不可用
         */
        void onNetworkStatusChanged(boolean available);
    }

    /**
     * Counts started activities rather than resumed ones, so moving between two of the app's
     * activities does not flip the state, because the next activity starts before the previous one
     * stops.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {//监听游戏切换到后台
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount += 1;
            // Only the step from 0 to 1 counts as entering the foreground; later starts just raise
            // the count.
            if (activityCount == 1) {
                CtkLogger.logDebug("从后台切换到前台");
                onBackground = false;
                // A failed receiver registration is printed and ignored, so the network callback
                // is still added and background listeners are still told of the change.
                try {
                    NetworkChangeReceiver.register(application);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NetworkChangeReceiver.addListener(networkStatusCallback);
                for (OnAppBackgroundStatusListener listener : backgroundStatusListeners) {
                    listener.onBackgroundStatusChanged(false);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            // Clamps at 0 so a stop without a matching start, for example from an activity started
            // before initCTK registered these callbacks, cannot leave the count negative and delay
            // the next foreground step.
            if (activityCount < 0) {
                activityCount = 0;
            }
            // Reaching 0 means the last started activity stopped; removing the receiver and
            // callback keeps network events from reaching networkStatusListeners while in
            // background.
            if (activityCount == 0) {
                CtkLogger.logDebug("从前台切换到后台");
                onBackground = true;
                try {
                    NetworkChangeReceiver.unregister(application);
                } catch (Exception e) {
                    CtkLogger.logDebug(Log.getStackTraceString(e));
                }
                NetworkChangeReceiver.removeListener(networkStatusCallback);
                for (OnAppBackgroundStatusListener listener : backgroundStatusListeners) {
                    listener.onBackgroundStatusChanged(true);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Each listener in a list is called in registration order on every change; the register
     * methods add a listener only when no equal one is already present.
     */
    public ArrayList<OnAppBackgroundStatusListener> backgroundStatusListeners = new ArrayList<>();
    public ArrayList<OnAppNetworkStatusListener> networkStatusListeners = new ArrayList<>();

    /**
     * Gets events only between the foreground and background steps, since the lifecycle callbacks
     * add and remove it; a connect is passed on as true and a disconnect as false to every network
     * listener.
     */
    public NetworkStatusChangedListener networkStatusCallback = new NetworkStatusChangedListener() {
        @Override
        public void onNetworkConnected(NetworkType networkType) {
        CtkLogger.logDebug("网络连接可访问");
        for (OnAppNetworkStatusListener listener : networkStatusListeners) {
            listener.onNetworkStatusChanged(true);
        }
    }

        @Override
        public void onNetworkDisconnected() {
        CtkLogger.logDebug("网络连接断开");
        for (OnAppNetworkStatusListener listener : networkStatusListeners) {
            listener.onNetworkStatusChanged(false);
        }
    }
    };

    public boolean isOnBackground() {
        return onBackground;
    }

    /**
     * The holder class is initialized on first access, so the single instance is created lazily
     * and only once.
     */
    public static CTKLibrary getInstance() {
        return InstanceHolder.instance;
    }

    public void registerAppBackgroundStatusListener(OnAppBackgroundStatusListener listener) {
        if (!backgroundStatusListeners.contains(listener)) {
            backgroundStatusListeners.add(listener);
        }
    }

    public void registerAppNetworkStatusListener(OnAppNetworkStatusListener listener) {
        if (!networkStatusListeners.contains(listener)) {
            networkStatusListeners.add(listener);
        }
    }

    /**
     * Removes by equals; removing a listener that was never added does nothing.
     */
    public void unregisterAppBackgroundStatusListener(OnAppBackgroundStatusListener listener) {
        backgroundStatusListeners.remove(listener);
    }

    public void unregisterAppNetworkStatusListener(OnAppNetworkStatusListener listener) {
        networkStatusListeners.remove(listener);
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String imeiData = "";

    public String getImeiData() {
        return imeiData;
    }

    public void setImeiData(String imeiData) {
        this.imeiData = imeiData;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ConcurrentHashMap<String, Object> logReportFixedParams = new ConcurrentHashMap<>(16);
    /**
     * 添加log上报时所添加的固定参数
     *
     * @param key   参数的key
     * @param value 参数的value
     */
    public void addLogReportFixedParam(String key, Object value) {
        // The field is public and may have been set to null from outside, so it is recreated
        // before use.
        if (logReportFixedParams == null) {
            logReportFixedParams = new ConcurrentHashMap<>(16);
        }
        // ConcurrentHashMap rejects null keys and values, so pairs with either one null are
        // dropped instead of throwing.
        if (key != null && value != null) {
            logReportFixedParams.put(key, value);
        }
    }

    public ConcurrentHashMap<String, Object> getLogReportFixedParams() {
        return logReportFixedParams;
    }

    public String getChannel() {
        return channel;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * 内存中为空时从本地配置读取
     */
    public String getGameVersion() {
        // An empty or null field triggers a read of ctk_config, where setGameVersion stored the
        // last value; a missing entry gives an empty string. Before initCTK the application is
        // null, the exception is swallowed and the field is returned unchanged.
        if (TextUtils.isEmpty(gameVersion)) {
            try {
                if (sharedPreferences == null) {
                    sharedPreferences = application.getSharedPreferences("ctk_config", Context.MODE_PRIVATE);
                }
                gameVersion = sharedPreferences.getString("gameVersion", "");
            } catch (Throwable ignored) {

            }
        }
        return gameVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getGlVendor() {
        return glVendor;
    }

    public String getGlRender() {
        return glRender;
    }

    public String getGlVersion() {
        return glVersion;
    }

    public Application getApplication() {
        return application;
    }

    public static void setApiHostname(String hostname) {
        apiHostname = hostname;
    }

    public static String getApiHostname() {
        return apiHostname;
    }

    public String getGameLang() {
        return gameLang;
    }

    public void setGameLang(String gameLang) {
        this.gameLang = gameLang;
    }

    public String getDeviceLang() {
        return deviceLang;
    }

    public void setDeviceLang(String deviceLang) {
        this.deviceLang = deviceLang;
    }

    /**
     * Opened lazily on the ctk_config file on first need and then reused by getGameVersion and
     * setGameVersion.
     */
    public SharedPreferences sharedPreferences;

    public void setGameVersion(String gameVersion) {
        // Empty or null values are ignored, so a stored version is never replaced with a blank
        // one.
        if (!TextUtils.isEmpty(gameVersion)) {
            this.gameVersion = gameVersion;
            try {
                if (sharedPreferences == null) {
                    sharedPreferences = application.getSharedPreferences("ctk_config", Context.MODE_PRIVATE);
                }
                // commit writes synchronously, so the value is on disk when the method returns;
                // any error, such as a null application before initCTK, is swallowed after the
                // field is already set in memory.
                sharedPreferences.edit().putString("gameVersion", gameVersion).commit();
            } catch (Throwable ignored) {

            }
        }
    }

    public String getAllianceId() {
        return allianceId;
    }

    public void setAllianceId(String allianceId) {
        this.allianceId = allianceId;
    }

    public String getKingdomId() {
        return kingdomId;
    }

    public void setKingdomId(String kingdomId) {
        this.kingdomId = kingdomId;
    }

    public void setLtid(String ltid) {
        Thread.currentThread().getId();
        this.ltid = ltid;
    }
    public boolean debug = false;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * 初始化CTK
     *
     * @param application 游戏application
     * @param appId       应用id
     * @param appKey      app key
     * @param channel     渠道标识
     */
    public void initCTK(Application application, @NonNull String appId, @NonNull String appKey, @Nullable String channel) {
        // The Application and lifecycle callbacks are set before the id check, so background
        // tracking runs even when init is rejected for an empty appId or appKey; in that case
        // channel, packageName and CTKDataTransHub stay uninitialized.
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        this.appId = appId;
        this.appKey = appKey;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            ErrorReporter.reportError("initCtkError",new Exception("AppId or AppKey is empty"));
            return;
        }
        // A null channel is stored as an empty string, so getChannel returns non-null after a
        // successful init.
        this.channel = channel == null ? "" : channel;
        this.packageName = DeviceInfo.getPackageName(application);
        CTKDataTransHub.init();
    }

    /**
     * Static, so the hostname is shared by the whole process and can be set before getInstance or
     * initCTK.
     */
    public static String apiHostname;

    public static class InstanceHolder {
        public static final CTKLibrary instance = new CTKLibrary();
    }

    public void setChinaVersion(boolean value) {
        this.chinaVersion = value;
    }
    public boolean isChinaVersion() {
        return chinaVersion;
    }
    /**
     * Static; the instance setter and getter above both read and write this one shared flag.
     */
    public static boolean chinaVersion;


    /**
     * 设置当前服务器环境为Beta
     */
    public void setBetaEnvironment() {
        CTKEnvironment.setBetaEnvironment();
    }

    /**
     * 设置当前服务器环境为Debug
     */
    public void setDebugEnvironment() {
        CTKEnvironment.setDebugEnvironment();
    }

    /**
     * 设置当前服务器环境为Release
     */
    public void setReleaseEnvironment() {
        CTKEnvironment.setReleaseEnvironment();
    }

    /**
     * 上报引导
     */
    public void reportGuide(Map<String, Object> params) {
        CTKDataTransHub.reportGuide(params);
    }

    /**
     * 上报性能信息
     */
    public void reportPerformance(String key, Map<String, Object> perf, String logdata) {
        CTKDataTransHub.reportPerformance(key, perf, logdata);
    }

    /**
     * 上报异常日志
     *
     * @param params
     */
    public void logError(Map<String, Object> params) {
        CTKDataTransHub.reportError(params);
    }

    /**
     * 上报自定义event
     *
     * @param eventName 事件名
     */
    public void logEvent(String eventName, Map<String, Object> params) {
        CTKDataTransHub.reportEvent(eventName, params);
    }

    /**
     * 上传启动激活
     *
     * @param params 需上传的字段
     */
    public void reportActivate(Map<String, Object> params) {
        CTKDataTransHub.reportActivate(params);
    }

    /**
     * 上传渠道信息
     */
    public void reportChannel(Map<String, Object> value,String value2,String value3) {
        CTKDataTransHub.reportChannel(value,value2,value3);
    }

    /**账号登陆时上传
     * @param params 需上传的字段
     */
    public void reportLogin(Map<String, Object> params) {
        try {
            if (params != null) {
                // A missing key sets ltid to null; a non-String value throws ClassCastException,
                // which is swallowed so the login is still reported.
                String userid = (String) params.get("userid");
                CTKLibrary.getInstance().setLtid(userid);
            }
        } catch (Throwable ignored) {}
        CTKDataTransHub.reportLogin(params);
    }

    /**
     * 启动进度上报
     *
     * @param params 需上传的字段
     */
    public void reportLaunch(Map<String, Object> params) {
        CTKDataTransHub.reportLaunch(params);
    }

    /**
     * SDK上报
     *
     * @param params 需上传的字段
     */
    public void reportSdkReport(Map<String, Object> params) {
        CTKDataTransHub.reportSdk(params);
    }

    /**
     * 客户端事件上报
     *
     * @param eventName 事件名
     * @param params    需上传的字段
     */
    public void reportClient(String eventName, Map<String, Object> params) {
        CTKDataTransHub.reportClientEvent(eventName, params);
    }

    /**
     * 非敏感业务指标上报
     *
     * @param eventName 事件名
     * @param params    需上传字段
     */
    public void reportNonSensitive(String eventName, Map<String, Object> params) {
        // The only report here that goes through ReportManager2 rather than CTKDataTransHub.
        ReportManager2.getInstance().reportViaG(eventName, params);
    }

    /** 上报启动
     *
     * @param params 需上传的字段
     */
    public void reportStartup(Map<String, Object> params) {
        CTKDataTransHub.reportStartup(params);
    }

    /** 上报一次session
     *
     */
    public void reportSession() {
        // Sends an activate report with null params instead of a separate session call.
        CTKDataTransHub.reportActivate(null);
    }


    /** 上传活跃
     */
    public void reportOnline(Map<String, Object> params) {
        try {
            // Copies userid to ltid, gameuserid to userId and serverid to kingdomId, each only
            // when its key is present, so absent keys keep earlier values while a key mapped to
            // null overwrites with null.
            if (params != null){
                if (params.containsKey("userid")) {
                    String userid = (String) params.get("userid");
                    CTKLibrary.getInstance().setLtid(userid);
                }
                if (params.containsKey("gameuserid")) {
                    String gameUserId = (String) params.get("gameuserid");
                    CTKLibrary.getInstance().setUserId(gameUserId);
                }
                if (params.containsKey("serverid")) {
                    String serverId = (String)params.get("serverid");
                    CTKLibrary.getInstance().setKingdomId(serverId);
                }
            }
            // Reads a different store than getGameVersion, the gameversion preference file and key
            // rather than ctk_config, and fills the field only when that value is non-empty.
            if (application != null && TextUtils.isEmpty(gameVersion)) {
                SharedPrefUtil sp = new SharedPrefUtil(application.getApplicationContext(), "gameversion");
                String version = sp.getString("gameversion");
                if (!TextUtils.isEmpty(version) && !version.equals(gameVersion)) {
                    gameVersion = version;
                }
            }
        }catch (Throwable ignored){}

        // Failures above are swallowed, so the online report is sent with the caller's map in
        // every case.
        CTKDataTransHub.reportOnline(params);
    }

    /**
     * 获取买量策略
     *
     * @param callback      获取买量广告结果
     */
    public void getAdvertisingStrategy(AdvertisingStrategyListener callback){
        // Same as the two-argument form with null params.
        getAdvertisingStrategy(null, callback);
    }

    /**
     * 获取买量策略
     *
     * @param params        请求参数
     * @param callback      获取默认买量广告结果
     */
    public void getAdvertisingStrategy(Map<String, Object> params, AdvertisingStrategyListener callback) {
        CTKDataTransHub.checkAdStrategySafely(params, callback);
    }

    /**
     * 获取买量策略(在其他模式下)
     *
     * @param params 需包含 match_item 与 plan
     */
    public void fetchAdStrategy(Map<String, Object> params, AdvertisingStrategyListener callback)
    {
        // A null map fails at once with AdvertisingStrategyModel.ERROR; a null callback makes
        // every failure silent.
        if (params == null){
            if(callback != null) callback.advertisingStrategy(AdvertisingStrategyModel.ERROR);
            return;
        }
        // Identity fields are written into the caller's map before validation and overwrite any
        // caller values for those keys. For example, a map holding only match_item gains ltid,
        // uid, serverid and platform, then still fails with ERROR because plan is missing.
        params.put("ltid", AccountProvider.getUserId());
        params.put("uid", IxriZaCore.getGamePlayerId());
        params.put("serverid", IxriZaCore.getGameServerId());
        params.put("platform","android");
        if (!params.containsKey("match_item") || !params.containsKey("plan")){
            if(callback != null) callback.advertisingStrategy(AdvertisingStrategyModel.ERROR);
            return;
        }

        CTKDataTransHub.fetchAdStrategy(params, callback);
    }

    public void setGlVendor(String glVendor) {
        this.glVendor = glVendor;
    }

    public void setGlRender(String glRender) {
        this.glRender = glRender;
    }

    public void setGlVersion(String glVersion) {
        this.glVersion = glVersion;
    }

    @Deprecated
    public String getUserId() {
        return userId;
    }

    @Deprecated
    public String getLtid() {
        return ltid;
    }
}
