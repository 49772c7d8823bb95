/*
 * Exposes local and remote push operations to the game by forwarding each call to
 * LocalPushProviderService, PushProviderService or PushManager. Besides forwarding, it keeps one
 * flag of its own, HAS_REQUESTED_KEY in the IxriZaPush prefs. requestNotificationPermission sets
 * that flag, and pushAuthorizationState reads it to tell a refused request from one never made.
 * addLocalPushDelay and addLocalPushImmediately build the options map themselves, while
 * addLocalNotification takes it from the caller.
 */
package com.ixriza.sdk.entry;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.ixriza.sdk.callback.push.LocalPushHandleCallback;
import com.ixriza.sdk.callback.push.LocalPushQueryCallback;
import com.ixriza.sdk.callback.push.LocalPushSendCallback;
import com.ixriza.sdk.callback.push.PushSwitchCallback;
import com.ixriza.sdk.callback.push.QueryPushSwitchCallback;
import com.ixriza.sdk.component.advert.admob.RouterHelper;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.permission.OnPermissionResultListener;
import com.ixriza.sdk.component.permission.PermissionManager;
import com.ixriza.sdk.component.permission.PermissionRequestOptions;
import com.ixriza.sdk.component.permission.PermissionUtil;
import com.ixriza.sdk.component.util.AppUtil;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.SharedPrefUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.push.base.PushCallback;
import com.ixriza.sdk.push.base.PushManager;
import com.ixriza.sdk.service.provider.LocalPushProviderService;
import com.ixriza.sdk.service.provider.PushProviderService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Push facade for the game. Each call resolves its provider service through RouterHelper every
 * time. A null service makes the call a no-op, and callbacks are then never invoked. A missing
 * push module (NoClassDefFoundError) is swallowed; only checkPushMessage and
 * removeReceiveLocalMessageCallback write it to the local log. Other throwables are reported
 * through IxriZaLogger.
 */
public class IxriZaPush {

    /**
     * These are the return values of pushAuthorizationState; below API 33,
     * requestNotificationPermission treats only ACCEPTED as granted.
     */
    public static final int PUSH_AUTHORIZATION_NOTDETERMINED = 0;
    public static final int PUSH_AUTHORIZATION_ACCEPTED = 1;
    public static final int PUSH_AUTHORIZATION_RESTRICTED = 2;
    /**
     * Set to true at the end of every requestNotificationPermission call, whichever branch ran,
     * and never reset in this class.
     */
    public static final String HAS_REQUESTED_KEY = "hasRequested";
    /**
     * Created when the class is first loaded, using IxriZaCore.getApplicationContext(), so that
     * context must be available before IxriZaPush is first touched.
     */
    public static final SharedPrefUtil prefs =
            new SharedPrefUtil(IxriZaCore.getApplicationContext(), "IxriZaPush");

    /**
     * Options are forwarded as given, so the caller supplies fields such as fireDate itself.
     */
    public static void addLocalNotification(
            int pushID,
            Map<String, Object> message,
            Map<String, Object> options,
            LocalPushSendCallback callback) {
        try {
            LocalPushProviderService service = RouterHelper.create(LocalPushProviderService.class);
            if (service != null) {
                service.sendPushMessage(pushID, message, options, callback);
            }
        } catch (NoClassDefFoundError ignore) {
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void addLocalPushDelay(
            int pushID,
            Map<String, Object> message,
            long delay,
            boolean repeat,
            LocalPushSendCallback callback) {
        try {
            // fireDate is in seconds, and delay is added as seconds. At 1,000,500 ms with delay
            // 60, the division truncates to 1000, so fireDate is 1060.
            long timeStamp = System.currentTimeMillis() / 1000L + delay;
            Map<String, Object> options = new HashMap<>();
            options.put("fireDate", timeStamp);
            // With repeat, timeInterval is set equal to delay; without it, the key is absent from
            // the options.
            if (repeat) {
                options.put("timeInterval", delay);
            }
            LocalPushProviderService service = RouterHelper.create(LocalPushProviderService.class);
            if (service != null) {
                service.sendPushMessage(pushID, message, options, callback);
            }

        } catch (NoClassDefFoundError ignore) {
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void addLocalPushImmediately(
            int pushID, Map<String, Object> message, LocalPushSendCallback callback) {
        try {
            // Options stay empty with no fireDate, which is all that sets this call apart from
            // addLocalPushDelay.
            Map<String, Object> options = new HashMap<>();
            LocalPushProviderService service = RouterHelper.create(LocalPushProviderService.class);
            if (service != null) {
                service.sendPushMessage(pushID, message, options, callback);
            }
        } catch (NoClassDefFoundError ignore) {
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void checkPushMessage(
            Activity activity, Intent notificationIntent) {
        try {
            // Calls PushManager directly instead of a routed service, so an absent push module
            // shows up here as NoClassDefFoundError.
            PushManager.getInstance().checkPushMessage(activity, notificationIntent);
        } catch (NoClassDefFoundError ignore) {
            // Here a missing push module is written to the local log but is not reported through
            // IxriZaLogger.
            LogUtil.e(Log.getStackTraceString(ignore));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * 查询指定的本地推送
     */
    public static void findLocalNotification(
            List<Integer> ids, LocalPushQueryCallback callback) {
        try {
            // The ids are forwarded with a fixed false as the second argument.
            LocalPushProviderService service = RouterHelper.create(LocalPushProviderService.class);
            if (service != null) {
                service.findLocalNotification(ids, false, callback);
            }
        } catch (NoClassDefFoundError ignore) {
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void getPushSwitch(QueryPushSwitchCallback callback) {
        try {
            PushProviderService service = RouterHelper.create(PushProviderService.class);
            if (service != null) {
                service.getPushSwitch(callback);
            }
        } catch (NoClassDefFoundError ignore) {
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void openPushNotificationsSettings(Activity activity) {
        // The service lookup and its exception handling run inside the task handed to
        // AppUtil.executeOnMainThread, so failures are caught there and never reach the caller.
        AppUtil.executeOnMainThread(
                activity,
                () -> {
                    try {
                        PushProviderService service =
                                RouterHelper.create(PushProviderService.class);
                        if (service != null) {
                            service.openNotificationSetting(activity);
                        }
                    } catch (NoClassDefFoundError ignore) {
                    } catch (Throwable e) {
                        IxriZaLogger.logError("common", e);
                    }
                });
    }

    /**
     * 获取当前推送权限状态值
     *
     * @return 当前推送权限状态值 PushAuthorizationState
     */
    public static int pushAuthorizationState() {
        // Enabled notifications give ACCEPTED. Disabled ones give RESTRICTED once the permission
        // has been requested, and NOTDETERMINED otherwise.
        try {
            PushProviderService service = RouterHelper.create(PushProviderService.class);
            if (service != null) {
                if (service.isNotificationEnable()) {
                    return PUSH_AUTHORIZATION_ACCEPTED;
                } else {
                    // For example, notifications off before any request give NOTDETERMINED (0);
                    // after one requestNotificationPermission call, still off, they give
                    // RESTRICTED (2).
                    if (prefs.getBoolean(HAS_REQUESTED_KEY, false)) {
                        return PUSH_AUTHORIZATION_RESTRICTED;
                    } else {
                        return PUSH_AUTHORIZATION_NOTDETERMINED;
                    }
                }
            }
        } catch (NoClassDefFoundError ignore) {
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
        // Reached with a null service, a missing module or any throwable, and all of these report
        // ACCEPTED (1).
        return PUSH_AUTHORIZATION_ACCEPTED;
    }

    public static void registerDidReceiveLocalMessageCallback(LocalPushHandleCallback callback) {
        try {
            LocalPushProviderService service = RouterHelper.create(LocalPushProviderService.class);
            if (service != null) {
                service.registerDidReceiveLocalMessageCallback(callback);
            }
        } catch (NoClassDefFoundError ignore) {
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void registerDidReceiveMessageCallback(PushCallback callback) {
        try {
            // Like checkPushMessage, this goes straight to PushManager rather than through
            // RouterHelper.
            PushManager.getInstance().registerDidReceiveMessageCallback(callback);
        } catch (NoClassDefFoundError ignore) {
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void removeLocalNotification(List<Integer> pushIDs, int cleanSubType) {
        try {
            LocalPushProviderService service = RouterHelper.create(LocalPushProviderService.class);
            if (service != null) {
                // cleanSubType is passed to the service unchanged.
                service.removeLocalPush(pushIDs, cleanSubType);
            }
        } catch (NoClassDefFoundError ignore) {
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    public static void removeReceiveLocalMessageCallback(LocalPushHandleCallback callback) {
        try {
            LocalPushProviderService service = RouterHelper.create(LocalPushProviderService.class);
            if (service != null) {
                service.removeReceiveLocalMessageCallback(callback);
            }
        } catch (NoClassDefFoundError ignore) {
            LogUtil.e(Log.getStackTraceString(ignore));
        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }

    /**
     * Asks for POST_NOTIFICATIONS through PermissionManager at most once; later calls and pre-33
     * devices only report the current state. callback must be non-null, since the branches call it
     * directly.
     */
    public static void requestNotificationPermission(
            Context context, OnPermissionResultListener callback) {
        boolean hasRequested = prefs.getBoolean(HAS_REQUESTED_KEY, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtil.checkPermission(context, Manifest.permission.POST_NOTIFICATIONS);
            // After the first request, API 33+ never prompts again: the current grant alone
            // decides between onGranted and onDenied with POST_NOTIFICATIONS.
            if (hasRequested) {
                if (PermissionUtil.checkPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                        == PackageManager.PERMISSION_GRANTED) {
                    callback.onGranted();
                } else {
                    callback.onDenied(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS));
                }
            } else {
                // On the first request on API 33+, the reason and denial texts come from this
                // module's R and the button labels from core R.
                PermissionManager.getInstance(context)
                        .request(
                                new PermissionRequestOptions.Builder()
                                        .setPermissions(Manifest.permission.POST_NOTIFICATIONS)
                                        .setRequestReason(
                                                context.getString(
                                                        R.string
                                                                .sdk_permission_notification_request_tip))
                                        .setDeniedMessage(
                                                context.getString(
                                                        R.string
                                                                .sdk_permission_notification_denied_tip))
                                        .setDeniedCloseBtn(
                                                context.getString(com.ixriza.sdk.core.R.string.sdk_cancel_button))
                                        .setDeniedSettingBtn(
                                                context.getString(
                                                        com.ixriza.sdk.core.R.string
                                                                .sdk_go_to_setting_permission_button))
                                        .setRequestReasonBtn(
                                                context.getString(com.ixriza.sdk.core.R.string.sdk_ok_button))
                                        .setDeniedRetryBtn(
                                                context.getString(
                                                        com.ixriza.sdk.core.R.string
                                                                .sdk_permission_retrigger_button))
                                        .setRequestCancelBtn(
                                                context.getString(com.ixriza.sdk.core.R.string.sdk_cancel_button))
                                        .build(),
                                callback);
            }
        } else {
            // Below API 33 there is no runtime prompt, so the state decides. ACCEPTED, which
            // includes the case where no push service is found, calls onGranted; RESTRICTED or
            // NOTDETERMINED calls onDenied.
            int state = IxriZaPush.pushAuthorizationState();
            if (IxriZaPush.PUSH_AUTHORIZATION_ACCEPTED == state) callback.onGranted();
            else callback.onDenied(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS));
        }
        // Written as soon as the request call returns, on every API level and whatever the
        // outcome, so a later pushAuthorizationState with notifications off reports RESTRICTED.
        prefs.putBoolean(HAS_REQUESTED_KEY, true);
    }

    public static void setPushSwitch(
            String pushName, boolean on, PushSwitchCallback callback) {
        try {
            // pushName and on are passed through unchanged, and any result reaches the game only
            // through the service's callback.
            PushProviderService service = RouterHelper.create(PushProviderService.class);
            if (service != null) {
                service.setPushSwitch(pushName, on, callback);
            }
        } catch (NoClassDefFoundError ignore) {

        } catch (Throwable e) {
            IxriZaLogger.logError("common", e);
        }
    }
}
