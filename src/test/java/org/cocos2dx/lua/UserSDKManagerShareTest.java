/*
 * Checks under Robolectric that the bridge's link-share calls start the right share intents and
 * that Lua learns the outcome. For WhatsApp the outcome appears directly in the printed output.
 * For Facebook it appears among Cocos2dxLuaJavaBridge's recorded calls once an activity result is
 * delivered.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** From the game: the Lua bridge's link shares reach the share modules and Lua hears how they ended. */
@RunWith(RobolectricTestRunner.class)
public class UserSDKManagerShareTest {
    /**
     * The same link is checked as EXTRA_TEXT of the WhatsApp intent and as the u query parameter
     * of the Facebook web share.
     */
    private static final String LINK = "https://game.test/invite?id=7";

    private GameDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = GameDriver.start();
    }

    @Test
    public void aWhatsAppLinkGoesToTheAppAndLuaHearsAnUnknownOutcome() throws Exception {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // With the package installed, the sent intent is expected to name com.whatsapp as its
        // target.
        shadowOf(driver.activity.getPackageManager()).installPackage(whatsapp);

        String out = driver.run("UserSDKManager.shareWhatsappLinkContent " + LINK);

        Intent sent = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(LINK, sent.getStringExtra(Intent.EXTRA_TEXT));
        // The outcome is printed in the same run as unknown. The intent is started with no result
        // requested, so no later answer is awaited.
        assertEquals("=> null\nlua userSDKManager_sdkWhatsAppShareCallBack(unknown)\n", out);
    }

    @Test
    public void aFacebookLinkOpensTheWebShareAndItsResultReachesLua() throws Exception {
        assertEquals("=> null\n", driver.run("UserSDKManager.shareFacebookLinkContent " + LINK));

        ShadowActivity.IntentForResult started = shadowOf(driver.activity).getNextStartedActivityForResult();
        assertEquals(LINK, started.intent.getData().getQueryParameter("u"));
        // The run itself printed only the null return. The success callback reaches Lua only after
        // RESULT_OK is delivered and GameDriver has settled.
        shadowOf(driver.activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        GameDriver.settle();
        assertEquals("[userSDKManager_sdkFaceBookShareCallBack(success)]",
                org.cocos2dx.lib.Cocos2dxLuaJavaBridge.takeCalls().toString());
    }
}
