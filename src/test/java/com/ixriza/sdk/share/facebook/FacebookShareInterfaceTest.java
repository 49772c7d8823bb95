/*
 * Tests sharing to Facebook through ShareProvider under Robolectric. Each test clears
 * FileProvider's root cache, builds a fresh AppActivity, and, where the app should be present,
 * registers the Facebook package in the shadow package manager. It then calls ShareProvider.share,
 * inspects the activity-for-result the share started, and feeds a result back through
 * ShareProvider.onActivityResult using that request's code. The ShareOutcome list records every
 * callback in order, so one assertion checks the outcomes of several shares together.
 */
package com.ixriza.sdk.share.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** A picture or a link shared to Facebook through the share module. */
@RunWith(RobolectricTestRunner.class)
public class FacebookShareInterfaceTest {
    private AppActivity activity;
    private final ShareOutcome outcome = new ShareOutcome();

    @Before
    public void setUp() throws Exception {
        // This has to run before the activity is built so FileProvider rereads its roots against
        // this test's folders; a cached root would still point at an earlier test's folders.
        FileProviderRoots.forget();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private void installFacebook() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        // Only the package name is registered, and that is enough for the share to treat the app
        // as installed in these tests.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private static ShareInfo photo(String path) {
        ShareInfo info = new ShareInfo();
        info.setShareType(ShareInfo.TYPE_PHOTO);
        info.setImageAbsolutePath(path);
        return info;
    }

    @Test
    public void aPictureFileGoesToTheAppAsAContentUriAndItsErrorIsAFailure() throws Exception {
        installFacebook();
        File picture = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Three arbitrary bytes. The file only needs to exist, because nothing decodes it as
            // an image.
            out.write(new byte[]{1, 2, 3});
        }
        ShareProvider.share(activity, "facebook", photo(picture.getPath()), outcome);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.facebook.katana", started.intent.getPackage());
        // The file under getFilesDir() is expected under the provider's "files" root, so the app
        // receives a content URI and not the raw path.
        assertEquals(Uri.parse("content://and.onemt.war.ar.provider/files/shot.png"),
                started.intent.getParcelableExtra(Intent.EXTRA_STREAM));

        // Even with RESULT_OK, an "error" extra is expected to become a failure with code 8 and
        // the extra's text as its message.
        ShareProvider.onActivityResult(started.requestCode, Activity.RESULT_OK, new Intent().putExtra("error", "no network"));
        assertEquals(List.of("fail 8 no network"), outcome.told);
    }

    @Test
    public void aPictureNeedsTheAppAndAFileAndALinkTellsOneOutcome() {
        ShareProvider.share(activity, "facebook", photo("/nowhere.png"), outcome);
        installFacebook();
        ShareProvider.share(activity, "facebook", photo("/nowhere.png"), outcome);
        // This checks both shares: neither the missing app nor the missing file may start a
        // screen.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        ShareInfo link = new ShareInfo();
        link.setUrl("https://game.test/p");
        // No share type is set, so this info goes as a link. It needs neither a picture file nor a
        // share that failed earlier.
        ShareProvider.share(activity, "facebook", link, outcome);
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        ShareProvider.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        // A second result for the same request code adds nothing, so each request is answered only
        // once, here with "cancel".
        ShareProvider.onActivityResult(requestCode, Activity.RESULT_OK, new Intent());
        assertEquals(List.of("fail 3 facebook is not installed", "fail 6 There are no shared photos", "cancel"), outcome.told);
    }
}
