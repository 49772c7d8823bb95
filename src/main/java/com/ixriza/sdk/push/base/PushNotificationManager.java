/*
 * Turns received push data into status-bar notifications. notify handles remote pushes: it reports
 * arrival and a receive event, hands silent pushes to SilentPushHandler, and skips pushes while
 * the app is not in the background. notifyLocal hands foreground local pushes to a routed service
 * and posts the others. Both post through sendNotification, which builds the notification, creates
 * the channel on Android O and above, picks the id and, for remote pushes only, reports display. A
 * tap opens the activity that declares pushHandler meta-data, or else the launch activity, with
 * the PushInfo JSON under KEY_PUSH_INFO for PushManager.checkPushMessage to read.
 */
package com.ixriza.sdk.push.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.ixriza.sdk.component.advert.admob.NotificationBuilderFactory;
import com.ixriza.sdk.component.advert.admob.NotificationChannelFactory;
import com.ixriza.sdk.component.advert.admob.RouterHelper;
import com.ixriza.sdk.component.imageloader.IxriZaImageLoader;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.component.util.AppUtil;
import com.ixriza.sdk.component.util.ImageUtil;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.StringUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.push.base.model.PushInfo;
import com.ixriza.sdk.push.base.model.ReceivedPushData;
import com.ixriza.sdk.service.provider.LocalPushProviderService;

/**
 * Class reponsible for showing push messages in the status bar
 */
public class PushNotificationManager {

    /**
     * Fixed id given to IM-action pushes, so each new IM notification replaces the previous one
     * instead of stacking.
     */
    private static final int IM_NOTIFY_ID = 1000;

    /**
     * Intent extra that carries the PushInfo JSON; PushManager.checkPushMessage reads the same key
     * when the tapped notification opens an activity.
     */
    public static String KEY_PUSH_INFO = "key_push_info";
    /**
     * Drawable name looked up in the app; when the resource exists it replaces the app icon as the
     * small icon.
     */
    private static String DEFAULT_PW_IMAGE_NAME = "pw_notification";


    /**
     * Same string resource that notifyLocal uses as the local channel id.
     */
    public static String getChannelIdOfLocal(Context context) {
        return context.getString(R.string.sdk_local_push_notification_channel_id);
    }

    /**
     * Create a notification for the received push data
     */
    // 没有找到带pushHandler的activity时直接启动客户端
    private static Notification createNotification(Context context, String channelId, ReceivedPushData pushData) {
        // We check for a valid context and messageData before attempting to show a notification
        if (context == null || pushData == null) {
            return null;
        }

        PushInfo pushInfo = pushData.getPushInfo();
        String title = pushData.getTitle();
        String pushText = pushData.getBody();
        String appPkgName = context.getPackageName();
        String appName = AppUtil.getAppName(context);
        int resIconId = AppUtil.getAppIcon(context);
        // The small icon defaults to the app icon; a positive defIconId means the named drawable
        // was found.
        int smallIconId = resIconId;
        int defIconId = ImageUtil.getDrawableResId(context, DEFAULT_PW_IMAGE_NAME);
        if (defIconId > 0) {
            smallIconId = defIconId;
        }

        Bitmap bigIcon = null;
        // body为空时用title作为内容
        if (TextUtils.isEmpty(pushText)) {
            // Title is cleared so the content title falls back to the app name below, instead of
            // showing the same text twice.
            pushText = title;
            title = "";
        }
        if(pushInfo != null) {
            if (!StringUtil.isEmpty(pushInfo.getPushImage())) {
                try {
                    // Any failure, or a null result, leaves bigIcon null, and the app icon is then
                    // decoded as the large icon.
                    bigIcon = (Bitmap) IxriZaImageLoader.getInstance(context).downloadWithSync(2, context, pushInfo.getPushImage());
                } catch (Exception e) {
                    IxriZaLogger.logError("common", e);
                }
            }
        }

        if (bigIcon == null) {
            bigIcon = BitmapFactory.decodeResource(context.getResources(), resIconId);
        }

        Intent mainIntent = null;
        try {
            PackageManager manager = context.getPackageManager();
            // GET_META_DATA is needed for activityInfo.metaData to be filled. The first activity
            // whose meta-data has a pushHandler string is used. Any exception, such as an
            // unloadable class, is logged and falls through to the launch intent.
            PackageInfo info = manager.getPackageInfo(appPkgName, PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
            ActivityInfo[] activities = info.activities;
            // 这里要找指定的activity
            // 需要在activity的meta-data中声明pushHandler
            if (activities != null) {
                for (ActivityInfo activityInfo : activities) {
                    if (activityInfo.metaData != null) {
                        String str = activityInfo.metaData.getString("pushHandler");
                        if (str != null) {
                            mainIntent = new Intent(context, Class.forName(activityInfo.name));
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
        if (mainIntent == null) {
            mainIntent = AppUtil.getLaunchIntent(context);
        }
        if (mainIntent == null) {
            // With no activity to start, null is returned and sendNotification posts nothing.
            return null;
        }
        // The extra and task flags are set only when PushInfo is present; without it the tap opens
        // the activity with no payload.
        if(pushInfo != null) {
            // 放入有值的intent
            mainIntent.putExtra(KEY_PUSH_INFO, new Gson().toJson(pushInfo));
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }

        int deviceRelease = Build.VERSION.SDK_INT;
        // Using the notify id as the request code keeps a separate PendingIntent per id, and
        // FLAG_UPDATE_CURRENT refreshes the extras when an id repeats. The IM id is assigned later
        // in sendNotification, so the request code still uses the original id.
        int requestCode = pushData.getNotifyId();
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                requestCode,
                mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Android O and above need a channel-bound builder from the factory; older releases use
        // the compat builder without a channel. Both fall back to the app name when the title is
        // empty.
        if (deviceRelease >= Build.VERSION_CODES.O) {
            Notification.Builder builder = NotificationBuilderFactory.createBuilder(context, channelId);
            builder.setTicker(pushText);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setSmallIcon(smallIconId);
            builder.setContentIntent(pendingIntent);
            builder.setContentTitle(TextUtils.isEmpty(title) ? appName : title);
            builder.setContentText(pushText);
            if (bigIcon != null) {
                builder.setLargeIcon(bigIcon);
            }
            return builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setTicker(pushText);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setSmallIcon(smallIconId);
            builder.setContentIntent(pendingIntent);
            builder.setContentTitle(TextUtils.isEmpty(title) ? appName : title);
            builder.setContentText(pushText);
            if (bigIcon != null) {
                builder.setLargeIcon(bigIcon);
            }
            return builder.build();
        }
    }

    /**
     * A push counts as silent only when its u string contains both markers; a null u is not
     * silent. pushData must not be null.
     */
    private static boolean isSilentPush(ReceivedPushData pushData) {
        String msg = pushData.getU();
        if (msg != null && msg.contains("aps") && msg.contains("jingmo")) {
            return true;
        } else {
            return false;
        }
    }

    public static void notify(ReceivedPushData pushData) {
        boolean isSilentPush = isSilentPush(pushData);
        if (!isSilentPush) {
            // Arrival is reported for non-silent pushes before the context check, so it is
            // reported even when nothing can be shown.
            PushReport.reportArrival(pushData, "");
        }
        Context ctx = IxriZaCore.getApplicationContext();
        if (ctx == null) {
            return;
        }
        // Every push that reaches this point is logged, silent or not, before any branch.
        PushManager.getInstance().receivePushEventReport(pushData, null, null);
        if (isSilentPush) {
            try {
                SilentPushHandler.handle(pushData);
            } catch (Exception e) {
                LogUtil.e(Log.getStackTraceString(e));
            }
            return;
        }
        // When the app is not in the background, a second event records why no notification was
        // posted.
        if (!IxriZaCore.isAppRunningOnBackground()) {
            PushManager.getInstance().receivePushEventReport(pushData, null, "app不在后台，不处理推送消息");
            return;
        }

        String channelId = ctx.getString(R.string.sdk_push_notification_channel_id);
        String channelName = ctx.getString(R.string.sdk_push_notification_channel_name);
        sendNotification(ctx, pushData, channelId, channelName, false);
    }

    public static void notifyLocal(Context context, ReceivedPushData pushData) {
        if (pushData == null || context == null) {
            return;
        }

        // A local push is handed to the routed service when the app is not in the background; a
        // missing service or CustomInfo drops the push.
        if (!IxriZaCore.isAppRunningOnBackground()) {
            LocalPushProviderService localPushProviderService = RouterHelper.create(LocalPushProviderService.class);
            PushInfo.CustomInfo customInfo = pushData.getPushInfo() == null ? null : pushData.getPushInfo().getCustomInfo();
            if (localPushProviderService == null || customInfo == null) {
                return;
            }
            localPushProviderService.onHandleMessage(customInfo.getData());
            return;
        }
        String channelId = context.getString(R.string.sdk_local_push_notification_channel_id);
        String channelName =  context.getString(R.string.sdk_local_push_notification_channel_name);
        sendNotification(context, pushData, channelId, channelName, true);
    }

    private static void sendNotification(Context context, ReceivedPushData pushData, String channelId, String channelName, boolean isLocal) {
        Notification notification = createNotification(context, channelId, pushData);
        if (notification == null) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // The channel is created on every post; Android treats re-creating an existing channel id
        // as an update, not a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    NotificationChannelFactory.createChannel(
                            channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT
                    )
            );
        }

        // im社交消息使用固定id, 同一个id只显示一条
        try {
            // A null anywhere in the PushInfo chain throws, the exception is ignored, and the
            // original notify id is kept.
            if (PushUtil.isIMAction(pushData.getPushInfo().getCustomInfo().getAction())) {
                pushData.setNotifyId(IM_NOTIFY_ID);
            }
        } catch (Exception e) {
            // 异常忽略
        }

        notificationManager.notify(
                pushData.getNotifyId(),
                notification);

        // 本地推送不上报展示
        if (!isLocal) {
            // Display is reported only if a notification with this id is among the active ones
            // right after posting, and at most once.
            StatusBarNotification notifications[] = notificationManager.getActiveNotifications();
            if (notifications == null) {
                return;
            }
            for (StatusBarNotification notify : notifications) {
                if (notify.getId() == pushData.getNotifyId()) {
                    PushReport.reportDisplay(pushData, "");
                    break;
                }
            }
        }
    }
}
