/*
 * Holds the SDK's process-wide state in static fields: the application, credentials, channel, game
 * version, language, HTTP environment, consent flags, the init stage and the foreground/background
 * status. initWithCredentials stores the id, the decoded key, the channel, the version and the
 * language, then calls initSdkCore. initSdkCore picks the storage directory, checks that the id
 * and key are non-empty, records the activity and registers the lifecycle callbacks through
 * setApplication. It then applies the language and starts the server-config request and the HTTP
 * health check. Those callbacks count started activities to flip the background flag, posting an
 * AppBackgroundEvent on each transition. Accessors that call ensureInitialized throw until
 * setApplication has stored an Application, so initialization must come before them.
 */
package com.ixriza.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonPrimitive;
import com.ixriza.sdk.callback.voice.GameBgmCallback;
import com.ixriza.sdk.component.advert.admob.GameOfflineEvent;
import com.ixriza.sdk.component.advert.admob.AccountRefreshEvent;
import com.ixriza.sdk.component.advert.admob.PushLogoutEvent;
import com.ixriza.sdk.component.advert.admob.GameReviewingEvent;
import com.ixriza.sdk.component.advert.admob.AppBackgroundEvent;
import com.ixriza.sdk.component.daemon.IxriZaDaemonUtil;
import com.ixriza.sdk.component.daemon.SDKDaemonCallback;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.AppUtil;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.PrivacyUtil;
import com.ixriza.sdk.component.util.SharedPrefUtil;
import com.ixriza.sdk.core.config.SDKConfig;
import com.ixriza.sdk.core.config.SDKConfigManager;
import com.ixriza.sdk.core.gameplayer.GamePlayerInfo;
import com.ixriza.sdk.core.gameplayer.GamePlayerInfoManager;
import com.ixriza.sdk.core.gameplayer.GamePlayerRoleManager;
import com.ixriza.sdk.core.http.HttpHealthyChecker;
import com.ixriza.sdk.core.http.OneMTSDKHttpEnvironment;
import com.ixriza.sdk.core.provider.ReportProvider;
import com.ixriza.sdk.core.serverconfig.ServerConfigManager;
import com.ixriza.sdk.core.util.GsonUtil;
import com.ixriza.sdk.core.util.LanguageUtil;
import com.ixriza.sdk.core.util.LogSDKInfoProvider;
import com.ixriza.sdk.core.widget.activity.BaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

/**
 * Static-only facade; all state is shared across the process, and callers read and write it
 * through the static accessors below.
 */
public class IxriZaCore {
    // 用于存放外置存储路径
    public static String BASE_DIR = "";
    /**
     * Stage counter read by isBasicallyInitialized and isFullyInitialized with >=, so reaching
     * STAGE_THIRD_PARTY_FINISHED (2) also satisfies the basic check (1).
     */
    public static final AtomicInteger STAGE = new AtomicInteger(0);
    public static final int STAGE_INIT = 0;
    public static final int STAGE_BASE_FINISHED = 1;
    public static final int STAGE_THIRD_PARTY_FINISHED = 2;

    /**
     * SharedPreferences file and key under which getUUID persists the generated device id.
     */
    private static final String UUID_PREF_FILE = "OMTUUID";
    private static final String UUID_KEY = "UUID";
    private static Application application;
    private static String gameAppId;
    private static String gameChannel;
    private static String gameVersion;
    private static IxriZaLanguage gameLanguage;
    private static Activity gameActivity;
    /**
     * Starts true, so before any activity has started the app counts as being in the background.
     */
    private static boolean appInBackground = true;
    /**
     * Number of activities between onStart and onStop; transitions 0 to 1 and 1 to 0 drive the
     * foreground and background events.
     */
    private static int startedActivityCount = 0;
    /**
     * Registered on the Application only by setApplication, which accepts just the first non-null
     * Application, so these callbacks are installed at most once.
     */
    private static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            // On restore, records which fragment and saved-state keys were present and then strips
            // them before the activity's own onCreate reads the bundle, so that framework and
            // AndroidX fragment and saved-state data are not restored into the recreated activity.
            if (savedInstanceState != null) {
                Map<String, Object> map = new HashMap<>(1, 5f);
                map.put("android:support:fragments", savedInstanceState.containsKey("android:support:fragments"));
                map.put("android:fragments", savedInstanceState.containsKey("android:fragments"));
                map.put("androidx.lifecycle.BundlableSavedStateRegistry.key", savedInstanceState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key"));
                savedInstanceState.remove("android:support:fragments");
                savedInstanceState.remove("android:fragments");
                savedInstanceState.remove("androidx.lifecycle.BundlableSavedStateRegistry.key");
                IxriZaLogger.logInfo("common", "activityRestored", map, null);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the 0 to 1 transition counts as returning to the foreground; moving between
            // activities keeps the count at 1 or above.
            startedActivityCount++;
            if (startedActivityCount == 1) {
                appInBackground = false;
                EventBus.getDefault().post(new AppBackgroundEvent(appInBackground));
                // A startup report is sent on returning to the foreground only once all stages are
                // done and an activity has been recorded, so foregrounding during early init sends
                // nothing here.
                if (isFullyInitialized() && getCurrentActivity() != null) {
                    ReportProvider.reportStartup();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Map<String, Object> map = new HashMap<>(1, 1f);
            map.put("activity", activity.getClass().getSimpleName());
            IxriZaLogger.logInfo("common", "onActivityResumed", map, null);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Reaching 0 means no activity is visible: the flag and event switch to background,
            // and buffered logs are pushed at once instead of waiting.
            startedActivityCount--;
            if (startedActivityCount == 0) {
                appInBackground = true;
                EventBus.getDefault().post(new AppBackgroundEvent(appInBackground));
                IxriZaLogger.logInfo("common", "enterBackground", new HashMap<>(1, 1f), null);
                IxriZaLogger.immediatelyPushLog();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private static String appVersion;
    private static GameBgmCallback gameBgmCallback;
    /**
     * The same string serves as both the preferences file name and the key that stores the game
     * version.
     */
    private static final String gameVersionKey = "gameversion";
    private static final String gameVersionFile = "gameversion";
    private static boolean logEnabled = false;
    private static boolean gameReviewing = false;
    private static boolean chinaVersion;
    private static String uuid;
    private static String gameAppKeyEncoded;
    private static String gameAppKey;
    private static String sdkVersion = "";
    private static String sdkPublishDate = "";
    /**
     * Requests default to the release environment until one of the environment setters changes it.
     */
    private static OneMTSDKHttpEnvironment httpEnvironment = OneMTSDKHttpEnvironment.RELEASE;
    private static Locale systemLocale = Locale.ENGLISH;
    private static boolean cmpGranted = false;
    private static boolean cmpEnabled = false;
    private static boolean termsGranted = false;

    /**
     * Returns the raw field without ensureInitialized, unlike getGameAppId, so it may be read
     * before init and then yields null.
     */
    public static String getCachedGameAppId() {
        return gameAppId;
    }

    public static String getDecodedGameAppKey() {
        return gameAppKey;
    }

    public static String getGameChannelRaw() {
        return gameChannel;
    }

    public static void clearGameUserInfo() {
        GamePlayerInfoManager.getInstance().clearGamePlayerInfo();
    }

    public static IxriZaLanguage getCurrentLanguage() {
        return gameLanguage;
    }

    /**
     * Throws an Error subclass rather than an Exception, so callers wrapping calls in catch
     * (Exception) will not intercept it.
     */
    private static void ensureInitialized() {
        if (application == null) {
            throw new ExceptionInInitializerError("请先进行初始化SDK后再调用！");
        }
    }

    public static int getStartedActivityCount() {
        return startedActivityCount;
    }

    public static boolean isBackgroundState() {
        return appInBackground;
    }

    /**
     * Tears down SDK screens and fragments via release before posting GameOfflineEvent, so
     * subscribers react after the UI is cleared.
     */
    public static void gameOffline() {
        ensureInitialized();
        release();
        EventBus.getDefault().post(new GameOfflineEvent());
    }

    /**
     * Same flow as the seven-argument gameOnline, except that the player record's extension and
     * zone id keep whatever values they already had.
     */
    @Deprecated
    public static void gameOnline(String playerName, String playerId, String serverId, String playerVipLevel, String gameVersion) {
        ensureInitialized();
        GamePlayerInfo gamePlayerInfo = GamePlayerInfoManager.getInstance().getGamePlayerInfo();
        gamePlayerInfo.setPlayerName(playerName);
        gamePlayerInfo.setPlayerId(playerId);
        gamePlayerInfo.setServerId(serverId);
        gamePlayerInfo.setPlayerVipLevel(playerVipLevel);
        setGameVersion(gameVersion);
        ReportProvider.reportOnline();
        ReportProvider.reportChannel("online");
        ReportProvider.reportRetention();
        EventBus.getDefault().post(new AccountRefreshEvent(playerName, playerId, serverId, playerVipLevel, gameVersion));
        IxriZaLogger.setSDKInfoProvider(new LogSDKInfoProvider());
        verifyPlayerInfo(playerId, serverId);
    }

    public static void gameReline() {
        ensureInitialized();
        EventBus.getDefault().post(new PushLogoutEvent());
    }

    /**
     * Resolved once from the package and cached; later calls reuse the field unless it is still
     * empty.
     */
    public static String getAppVersion() {
        ensureInitialized();
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = AppUtil.getAppVersion(application);
        }
        return appVersion;
    }

    public static Application getApplication() {
        ensureInitialized();
        return application;
    }

    public static Context getApplicationContext() {
        ensureInitialized();
        return application.getApplicationContext();
    }

    public static boolean getChinaVersion() {
        return chinaVersion;
    }

    public static Activity getGameActivity() {
        ensureInitialized();
        return gameActivity;
    }

    public static String getGameAppId() {
        ensureInitialized();
        return gameAppId;
    }

    public static String getGameAppKey() {
        ensureInitialized();
        return gameAppKey;
    }

    /**
     * Returns the Base64 text exactly as passed in, whereas getGameAppKey returns the decoded
     * form.
     */
    public static String getGameAppKeyBase64() {
        ensureInitialized();
        return gameAppKeyEncoded;
    }

    public static GameBgmCallback getGameBgmCallback() {
        return gameBgmCallback;
    }

    public static String getGameChannel() {
        return gameChannel;
    }

    public static IxriZaLanguage getGameLanguage() {
        return gameLanguage;
    }

    /**
     * Falls back to the English code when no language has been set, so this never returns null
     * because of a missing language.
     */
    public static String getGameLanguageStr() {
        IxriZaLanguage language = gameLanguage == null ? IxriZaLanguage.ENGLISH : gameLanguage;
        return language.getLang();
    }

    public static String getGamePlayerExtension() {
        return GamePlayerInfoManager.getInstance().getGamePlayerInfo().getExtension();
    }

    public static String getGamePlayerId() {
        return GamePlayerInfoManager.getInstance().getGamePlayerInfo().getPlayerId();
    }

    public static String getGamePlayerName() {
        return GamePlayerInfoManager.getInstance().getGamePlayerInfo().getPlayerName();
    }

    public static String getGamePlayerVipLevel() {
        return GamePlayerInfoManager.getInstance().getGamePlayerInfo().getPlayerVipLevel();
    }

    public static String getGameServerId() {
        return GamePlayerInfoManager.getInstance().getGamePlayerInfo().getServerId();
    }

    /**
     * Prefers the in-memory value and otherwise loads the one saved by setGameVersion. If neither
     * is set it returns whatever the field holds, possibly null. The preference lookup goes
     * through getApplicationContext, so it throws before init when the field is empty.
     */
    public static String getGameVersion() {
        if (TextUtils.isEmpty(gameVersion)) {
            SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(getApplicationContext(), gameVersionFile);
            String versionName = sharedPrefUtil.getString(gameVersionKey);
            if (!TextUtils.isEmpty(versionName)) {
                gameVersion = versionName;
            }
        }
        return gameVersion;
    }

    public static OneMTSDKHttpEnvironment getHttpEnvironment() {
        return httpEnvironment;
    }

    public static String getSdkPublishDate() {
        return sdkPublishDate;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static Locale getSystemLocale() {
        return systemLocale;
    }

    /**
     * Memory first, then the preference file, and only if both are empty a new random UUID in
     * upper case, which is written back so the same id comes back on later launches.
     */
    public static String getUUID() {
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        } else {
            SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(getApplicationContext(), UUID_PREF_FILE);
            uuid = sharedPrefUtil.getString(UUID_KEY, "");
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString().toUpperCase();
                sharedPrefUtil.putString(UUID_KEY, uuid);
            }
            return uuid;
        }
    }

    /**
     * Guards against a null player record, returning an empty string in that case.
     */
    public static String getZoneId() {
        GamePlayerInfo gamePlayerInfo = GamePlayerInfoManager.getInstance().getGamePlayerInfo();
        return gamePlayerInfo == null ? "" : gamePlayerInfo.getZoneid();
    }

    public static Activity getCurrentActivity() {
        return gameActivity;
    }

    /**
     * Overwrites the counter the lifecycle callbacks maintain, which changes when the next start
     * or stop is seen as a foreground or background transition.
     */
    public static void setStartedActivityCount(int startedActivityCount) {
        IxriZaCore.startedActivityCount = startedActivityCount;
    }

    /**
     * Resolution order: cached code, then device language, then the language in the SDK config's
     * appInfo. If none maps to a known language, setGameLanguage receives null and leaves the
     * current language unchanged. Any failure is only logged.
     */
    public static void initGameLanguage(Context context) {
        String languageCode = IxriZaLanguage.getLanguageCodeByCache(context);
        if (TextUtils.isEmpty(languageCode)) {
            languageCode = LanguageUtil.getDeviceLanguage();
        }
        try {
            IxriZaLanguage language = IxriZaLanguage.getLanguageByLangCode(languageCode);
            if (language == null) {
                SDKConfig sdkConfig = SDKConfigManager.getSDKConfig();
                if (sdkConfig != null && sdkConfig.appInfo != null) {
                    languageCode = sdkConfig.appInfo.language;
                    language = IxriZaLanguage.getLanguageByLangCode(languageCode);
                }
            }
            LogUtil.d("language:" + language);
            LogUtil.d("languageCode:" + languageCode);
            IxriZaCore.setGameLanguage(language);
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static boolean isAppRunningOnBackground() {
        return appInBackground;
    }

    public static boolean isBasicallyInitialized() {
        return STAGE.get() >= STAGE_BASE_FINISHED;
    }

    /**
     * Parsed as (chinaVersion && id is not the placeholder) || sdkType == 3. Because of
     * short-circuiting, getGameAppId (which can throw before init) runs only when chinaVersion is
     * true. Example: chinaVersion false and sdk type 3 gives true.
     */
    public static boolean isChinaV2() {
        return chinaVersion && !"YOUR_APP_ID".equals(getGameAppId()) || AppUtil.getSdkType(application) == 3;
    }

    public static boolean isCmpEnabled() {
        return cmpEnabled;
    }

    public static boolean isCmpGranted() {
        return cmpGranted;
    }

    public static boolean isFullyInitialized() {
        return STAGE.get() >= STAGE_THIRD_PARTY_FINISHED;
    }

    public static boolean isGRvw() {
        return gameReviewing;
    }

    @Deprecated
    public static boolean isGameReviewing() {
        return isGRvw();
    }

    public static boolean isHttpEnvironmentReleaseMode() {
        return httpEnvironment == OneMTSDKHttpEnvironment.RELEASE;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * Right-to-left only for Arabic and Farsi; a null language yields false.
     */
    public static boolean isRTL() {
        return gameLanguage != null && (gameLanguage == IxriZaLanguage.ARABIC || gameLanguage == IxriZaLanguage.FARSI);
    }

    public static boolean isTermsGranted() {
        return termsGranted;
    }

    public static void setAppInBackground(boolean appInBackground) {
        IxriZaCore.appInBackground = appInBackground;
    }

    /**
     * Closes all BaseActivity screens, then on a FragmentActivity removes each top-level fragment
     * and its child fragments. Fragments whose class name contains "Flutter" or the idcard page
     * package are skipped, together with all of their children. Each parent's child transaction
     * commits before the parent's removal is committed in ft1. Any exception, such as committing
     * after state was saved, is logged and the remaining removals are abandoned.
     */
    public static void release() {
        BaseActivity.closeAllActivity();
        if (gameActivity instanceof FragmentActivity) {
            try {
                List<Fragment> fragments = ((FragmentActivity) gameActivity).getSupportFragmentManager().getFragments();
                FragmentTransaction ft1 = ((FragmentActivity) gameActivity).getSupportFragmentManager().beginTransaction();
                for (Fragment item : fragments) {
                    if (!item.getClass().getName().contains("Flutter") && !item.getClass().getName().contains("com.ixriza.sdk.component.idcard.page")) {
                        // 关闭子Fragment
                        FragmentManager fragmentManager = item.getChildFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        for (Fragment subFragment : fragmentManager.getFragments()) {
                            if (!subFragment.getClass().getName().contains("Flutter") && !subFragment.getClass().getName().contains("com.ixriza.sdk.component.idcard.page")) {
                                fragmentTransaction.remove(subFragment);
                            }
                        }
                        fragmentTransaction.commit();
                        ft1.remove(item);
                    }
                }
                ft1.commit();
            } catch (Exception e) {
                LogUtil.e(Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Accepts null as given, unlike setHttpEnvironment, which ignores null.
     */
    public static void setAppEnvironment(OneMTSDKHttpEnvironment httpEnvironment) {
        IxriZaCore.httpEnvironment = httpEnvironment;
    }

    /**
     * Only the first non-null Application is kept, which prevents registering the lifecycle
     * callbacks twice.
     */
    public static void setApplication(Application application) {
        if (IxriZaCore.application == null && application != null) {
            IxriZaCore.application = application;
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    @Deprecated
    public static void setBetaHttpEnvironment() {
        httpEnvironment = OneMTSDKHttpEnvironment.BETA;
    }

    public static void setChinaVersion(boolean chinaVersion) {
        IxriZaCore.chinaVersion = chinaVersion;
    }

    public static void setCmpEnabled(boolean cmpEnabled) {
        IxriZaCore.cmpEnabled = cmpEnabled;
    }

    public static void setCmpGranted(boolean cmpGranted) {
        IxriZaCore.cmpGranted = cmpGranted;
    }

    @Deprecated
    public static void setDebugHttpEnvironment() {
        httpEnvironment = OneMTSDKHttpEnvironment.DEBUG;
    }

    public static void setDevHttpEnvironment() {
        httpEnvironment = OneMTSDKHttpEnvironment.DEV;
    }

    /**
     * Besides storing the flag, it notifies subscribers and reruns the HTTP health check. The
     * check needs getApplicationContext, so calling this before init throws.
     */
    public static void setGRvw(boolean isGameReviewing) {
        IxriZaCore.gameReviewing = isGameReviewing;
        EventBus.getDefault().post(new GameReviewingEvent(isGameReviewing));
        HttpHealthyChecker.check(getApplicationContext());
    }

    public static void setGameActivity(Activity activity) {
        ensureInitialized();
        IxriZaCore.gameActivity = activity;
    }

    /**
     * Decodes the Base64 key without line wrapping into a String using the platform default
     * charset, then hands the decoded key's bytes to the daemon. Malformed Base64 makes
     * Base64.decode throw IllegalArgumentException before any field after the encoded key is set.
     */
    public static void setGameAppToken(String gameAppId, String gameAppKeyEncoded) {
        IxriZaCore.gameAppId = gameAppId;
        IxriZaCore.gameAppKeyEncoded = gameAppKeyEncoded;
        IxriZaCore.gameAppKey = new String(Base64.decode(gameAppKeyEncoded, Base64.NO_WRAP));
        IxriZaDaemonUtil.init(application, gameAppKey.getBytes());
    }

    public static void setGameBgmCallback(GameBgmCallback callback) {
        gameBgmCallback = callback;
    }

    public static void setGameChannel(String gameChannel) {
        IxriZaCore.gameChannel = gameChannel;
    }

    /**
     * A null language is ignored. The code is cached against the activity when one exists,
     * otherwise against the application. Resources of both contexts are updated, so UI and
     * application-context strings follow the new language.
     */
    public static void setGameLanguage(IxriZaLanguage language) {
        if (language == null) {
            return;
        }
        gameLanguage = language;
        if (gameActivity != null) {
            IxriZaLanguage.setLanguageCodeToCache(gameActivity, language.getLang());
            LanguageUtil.updateLanguage(gameActivity, language);
        }
        if (application != null) {

            if(gameActivity == null) {
                IxriZaLanguage.setLanguageCodeToCache(application, language.getLang());
            }

            LanguageUtil.updateLanguage(application, language);
        }
    }

    /**
     * The extension is stored even when empty. When it parses to a map with a "gender" entry, that
     * value is read as a JsonPrimitive int and saved, for example {"gender":1} saves 1. A
     * non-primitive or non-numeric value throws inside the try and is only logged.
     */
    public static void setGamePlayerExtension(String extension) {
        GamePlayerInfoManager.getInstance().getGamePlayerInfo().setExtension(extension);
        if (!TextUtils.isEmpty(extension)) {
            Map<String, Object> extMap = GsonUtil.parseToMap(extension);
            Object gender = extMap == null ? null : extMap.get("gender");
            if (gender != null) {
                try {
                    LogUtil.d("role gender:" + gender);
                    GamePlayerRoleManager.saveFirstCreateRoleGender(getApplicationContext(), ((JsonPrimitive) gender).getAsInt());
                } catch (Exception e) {
                    IxriZaLogger.logError("common", e);
                }
            }
        }
    }

    @Deprecated
    public static void setGameReviewing(boolean isGameReviewing) {
        setGRvw(isGameReviewing);
    }

    /**
     * Empty or null input is ignored, keeping the previous version. Otherwise it is cached and
     * persisted so getGameVersion can recover it after a restart.
     */
    public static void setGameVersion(String gameVersion) {
        if (!TextUtils.isEmpty(gameVersion)) {
            IxriZaCore.gameVersion = gameVersion;
            SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(getApplicationContext(), gameVersionFile);
            sharedPrefUtil.putString(gameVersionKey, IxriZaCore.gameVersion);
        }
    }

    /**
     * Null is ignored, so the previous environment stays in effect.
     */
    public static void setHttpEnvironment(OneMTSDKHttpEnvironment environment) {
        if (environment != null) {
            httpEnvironment = environment;
        }
    }

    public static void setLogEnabled(boolean logEnabled) {
        IxriZaCore.logEnabled = logEnabled;
    }

    public static void setSdkPublishDate(String sdkPublishDate) {
        IxriZaCore.sdkPublishDate = sdkPublishDate;
    }

    public static void setSdkVersion(String sdkVersion) {
        IxriZaCore.sdkVersion = sdkVersion;
    }

    public static void setSystemLocale(Locale systemLocale) {
        IxriZaCore.systemLocale = systemLocale;
    }

    /**
     * Mirrors the consent flag into PrivacyUtil so both hold the same value.
     */
    public static void setTermsGranted(boolean termsGranted) {
        IxriZaCore.termsGranted = termsGranted;
        PrivacyUtil.setAgree(termsGranted);
    }

    /**
     * Decodes the key before calling initSdkCore so that its empty check sees the decoded value. A
     * null language leaves any earlier language in place.
     */
    public static void initWithCredentials(Activity activity, String gameAppId, String gameAppKeyEncoded, String channel, String gameVersion, IxriZaLanguage language) {
        IxriZaCore.gameAppId = gameAppId;
        IxriZaCore.gameAppKeyEncoded = gameAppKeyEncoded;
        IxriZaCore.gameAppKey = new String(Base64.decode(gameAppKeyEncoded, Base64.NO_WRAP));
        IxriZaCore.gameChannel = channel;
        IxriZaCore.gameVersion = gameVersion;
        if (language != null) {
            IxriZaCore.gameLanguage = language;
        }
        initSdkCore(activity);
    }

    /**
     * Fixes BASE_DIR before anything else: from Android 10 (Q) it uses the external files
     * directory, below that the external cache directory, falling back to internal storage when
     * external storage is unavailable. mkdirs creates missing parents.
     */
    public static void initSdkCore(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("初始化SDK传入的Activity不能为空");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File root = activity.getApplication().getExternalFilesDir("");
            BASE_DIR = (root != null ? root : activity.getApplication().getFilesDir()).getAbsolutePath() + File.separator + "OneMTSDK" + File.separator;
        } else {
            File root = activity.getApplication().getExternalCacheDir();
            BASE_DIR = (root != null ? root : activity.getApplication().getCacheDir()).getAbsolutePath() + File.separator + "OneMTSDK" + File.separator;
        }
        File file = new File(BASE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Runs after BASE_DIR is set but before the activity or application is stored, so a
        // failure here leaves the SDK uninitialized and ensureInitialized keeps throwing.
        if (TextUtils.isEmpty(gameAppId) || TextUtils.isEmpty(gameAppKey)){
            throw new IllegalArgumentException("AppId 和 AppKey 不能为空！！！");
        }
        IxriZaCore.gameActivity = activity;
        // Registers the lifecycle callbacks; after this call ensureInitialized passes.
        setApplication(activity.getApplication());
        IxriZaDaemonUtil.registerCallback(new SDKDaemonCallback() {
            @Override
            public void onResult(int level, String result) {
                // Level is stringified so the event map holds only strings, e.g. level 2 is logged
                // as "2".
                Map<String, String> eventInfo = new HashMap<>(5);
                eventInfo.put("level", String.valueOf(level));
                eventInfo.put("result", result);
                IxriZaLogger.logInfo("common", "daemon", eventInfo);
            }
        });

        // Applies the chosen language to the activity before the server config request and health
        // check start.
        LanguageUtil.updateLanguage(activity, gameLanguage);
        ServerConfigManager.getInstance().requestServerConfig();
        HttpHealthyChecker.check(activity.getApplication());
    }

    /**
     * Order matters here. The shared player record is filled and the version persisted first, so
     * the reports, the AccountRefreshEvent and the new log info provider all see the new player.
     * Empty ids are then logged by verifyPlayerInfo, but the call still completes.
     */
    public static void gameOnline(String playerName, String playerId, String serverId, String playerVipLevel, String gameVersion, String zoneID, String extension) {
        ensureInitialized();
        GamePlayerInfo gamePlayerInfo = GamePlayerInfoManager.getInstance().getGamePlayerInfo();
        gamePlayerInfo.setPlayerName(playerName);
        gamePlayerInfo.setPlayerId(playerId);
        gamePlayerInfo.setServerId(serverId);
        gamePlayerInfo.setPlayerVipLevel(playerVipLevel);
        gamePlayerInfo.setExtension(extension);
        gamePlayerInfo.setZoneid(zoneID);
        setGameVersion(gameVersion);
        ReportProvider.reportOnline();
        ReportProvider.reportChannel("online");
        ReportProvider.reportRetention();
        EventBus.getDefault().post(new AccountRefreshEvent(playerName, playerId, serverId, playerVipLevel, gameVersion));
        IxriZaLogger.setSDKInfoProvider(new LogSDKInfoProvider());
        verifyPlayerInfo(playerId, serverId);
    }

    /**
     * Logs a verification failure when either id is null or empty, substituting "" for null.
     * Example: playerId "123" and serverId null log playerId "123" and serverId "".
     */
    private static void verifyPlayerInfo(String playerId, String serverId) {
        if (TextUtils.isEmpty(playerId) || TextUtils.isEmpty(serverId)) {
            Map<String, String> data = new HashMap<>(2, 1f);
            data.put("playerId", playerId == null ? "" : playerId);
            data.put("serverId", serverId == null ? "" : serverId);
            IxriZaLogger.logInfo("common", "player_info_verify_fail", data);
        }
    }

}
