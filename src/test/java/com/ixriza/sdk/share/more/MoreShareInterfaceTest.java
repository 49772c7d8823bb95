/*
 * Tests the "more" channel, which hands text or a picture to the system share sheet through
 * ACTION_SEND. Each share is followed by reading the Intent the activity started. No result comes
 * back from the sheet, so the outcome is expected straight after share() returns. Native graphics
 * mode and mounted external storage let a Bitmap really be encoded to a PNG file and decoded back
 * from disk.
 */
package com.ixriza.sdk.share.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.ixriza.sdk.callback.share.bean.ShareInfo;
import com.ixriza.sdk.core.provider.ShareProvider;
import com.ixriza.sdk.share.FileProviderRoots;
import com.ixriza.sdk.share.ShareOutcome;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The system share sheet, for a link's text or a picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreShareInterfaceTest {
    private AppActivity activity;
    private final ShareOutcome outcome = new ShareOutcome();

    @Before
    public void setUp() throws Exception {
        FileProviderRoots.forget();
        // The bitmap is expected to be written under external storage, so the shadow storage must
        // report itself mounted before the activity starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void aLinkIsSentAsOneLineOfTextAndTheOutcomeIsUnknown() {
        ShareInfo info = new ShareInfo();
        info.setTitle("Hi");
        info.setContent("Play");
        info.setUrl("https://game.test/p");
        ShareProvider.share(activity, "more", info, outcome);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // The text is built as the title in 【】 brackets, then the content, then the url, each
        // separated by one space.
        assertEquals("【Hi】 Play https://game.test/p", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The share sheet returns no result, so "unknown" is reported without any onActivityResult
        // call.
        assertEquals(List.of("unknown"), outcome.told);
    }

    @Test
    public void aBitmapIsSavedBeforeItIsSharedAndAMissingFileFails() throws Exception {
        // This is a 4×3 red bitmap. NATIVE graphics mode keeps real pixel data, so the red
        // survives the PNG round trip checked below.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ShareInfo info = new ShareInfo();
        info.setShareType(ShareInfo.TYPE_PHOTO);
        info.setImageBitmap(bitmap);
        ShareProvider.share(activity, "more", info, outcome);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/*", sent.getType());
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The saved copy is expected under the provider's "external" root, inside
        // and.onemt.war.ar/share/ on external storage.
        assertTrue(picture.toString(), picture.toString().startsWith("content://and.onemt.war.ar.provider/external/and.onemt.war.ar/share/"));
        // The file is located again from the URI's last segment, which is the saved file's name.
        File saved = new File(Environment.getExternalStorageDirectory(), "and.onemt.war.ar/share/" + picture.getLastPathSegment());
        assertTrue(saved.getName().endsWith(".png"));
        byte[] png = Files.readAllBytes(saved.toPath());
        Bitmap read = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(4, read.getWidth());
        assertEquals(Color.RED, read.getPixel(0, 0));

        // The bitmap is still set on the same info. Once a path is given, the path is expected to
        // be used, and because it does not exist the share fails.
        info.setImageAbsolutePath("/no/such.png");
        ShareProvider.share(activity, "more", info, outcome);
        // A failed share starts nothing, so the only Intent in the queue was the first one,
        // already taken.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of("unknown", "fail 6 There are no shared photos"), outcome.told);
    }
}
