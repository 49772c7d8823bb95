package com.ixriza.sdk.entry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ixriza.sdk.core.provider.ShareProvider;
import com.ixriza.sdk.share.ShareOutcome;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** A link shared to Facebook or WhatsApp as the game's bridge shares it. */
@RunWith(RobolectricTestRunner.class)
public class IxriZaShareTest {
    private static final String LINK = "https://game.test/invite?id=42";

    private AppActivity activity;
    private final ShareOutcome outcome = new ShareOutcome();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void aFacebookLinkOpensTheWebShareWithoutTheAppAndItsResultReachesTheCaller() {
        IxriZaShare.share(1, activity, LINK, "", "", "", "", outcome);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals(LINK, started.intent.getData().getQueryParameter("u"));
        assertEquals(List.of(), outcome.told);

        ShareProvider.onActivityResult(started.requestCode, Activity.RESULT_OK, new Intent());
        assertEquals(List.of("success"), outcome.told);
    }

    @Test
    public void aWhatsAppLinkGoesToItsAppWhichTellsNoOutcome() {
        install("com.whatsapp");
        IxriZaShare.share(3, activity, LINK, "", "", "", "", outcome);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(LINK, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(List.of("unknown"), outcome.told);
    }

    @Test
    public void aMissingAppOrAPlatformWithNoModuleFailsWithoutOpeningAnything() {
        IxriZaShare.share(3, activity, LINK, "", "", "", "", outcome);
        IxriZaShare.share(4, activity, LINK, "", "", "", "", outcome);
        assertEquals(List.of("fail 3 whatsapp is not installed", "fail 2 no share module for null"), outcome.told);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
