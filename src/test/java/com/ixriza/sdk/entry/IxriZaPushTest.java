package com.ixriza.sdk.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import com.ixriza.sdk.callback.push.LocalPushQueryCallback;
import com.ixriza.sdk.callback.push.LocalPushSendCallback;
import com.ixriza.sdk.callback.push.PushSwitchCallback;
import com.ixriza.sdk.component.permission.OnPermissionResultListener;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.push.base.PushManager;

import org.cocos2dx.lua.GameDriver;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The game's push calls through IxriZaPush. */
@RunWith(RobolectricTestRunner.class)
public class IxriZaPushTest {
    /** The app as the SDK holds it (kept from the first start in this JVM). */
    private static Context app() {
        return IxriZaCore.getApplicationContext();
    }
    private final List<Object> answers = new ArrayList<>();

    private final LocalPushSendCallback sent = new LocalPushSendCallback() {
        @Override
        public void onSendSuccess(int pushID) {
            answers.add("sent " + pushID);
        }

        @Override
        public void onSendFailed(int pushID, String message) {
            answers.add("failed " + pushID);
        }
    };

    private List<Map<String, Object>> find(List<Integer> ids) {
        List<List<Map<String, Object>>> found = new ArrayList<>();
        IxriZaPush.findLocalNotification(ids, (LocalPushQueryCallback) found::add);
        return found.get(0);
    }

    private static long fireDate(Map<String, Object> found) {
        return ((Number) found.get("fireDate")).longValue();
    }

    private ShadowAlarmManager.ScheduledAlarm fireNextAlarm() {
        AlarmManager alarms = app().getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        app().sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return alarm;
    }

    /**
     * Puts the SDK's record of the game in the background (true) or in front. The SDK listens to
     * the lifecycle of the first application of this JVM only, so later tests' activities cannot
     * move it: the record is set directly.
     */
    public static void setInBackground(boolean background) throws Exception {
        java.lang.reflect.Field field = IxriZaCore.class.getDeclaredField("appInBackground");
        field.setAccessible(true);
        field.setBoolean(null, background);
    }

    @After
    public void backToFront() throws Exception {
        setInBackground(false);
    }

    @Test
    public void aLocalNotificationIsAddedFoundShownAndRemoved() throws Exception {
        GameDriver driver = GameDriver.start();
        long before = System.currentTimeMillis() / 1000;
        IxriZaPush.addLocalPushDelay(5, Map.of("title", "Troops ready", "body", "Come back"), 60, false, sent);
        assertEquals(List.of("sent 5"), answers);

        Map<String, Object> found = find(List.of(5)).get(0);
        assertEquals(5, found.get("pushID"));
        assertTrue(fireDate(found) - before >= 60);

        setInBackground(true);
        ShadowAlarmManager.ScheduledAlarm alarm = fireNextAlarm();
        assertEquals(fireDate(found) * 1000, alarm.getTriggerAtMs());
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getNotification(5);
        assertEquals("Troops ready", shadowOf(shown).getContentTitle().toString());
        assertEquals("Come back", shadowOf(shown).getContentText().toString());
        assertEquals(app().getString(com.ixriza.sdk.push.base.R.string.sdk_local_push_notification_channel_id), shown.getChannelId());
        assertTrue("fired once, it is no longer scheduled", find(List.of(5)).isEmpty());

        IxriZaPush.removeLocalNotification(List.of(5), 3);
        assertNull(shadowOf(manager).getNotification(5));
    }

    @Test
    public void aRepeatingOneIsSetAgainOneIntervalLaterAndInFrontItsDataGoesToTheGame() throws Exception {
        GameDriver.start();
        List<String> received = new ArrayList<>();
        setInBackground(false);
        IxriZaPush.registerDidReceiveLocalMessageCallback(received::add);
        IxriZaPush.addLocalPushDelay(8, Map.of("title", "Harvest", "body", "Fields are ripe"), 30, true, sent);
        long first = fireDate(find(List.of(8)).get(0));

        fireNextAlarm();
        assertEquals(first + 30, fireDate(find(List.of(8)).get(0)));
        assertEquals((first + 30) * 1000, shadowOf(app().getSystemService(AlarmManager.class)).getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(1, received.size());
        assertTrue(received.get(0).contains("Fields are ripe"));
        assertNull("in front nothing is shown", shadowOf(app().getSystemService(NotificationManager.class)).getNotification(8));

        IxriZaPush.removeLocalNotification(List.of(8), 1);
        assertTrue(find(List.of(8)).isEmpty());
        assertNull(shadowOf(app().getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }

    @Test
    public void permissionIsAskedTheFirstTimeOnlyAndTheStateFollows() throws Exception {
        GameDriver driver = GameDriver.start();
        IxriZaPush.prefs.putBoolean(IxriZaPush.HAS_REQUESTED_KEY, false);
        assertEquals(IxriZaPush.PUSH_AUTHORIZATION_ACCEPTED, IxriZaPush.pushAuthorizationState());
        shadowOf(app().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertEquals(IxriZaPush.PUSH_AUTHORIZATION_NOTDETERMINED, IxriZaPush.pushAuthorizationState());

        List<String> results = new ArrayList<>();
        OnPermissionResultListener listener = new OnPermissionResultListener() {
            @Override
            public void onGranted() {
                results.add("granted");
            }

            @Override
            public void onDenied(List<String> denied) {
                results.add("denied " + denied);
            }
        };
        IxriZaPush.requestNotificationPermission(driver.activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog reason = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the first call asks, with the reason", reason);
        assertEquals(app().getString(R.string.sdk_permission_notification_request_tip),
                ((TextView) reason.findViewById(android.R.id.message)).getText().toString());
        reason.dismiss();
        ShadowAlertDialog.reset();

        IxriZaPush.requestNotificationPermission(driver.activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a later call does not ask again", ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("denied [" + Manifest.permission.POST_NOTIFICATIONS + "]", results.get(results.size() - 1));
        assertEquals(IxriZaPush.PUSH_AUTHORIZATION_RESTRICTED, IxriZaPush.pushAuthorizationState());

        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        IxriZaPush.requestNotificationPermission(driver.activity, listener);
        assertEquals("granted", results.get(results.size() - 1));

        IxriZaPush.openPushNotificationsSettings(driver.activity);
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(driver.activity.getPackageName(), settings.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void aSwitchIsKeptForThePlayerAndItsRequestEndsInTheCallback() throws Exception {
        GameDriver.start();
        OneMTSDK.gameOnline("Nadia", "p-9", "s-1", "0", "1.0");
        List<String> result = new ArrayList<>();
        IxriZaPush.setPushSwitch("activity", false, new PushSwitchCallback() {
            @Override
            public void onPushSwitchSuccess() {
                result.add("ok");
            }

            @Override
            public void onPushSwitchFailed(Map<String, Object> error) {
                result.add("failed " + error);
            }
        });
        for (int i = 0; i < 100 && result.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Map.of("activity", 0), PushManager.getInstance().getCachedPushSwitch());
        assertEquals(List.of("failed {errorCode=, errorMsg=}"), result);
    }
}
