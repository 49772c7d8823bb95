/*
 * Static entry point that moves the SDK through its start-up stages and passes game settings on to
 * the core. prepare sets up logging and URL hosts, then either starts basic init at once or, for
 * the China build, waits for the terms consent first. Basic init ends when the identifier
 * completion callback raises IxriZaCore.STAGE from 0 to 1 and fires the base and inner callbacks.
 * initThirdParty then runs fullInit, either directly or after the CMP consent flow; fullInit
 * starts the remaining modules, sets STAGE to 2 and fires the third-party callback. Callback
 * registration is moved onto the main thread, and the shared inner-callback set is guarded by its
 * own lock.
 */
package com.ixriza.sdk.entry;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ixriza.sdk.callback.support.GamePlayerInfoUpdateListener;
import com.ixriza.sdk.cmp.ixriza.ITermsPrivacyAgreementCallback;
import com.ixriza.sdk.cmp.ixriza.IxriZaConsentManager;
import com.ixriza.sdk.component.OaidEvent;
import com.ixriza.sdk.component.advert.admob.GamePlayerUpdateEvent;
import com.ixriza.sdk.component.advert.admob.RouterClient;
import com.ixriza.sdk.component.advert.admob.LanguageChangeEvent;
import com.ixriza.sdk.component.advert.admob.RouterHelper;
import kotlin.Unit;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.AppUtil;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.IxriZaLogLevel;
import com.ixriza.sdk.component.util.SdCardUtil;
import com.ixriza.sdk.core.IModuleService;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.IxriZaLanguage;
import com.ixriza.sdk.core.IxriZaSecurity;
import com.ixriza.sdk.core.cmp.ICmpModuleService;
import com.ixriza.sdk.core.config.SDKConfig;
import com.ixriza.sdk.core.config.SDKConfigManager;
import com.ixriza.sdk.core.gameplayer.GamePlayerInfoManager;
import com.ixriza.sdk.core.http.OneMTSDKHttpEnvironment;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.core.http.api.FileUploaderCallback;
import com.ixriza.sdk.core.provider.NonsensitiveReportProvider;
import com.ixriza.sdk.core.provider.SocialProvider;
import com.ixriza.sdk.core.util.CheckUtil;
import com.ixriza.sdk.core.util.EnvUtil;
import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.core.util.LanguageUtil;
import com.ixriza.sdk.core.util.LogSDKInfoProvider;
import com.ixriza.sdk.core.util.LogUploaderUtil;
import com.ixriza.sdk.entry.callback.SdkInitCallback;
import com.ixriza.sdk.entry.util.IxrizaContextWrapper;
import com.ixriza.sdk.identifier.IdCompletionCallback;
import com.ixriza.sdk.identifier.IxriZaIdentifierV2;
import com.ixriza.sdk.report.base.ReportManager;
import com.ixriza.sdk.report.base.v2.base.core.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OneMTSDK {

    /**
     * SDK 版本号
     */
    public static final String SDK_VERSION = "5.31.0";

    /**
     * Numeric environment codes that getAppInfo reports under the "environment" key; each HTTP
     * environment maps to one of these four values.
     */
    public static final int ENV_DEV = 0;
    public static final int ENV_DEBUG = 10;
    public static final int ENV_BETA = 20;
    public static final int ENV_RELEASE = 30;

    public static final String BUILD_TIME = "20260415175828";

    /**
     * SDK 基础初始化回调，通过{@link #registerSdkInitCallback(SdkInitCallback)}注册
     */
    public static SdkInitCallback baseInitCallback;

    /**
     * 第三方 SDK 初始化完成后，通过该接口通知游戏
     */
    public static SdkInitCallback thirdInitCallback;

    /**
     * 内部 SDK 初始化回调
     */
    public static final Set<SdkInitCallback> innerInitCallbacks = new HashSet<>();

    /**
     * Set at the end of the first initThirdParty run on the main thread; later calls skip module
     * init and only re-notify the third-party callback.
     */
    public static final AtomicBoolean thirdPartyInitialized = new AtomicBoolean(false);

    /**
     * Single observer instance. prepareChina registers it with the default EventBus only if it is
     * not already registered, so repeated China prepares do not deliver each OAID event twice.
     */
    public static final OaidObserver oaidObserver = new OaidObserver();

    /**
     * Returns true if SDK basically initialized.
     */
    public static boolean isBasicallyInitialized() {
        // Stage 0 means not started. The identifier completion in initBasicSdk raises it to 1 and
        // fullInit sets it to 2, so both 1 and 2 count as basically initialized.
        return IxriZaCore.STAGE.get() >= 1;
    }

    /**
     * 注册 SDK 初始化回调，在初始化成功后执行回调 {@link SdkInitCallback#onComplete()}。
     * <p>
     * 新注册的回调会替换之前注册的回调。
     *
     * @param callback 回调实例
     */
    public static void registerSdkInitCallback(final SdkInitCallback callback) {
        // Off the main thread, the assignment and the immediate onComplete are posted to
        // mainHandler, so this immediate call always runs on the main thread. Only one base
        // callback is kept: registering again replaces it, and if basic init is already done the
        // new callback fires at once instead of waiting for notifyBaseComplete.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            baseInitCallback = callback;
            if (isBasicallyInitialized()) {
                callback.onComplete();
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    baseInitCallback = callback;
                    if (isBasicallyInitialized()) {
                        callback.onComplete();
                    }
                }
            });
        }
    }

    /**
     * 注册内部 SDK 初始化回调，在初始化成功后执行回调 {@link SdkInitCallback#onComplete()}，并保持 {@link SdkInitCallback} 实例。
     * 如果需要取消此回调监听可使用{@link #unRegisterSdkInnerInitCallback(SdkInitCallback)}
     *
     * @param callback 回调实例
     */
    public static void registerSdkInnerInitCallback(final SdkInitCallback callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Guarded because notifyBaseComplete copies the same set under this lock. The set
            // keeps one entry per instance, but each register call still fires onComplete
            // immediately once basic init is done.
            synchronized (innerInitCallbacks) {
                innerInitCallbacks.add(callback);
            }
            if (isBasicallyInitialized()) {
                callback.onComplete();
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (innerInitCallbacks) {
                        innerInitCallbacks.add(callback);
                    }
                    if (isBasicallyInitialized()) {
                        callback.onComplete();
                    }
                }
            });
        }
    }

    /**
     * 设置第三方初始化完成回调
     */
    public static SdkInitCallback setThirdInitCallback(final SdkInitCallback callback) {
        // Unlike registerSdkInitCallback, these setters do not switch threads and do not fire the
        // callback when its stage is already reached; they return the same instance so the call
        // can be used inline.
        thirdInitCallback = callback;
        return callback;
    }

    /**
     * 设置 SDK 基础初始化回调
     */
    public static SdkInitCallback setBaseInitCallback(final SdkInitCallback callback) {
        baseInitCallback = callback;
        return callback;
    }

    /**
     * 取消注册内部 SDK 初始化回调
     *
     * @param callback 回调实例
     */
    public static void unRegisterSdkInnerInitCallback(final SdkInitCallback callback) {
        // Removal goes through the same main handler as registration, so an unregister posted
        // after a register from a background thread runs after it rather than before.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            removeInnerCallback(callback);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeInnerCallback(callback);
                }
            });
        }
    }

    /**
     * Bound to the main looper; the registration methods use it to run off-main-thread calls on
     * the main thread in the order they were posted.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * 移除已注册的内部 SDK 初始化回调
     */
    public static boolean unregisterInnerCallback(final SdkInitCallback callback) {
        return removeInnerCallback(callback);
    }

    /**
     * Matches by reference, not equals, and stops at the first hit. It returns false when the
     * callback was never registered or was already removed, so calling it twice only returns false
     * the second time.
     */
    public static boolean removeInnerCallback(final SdkInitCallback callback) {
        synchronized (innerInitCallbacks) {
            for (Iterator<SdkInitCallback> iterator = innerInitCallbacks.iterator(); iterator.hasNext(); ) {
                final SdkInitCallback sdkInitCallback = iterator.next();
                if (callback == sdkInitCallback) {
                    iterator.remove();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置游戏语言
     *
     * 设置完成后会通知到各组件
     * @param language 游戏语言
     */
    public static void setGameLanguage(final IxriZaLanguage language) {
        try {
            // If setting the language throws, the throwable is logged and no LanguageChangeEvent
            // is posted; on success, components receive the enum's ordinal.
            IxriZaCore.setGameLanguage(language);
            // 通知语言改变
            EventBus.getDefault().post(new LanguageChangeEvent(language.ordinal()));
        } catch (Throwable throwable) {
            IxriZaLogger.logError("common", throwable);
        }
    }

    /**
     * 设置游戏传入的渠道
     */
    @Deprecated
    public static void setGameChannel(final String gameChannel) {
        IxriZaCore.setGameChannel(gameChannel);
    }

    /**
     * 调整当前的HTTP地址环境，请注意此API必须调用于尽可能早的时机，以免影响到SDK发起的任何网络请求
     *
     * @deprecated 兼容接入使用
     */
    @Deprecated
    public static void setDebugHttpEnvironment() {
        IxriZaCore.setDebugHttpEnvironment();
    }

    /**
     * 调整当前的HTTP地址环境，请注意此API必须调用于尽可能早的时机，以免影响到SDK发起的任何网络请求
     *
     * @deprecated 兼容接入使用
     */
    @Deprecated
    public static void setBetaHttpEnvironment() {
        IxriZaCore.setBetaHttpEnvironment();
    }

    /**
     * 调整当前的多环境地址，请注意此API必须调用于尽可能早的时机，以免影响到SDK发起的任何网络请求
     */
    public static void setAppEnvironment(OneMTSDKHttpEnvironment environment) {
        IxriZaCore.setAppEnvironment(environment);
    }

    /**
     * 释放 SDK
     */
    public static void release() {
        try {
            IxriZaCore.release();
        } catch (Throwable throwable) {
            IxriZaLogger.logError("common", throwable);
        }
    }

    /**
     * 中国版本标识
     */
    public static void setChinaVersion(boolean isChinaVersion) {
        // The same flag goes to both the core and the identifier singleton, so the two keep one
        // China setting.
        IxriZaCore.setChinaVersion(isChinaVersion);
        IxriZaIdentifierV2.getInstance().setChinaVersion(isChinaVersion);
    }

    /**
     * 设置当前游戏的审核状态
     *
     * @deprecated 请直接使用{@link #setGRvw(boolean)}
     */
    @Deprecated(forRemoval = true, since = "5.26.0")
    public static void setGameReviewing(final boolean isInReviewing) {
        IxriZaCore.setGRvw(isInReviewing);
    }

    /**
     * 设置当前游戏的审核状态
     */
    public static void setGRvw(final boolean isInReviewing) {
        IxriZaCore.setGRvw(isInReviewing);
    }

    /**
     * 设置游戏的版本号
     */
    public static void setGameVersion(final String gameVersionName) {
        IxriZaCore.setGameVersion(gameVersionName);
    }


    /**
     * 游戏玩家上线
     * @param gameUserName 玩家名称
     * @param gameUserId 玩家ID
     *
     */
    @Deprecated
    public static void gameOnline(final String gameUserName, final String gameUserId,
                                  final String gameServerId,
                                  String anyUnionValue1, String anyUnionValue2) {
        // The core call always happens first. An empty player or server id does not stop it; it is
        // recorded as an IllegalArgumentException through the logger rather than thrown, and the
        // message carries the three values as passed, including null.
        IxriZaCore.gameOnline(gameUserName, gameUserId, gameServerId, anyUnionValue1, anyUnionValue2);
        if(TextUtils.isEmpty(gameUserId) || TextUtils.isEmpty(gameServerId)){
            try {
                IxriZaLogger.logError("common", new IllegalArgumentException("gameOnline(playerName:" + gameUserName + ",playerId:" + gameUserId + ",serverId:" + gameServerId + ")"));
            } catch (Throwable error) {
                LogUtil.e(Log.getStackTraceString(error));
            }
        }
    }

    /**
     * 游戏玩家上线
     * @param gameUserName 玩家名称
     * @param gameUserId 玩家ID
     *
     */
    public static void gameOnline(final String gameUserName, final String gameUserId,
                                  final String gameServerId,
                                  String anyUnionValue1, String anyUnionValue2,
                                   String anyUnionValue3,String anyUnionValue4) {
        // Handled like the five-value overload: forward first, then report, but do not throw, on
        // an empty player or server id.
        IxriZaCore.gameOnline(gameUserName, gameUserId, gameServerId, anyUnionValue1, anyUnionValue2,
                anyUnionValue3, anyUnionValue4);
        if(TextUtils.isEmpty(gameUserId) || TextUtils.isEmpty(gameServerId)){
            try {
                IxriZaLogger.logError("common", new IllegalArgumentException("gameOnline(playerName:" + gameUserName + ",playerId:" + gameUserId + ",serverId:" + gameServerId + ")"));
            } catch (Throwable error) {
                LogUtil.e(Log.getStackTraceString(error));
            }
        }
    }

    /**
     * 玩家重新上线
     *
     */
    public static void gameReline() {
        IxriZaCore.gameReline();
    }

    /**
     * 玩家下线了
     *
     */
    public static void gameOffline() {
        IxriZaCore.gameOffline();
    }

    /**
     * 更新游戏用户信息 - 名字，ID，服务器ID
     */
    public static void updateGamePlayer(String gameUserName, String gameUserId, String gameServerId, String anyUnionValue1, String anyUnionValue2) {
        // Each update sits in its own try block, so a failure in SocialProvider still lets
        // GamePlayerInfoManager update. The GamePlayerUpdateEvent is posted even when both fail.
        try {
            SocialProvider.updateGamePlayer(gameUserName, gameUserId, gameServerId, anyUnionValue1, anyUnionValue2);
        } catch (Throwable throwable) {
            IxriZaLogger.logError("common", throwable);
        }
        try {
            GamePlayerInfoManager.getInstance().updateGamePlayer(gameUserName, gameUserId, gameServerId, anyUnionValue1, anyUnionValue2);
        } catch (Throwable throwable) {
            IxriZaLogger.logError("common", throwable);
        }

        // 通知各组件更新角色信息
        EventBus.getDefault().post(new GamePlayerUpdateEvent(gameUserName, gameUserId, gameServerId, anyUnionValue1, anyUnionValue2));

    }

    /**
     * 调试相关 - 设置日志级别
     */
    public static void setLogLevel(@IxriZaLogLevel int logLevel) {
        LogUtil.setLogLevel(logLevel);
    }

    public static Map<String, Object> getAppInfo() {
        // The appId, channel and publisher keys appear only when the config has appInfo;
        // sdkVersion and appVersion are always present.
        Map<String, Object> params = new HashMap<>(8);

        if (SDKConfigManager.getSDKConfig().appInfo != null) {
            params.put("appId", SDKConfigManager.getSDKConfig().appInfo.appId);
            params.put("channel", SDKConfigManager.getChannel());
            params.put("publisher", SDKConfigManager.getSDKConfig().appInfo.publisher);
        }
        params.put("sdkVersion", getSdkVersion());
        params.put("appVersion", IxriZaCore.getAppVersion());

        // A null environment leaves the "environment" key out. RELEASE and any value not listed
        // map to ENV_RELEASE; for example, BETA gives 20 and DEV gives 0.
        OneMTSDKHttpEnvironment httpEnvironment = IxriZaCore.getHttpEnvironment();
        if (httpEnvironment != null) {
            switch (httpEnvironment) {
                case BETA:
                    params.put("environment", ENV_BETA);
                    break;
                case DEBUG:
                    params.put("environment", ENV_DEBUG);
                    break;
                case DEV:
                    params.put("environment", ENV_DEV);
                    break;
                default:
                    params.put("environment", ENV_RELEASE);
                    break;
            }
        }
        return params;
    }

    /**
     * 获取 SDK 配置数据
     */
    public static Map<String, Object> getSdkConfig() {
        // Serializes the whole current SDKConfig object into a map through Gson, so the keys
        // follow the config's field names.
        return GsonUtil.parseToMap(SDKConfigManager.getSDKConfig());
    }

    /**
     * 获取 SDK 版本
     */
    @Deprecated
    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static int getSdkStatus() {
        // Returns the raw stage: 0 before basic init, 1 after the identifier completes, and 2
        // after fullInit.
        return IxriZaCore.STAGE.get();
    }

    /**
     * 准备 SDK：配置日志与网络环境，然后开始基础初始化
     */
    public static void prepare(Context context) {
        // The logger environment must be chosen before IxriZaLogger.init. A release environment
        // leaves the logger default.
        if (IxriZaCore.getHttpEnvironment() == OneMTSDKHttpEnvironment.DEBUG) {
            IxriZaLogger.setDebugEnvironment();
        } else if (IxriZaCore.getHttpEnvironment() == OneMTSDKHttpEnvironment.BETA) {
            IxriZaLogger.setBetaEnvironment();
        }
        // The logger is started with the core's application rather than the passed context, and
        // only after its environment was chosen above.
        IxriZaLogger.init(IxriZaCore.getApplication(), new LogSDKInfoProvider());
        // URL hosts are taken from the SDK config, and the server time fetch starts, before either
        // init branch runs.
        SdkHttpUrlManager.init(SDKConfigManager.getSDKConfig().urlHosts);
        ConfigManager.fetchServerTime();
        // The China v2 build defers basic init until the terms are accepted; every other build
        // starts it immediately with the same context.
        if (IxriZaCore.isChinaV2()) {
            prepareChina(context);
        } else {
            initBasicSdk(context);
        }
    }

    /**
     * 中国版本：先展示隐私条款，同意后再进行基础初始化，拒绝则关闭页面
     */
    public static void prepareChina(final Context context) {
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(oaidObserver)) {
            EventBus.getDefault().register(oaidObserver);
        }
        // The context is cast to Activity here and again in the consent callback, so a
        // non-Activity context fails with ClassCastException before the terms are shown.
        IxriZaCore.setGameActivity((Activity) context);
        NonsensitiveReportProvider.reportPrepare();
        // Accepting the terms records the grant and runs initBasic. Refusing records the refusal
        // and finishes the activity, so this path never starts basic init.
        IxriZaConsentManager.registerTermsPrivacyAgreementCallback(new ITermsPrivacyAgreementCallback() {
            @Override
            public void onCallback(boolean granted) {
                IxriZaCore.setTermsGranted(granted);
                if (granted) {
                    initBasic(context);
                } else {
                    ((Activity) context).finish();
                }
            }
        });
        IxriZaConsentManager.showPolicyTerms(false);
    }

    public static void initCmp(final Activity activity) {
        startCmp(activity);
    }

    /**
     * 启动 CMP 流程，无论结果如何都会继续完整初始化
     */
    public static void startCmp(final Activity activity) {
        // Both consent outcomes lead to fullInit with isCmpMonitorEntry true. When CMP is
        // integrated, that skips forcing consent onto the CMP modules.
        IxriZaCmp.whenConsentReady(activity, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                fullInitWithCmpFlag(activity, true);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                fullInitWithCmpFlag(activity, true);
                return null;
            }
        });
    }

    public static void initBasic(Context context) {
        initBasicSdk(context);
    }

    /**
     * 获取当前系统语言
     *
     * @return 如中文: zh-CN 港澳台： zh-TW 英文： en
     */
    public static String getSystemLanguage() {
        try {
            // For example, Locale in_ID gives "id", zh_CN gives "zh-CN", and zh_HK or zh with no
            // country gives "zh-TW"; en_US gives "en", since the country is appended only for
            // Chinese. A null locale or an exception yields an empty string.
            Locale locale = getSystemLocale();// 中文: zh-CN,港澳台： zh-TW,英文： en等等
            if (locale != null) {
                String language = locale.getLanguage();
                String country = locale.getCountry();
                if ("in".equals(language)) {
                    language = "id";
                }
                if ("zh".equals(language)) {
                    if ("CN".equalsIgnoreCase(country)) {
                        language += "-" + country.toUpperCase();
                    } else {
                        language += "-TW";
                    }
                }
                return language;
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
        return "";
    }

    /**
     * 获取当前生效的 Locale
     */
    public static Locale getSystemLocale() {
        return IxriZaCore.getSystemLocale();
    }

    /**
     * 初始化第三方 SDK
     * @param activity Activity parent activity
     * @param configJson 可选配置，支持 cmp 与 cmp_grant
     * @param callback SdkInitCallback 第三方初始化完成后的回调
     */
    public static void initThirdParty(final Activity activity, final JSONObject configJson, final SdkInitCallback callback) {
        // The third-party callback is stored before the basic-init check runs, and the whole
        // sequence goes through AppUtil.executeOnMainThread with the activity.
        AppUtil.executeOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                OneMTSDK.setThirdInitCallback(callback);
                CheckUtil.mustCallAfterSdkBasicallyInitialize();
                // A repeat call only re-runs notifyThirdComplete, which fires the new callback
                // only if STAGE is already 2. A repeat made while CMP is still pending gets no
                // notification here; it relies on fullInit calling notifyThirdComplete later.
                if (getThirdPartyInitialized().get()) {
                    OneMTSDK.onThirdInitComplete();
                } else {
                    Map<String, Object> params = new HashMap<>(1);
                    IxriZaReport.reportUAC("1000100", params);

                    boolean cmp = true;
                    // Without configJson, cmp stays true and the core's CMP enabled and granted
                    // flags are left unchanged. With it, missing keys default to cmp true and
                    // cmp_grant false.
                    if (configJson != null) {
                        cmp = configJson.optBoolean("cmp", true);
                        IxriZaCore.setCmpEnabled(cmp);
                        IxriZaCore.setCmpGranted(configJson.optBoolean("cmp_grant", false));
                    }

                    // Full init runs directly when CMP is not integrated or the game turned it
                    // off; only otherwise does the consent flow gate it.
                    if (!SDKConfigManager.isCmpIntegrated() || !cmp) {
                        fullInitWithCmpFlag(activity, false);
                    } else {
                        initCmp(activity);
                    }
                }
                // Set once the branch has started, not when init finishes, so a second call during
                // a pending CMP flow does not start it again.
                getThirdPartyInitialized().set(true);
            }
        });
    }

    public static void initBasicSdk(Context appContext) {
        EnvUtil.enableLogConsole();
        // startTime is taken before the SD card, identifier and auto-init module setup, so the
        // reported adid cost spans all of them up to the identifier completion. For example, a
        // start at 1000 and completion at 1350 gives a cost of 350 ms.
        final long startTime = System.currentTimeMillis();
        SdCardUtil.init(appContext);
        IxriZaIdentifierV2.getInstance().init(appContext);
        // partialInit throws IllegalArgumentException for a non-Activity context, which aborts
        // here before the completion callback is set.
        partialInit(appContext);
        IxriZaIdentifierV2.getInstance()
            .setCompletionCallback(new IdCompletionCallback() {
                @Override
                public void onComplete() {
                    long endTime = System.currentTimeMillis();

                    // Only moves 0 to 1, so a completion arriving after fullInit set stage 2 does
                    // not lower it.
                    if (IxriZaCore.STAGE.get() == 0) {
                        IxriZaCore.STAGE.set(1);
                    }
                    setAdidCost(endTime - startTime);
                    onAdidCostReady();


                    final Map<String, Object> params = new HashMap<>(1);
                    IxriZaReport.reportUAC("1000005", params);

                    ReportManager.getInstance().reportActivate();
                    ReportManager.getInstance().reportStartup();

                    IxriZaSecurity.startBanDetection();
                    // Runs last, after the stage change, because notifyBaseComplete does nothing
                    // while STAGE is 0.
                    onBaseInitComplete();
                }
            });

        final Map<String, Object> params = new HashMap<>(1);
        // This report is issued by initBasicSdk itself, whenever the identifier happens to
        // complete.
        IxriZaReport.reportUAC("1000001", params);
    }

    public static void fullInitWithCmpFlag(final Activity activity, boolean isCmpMonitorEntry) {
        fullInit(activity, isCmpMonitorEntry);
    }

    public static void partialInit(Context appContext) {
        // Only the auto-init routes are started here; fullInit later starts the rest of the
        // configured modules.
        if (appContext instanceof Activity) {
            final Activity activity = (Activity) appContext;
            LogUtil.d("partiallyInit called, isCmpIntegrated:" + SDKConfigManager.isCmpIntegrated());

            List<String> routeList = SDKConfigManager.getAutoInitRouteList();
            initModules(activity, routeList);
        } else {
            throw new IllegalArgumentException("初始化SDK失败，传入的 activity 不能为 null");
        }
    }

    public static void fullInit(final Activity activity, boolean isCmpMonitorEntry) {
        if (activity == null) {
            throw new IllegalArgumentException("初始化SDK失败，传入的 activity 不能为 null");
        }
        LogUtil.d("fullyInit called, isCmpIntegrated:" + SDKConfigManager.isCmpIntegrated());
        // Consent is forced onto every CMP module when CMP is not integrated, or when the call did
        // not come from the CMP flow, as with initThirdParty and cmp false.
        if (!SDKConfigManager.isCmpIntegrated() || (!isCmpMonitorEntry)) {
            List<String> cmpModulesInitRouterPathList = SDKConfigManager.getCurrentModulesInitRouterPathList();
            applyCmpModules(cmpModulesInitRouterPathList);
        }

        // Routes already started by partialInit are filtered out so no module is initialized
        // twice. For example, current [a, b, c] with auto-init [a] initializes b then c, keeping
        // the list's order.
        List<String> autoInitRouteList = SDKConfigManager.getAutoInitRouteList();
        List<String> remainingModules = SDKConfigManager.getCurrentModulesInitRouterPathList();
        List<String> routeList = new ArrayList<>(remainingModules.size());

        // Remove auto-init modules
        for (String str : remainingModules) {
            if (!autoInitRouteList.contains(str)) {
                routeList.add(str);
            }
        }
        initModules(activity, routeList);
        // Stage 2 is set only after initModules returns. A route error thrown outside release mode
        // leaves the stage and the third-party callback untouched.
        IxriZaCore.STAGE.set(2);

        Map<String, Object> params = new HashMap<>(1);
        IxriZaReport.reportUAC("1000104", params);

        notifyThirdComplete();
    }

    /**
     * 通知各模块进行初始化
     */
    public static void initModules(final Activity activity, final List<String> routeList) {
        // A null list is a no-op, and empty route keys are skipped below.
        if (routeList == null) {
            return;
        }

        // SDK 参数配置
        SDKConfig sdkConfig = SDKConfigManager.getSDKConfig();
        for (String routeKey : routeList) {
            if (!TextUtils.isEmpty(routeKey)) {
                LogUtil.i("OneMTSDK", "自动初始化模块开始：" + routeKey);
                // Each route is resolved through the router; a resolved object that is not an
                // IModuleService makes the cast throw ClassCastException.
                IModuleService moduleService = (IModuleService) RouterClient.getInstance().build(routeKey).navigation();
                if (null != moduleService) {
                    moduleService.initModule(activity, sdkConfig);
                    LogUtil.i("OneMTSDK", "初始化模块成功：" + routeKey);
                } else {
                    try {
                        Map<String, Object> map = new HashMap<>(5);
                        map.put("where", "OneMTSDK|init");
                        map.put("what", "初始化SDK失败，请检查onemt-sdk-config.json配置文件中的 " + routeKey + " 是否正确");
                        IxriZaLogger.logInfo("common","sdkConfig",map);
                    } catch (Throwable throwable) {
                        LogUtil.e(Log.getStackTraceString(throwable));
                    }
                    // An unresolved route is logged in every environment but throws only outside
                    // release mode; in release, the loop continues with the next route.
                    if (!IxriZaCore.isHttpEnvironmentReleaseMode()) {
                        throw new IllegalArgumentException("初始化SDK失败，请检查onemt-sdk-config.json配置文件中的 " + routeKey + " 是否正确");
                    }
                }
            }
        }
    }

    public static void applyCmpModules(List<String> cmpModulesRouters) {
        if (cmpModulesRouters == null) {
            return;
        }
        for (String routeKey : cmpModulesRouters) {
            // Unlike initModules, routes that do not resolve to an ICmpModuleService are skipped
            // without logging or throwing.
            ICmpModuleService cmpModuleService = RouterHelper.navigateAs(routeKey, ICmpModuleService.class);
            if (cmpModuleService != null) {
                LogUtil.d("初始化CMP组件:" + routeKey);
                cmpModuleService.applyConsent(true);
            }
        }
    }

    public static AtomicBoolean getThirdPartyInitialized() {
        return thirdPartyInitialized;
    }

    public static Set getInnerInitCallbacks() {
        // Returns the live set, not a copy; the methods above access it under its own lock.
        return innerInitCallbacks;
    }

    public static void onThirdInitComplete() {
        notifyThirdComplete();
    }

    public static void onBaseInitComplete() {
        notifyBaseComplete();
    }

    /**
     * 通知初始化完成
     */
    public static void notifyBaseComplete() {
        LogUtil.d("notifyBaseComplete:" + IxriZaCore.STAGE.get());
        // The base callback fires before any inner callback, on whatever thread calls this; with
        // STAGE 0 nothing is called.
        if (IxriZaCore.STAGE.get() > 0) {
            if (baseInitCallback != null) {
                baseInitCallback.onComplete();
            }

            final List<SdkInitCallback> snapshot;
            synchronized (innerInitCallbacks) {
                snapshot = new ArrayList<>(innerInitCallbacks);
            }
            // Listeners run on a copy taken under the set's lock, so an onComplete may register
            // or unregister inner callbacks without changing the collection being iterated.
            for (SdkInitCallback listener : snapshot) {
                listener.onComplete();
            }
        }
    }

    /**
     * 通知第三方初始化完成
     */
    public static void notifyThirdComplete() {
        LogUtil.d("notifyThirdComplete:" + IxriZaCore.STAGE.get());
        // 通知第三方初始化
        if (IxriZaCore.STAGE.get() == 2) {
            if (thirdInitCallback != null) {
                thirdInitCallback.onComplete();
            }
        }
    }


    /**
     * Milliseconds from the start of initBasicSdk to identifier completion; it stays 0 until that
     * callback runs.
     */
    public static long adidCost;

    public static long setAdidCost(long adidCost) {
        OneMTSDK.adidCost = adidCost;
        return adidCost;
    }

    public static void reportAdidCost() {
        Map<String, Object> params = new HashMap<>(2, 1.0F);
        params.put("cost", adidCost);
        // Sent through logInfoWithoutSwitch with the single "cost" entry.
        IxriZaLogger.logInfoWithoutSwitch("common","adidCost",params);
    }

    public static void onAdidCostReady() {
        reportAdidCost();
    }

    /**
     * 按语言索引设置游戏语言
     *
     * @param index 语种索引
     */
    public static void setGameLanguage(int index) {
        try {
            // Any throwable from the index lookup or from the overload is logged rather than
            // thrown.
            setGameLanguage(IxriZaLanguage.getLanguageByIndex(index));
        } catch (Throwable throwable) {
            IxriZaLogger.logError("common", throwable);
        }
    }


    public static Context attachBaseContext(Context context) {
        // The context is wrapped with the locale mapped from the game language, or returned
        // unchanged when no locale maps to it.
        Locale locale = LanguageUtil.getLocaleForLang(IxriZaCore.getGameLanguage());
        if (locale != null) {
            return IxrizaContextWrapper.wrap(context, locale);
        }
        return context;
    }

    public static void setUpdateGameUserInfoListener(GamePlayerInfoUpdateListener listener) {
        GamePlayerInfoManager.getInstance().setUpdateGameUserInfoListener(listener);
    }

    public static void uploadLogs(FileUploaderCallback fileUploaderCallback) {
        // The upload uses the core's application context, not a caller-supplied one, and reports
        // through the given callback.
        LogUploaderUtil.upload(IxriZaCore.getApplicationContext(), fileUploaderCallback);
    }

    public static class OaidObserver {
        /**
         * The private constructor keeps the one instance held in oaidObserver.
         */
        private OaidObserver() {
        }

        /**
         * Delivered on the main thread; the event's code becomes a UAC report with no parameters.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onOaidEvent(OaidEvent oaidEvent) {
            Map<String, Object> map = new HashMap<>(1);
            IxriZaReport.reportUAC(oaidEvent.getCode(), map);
        }
    }
}
