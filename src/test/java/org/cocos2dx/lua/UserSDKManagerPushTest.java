/*
 * Drives the game's push, notification-permission and unread-message Lua calls through GameDriver
 * under Robolectric, and checks what each call prints and what reaches Lua. Notification state is
 * kept in two places, the SDK's held application and the game's activity. For that reason the
 * helpers notificationsEnabled and asked write both places before a test reads them. Unread
 * listeners are static on the SDK entry classes, so stop clears them after every test. The unread
 * test first posts messages to SocialTestHosts.SERVER, then registers the listeners and compares
 * the lines Lua heard as a set.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

import com.ixriza.sdk.component.util.SharedPrefUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.entry.IxriZaCommunity;
import com.ixriza.sdk.entry.IxriZaPush;
import com.ixriza.sdk.entry.IxriZaSupport;
import com.ixriza.sdk.entry.OneMTFAQ;
import com.ixriza.sdk.social.SocialTestHosts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.TreeSet;

/** The game's push, notification and unread-message calls as Lua makes them. */
@RunWith(RobolectricTestRunner.class)
public class UserSDKManagerPushTest {
    /**
     * Runs after every test so that listeners registered through setOnMessageListener and
     * setOnNoticeBoardListener do not keep reporting into the next test's driver.
     */
    @After
    public void stop() {
        OneMTFAQ.setUnreadMessageListener(null);
        IxriZaCommunity.setUnreadMessageListener(null);
        IxriZaSupport.setEventNoticeUnreadMessageListener(null);
    }

    private static void notificationsEnabled(boolean on) {
        // the SDK reads the state from the app it holds, the bridge from the game's activity
        shadowOf(IxriZaCore.getApplicationContext().getSystemService(NotificationManager.class)).setNotificationsEnabled(on);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(on);
    }

    /**
     * Sets whether permission was asked. The SDK keeps the flag in the app it holds (the first of
     * this JVM); the bridge reads the same prefs file of the game's app, a new one per test here
     * (one and the same app on a device), so the flag is written to both.
     */
    private static void asked(GameDriver driver, boolean asked) {
        IxriZaPush.prefs.putBoolean(IxriZaPush.HAS_REQUESTED_KEY, asked);
        new SharedPrefUtil(driver.activity, "IxriZaPush").putBoolean(IxriZaPush.HAS_REQUESTED_KEY, asked);
    }

    @Test
    public void theNotificationStateIsOneWhenOnAndZeroWhenOffAndNeverAsked() throws Exception {
        // Neither notification manager is touched before the first two checks, and Lua sees state
        // 1 and true.
        GameDriver driver = GameDriver.start();
        asked(driver, false);

        assertEquals("=> 1\n", driver.run("UserSDKManager.getPushNotificationState"));
        assertEquals("=> true\n", driver.run("UserSDKManager.isNotificationEnabled"));
        // Turning notifications off while the asked flag is still false gives state 0. The same
        // switch drives isNotificationEnabled.
        notificationsEnabled(false);
        assertEquals("=> 0\n", driver.run("UserSDKManager.getPushNotificationState"));
        assertEquals("=> false\n", driver.run("UserSDKManager.isNotificationEnabled"));
    }

    @Test
    public void theFirstAskShowsTheReasonAndALaterOneTellsLuaTheAnswer() throws Exception {
        GameDriver driver = GameDriver.start();
        asked(driver, false);
        notificationsEnabled(false);

        // This is the first ask, with the flag false and notifications off. The call returns null,
        // prints no Lua callback and shows a dialog instead.
        assertEquals("=> null\n", driver.run("UserSDKManager.setSDKNoticeEnable"));
        AlertDialog reason = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the first ask shows the reason", reason);
        reason.dismiss();
        // Dismissing the dialog leaves the SDK's flag set. asked then copies true into the
        // bridge's prefs, so both sides agree that permission was asked.
        assertEquals(true, IxriZaPush.prefs.getBoolean(IxriZaPush.HAS_REQUESTED_KEY, false));
        asked(driver, true);

        // refused once, the state is "restricted" and a later ask answers Lua without a prompt
        assertEquals("=> 2\n", driver.run("UserSDKManager.getPushNotificationState"));
        assertEquals("=> null\nlua userSDKManager_notifyPermissionOnGranted(denied)\n",
                driver.run("UserSDKManager.setSDKNoticeEnable"));
        // Granting POST_NOTIFICATIONS to both applications turns the answer into granted, even
        // though both notification managers are still switched off. The answer therefore follows
        // the permission, not the switch.
        shadowOf((Application) IxriZaCore.getApplicationContext()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertEquals("=> null\nlua userSDKManager_notifyPermissionOnGranted(granted)\n",
                driver.run("UserSDKManager.setSDKNoticeEnable"));
    }

    @Test
    public void bothSettingsCallsOpenTheAppsNotificationSettings() throws Exception {
        GameDriver driver = GameDriver.start();

        driver.run("UserSDKManager.gotoSettingPushNotification");
        // getNextStartedActivity hands back started intents in the order they were started, so sdk
        // holds the first one and bridge the second.
        Intent sdk = shadowOf(driver.activity).getNextStartedActivity();
        driver.run("UserSDKManager.enableNotification");
        Intent bridge = shadowOf(driver.activity).getNextStartedActivity();

        for (Intent settings : new Intent[] {sdk, bridge}) {
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
            assertEquals(driver.activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        }
        // Only the bridge's intent is checked for FLAG_ACTIVITY_NEW_TASK. Masking keeps the check
        // true when other flags are set as well.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, bridge.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void unreadCountsReachLuaWithTheirMessageType() throws Exception {
        GameDriver driver = GameDriver.start();
        SocialTestHosts.point();
        // Each module's read endpoint is hit first. Then come the message posts: two for faq and
        // one each for community and gameSupport, which are exactly the counts Lua must hear.
        for (String module : new String[] {"faq", "community", "gameSupport"}) {
            post(module + "/message/read");
        }
        post("faq/message/post");
        post("faq/message/post");
        post("community/message/post");
        post("gameSupport/message/post");

        // A TreeSet ignores the order in which the callbacks arrive. It also merges the two "=>
        // null" lines, one from each run, into a single entry.
        Set<String> heard = new TreeSet<>();
        for (String line : (driver.run("UserSDKManager.setOnMessageListener")
                + driver.run("UserSDKManager.setOnNoticeBoardListener")).split("\n")) {
            heard.add(line);
        }

        // The message posted to gameSupport reaches Lua with msgType notice, not gameSupport.
        assertEquals(new TreeSet<>(java.util.List.of("=> null",
                "lua userSDKManager_sdkMessageCallBack({\"msgType\":\"faq\",\"count\":2,\"success\":true})",
                "lua userSDKManager_sdkMessageCallBack({\"msgType\":\"community\",\"count\":1,\"success\":true})",
                "lua userSDKManager_sdkMessageCallBack({\"msgType\":\"notice\",\"count\":1,\"success\":true})")), heard);
    }

    /** What the support staff's side sends the stand-in server for the player (app 1000001, no user signed in). */
    private static void post(String path) throws Exception {
        // A status other than 200 fails the calling test at once, before any listener is
        // registered.
        HttpURLConnection c = (HttpURLConnection) new URL(SocialTestHosts.SERVER + path + "?appId=1000001&userId=").openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
    }
}
