/*
 * Tests sharing a link or a picture to Twitter. The shadow package manager is given an ACTION_SEND
 * activity and a composer activity in the Twitter package. ShareProvider is expected to open the
 * composer for a result, with the text and an optional content-URI picture. A picture url is
 * downloaded off the main thread before the composer opens, so started() polls until the screen
 * appears. Results fed back through onActivityResult with the request's code are checked against
 * the ShareOutcome list.
 */
package com.ixriza.sdk.share.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.ixriza.sdk.callback.share.bean.ShareInfo;
import com.ixriza.sdk.core.provider.ShareProvider;
import com.ixriza.sdk.share.FileProviderRoots;
import com.ixriza.sdk.share.ShareOutcome;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;

/** A link shared to Twitter through its app's composer, its title cut to fit. */
@RunWith(RobolectricTestRunner.class)
public class TwitterShareInterfaceTest {
    /**
     * The composer class the share is expected to target directly. It is asserted by class name on
     * the started Intent.
     */
    private static final String COMPOSER = "com.twitter.composer.ComposerActivity";

    private AppActivity activity;
    private final ShareOutcome outcome = new ShareOutcome();

    @Before
    public void setUp() throws Exception {
        FileProviderRoots.forget();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The Twitter app: an activity that takes ACTION_SEND, and its composer. */
    private void installTwitter() throws Exception {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName post = new ComponentName("com.twitter.android", "com.twitter.android.PostActivity");
        pm.addActivityIfNotPresent(post);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        pm.addIntentFilterForActivity(post, filter);
        // The composer is registered as a separate component so an Intent naming it explicitly can
        // be started.
        pm.addActivityIfNotPresent(new ComponentName("com.twitter.android", COMPOSER));
    }

    private static ShareInfo link(String title, String imageUrl) {
        ShareInfo info = new ShareInfo();
        info.setUrl("https://game.test/p");
        info.setTitle(title);
        info.setImageUrl(imageUrl);
        return info;
    }

    /** Waits for the share to open a screen (a picture is fetched first, off the main thread). */
    private ShadowActivity.IntentForResult started() throws InterruptedException {
        // The loop polls up to 500 times at 20 ms, about 10 s. The sleep gives the download thread
        // time, and idling the main looper runs whatever it posted to start the screen. peek
        // leaves the entry in place so the get below can take it.
        for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void aLongTitleIsCutAndTheComposerIsOpenedForTheResult() throws Exception {
        installTwitter();
        // The title is 120 characters and there is no image url, so only the text path is
        // exercised.
        ShareProvider.share(activity, "twitter", link("a".repeat(120), null), outcome);
        ShadowActivity.IntentForResult started = started();
        assertEquals(COMPOSER, started.intent.getComponent().getClassName());
        String text = started.intent.getStringExtra(Intent.EXTRA_TEXT);
        // The 120-character title is expected cut to its first 95 characters plus "... ", then the
        // url. This test (120 cut) and the next (99 kept whole) bound the limit between those
        // lengths.
        assertTrue(text, text.startsWith("a".repeat(95) + "... ") && !text.startsWith("a".repeat(96)));
        assertTrue(text, text.endsWith("https://game.test/p"));

        // RESULT_OK from the composer maps to "success".
        ShareProvider.onActivityResult(started.requestCode, Activity.RESULT_OK, null);
        assertEquals(List.of("success"), outcome.told);
    }

    @Test
    public void aPictureUrlIsFetchedAndSharedAndTheComposerAnswersAreMapped() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress() when the
        // url is built.
        HttpServer cdn = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cdn.createContext("/p.png", exchange -> {
            // The declared length 3 matches the three bytes written, so the client reads exactly
            // that body.
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[]{7, 8, 9});
            exchange.close();
        });
        cdn.start();
        try {
            installTwitter();
            String title = "t".repeat(99);
            ShareProvider.share(activity, "twitter", link(title, "http://127.0.0.1:" + cdn.getAddress().getPort() + "/p.png"), outcome);
            ShadowActivity.IntentForResult started = started();
            assertTrue(started.intent.getStringExtra(Intent.EXTRA_TEXT).startsWith(title + " "));
            Uri picture = started.intent.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("and.onemt.war.ar.provider", picture.getAuthority());
            // Reading 3 bytes through the content resolver shows the downloaded body was stored in
            // a file served by the app's provider.
            assertEquals(3, activity.getContentResolver().openInputStream(picture).readAllBytes().length);
            // Code 5 is neither OK nor CANCELED, and it is expected as failure 9 with the raw code
            // as the message.
            ShareProvider.onActivityResult(started.requestCode, 5, null);

            // a picture that cannot be fetched: the link goes without it; the composer's cancel
            ShareProvider.share(activity, "twitter", link(title, "http://127.0.0.1:" + cdn.getAddress().getPort() + "/none.png"), outcome);
            started = started();
            // "/none.png" matches no context, so the server answers 404. The share still opens the
            // composer, only without a picture.
            assertNull(started.intent.getParcelableExtra(Intent.EXTRA_STREAM));
            ShareProvider.onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
            assertEquals(List.of("fail 9 5", "cancel"), outcome.told);
        } finally {
            // The server is stopped in finally so its port and thread are released even when an
            // assertion fails.
            cdn.stop(0);
        }
    }

    @Test
    public void aPictureFileGoesToTheComposerAndNoPathFails() throws Exception {
        installTwitter();
        File shot = new File(activity.getFilesDir(), "shot.png");
        // An empty file is enough, because only its existence is checked before the share.
        shot.createNewFile();
        ShareInfo photo = new ShareInfo();
        photo.setShareType(ShareInfo.TYPE_PHOTO);
        photo.setContent("my castle");
        photo.setImageAbsolutePath(shot.getPath());
        ShareProvider.share(activity, "twitter", photo, outcome);
        Intent composer = started().intent;
        assertEquals(COMPOSER, composer.getComponent().getClassName());
        // For a picture, the content becomes the text. No url is set, so nothing follows it.
        assertEquals("my castle", composer.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("content://and.onemt.war.ar.provider/files/shot.png"), composer.getParcelableExtra(Intent.EXTRA_STREAM));

        photo.setImageAbsolutePath(null);
        ShareProvider.share(activity, "twitter", photo, outcome);
        // A null path fails with code 6 before any screen opens. The first share gets no entry in
        // the list because its result is never fed back.
        assertEquals(List.of("fail 6 image not exist"), outcome.told);
    }
}
