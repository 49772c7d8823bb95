/*
 * Sends the scheduled-notification broadcast straight to the receiver and checks what it posts.
 * The "flag" extra becomes the notification id, title and text become its content, and its content
 * intent opens AppActivity.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A local notification the game scheduled: its broadcast reaches the receiver, which posts it. */
@RunWith(RobolectricTestRunner.class)
public class Cocos2dxNotificationTest {
    @Test
    public void theBroadcastPostsTheNotificationUnderItsFlag() {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(context, Cocos2dxBroadcastReceiver.class)
                .putExtra("flag", 7).putExtra("packageName", context.getPackageName())
                .putExtra("ticker", "t").putExtra("title", "Your troops are ready").putExtra("text", "Come back"));
        // Robolectric delivers broadcasts through the main looper, so nothing is posted until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The lookup uses 7, the value of the "flag" extra, so any other id would find nothing.
        Notification posted = shadowOf(manager).getNotification(7);
        assertEquals("Your troops are ready", shadowOf(posted).getContentTitle().toString());
        assertEquals("Come back", shadowOf(posted).getContentText().toString());
        // The content intent is a PendingIntent; its saved intent names the activity that a tap
        // would start.
        assertEquals(AppActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
