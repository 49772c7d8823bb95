/*
 * Runs AdSDKManager's static methods as Lua would, through GameDriver, and reads the Lua callbacks
 * from each call's output text. AdNetworkStandIn, UserMessagingPlatform and the network SDK
 * classes record what is requested and script how ads load, show and end. Each test replaces the
 * private sAdManager singleton by reflection and resets the ad and consent state before starting a
 * fully initialized game. Most tests first grant consent outside a regulated region and initialize
 * the networks. The consent-form tests set a test device and debug geography first, so the form
 * shows and holds init back until it is answered.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdNetworkStandIn;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.UserMessagingPlatform;
import com.unity3d.ads.metadata.MetaData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad jobs as Lua starts them through AdSDKManager's static methods: consent, init of the ad
 * networks, preload, readiness and show with server-side verification, privacy options and the
 * test knobs. The ad networks and the consent form are the stand-ins of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSDKManagerTest {
    private GameDriver driver;

    @Before
    public void startGameWithAds() throws Exception {
        // A new game run: the bridge's singleton starts over (static state outlives a test here).
        java.lang.reflect.Constructor<AdSDKManager> fresh = AdSDKManager.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        java.lang.reflect.Field single = AdSDKManager.class.getDeclaredField("sAdManager");
        single.setAccessible(true);
        single.set(null, fresh.newInstance());
        AdNetworkStandIn.reset();
        // Consent is reset before the game starts, so its init sees no earlier answer.
        UserMessagingPlatform.getConsentInformation(null).reset();
        driver = GameDriver.startFullyInitialized();
    }

    /** Consent outside a regulated region: no form, ads may be requested and the networks start. */
    private void consentAndInit() throws Exception {
        // Both callbacks must appear in the output of this one run: consent succeeded and the
        // networks finished starting.
        String out = driver.run("AdSDKManager.initConfigurationWithConsent");
        assertTrue(out, out.contains("lua adSDKManager_initWithConsentCallback({\"success\":true})"));
        assertTrue(out, out.contains("lua adSDKManager_initCallback({\"success\":true})"));
    }

    @Test
    public void consentFormInRegulatedRegionGatesInitUntilAnswered() throws Exception {
        // The debug geography applies to test devices only.
        driver.run("AdSDKManager.setTestDevices {\"devices\":[\"dev-1\"]}");
        driver.run("AdSDKManager.setAdDebugGeography {\"OMTAdDebugGeography\":1}");
        String out = driver.run("AdSDKManager.initConfigurationWithConsent");
        // While the form is showing, the call returns null with no callback, and ads may not be
        // requested.
        assertEquals("=> null\n", out);
        assertTrue(UserMessagingPlatform.isFormShowing());
        assertEquals("=> false\n", driver.run("AdSDKManager.getIsCanRequestAds"));

        UserMessagingPlatform.answerForm(true);
        GameDriver.settle();
        // The Lua calls made after the answer show up in the output of the next run, which is why
        // an unrelated getter is called here.
        String lua = driver.run("AdSDKManager.getIsInitSuccess");
        assertTrue(lua, lua.contains("lua adSDKManager_initWithConsentCallback({\"success\":true})"));
        assertTrue(lua, lua.contains("lua adSDKManager_initCallback({\"success\":true})"));
        assertEquals("=> true\n", driver.run("AdSDKManager.getIsCanRequestAds"));
    }

    @Test
    public void initStartsTheMediatedNetworksWithTheConfiguredSettings() throws Exception {
        consentAndInit();
        // Init passes on the configured key, commits the consent flag as true, and sets the app
        // volume to 0.5 unmuted.
        assertEquals("example-applovin-sdk-key", AppLovinSdk.getInstance(null).initializedKey());
        assertEquals(Boolean.TRUE, MetaData.committed("gdpr.consent"));
        assertEquals(0.5f, MobileAds.getAppVolume(), 0f);
        assertFalse(MobileAds.isAppMuted());
    }

    @Test
    public void preloadReportsEachUnitToLua() throws Exception {
        consentAndInit();
        // Not ready before any preload, and ready once the units have loaded.
        assertEquals("=> false\n", driver.run("AdSDKManager.isReady p1 reward admob"));
        String out = driver.run("AdSDKManager.preloadWithinfos {\"unitIds\":[\"unit-a\",\"unit-b\"]}");
        // Each unit gets its own callback with preloadedCount 1.
        assertTrue(out, out.contains("adSDKManager_adPreloadWithInfoCallback({\"preloadedCount\":1,\"adUnitID\":\"unit-a\""));
        assertTrue(out, out.contains("adSDKManager_adPreloadWithInfoCallback({\"preloadedCount\":1,\"adUnitID\":\"unit-b\""));
        assertEquals("=> true\n", driver.run("AdSDKManager.isReady p1 reward admob"));
    }

    @Test
    public void showingAnAdWatchedToItsEndRewardsWithVerificationData() throws Exception {
        consentAndInit();
        // The unit is scripted to reward 50 of "gold" when watched to the end.
        AdNetworkStandIn.offer("unit-gold", "gold", 50);
        driver.run("AdSDKManager.preloadWithinfos {\"unitIds\":[\"unit-gold\"]}");

        // The last argument's orderId goes into the verification custom data alongside a unionId
        // starting with "u", and uuid becomes the verification user id.
        String out = driver.run("AdSDKManager.showAd unit-gold reward admob {\"orderId\":\"o-7\",\"uuid\":\"player-9\"}");
        assertTrue(out, out.contains("\"state\":\"showing\""));
        assertNotNull(AdNetworkStandIn.showing());
        JSONObject custom = new JSONObject(AdNetworkStandIn.lastShown().serverSideVerificationOptions().getCustomData());
        assertEquals("o-7", custom.getString("orderId"));
        assertTrue(custom.getString("unionId").startsWith("u"));
        assertEquals("player-9", AdNetworkStandIn.lastShown().serverSideVerificationOptions().getUserId());

        AdNetworkStandIn.watchToEnd();
        String end = driver.run("AdSDKManager.getIsInitSuccess");
        assertTrue(end, end.contains("\"type\":\"gold\",\"amount\":50"));
        // The reward and client_success are reported before exit.
        assertTrue(end, end.indexOf("\"state\":\"client_success\"") < end.indexOf("\"state\":\"exit\""));
        // Showing used up the loaded ad, so it is no longer ready.
        assertEquals("=> false\n", driver.run("AdSDKManager.isReady unit-gold reward admob"));
    }

    @Test
    public void closingBeforeTheEndExitsWithoutReward() throws Exception {
        consentAndInit();
        driver.run("AdSDKManager.preloadWithinfos {\"unitIds\":[\"unit-a\"]}");
        driver.run("AdSDKManager.showAd unit-a reward admob {}");
        // Closing before the end reports exit with no client_success.
        AdNetworkStandIn.close();
        String end = driver.run("AdSDKManager.getIsInitSuccess");
        assertTrue(end, end.contains("\"state\":\"exit\""));
        assertFalse(end, end.contains("client_success"));
    }

    @Test
    public void showWithoutALoadedAdShowsNothing() throws Exception {
        consentAndInit();
        // No ad is loaded for "none", so there is no show callback and nothing is shown.
        String out = driver.run("AdSDKManager.showAd none reward admob {}");
        assertFalse(out, out.contains("adShowCallback"));
        assertNull(AdNetworkStandIn.lastShown());
    }

    @Test
    public void aFailedLoadIsReportedWithItsDescription() throws Exception {
        consentAndInit();
        AdNetworkStandIn.failNext("unit-x", 3, "No fill");
        String out = driver.run("AdSDKManager.preloadWithinfos {\"unitIds\":[\"unit-x\"]}");
        // A failed load reports count 0 along with the network's error code and description as
        // given.
        assertTrue(out, out.contains("{\"preloadedCount\":0,\"adUnitID\":\"unit-x\",\"errorCode\":3,\"errorDescription\":\"No fill\"}"));
    }

    @Test
    public void aNetworkErrorIsRetriedUntilTheAdLoads() throws Exception {
        consentAndInit();
        // Code 2 fails the first load and a later retry succeeds. If the retry has not reported
        // yet, the test waits 6 s and collects the output through another run. The two requests
        // are the failed one and the retry.
        AdNetworkStandIn.failNext("unit-r", 2, "Network error");
        String out = driver.run("AdSDKManager.preloadWithinfos {\"unitIds\":[\"unit-r\"]}");
        if (!out.contains("adPreloadWithInfoCallback")) {
            Thread.sleep(6000);
            GameDriver.settle();
            out += driver.run("AdSDKManager.getIsInitSuccess");
        }
        assertTrue(out, out.contains("{\"preloadedCount\":1,\"adUnitID\":\"unit-r\""));
        assertEquals(2, AdNetworkStandIn.requests().size());
    }

    @Test
    public void privacyOptionsAndResetInARegulatedRegion() throws Exception {
        // The debug geography applies to test devices only.
        driver.run("AdSDKManager.setTestDevices {\"devices\":[\"dev-1\"]}");
        driver.run("AdSDKManager.setAdDebugGeography {\"OMTAdDebugGeography\":1}");
        driver.run("AdSDKManager.initConfigurationWithConsent");
        // The form is answered false, and privacy options are still reported as required.
        UserMessagingPlatform.answerForm(false);
        String out = driver.run("AdSDKManager.getIsPrivacyOptionsRequired");
        assertTrue(out, out.startsWith("=> true\n"));

        driver.run("AdSDKManager.showPrivacyOptionsView");
        assertTrue(UserMessagingPlatform.isFormShowing());
        UserMessagingPlatform.answerForm(true);

        // After resetConsent, ads may not be requested and privacy options are no longer required.
        driver.run("AdSDKManager.resetConsent");
        assertEquals("=> false\n", driver.run("AdSDKManager.getIsCanRequestAds"));
        assertEquals("=> false\n", driver.run("AdSDKManager.getIsPrivacyOptionsRequired"));
    }

    @Test
    public void testDevicesReachTheAdRequestsSettings() throws Exception {
        driver.run("AdSDKManager.setTestDevices {\"devices\":[\"dev-1\",\"dev-2\"]}");
        // The test device ids reach the ads request configuration in the order given.
        assertEquals(java.util.Arrays.asList("dev-1", "dev-2"), MobileAds.getRequestConfiguration().getTestDeviceIds());
    }
}
