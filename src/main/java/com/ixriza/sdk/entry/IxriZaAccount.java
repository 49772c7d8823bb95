/*
 * Exposes the SDK's account features to the game as static entry points: login in several forms,
 * binding to third-party platforms, account screens, bind-status queries, safe-password flows,
 * personal-info callbacks and real-name-check hooks. Many methods first run the init guard, then
 * either delegate to a manager singleton or open an account screen through UserActivityManager
 * with a numeric screen type and, for some, a Bundle carrying a SecurityPwdManager action code.
 * The six platform handlers held in static fields are shared by every call: loginWithPlatform and
 * bindWithPlatform pick one by platform code, and onActivityResult forwards results to three of
 * them. Login started by the game passes through gates in order: an optional emulator check, the
 * ban check, then a one-shot wait for SDK initialization before the login path is chosen.
 */
package com.ixriza.sdk.entry;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ixriza.sdk.callback.account.IdCardAuthListener;
import com.ixriza.sdk.callback.account.OnSafePassAPIResultListener;
import kotlin.Unit;
import com.ixriza.sdk.component.advert.admob.RouterHelper;
import com.ixriza.sdk.component.daemon.IxriZaDaemonUtil;
import com.ixriza.sdk.component.daemon.SDKDaemonCallback;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.AppUtil;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.ToastUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.IxriZaSecurity;
import com.ixriza.sdk.core.config.SDKConfigManager;
import com.ixriza.sdk.core.provider.AccountProvider;
import com.ixriza.sdk.core.util.CheckUtil;
import com.ixriza.sdk.entry.activity.UserActivityManager;
import com.ixriza.sdk.entry.callback.SdkInitCallback;
import com.ixriza.sdk.service.provider.IdCardProviderService;
import com.ixriza.sdk.user.base.AccountManager;
import com.ixriza.sdk.user.base.DeviceManager;
import com.ixriza.sdk.user.base.LoginManager;
import com.ixriza.sdk.user.base.LoginTypeMananger;
import com.ixriza.sdk.user.base.OnUserApiCallbackListener;
import com.ixriza.sdk.user.base.OnUserCallbackListener;
import com.ixriza.sdk.user.base.IxriZaAccountPlatform;
import com.ixriza.sdk.user.base.PersonalInfoApiManager;
import com.ixriza.sdk.user.base.SilentLoginManager;
import com.ixriza.sdk.user.base.ThirdPartyPlatformHandler;
import com.ixriza.sdk.user.base.UserCallbackManager;
import com.ixriza.sdk.user.base.UserEventReportManager;
import com.ixriza.sdk.user.base.model.AccountInfo;
import com.ixriza.sdk.user.base.model.IxriZaBindPlatform;
import com.ixriza.sdk.user.base.model.IxriZaPersonalInfo;
import com.ixriza.sdk.user.base.model.IxriZaUserInfo;
import com.ixriza.sdk.user.base.securitypwd.SecurityPwdManager;
import com.ixriza.sdk.user.base.util.RouteUtil;
import com.ixriza.sdk.user.google.GoogleManager;
import com.ixriza.sdk.user.google.OnGoogleBindListener;
import com.ixriza.sdk.user.google.OnGoogleLoginListener;
import com.ixriza.sdk.user.hikitsugi.Constants;
import com.ixriza.sdk.user.hikitsugi.HikitsugiManager;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Keeps no instance state; every member is static, and the handler fields below are created once
 * when the class loads and reused for the life of the process.
 */
public class IxriZaAccount {

    public static final int INVALID_PARAMS      =    1;    // 输入的参数无效
    public static final int BUSINESS_ERROR      =    2;    // 业务接口错误
    public static final int NETWORK_ERROR       =    3;    // 网络异常

    // The login and bind handlers by platform code: Google (10) signs in here; the others' modules
    // are not part of this app, so their handlers answer that the platform is not integrated.
    private static final ThirdPartyPlatformHandler platform2Handler = new ThirdPartyPlatformHandler(2);
    private static final ThirdPartyPlatformHandler platform3Handler = new ThirdPartyPlatformHandler(3);
    private static final ThirdPartyPlatformHandler platform4Handler = new ThirdPartyPlatformHandler(4);
    private static final ThirdPartyPlatformHandler platform5Handler = new ThirdPartyPlatformHandler(5);
    private static final GoogleManager platform10Handler = GoogleManager.getInstance();
    private static final ThirdPartyPlatformHandler platform11Handler = new ThirdPartyPlatformHandler(11);

    /**
     * Used only by getUserBindStatus in this class, which maps each constant to a field of the
     * logged-in account; these constants are separate from the int platform codes taken by
     * loginWithPlatform and bindWithPlatform.
     */
    public enum IxriZaUserPlatform {
        EMAIL,
        GOOGLE,
        FACEBOOK,
        INSTAGRAM,
        WECHAT,
        QQ,
        TWITTER,
        HIKITSUGI,
        MOBILE,
        HUAWEI;

        /**
         * Builds a fresh array on each call, in declaration order, so a caller may change the
         * returned array without affecting other callers.
         */
        public static IxriZaUserPlatform[] allPlatforms() {
            return new IxriZaUserPlatform[]{
                    EMAIL,
                    GOOGLE,
                    FACEBOOK,
                    INSTAGRAM,
                    WECHAT,
                    QQ,
                    TWITTER,
                    HIKITSUGI,
                    MOBILE,
                    HUAWEI
            };
        }
    }

    /**
     * 游戏主动调用的登录接口
     * @param activity
     * @param detectEmulator whether the device is first checked for an emulator (the game's raflg);
     *                       a device the check rejects is told so and not logged in
     */
    public static void login(Activity activity, boolean detectEmulator) {
        // With the check off, or with no activity to check against, this goes straight to the
        // ban-checked login and skips the emulator check.
        if (!detectEmulator || activity == null) {
            login(activity);
            return;
        }
        // Login is posted with runOnUiThread whatever thread the callback arrives on; when the
        // device is judged not real, no login is started from here.
        DeviceManager.checkEmulator(activity, isRealDevice -> {
            if (isRealDevice) {
                activity.runOnUiThread(() -> login(activity));
            }
            // Returning Unit.INSTANCE satisfies the Kotlin function type that checkEmulator takes
            // as its callback.
            return Unit.INSTANCE;
        });
    }

    /**
     * 游戏主动调用的登录接口
     * @param activity 不能为Null
     */
    public static void login(Activity activity) {
        // The activity must be a FragmentActivity, because it is cast before the ban check runs; a
        // device reported as banned never gets the login callback registered.
        IxriZaSecurity.fetchBanDetectionResult((FragmentActivity) activity, banDetected -> {
            // 被封禁的设备不执行登录
            if(!banDetected){
                // 没有被封禁的设备正常注册登录回调处理
                registerLoginAfterInit(activity);
            }
            return null;
        });
    }

    /**
     * Platform codes 2, 3, 4, 5, 10 and 11 each map to one handler; any other code matches no
     * branch, so nothing runs and the listener is never called. For example, code 10 goes to the
     * shared GoogleManager instance.
     */
    public static void loginWithPlatform(Activity activity, @IxriZaAccountPlatform final int platform, final OnUserApiCallbackListener listener) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        // The init guard runs on the caller's thread before this hop, so a call made too early is
        // caught there rather than inside the posted Runnable.
        AppUtil.executeOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                if (platform == 2) {
                    platform2Handler.login(activity, listener);
                } else if (platform == 5) {
                    platform5Handler.login(activity, listener);
                } else if (platform == 10) {
                    platform10Handler.login(activity, listener);
                } else if (platform == 11) {
                    platform11Handler.login(activity, listener);
                } else if (platform == 3) {
                    platform3Handler.login(activity, listener);
                } else if (platform == 4) {
                    platform4Handler.login(activity, listener);
                }
            }
        });
    }

    /**
     * SDK初始化完成后再执行登录
     */
    public static void registerLoginAfterInit(Activity activity) {
        // A null activity returns at once, so no init callback is registered and no login follows.
        if(activity == null) return;
        
        // Not being initialized only logs a line; the callback below is registered in either case
        // and carries the whole login.
        if (!OneMTSDK.isBasicallyInitialized()) {
            LogUtil.d("SDK未初始化完成，挂起登录接口");
        }
        
        AppUtil.executeOnMainThread(activity, () -> OneMTSDK.registerSdkInnerInitCallback(new SdkInitCallback() {
            @Override
            public void onComplete() {
                // 回调触发后立即移除，只执行一次
                OneMTSDK.unRegisterSdkInnerInitCallback(this);
                LogUtil.d("SDK初始化完成，恢复登录接口调用");
                try {
                    // The daemon run is wrapped in try so that a throw from it is logged under
                    // common and cannot stop the login below; its result string is reported under
                    // IxriZaReport.EVENT_ID_1110001 with the key result.
                    IxriZaDaemonUtil.execDaemonOneTime(new SDKDaemonCallback() {
                        @Override
                        public void onResult(int code, String result) {
                            // Capacity 2 with load factor 1 holds the single result entry without
                            // resizing.
                            Map<String, String> params = new HashMap<>(2, 1f);
                            params.put("result", result);
                            IxriZaReport.logEvent(IxriZaReport.EVENT_ID_1110001, params);
                        }
                    });
                } catch (Throwable e) {
                    IxriZaLogger.logError("common", e);
                }

                // 已集成AuthCN时直接登录，否则根据最后登录方式选择登录流程
                if(SDKConfigManager.hasAuthCNIntegrated()) {
                    LoginManager.getInstance().login(activity);
                } else {
                    // Routing by stored type: an empty value or SP_HIKITSUGI both try Hikitsugi
                    // first, and any Throwable from it falls back to LoginManager; any other
                    // stored value goes to LoginManager directly.
                    String lastLoginType = LoginManager.getInstance().getLastLoginType();
                    if(TextUtils.isEmpty(lastLoginType)) {
                        // 用户第一次使用，获取不到最后登录方式
                        try {
                            HikitsugiManager.getInstance().login(activity);
                        } catch (Throwable ignore) {
                            // Hikitsugi登录异常，回退到普通登录
                            LoginManager.getInstance().login(activity);
                        }
                    } else if(LoginManager.SP_HIKITSUGI.equals(lastLoginType)){
                        // 最后登录方式为Hikitsugi
                        try {
                            HikitsugiManager.getInstance().login(activity);
                        } catch (Throwable ignore) {
                            // Hikitsugi登录异常，回退到普通登录
                            LoginManager.getInstance().login(activity);
                        }
                    } else {
                        // 其他登录方式
                        LoginManager.getInstance().login(activity);
                    }
                }
            }
        }));

    }

    /**
     * 静默登录
     * @param activity
     * */
    public static void loginForClient(final Activity activity) {
        // Silent login runs after the guard, on the main-thread hop, with no listener; results
        // reach the game through whatever SilentLoginManager reports.
        CheckUtil.mustCallAfterSdkFullyInitialize();
        AppUtil.executeOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                SilentLoginManager.getInstance().login(activity);
            }
        });
    }

    public static void loginWithChannel(Activity activity, String channelId, String extraParams) {

        CheckUtil.mustCallAfterSdkFullyInitialize();

        // Unlike the other login entry points, this calls LoginManager on the caller's thread with
        // no main-thread hop, and channelId and extraParams are passed on without any check here.
        LoginManager.getInstance().loginWithChannel(activity, channelId, extraParams);
    }

    /**
     * 游客登录
     * @param activity 不能为Null
     * @param listener
     */
    public static void visitorLogin(Activity activity, OnUserApiCallbackListener listener) {
        // Same guard-then-hop order as loginWithPlatform; the listener is handed to
        // SilentLoginManager unchanged.
        CheckUtil.mustCallAfterSdkFullyInitialize();
        AppUtil.executeOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                SilentLoginManager.getInstance().visitorLogin(activity, listener);
            }
        });
    }

    /**
     * 游客注册
     * @param activity
     * @param listener
     */
    public static void visitorRegister(Activity activity, OnUserApiCallbackListener listener) {
        // Identical shape to visitorLogin but calls visitorRegister, so both share the guard and
        // main-thread rules.
        CheckUtil.mustCallAfterSdkFullyInitialize();
        AppUtil.executeOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                SilentLoginManager.getInstance().visitorRegister(activity, listener);
            }
        });
    }

    /**
     * 获取用户信息
     * @return IxriZaUserInfo
     */
    public static IxriZaUserInfo getUserInfo() {
        CheckUtil.mustCallAfterSdkFullyInitialize();

        // The result comes straight from AccountManager; this method adds no null check and no
        // copy.
        return AccountManager.getInstance().getIxriZaUserInfo();
    }

    /**
     * 设置统一的登录登出回调
     * @param userCallbackListener
     */
    public static void setOnUserCallbackListener(final OnUserCallbackListener userCallbackListener) {
        // This setter has no init guard, so the game can set the login and logout listener before
        // initialization finishes.
        UserCallbackManager.getInstance().setOnUserCallbackListener(userCallbackListener);
    }

    /**
     * 显示账号已删除提示弹窗
     * @param activity
     */
    public static void showAccountDeletedHintDialog(final Activity activity) {
        CheckUtil.mustCallAfterSdkFullyInitialize();

        // A null activity returns silently after the guard, without showing anything.
        if (activity == null) {
            return;
        }

        // Any Throwable from the dialog is logged both to logcat and to IxriZaLogger under common,
        // and the user is sent to the third-party login screen instead, with false as its flag.
        try {
            AccountProvider.showAccountDeletedHintDialog(activity);
        } catch (Throwable e) {
            LogUtil.e(Log.getStackTraceString(e));
            IxriZaLogger.logError("common", e);
            // 弹窗显示异常，直接跳转第三方登录界面
            UserActivityManager.skipToThirdPartyLoginActivity(activity, false);
        }
    }

    /**
     * 开始新游戏流程
     */
    public static void showStartNewGameView(Activity activity) {
        CheckUtil.mustCallAfterSdkFullyInitialize();

        // A null activity is ignored silently; otherwise AccountProvider shows the start-new-game
        // flow.
        if (activity == null) {
            return;
        }

        AccountProvider.showStartNewGameView(activity);
    }

    /**
     * 切换账号流程
     */
    public static void showSwitchAccountView(final Activity activity) {
        CheckUtil.mustCallAfterSdkFullyInitialize();

        // Same null rule as showStartNewGameView; the switch-account flow is left entirely to
        // AccountProvider.
        if (activity == null) {
            return;
        }

        AccountProvider.showSwitchAccountView(activity);
    }

    /**
     * 进入用户中心
     * @param activity
     */
    public static void showUserCenter(final Activity activity) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        if (activity == null) {
            return;
        }

        // Preview builds stop here with the visitor-only toast, before the login state is even
        // looked at.
        if (SDKConfigManager.isPreViewVersion()) {// 预览版用户中心隐藏
            ToastUtil.showToastShort(activity, R.string.sdk_uc_visitoronly_toast);
            return;
        }

        // Only a logged-in account opens the user center; with no account the data-retrieval
        // failure toast is shown instead.
        final AccountInfo account = AccountManager.getInstance().getLoginedAccount();
        if (account != null) {
            UserActivityManager.skipToUserCenterActivity(activity);
        } else {
            ToastUtil.showToastShort(activity, R.string.sdk_failed_to_retrieve_data_tooltip);
        }
    }

    /**
     * 进入二级界面：个人信息界面
     */
    public static void showUserCenterPersonalInfoView(final Activity activity) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        if (activity == null) {
            return;
        }

        final AccountInfo account = AccountManager.getInstance().getLoginedAccount();

        if (account != null) {
            // All three branches open screen type 4 and differ only in the action code: a
            // channel-bound account gets the personal page code, others get the toast code when
            // email login is not integrated and the dialog code when it is.
            if(account.hasBoundToChannel()){
                // 已绑定渠道账号
                Bundle bundle = new Bundle();
                bundle.putString(SecurityPwdManager.KEY_SECURITY_PWD_ACTION, SecurityPwdManager.CODE_PERSONAL_FRAGMENT);
                UserActivityManager.skipToSelectAccountTypeActivity(activity, 4, bundle);
            }
            else if (!LoginTypeMananger.INSTANCE.hasEmailIntegrated()) {
                // 普通登录，Email登录方式未集成，弹Toast提示
                Bundle bundle = new Bundle();
                bundle.putString(SecurityPwdManager.KEY_SECURITY_PWD_ACTION, SecurityPwdManager.CODE_SECURITY_PWD_ACTION_TOAST);
                UserActivityManager.skipToSelectAccountTypeActivity(activity, 4, bundle);
            } else {
                // 普通登录
                Bundle bundle = new Bundle();
                bundle.putString(SecurityPwdManager.KEY_SECURITY_PWD_ACTION, SecurityPwdManager.CODE_SECURITY_PWD_ACTION_DIALOG);
                UserActivityManager.skipToSelectAccountTypeActivity(activity, 4, bundle);
            }
        } else {
            // No logged-in account means no screen opens, only the failure toast.
            ToastUtil.showToastShort(activity, R.string.sdk_failed_to_retrieve_data_tooltip);
        }
    }


    /**
     * 进入二级界面：账号信息界面
     */
    public static void showBindAccountView(final Activity activity) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        if (activity == null) {
            return;
        }

        // Preview builds are turned away with the visitor-only toast, as in showUserCenter.
        if (SDKConfigManager.isPreViewVersion()) {// 预览版账号信息隐藏
            ToastUtil.showToastShort(activity, R.string.sdk_uc_visitoronly_toast);
            return;
        }

        final AccountInfo account = AccountManager.getInstance().getLoginedAccount();
        if (account != null) {
            // Screen type 3 opens with a null Bundle, so no action code is passed.
            UserActivityManager.skipToSelectAccountTypeActivity(activity, 3, null);
        } else {
            ToastUtil.showToastShort(activity, R.string.sdk_failed_to_retrieve_data_tooltip);
        }
    }

    /**
     * 进入二级界面：绑定手机界面
     */
    public static void showUserCenterMobileBindView(final Activity activity) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        if (activity == null) {
            return;
        }

        final AccountInfo account = AccountManager.getInstance().getLoginedAccount();
        // Orientation only matters for an account with a bound email: landscape opens type 4 and
        // portrait type 5, both with the setting-bind-mobile code; without an email, type 4 with
        // the plain bind-mobile code opens in either orientation.
        final boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        Bundle bundle = new Bundle();

        if (account != null) {
            if(account.hasBoundEmail()) {// 已绑定Email
                if(isLandscape) {// 横屏
                    bundle.putString(SecurityPwdManager.KEY_SECURITY_PWD_ACTION, SecurityPwdManager.CODE_SETTING_BIND_MOBILE_FRAGMENT);
                    UserActivityManager.skipToSelectAccountTypeActivity(activity, 4, bundle);
                } else {// 竖屏
                    bundle.putString(SecurityPwdManager.KEY_SECURITY_PWD_ACTION, SecurityPwdManager.CODE_SETTING_BIND_MOBILE_FRAGMENT);
                    UserActivityManager.skipToSelectAccountTypeActivity(activity, 5, bundle);
                }
            } else {// 未绑定Email
                bundle.putString(SecurityPwdManager.KEY_SECURITY_PWD_ACTION, SecurityPwdManager.CODE_BIND_MOBILE_FRAGMENT);
                UserActivityManager.skipToSelectAccountTypeActivity(activity, 4, bundle);

            }
        } else {
            ToastUtil.showToastShort(activity, R.string.sdk_failed_to_retrieve_data_tooltip);
        }
    }

    /**
     * 设置Google绑定回调
     * */
    public static void setOnGoogleBindListener(OnGoogleBindListener listener){
        // Google is platform code 10, so this sets the listener on the same GoogleManager instance
        // used by login and bind dispatch.
        platform10Handler.setOnGoogleBindListener(listener);
    }

    /**
     * 通过指定平台绑定账号
     * */
    public static void bindWithPlatform(Activity activity, @IxriZaAccountPlatform final int platform, final OnUserApiCallbackListener listener) {
        // Uses the same code-to-handler mapping as loginWithPlatform; an unmatched code again runs
        // nothing and leaves the listener uncalled.
        CheckUtil.mustCallAfterSdkFullyInitialize();
        AppUtil.executeOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                if (platform == 2) {
                    platform2Handler.bind(activity, listener);
                } else if (platform == 5) {
                    platform5Handler.bind(activity, listener);
                } else if (platform == 10) {
                    platform10Handler.bind(activity, listener);
                } else if (platform == 11) {
                    platform11Handler.bind(activity, listener);
                } else if (platform == 3) {
                    platform3Handler.bind(activity, listener);
                } else if (platform == 4) {
                    platform4Handler.bind(activity, listener);
                }
            }
        });
    }


    /**
     * 设置Google登录回调
     * */
    public static void setOnGoogleLoginListener(OnGoogleLoginListener listener){
        // Goes to the same shared GoogleManager instance as the bind listener and the code-10
        // dispatch.
        platform10Handler.setOnGoogleLoginListener(listener);
    }

    /**
     * 当前账号是否绑定了Email、Google等渠道帐号
     */
    public static boolean getUserBindStatus(@Nullable IxriZaUserPlatform platform) {
        CheckUtil.mustCallAfterSdkFullyInitialize();

        // A null platform or no logged-in account gives false. Each platform counts as bound when
        // its stored field is non-empty, EMAIL using the account name and MOBILE the mobile
        // number; HIKITSUGI has no branch, so it always falls through to false.
        if(platform == null) {
            return false;
        }

        AccountInfo account = AccountManager.getInstance().getLoginedAccount();
        if (account == null) return false;

        if (platform==IxriZaUserPlatform.EMAIL) {
            return !TextUtils.isEmpty(account.getName());
        } else if (platform == IxriZaUserPlatform.GOOGLE) {
            return !TextUtils.isEmpty(account.getGoogleName());
        } else if (platform == IxriZaUserPlatform.FACEBOOK) {
            return !TextUtils.isEmpty(account.getFacebookName());
        } else if (platform == IxriZaUserPlatform.INSTAGRAM) {
            return !TextUtils.isEmpty(account.getInstagramName());
        } else if (platform == IxriZaUserPlatform.WECHAT) {
            return !TextUtils.isEmpty(account.getWechatName());
        } else if (platform == IxriZaUserPlatform.QQ) {
            return !TextUtils.isEmpty(account.getQqName());
        } else if (platform == IxriZaUserPlatform.TWITTER) {
            return !TextUtils.isEmpty(account.getTwitterName());
        } else if (platform == IxriZaUserPlatform.MOBILE) {
            return !TextUtils.isEmpty(account.getMobile());
        } else if (platform == IxriZaUserPlatform.HUAWEI) {
            return !TextUtils.isEmpty(account.getHuaWeiName());
        } else {
            return false;
        }
    }

    /**
     * 当前账号是否是正式账号
     * */
    public static boolean isAccountBound() {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        AccountInfo account = AccountManager.getInstance().getLoginedAccount();
        // True only for a logged-in account whose isNormalUser is true; with no account the answer
        // is false.
        return account != null && account.isNormalUser();
    }

    /**
     * 获取用户已绑定的渠道信息
     */
    public static IxriZaBindPlatform getUserBindPlatformInfo(@IxriZaAccountPlatform int userPlatform) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        // The int platform code is passed to AccountManager unchanged, with no range check here.
        return AccountManager.getInstance().getUserBindPlatformInfo(userPlatform);
    }

    /**
     * 进入二级界面：忘记安全密码界面
     */
    public static void showForgotSafePasswordView(final Activity activity) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        if (activity == null) {
            return;
        }
        // All of the work runs inside the main-thread Runnable, and any Throwable there is only
        // logged to logcat.
        AppUtil.executeOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                try {
                    final AccountInfo account = AccountManager.getInstance().getLoginedAccount();
                    if (account != null) {
                        // 1.根据已验证的邮箱/手机确定找回方式
                        boolean hasEmail = AccountManager.getInstance().supportEmailAndVerified();
                        boolean hasPhone = AccountManager.getInstance().supportMobileAndVerified();
                        String reportOpttype = "";
                        // Verified email and phone give email_mobile, either one alone gives email
                        // or mobile, and neither gives none; for example, a verified email with no
                        // verified phone yields email.
                        if (hasEmail && hasPhone) {
                            reportOpttype = "email_mobile";
                        } else if (hasEmail) {
                            reportOpttype = "email";
                        } else if (hasPhone) {
                            reportOpttype = "mobile";
                        } else {
                            reportOpttype = "none";
                        }
                        boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                        // Landscape hands reportOpttype to screen type 4 in the Bundle and returns
                        // before the usage report below is made.
                        if (isLandscape) {
                            Bundle bundle = new Bundle();
                            bundle.putString(SecurityPwdManager.KEY_SECURITY_PWD_ACTION, SecurityPwdManager.CODE_SECURITY_PWD_ACTION_LANDSCAPE_SHOW_FORGOT);
                            bundle.putString("reportOpttype", reportOpttype);
                            UserActivityManager.skipToSelectAccountTypeActivity(activity, 4, bundle);
                            return;
                        }
                        // 竖屏时在此上报埋点
                        UserEventReportManager.getInstance().genFlowId();
                        UserEventReportManager.getInstance().reportSafePasswordAPIUsage(UserEventReportManager.TYPE_API_SAFE_PASS_SHOW_FORGOT, reportOpttype);
                        // 2.直接进入邮箱或手机找回界面
                        if (TextUtils.equals(reportOpttype, "email")) {
                            UserActivityManager.skipToSelectAccountTypeActivity(activity, 7, null);
                            return;
                        } else if (TextUtils.equals(reportOpttype, "mobile")) {
                            UserActivityManager.skipToSelectAccountTypeActivity(activity, 8, null);
                            return;
                        }
                        // 3.选择忘记密码方式界面
                        Bundle bundle1 = new Bundle();
                        bundle1.putString(SecurityPwdManager.KEY_SECURITY_PWD_ACTION, SecurityPwdManager.CODE_SECURITY_PWD_ACTION_PORTRAIT_SHOW_FORGOT);
                        UserActivityManager.skipToSelectAccountTypeActivity(activity, 6, bundle1);
                    } else {
                        ToastUtil.showToastShort(activity, R.string.sdk_failed_to_retrieve_data_tooltip);
                    }
                } catch (Throwable e) {
                    LogUtil.e(Log.getStackTraceString(e));
                }
            }
        });
    }


    /**
     * 校验安全密码
     */
    public static void checkSafePassword(final String password, OnSafePassAPIResultListener callback) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        // A null callback returns silently, with no report and no check.
        if (callback == null) {
            return;
        }
        try {
            // A null or empty password is answered at once with false and errorCode INVALID_PARAM,
            // before any usage report or delegated check.
            if (password == null || password.isEmpty()) {
                Map<String, Object> errorMap = new HashMap<String, Object>();
                errorMap.put("errorCode", "INVALID_PARAM");
                callback.OnSafePassAPIResult(false, errorMap);
                return;
            }
            // The usage report comes before delegation, so each non-empty password attempt is
            // counted whatever the check's outcome.
            UserEventReportManager.getInstance().reportSafePasswordAPIUsage(UserEventReportManager.TYPE_API_SAFE_PASS_CHECK, null);
            SecurityPwdManager.getInstance().checkSafePassword(password, callback);
        } catch (Throwable e) {
            // A Throwable here is only logged, so the callback may never be called in that case.
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 进入二级界面：设置安全密码界面
     */
    public static void showSafePasswordSettingView(final Activity activity) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        if (activity == null) {
            return;
        }
        AppUtil.executeOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                try {
                    final AccountInfo account = AccountManager.getInstance().getLoginedAccount();
                    if (account != null) {
                        boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                        // Landscape opens type 4 with the landscape-setting code and skips the
                        // report; portrait makes a new flow id, reports the setting API use, then
                        // opens type 5 with no Bundle.
                        if (isLandscape) {
                            Bundle bundle = new Bundle();
                            bundle.putString(SecurityPwdManager.KEY_SECURITY_PWD_ACTION, SecurityPwdManager.CODE_SECURITY_PWD_ACTION_LANDSCAPE_SHOW_SETTING);
                            UserActivityManager.skipToSelectAccountTypeActivity(activity, 4, bundle);
                            return;
                        }
                        UserEventReportManager.getInstance().genFlowId();
                        UserEventReportManager.getInstance().reportSafePasswordAPIUsage(UserEventReportManager.TYPE_API_SAFE_PASS_SHOW_SETTING, null);
                        UserActivityManager.skipToSelectAccountTypeActivity(activity, 5, null);
                    } else {
                        ToastUtil.showToastShort(activity, R.string.sdk_failed_to_retrieve_data_tooltip);
                    }
                } catch (Throwable e) {
                    LogUtil.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * 查询该账号是否设置了安全密码
     */
    public static void getSafePasswordStatus(OnSafePassAPIResultListener callback) {
        CheckUtil.mustCallAfterSdkFullyInitialize();

        // A null callback means nothing is reported or queried; otherwise the usage report is made
        // before the status request.
        if (callback == null) {
            return;
        }
        try {
            UserEventReportManager.getInstance().reportSafePasswordAPIUsage(UserEventReportManager.TYPE_API_SAFE_PASS_GET_STATUS, null);
            SecurityPwdManager.getInstance().getSafePasswordStatus(callback);
        } catch (Throwable e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            // Results are forwarded only when the game activity is a FragmentActivity, and only to
            // the handlers for codes 2, 11 and 5; codes 3, 4 and the Google handler receive
            // nothing from here.
            if (!(IxriZaCore.getGameActivity() instanceof FragmentActivity)) return;
            platform2Handler.onActivityResult(requestCode, resultCode, data);
            platform11Handler.onActivityResult(requestCode, resultCode, data);
            platform5Handler.onActivityResult(requestCode, resultCode, data);
        } catch(Throwable e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 第三方登录帐号，获取用户个人信息
     * */
    public static void getPersonalInfo(Activity activity, Function2<Boolean, String, Unit> callback) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        // A null activity returns without calling the callback, so the caller gets no answer in
        // that case.
        if(activity == null) return;
        // The map is built as a HashMap so the cast below holds; its single userid entry comes
        // from AccountManager.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", AccountManager.getInstance().getUserId());
        PersonalInfoApiManager.INSTANCE.asyncPersonalInfo(activity, (HashMap<String, Object>) map, callback);
    }

    /**
     * 注册第三方登录帐号，个人信息变化监听
     * */
    public static void registerPersonalInfoChangedCallback(Function1<IxriZaPersonalInfo, Unit> callback) {
        try {
            // This has no init guard; an Exception from registration is logged and not rethrown,
            // so the caller gets no sign of failure.
            PersonalInfoApiManager.registerPersonalInfoChangedCallback(callback);
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 注销第三方登录帐号，个人信息变化监听
     * */
    public static void unregisterPersonalInfoChangedCallback() {
        try{
            // Takes no argument; as with registration, an Exception is logged and not rethrown.
            PersonalInfoApiManager.unregisterPersonalInfoChangedCallback();
        }catch (Exception e){
            LogUtil.e(Log.getStackTraceString(e));
        }

    }


    /**
     * 是否需要展示实名认证弹窗倒计时
     * */
    public static boolean needShowIdCardAuthCountDown(){
        // The service is looked up through RouterHelper on each call; when the lookup yields null
        // the answer is false.
        IdCardProviderService service = RouterHelper.create(IdCardProviderService.class);
        if (service != null) {
            return service.needShowIdCardAuthCountDown();
        }
        return false;
    }

    /**
     * 展示实名认证弹窗的倒计时
     * */
    public static void showIdCardAuthCountDown(){
        // With no service found, the call does nothing and shows nothing.
        IdCardProviderService service = RouterHelper.create(IdCardProviderService.class);
        if (service != null) {
            service.showIdCardAuthCountDown();
        }
    }

    /**
     * 添加实名认证处理结果的回调监听
     * */
    public static void registerIdCardAuthListener(IdCardAuthListener listener){
        // The listener goes to the service only when one resolves; otherwise it is dropped without
        // notice.
        IdCardProviderService service = RouterHelper.create(IdCardProviderService.class);
        if (service != null) {
            service.registerIdCardAuthListener(listener);
        }
    }

    /**
     * 移除实名认证处理结果的回调监听
     * */
    public static void unregisterIdCardAuthListener(){
        // Takes no argument and, like the other real-name hooks, does nothing when the service
        // lookup yields null.
        IdCardProviderService service = RouterHelper.create(IdCardProviderService.class);
        if (service != null) {
            service.unRegisterIdCardAuthListener();
        }
    }

    /**
     * 打开资源互通管理界面
     * */
    public static void showHikitsugiManageView(FragmentActivity activity, int scene) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        try {
            Bundle bundle = new Bundle();
            // The scene is stored in the Bundle under KEY_OPEN_SCENES for the opened screen, and
            // any Throwable from routing is only logged.
            bundle.putInt(Constants.KEY_OPEN_SCENES, scene);
            RouteUtil.open(activity, Constants.TAG_MANAGE, bundle, true);
        } catch (Throwable e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }
}
