/*
 * Boots the SDK from the host app's Application. attachBaseContext sets up the crash helper patch,
 * and onCreate initialises logging and the user agent before calling installOneMTSDK.
 * installOneMTSDK stores the application and app token, then uses isMainProcess to split the work.
 * Other processes only get a WebView data directory suffix and return. The main process goes on to
 * select the environment and start the router, HTTP client with its interceptors, crash handler,
 * image loader, thread monitor callback, analytics and consent manager. currentProcessName is
 * state shared between isMainProcess, which fills it, and the WebView suffix calls, which read it.
 */
package com.ixriza.sdk.entry;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.ixriza.sdk.component.advert.admob.RouterClient;
import com.ixriza.sdk.component.advert.admob.ThreadMonitorRegistry;
import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.imageloader.IxriZaImageLoader;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.threadmonitor.ThreadMonitorCallback;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.UserAgentUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.config.SDKConfig;
import com.ixriza.sdk.core.config.SDKConfigManager;
import com.ixriza.sdk.core.http.HttpEventListener;
import com.ixriza.sdk.core.http.NetworkAnalysisInterceptor;
import com.ixriza.sdk.core.http.OneMTSDKHttpEnvironment;
import com.ixriza.sdk.core.http.SdkPacketInterceptor;
import com.ixriza.sdk.core.http.SdkUrlInterceptor;
import com.ixriza.sdk.core.util.AppCrashHelper;
import com.ixriza.sdk.core.util.LanguageUtil;
import com.ixriza.sdk.entry.util.CrashHandler;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IxriZaApplication extends MultiDexApplication {
    /**
     * Empty until isMainProcess finds this pid among the running processes, and still empty if no
     * entry matches; installOneMTSDK reads it as the WebView data directory suffix.
     */
    public static String currentProcessName = "";
    public static final String ENV_KEY = "com.ixriza.sdk.env";
    /**
     * Formatted with the package name, so package com.sample.game reads the prefs file
     * com.sample.game.v2.playerprefs.
     */
    public static final String PREFS_NAME_FORMAT = "%s.v2.playerprefs";

    /**
     * Picks the SDK environment from the "<package>.v2.playerprefs" prefs, key com.ixriza.sdk.env.
     * With no stored value, a package name containing "test" gets BETA and any other gets RELEASE.
     * A stored "debug" or "beta" selects that environment, and any other value gets RELEASE. Only
     * DEBUG and BETA also switch the logger's environment.
     */
    public static void setEnvironmentFromPrefs(Context context) {
        String packageName = context.getPackageName();
        SharedPreferences prefs = context.getSharedPreferences(String.format(PREFS_NAME_FORMAT, packageName), Context.MODE_PRIVATE);
        String sdkEnv = prefs.getString(ENV_KEY, "");
        // The stored value is compared case-sensitively, so "Debug" or "BETA" falls through to
        // RELEASE; the package-name rule applies only when nothing is stored.
        if (TextUtils.isEmpty(sdkEnv)) {
            // 测试包
            if (packageName.contains("test")) {
                // This check uses contains, not endsWith, so com.testgame also gets BETA here,
                // while the router debug switch in installOneMTSDK needs a .test or .beta suffix.
                IxriZaCore.setAppEnvironment(OneMTSDKHttpEnvironment.BETA);
                IxriZaLogger.setBetaEnvironment();
            } else {
                IxriZaCore.setAppEnvironment(OneMTSDKHttpEnvironment.RELEASE);
            }
        } else {
            if (TextUtils.equals(sdkEnv, "debug")) {
                IxriZaCore.setAppEnvironment(OneMTSDKHttpEnvironment.DEBUG);
                IxriZaLogger.setDebugEnvironment();
            } else if (TextUtils.equals(sdkEnv, "beta")) {
                IxriZaCore.setAppEnvironment(OneMTSDKHttpEnvironment.BETA);
                IxriZaLogger.setBetaEnvironment();
            } else {
                IxriZaCore.setAppEnvironment(OneMTSDKHttpEnvironment.RELEASE);
            }
        }
    }

    /**
     * This class already extends MultiDexApplication, which installs MultiDex itself, so this
     * static helper matters only to an Application that does not extend it.
     */
    public static void installMultiDex(Application application) {
        MultiDex.install(application);
    }

    /**
     * 用于初始化OneMTSDK
     *
     * @param application Application实例
     */
    public static void installOneMTSDK(Application application) {
        // The application is stored in IxriZaCore before anything else; IxriZaPush builds its
        // prefs from IxriZaCore.getApplicationContext() when that class loads.
        IxriZaCore.setApplication(application);
        // SDKConfigManager.init may yield null. The app token is set only when both the config and
        // its appInfo exist, and the analytics setup further down is skipped when the config is
        // null.
        SDKConfig sdkConfig = SDKConfigManager.init(application);
        if (sdkConfig != null && sdkConfig.appInfo != null) {
            IxriZaCore.setGameAppToken(sdkConfig.appInfo.appId, sdkConfig.appInfo.appKey);
        }
        // Secondary processes stop here, after the app token is set. Everything below runs only in
        // the main process, or when isMainProcess could not decide and answered true.
        if (!isMainProcess(application)) {
            // On Android P and later, WebView must not share one data directory across an app's
            // processes, so each secondary process uses its own process name as the suffix. A
            // failure is logged with isMainProcess=false instead of being thrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    WebView.setDataDirectorySuffix(currentProcessName);
                } catch (Throwable e) {
                    Map<String, String> attrs = new HashMap<>(2);
                    attrs.put("isMainProcess", "false");
                    IxriZaLogger.logError("common", e, attrs);
                }
            }
            return;
        }
        String manufacturer = Build.MANUFACTURER;
        // Guards the toLowerCase call below against a null manufacturer.
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "";
        }
        // The main process also takes a suffix, but only on API P+ devices whose lower-cased
        // manufacturer contains the matched name. Here currentProcessName normally equals the
        // package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && manufacturer.toLowerCase().contains("samsung")) {
            try {
                WebView.setDataDirectorySuffix(currentProcessName);
            } catch (Throwable e) {
                Map<String, String> attrs = new HashMap<>(3, 1);
                attrs.put("isMainProcess", "true");
                attrs.put("device", "samsung");
                IxriZaLogger.logError("common", e, attrs);
            }
        }
        // Router logging and debug mode follow the package suffix: com.sample.game.test and
        // com.sample.game.beta enable them, and com.sample.game does not.
        String packageName = application.getPackageName();
        // 测试包
        if (packageName.endsWith(".test") || packageName.endsWith(".beta")) {
            RouterClient.enableLogging();
            RouterClient.enableDebugMode();
        }
        IxriZaCore.setSdkVersion("5.31.0");
        IxriZaCore.setSdkPublishDate("20260415175828");
        // The environment is chosen from prefs after the version fields are set and before
        // RouterClient and IxriZaHttp are initialised.
        setEnvironmentFromPrefs(application);
        RouterClient.init(application);
        IxriZaHttp.init(application);

        // The "Common" event listener goes on the client builder, and the three interceptors are
        // added in URL, packet, network-analysis order.
        IxriZaHttp.getInstance().config().getOkHttpClientBuilder().eventListener(new HttpEventListener("Common"));
        // 添加对应拦截器
        IxriZaHttp.getInstance().config()
                .addInterceptor(new SdkUrlInterceptor())
                .addInterceptor(new SdkPacketInterceptor())
                .addInterceptor(new NetworkAnalysisInterceptor());

        CrashHandler.init(application);
        // 初始化图片加载器
        IxriZaImageLoader.getInstance(application);
        // 设置线程池监控回调
        ThreadMonitorRegistry.setCallback(new ThreadMonitorCallback() {
            @Override
            public void onError(Throwable throwable) {
                IxriZaLogger.logError("common", throwable);
            }

            @Override
            public void onLimitTriggered(Map<String, String> attrs) {
                // Limit triggers carry no throwable, so null is passed together with the attrs,
                // while onError logs its throwable.
                IxriZaLogger.logError("common", null, attrs);
            }
        });
        // DEBUG level is set on every build, after LogUtil.init has already run in onCreate.
        LogUtil.setLogLevel(Log.DEBUG);
        IxriZaCore.setSystemLocale(LanguageUtil.getDeviceLocale(application));

        if (sdkConfig != null) {
            try {
                // Reads umeng.appkey and appInfo.channel from the config. NoClassDefFoundError,
                // raised when the UMConfigure library is not packaged, is dropped silently, and
                // any other throwable is logged.
                UMConfigure.init(application, sdkConfig.umeng.appkey, sdkConfig.appInfo.channel, UMConfigure.DEVICE_TYPE_PHONE, "");
            } catch (Throwable throwable) {
                if (!(throwable instanceof NoClassDefFoundError)) {
                    IxriZaLogger.logError("common", throwable);
                }
            }
        }
        // The consent manager starts last; initConsentManager does nothing when no consent module
        // was loaded.
        IxriZaCmp.initConsentManager(application);
    }

    /**
     * Finds this process's name by matching Process.myPid() against the running processes and
     * compares it with the package name. For example, process com.sample.game:push in package
     * com.sample.game gives false. A null ActivityManager or any exception gives true, so the full
     * init runs when the check fails.
     */
    public static boolean isMainProcess(Context context) {
        try {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            if (am == null) {
                return true;
            }
            int myPID = Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPID) {
                    currentProcessName = info.processName;
                    break;
                }
            }
            return context.getPackageName().equals(currentProcessName);
        } catch (Exception ex) {
            return true;
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Runs before onCreate, so the crash helper is initialised and patched before any SDK
        // setup.
        super.attachBaseContext(base);
        AppCrashHelper.init(base);
        AppCrashHelper.patch();
    }

    @Override
    public File getExternalCacheDir() {
        // Falls back to the internal cache dir when super returns null, for example with external
        // storage unavailable. super is queried twice, once to test and once to return.
        if (super.getExternalCacheDir() == null) {
            return super.getCacheDir();
        }
        return super.getExternalCacheDir();
    }

    @Override
    public File getExternalFilesDir(@Nullable String type) {
        // Same fallback as the cache dir: on null, the internal files dir is returned and type is
        // not applied to it.
        if (super.getExternalFilesDir(type) == null) {
            return super.getFilesDir();
        }
        return super.getExternalFilesDir(type);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Memory callbacks only log and release nothing themselves.
        LogUtil.d("内存:onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtil.d("内存:onTrimMemory(" + level + ")");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // LogUtil is initialised first, so this log line and the setLogLevel call inside
        // installOneMTSDK act on a set-up logger.
        LogUtil.init(this);
        LogUtil.d("内存:onCreate");
        UserAgentUtil.init(this);
        installOneMTSDK(this);
    }
}
