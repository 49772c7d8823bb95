/*
 * Checks push handling end to end under Robolectric. startWithPlayServices makes the package
 * manager report Play services, runs the third-party init and posts a login PushRefreshEvent so
 * the push module fetches the Firebase token. receive feeds a RemoteMessage to a freshly created
 * IxriZaFirebaseMessagingService, and the tests inspect the notifications and pending intents that
 * follow. Whether the app is in the background is switched with IxriZaPushTest.setInBackground and
 * reset after every test. A tapped push is inspected in PushManager's private preferences.
 */
package com.ixriza.sdk.push.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.provider.PushProvider;
import com.ixriza.sdk.entry.IxriZaPush;
import com.ixriza.sdk.entry.IxriZaPushTest;
import com.ixriza.sdk.entry.OneMTSDK;
import com.ixriza.sdk.push.firebase.IxriZaFirebaseMessagingService;

import com.ixriza.sdk.component.advert.admob.PushRefreshEvent;

import org.cocos2dx.lua.GameDriver;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The Firebase token, a received push shown, a tapped push handled. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationManagerTest {
    /**
     * The push's "u" field. It is a JSON object whose msgInfo and custom values are themselves
     * JSON strings, hence the double escaping. msgInfo carries task id t-1, and custom carries
     * action openMail with its data; the tests look for these values.
     */
    private static final String U = "{\"msgInfo\":\"{\\\"taskid\\\":\\\"t-1\\\",\\\"source\\\":\\\"ops\\\"}\","
            + "\"custom\":\"{\\\"action\\\":\\\"openMail\\\",\\\"data\\\":{\\\"mail\\\":3}}\"}";

    private static Context app() {
        return IxriZaCore.getApplicationContext();
    }

    /**
     * About half a second in all: 20 rounds of a 25 ms sleep followed by idling the main looper,
     * so background work can post back and run.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static GameDriver startWithPlayServices() throws Exception {
        GameDriver driver = GameDriver.start();
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Installing a package with the Play services name is what lets the Firebase path count as
        // available.
        shadowOf(app().getPackageManager()).installPackage(gms);
        OneMTSDK.initThirdParty(driver.activity, new JSONObject().put("cmp", false), () -> { });
        // a login asks the push module for a fresh token (the full init of this JVM may have run
        // already, on a device without Play services)
        EventBus.getDefault().post(new PushRefreshEvent("u-1", "session-1"));
        settle();
        return driver;
    }

    private static void receive(String id, Map<String, String> data) {
        // A new service per message, built through Robolectric so its create step runs;
        // onMessageReceived is then called directly, as Firebase would.
        IxriZaFirebaseMessagingService service = Robolectric.buildService(IxriZaFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(id, data));
    }

    /** The tapped push PushManager keeps (in its own preferences, which may outlive the app of a test). */
    private static String saved() throws Exception {
        // prefUtil is private, so reflection reads it; the "PushMessageInfo" entry holds the kept
        // push, and an empty string means none is kept.
        java.lang.reflect.Field field = PushManager.class.getDeclaredField("prefUtil");
        field.setAccessible(true);
        return ((com.ixriza.sdk.component.util.SharedPrefUtil) field.get(PushManager.getInstance())).getString("PushMessageInfo");
    }

    @After
    public void backToFront() throws Exception {
        // Puts the app back in front after every test, so only a test that calls
        // setInBackground(true) sees background behaviour.
        IxriZaPushTest.setInBackground(false);
    }

    @Test
    public void thePushModuleTakesTheFirebaseTokenAtInitOrLogin() throws Exception {
        startWithPlayServices();
        // Tasks.await blocks the test thread until Firebase gives its token, which must equal the
        // one the push module stored.
        assertEquals(Tasks.await(FirebaseMessaging.getInstance().getToken()), PushProvider.getPushToken());
        assertTrue(PushProvider.isAvailable());
    }

    @Test
    public void aPushInTheBackgroundIsShownAndOpensTheGameWithItsInfo() throws Exception {
        startWithPlayServices();
        java.util.List<String> toGame = new java.util.ArrayList<>();
        // Every message string handed to the game is collected; get(0) below assumes this push is
        // the first one.
        IxriZaPush.registerDidReceiveMessageCallback(toGame::add);
        IxriZaPushTest.setInBackground(true);
        receive("m-1", Map.of("u", U, "title", "Mail", "body", "You have mail"));
        assertTrue(toGame.get(0).contains("You have mail"));

        NotificationManager manager = app().getSystemService(NotificationManager.class);
        // Notifications are posted under the hash code of the message id, so each test looks one
        // up by "m-N".hashCode().
        Notification shown = shadowOf(manager).getNotification("m-1".hashCode());
        assertNotNull(shown);
        assertEquals("Mail", shadowOf(shown).getContentTitle().toString());
        assertEquals("You have mail", shadowOf(shown).getContentText().toString());
        // getSavedIntent unwraps the PendingIntent, and its KEY_PUSH_INFO extra carries the push
        // info, including the custom action.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertTrue(open.getStringExtra(PushNotificationManager.KEY_PUSH_INFO).contains("openMail"));
    }

    @Test
    public void silentPushesAndPushesInFrontShowNothing() throws Exception {
        startWithPlayServices();
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        receive("m-2", Map.of("u", U, "title", "Mail", "body", "in front"));
        // In front, even a push with a title and body shows no notification.
        assertNull(shadowOf(manager).getNotification("m-2".hashCode()));

        IxriZaPushTest.setInBackground(true);
        // A "u" whose aps object has jingmo set to 1, with an empty title and body, shows nothing
        // even in the background.
        receive("m-3", Map.of("u", "{\"aps\":{\"jingmo\":1}}", "title", "", "body", ""));
        assertNull(shadowOf(manager).getNotification("m-3".hashCode()));
    }

    @Test
    public void aTappedPushIsKeptUntilThePlayerIsOnlineThenHandledOnce() throws Exception {
        GameDriver driver = startWithPlayServices();
        IxriZaPushTest.setInBackground(true);
        receive("m-4", Map.of("u", U, "title", "Mail", "body", "Tap me"));
        Notification shown = shadowOf(app().getSystemService(NotificationManager.class)).getNotification("m-4".hashCode());
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();

        // Handing the tapped intent over before the player is online keeps the push info, task id
        // t-1 included, in preferences.
        IxriZaPush.checkPushMessage(driver.activity, tapped);
        assertTrue(saved().contains("t-1"));

        // Once the player is online and settle has run, the kept push is handled and the stored
        // entry is emptied.
        OneMTSDK.gameOnline("Nadia", "p-3", "s-1", "0", "1.0");
        settle();
        assertEquals("", saved());
    }
}
