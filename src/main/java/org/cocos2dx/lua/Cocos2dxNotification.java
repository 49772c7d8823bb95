/*
 * Builds and posts a local notification from the given text. On Android 8 and later a
 * high-importance channel is registered first. The builder then gets icons, text and auto-cancel,
 * plus a pending intent that brings AppActivity to the front. The caller's flag is both the
 * pending-intent request code and the notification id.
 */
package org.cocos2dx.lua;

import and.onemt.war.ar.R;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ixriza.sdk.component.advert.admob.ChannelLogger;
import com.ixriza.sdk.component.advert.admob.NotificationChannelFactory;

public class Cocos2dxNotification {

    public static void doNotify(Context context, String packageName, String ticker, String title, String content, int flag) {

        String channelId = context.getString( R.string.sdk_push_notification_channel_id);
        String channelName = context.getString( R.string.sdk_push_notification_channel_name);

        NotificationManager nms = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        // Channels exist only from API 26; on older releases NotificationCompat ignores the
        // channel id and these channel settings never apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = NotificationChannelFactory.createChannel(channelId, channelName, importance);
            channel.setDescription(channelName);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            nms.createNotificationChannel(channel);
        }

        // 设置小图标，这里为啦方便就用自带的图标了
        builder.setSmallIcon(R.drawable.ic_stat_name);
        // 设置大图标
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher));
        // 设置通知提示文本
        builder.setTicker( ticker );
        // 设置通知标题
        builder.setContentTitle( title );
        // 设置通知内容
        builder.setContentText( content );
        // 设置通知可自动消除
        builder.setAutoCancel(true);

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                ChannelLogger.log();

                NotificationChannel notificationChannel = NotificationChannelFactory.createChannel(channelId, channelName, importance);
                nms.createNotificationChannel(notificationChannel);
            }

            // The activity class is looked up by name; if it cannot be loaded, the
            // ClassNotFoundException is caught below and no notification is posted.
            Intent notificationIntent = new Intent(	context,Class.forName("org.cocos2dx.lua.AppActivity"));
            // 设置PengdingIntent
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // CLEAR_TOP together with SINGLE_TOP reuses a running AppActivity instead of stacking
            // a new copy on top of it.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationIntent.setPackage(packageName);
            PendingIntent pendingIntent;
            // Android 12 and later require an explicit mutability flag on every PendingIntent;
            // ONE_SHOT lets the intent be used only once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent =
                        PendingIntent.getActivity(context, flag,
                                notificationIntent,
                                PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent =
                        PendingIntent.getActivity(context, flag,
                                notificationIntent,
                                PendingIntent.FLAG_ONE_SHOT);
            }

            builder.setContentIntent(pendingIntent);

            Notification n = builder.build();
            // The defaults are set on the built object, which adds system sound, lights and
            // vibration on releases without channels.
            n.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
            // Because flag is the id, a later call with the same flag replaces the shown
            // notification; for example, two calls with flag 3 leave one entry.
            nms.notify( flag, n );
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
