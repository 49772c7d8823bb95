/*
 * Runs AchievementModule's share calls as command lines through GameDriver, then reads the started
 * intents, dialogs, toasts and Lua callbacks back from Robolectric shadows. setUp clears
 * FileProviderRoots before starting the game so roots from an earlier test are not reused. A
 * shared picture is copied into a Sultans folder under the app's files dir and offered as a
 * content URI. Text shares are addressed by package name, so the tests install packages to choose
 * which path runs.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ixriza.sdk.share.FileProviderRoots;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The game's own share calls (AchievementModule): pictures through the share sheet or the gallery, text to apps. */
@RunWith(RobolectricTestRunner.class)
public class AchievementModuleShareTest {
    /**
     * Holds the game's activity and runs "Module.method args" lines, returning the call's result
     * as "=> value\n" followed by any Lua output.
     */
    private GameDriver driver;

    @Before
    public void setUp() throws Exception {
        FileProviderRoots.forget();
        driver = GameDriver.start();
    }

    /**
     * A PackageInfo that carries only a name is enough for the package manager to report the app
     * as installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(driver.activity.getPackageManager()).installPackage(info);
    }

    /** A picture the game wrote, with storage allowed. */
    private String picture() throws Exception {
        // Storage permission is granted first, so sharing goes ahead without asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = new File(driver.activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Returns the names of the copied files, or an empty list when the Sultans folder was never
     * created.
     */
    private static List<String> sultans(Activity activity) {
        String[] names = new File(activity.getFilesDir(), "Sultans").list();
        return names == null ? List.of() : List.of(names);
    }

    @Test
    public void aPictureIsCopiedThenOfferedInTheShareSheetAndItsReturnReachesLua() throws Exception {
        String path = picture();
        // The call returns null; the share itself starts as an activity for result.
        assertEquals("=> null\n", driver.run("AchievementModule.shareImages \"Join me\" " + path));

        ShadowActivity.IntentForResult started = shadowOf(driver.activity).getNextStartedActivityForResult();
        assertEquals(AchievementModule.SHARE_RESPONSE_POST2APP_RESULT, started.requestCode);
        // The started intent is the share sheet, and the SEND intent it offers is carried in
        // EXTRA_INTENT.
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join me", send.getStringExtra(Intent.EXTRA_TEXT));
        // The copy's file name is generated, so the test reads it from the folder instead of
        // predicting it, then builds the expected URI from it.
        String copy = sultans(driver.activity).get(0);
        assertEquals(Uri.parse("content://and.onemt.war.ar.provider/files/Sultans/" + copy), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // the activity hands its result on, whatever the sheet answered
        AchievementModule.onShareResult(started.requestCode, Activity.RESULT_CANCELED, null);
        // The Lua callback is posted rather than called directly, so settle must run before the
        // calls are taken.
        GameDriver.settle();
        assertEquals("[userSDKManager_commonShare_callBack(shareSuccess)]", Cocos2dxLuaJavaBridge.takeCalls().toString());
    }

    /**
     * With storage allowed, the copy is made and then MediaStore.insertImage decodes it, which the
     * host cannot do (legacy graphics decode no file; native graphics need java.io opened to
     * Robolectric): the refusal is what runs here.
     */
    @Test
    public void storageRefusedForTheGalleryTellsLuaBigDeny() throws Exception {
        // No permission is granted in this test: the first dialog's positive button leads to the
        // permission request, and after the denial a second dialog's negative button sends
        // BigDeny.
        driver.run("AchievementModule.copyToPicturesDoucument /sdcard/shot.png shot");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameDriver.settle();
        ShadowActivity.PermissionsRequest asked = shadowOf(driver.activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE), List.of(asked.requestedPermissions));
        driver.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        GameDriver.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        GameDriver.settle();
        assertEquals("[userSDKManager_commonShare_callBack(BigDeny)]", Cocos2dxLuaJavaBridge.takeCalls().toString());
        // After the refusal, no copy is made.
        assertEquals(List.of(), sultans(driver.activity));
    }

    @Test
    public void textGoesToEachInstalledAppAndFacebookOpensTheGamesPage() throws Exception {
        // Each send method targets one fixed package, so each of these packages is installed for
        // its call to find.
        for (String app : new String[]{"com.whatsapp", "org.telegram.messenger", "com.twitter.android", "com.facebook.katana"}) {
            install(app);
        }
        String[][] calls = {{"sendWhatsApp", "com.whatsapp"}, {"sendTelegram", "org.telegram.messenger"}, {"sendTwitter", "com.twitter.android"}};
        for (String[] call : calls) {
            driver.run("AchievementModule." + call[0] + " \"come play\"");
            String app = call[1];
            Intent sent = shadowOf(driver.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(app, sent.getPackage());
            assertEquals("text/plain", sent.getType());
            assertEquals("come play", sent.getStringExtra(Intent.EXTRA_TEXT));
        }
        driver.run("AchievementModule.openWithFacebook fb://page/42 https://facebook.test/42");
        // With the app installed, the page URI is opened directly.
        assertEquals(Uri.parse("fb://page/42"), shadowOf(driver.activity).getNextStartedActivity().getData());
    }

    @Test
    public void withoutTheAppsNothingIsSentButAToastOrTheWebPage() throws Exception {
        driver.run("AchievementModule.sendWhatsApp \"come play\"");
        // The first app's failure text comes from a string resource, while the other two use fixed
        // text.
        assertEquals(driver.activity.getString(and.onemt.war.ar.R.string.whatsapp_fail), ShadowToast.getTextOfLatestToast());
        driver.run("AchievementModule.sendTelegram \"come play\"");
        assertEquals("Telegram not Installed", ShadowToast.getTextOfLatestToast());
        driver.run("AchievementModule.sendTwitter \"come play\"");
        assertEquals("Twitter not Installed", ShadowToast.getTextOfLatestToast());

        driver.run("AchievementModule.openWithFacebook fb://page/42 https://facebook.test/42");
        Intent view = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://facebook.test/42"), view.getData());
        // Without the app, only the web URL is opened; no second activity is started.
        assertEquals(null, shadowOf(driver.activity).getNextStartedActivity());
    }
}
