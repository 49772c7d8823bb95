/*
 * Tests IxriZaAdvert's direct ad calls on a fully initialized game driver. Before each test the ad
 * network's record is reset and adverts are initialized unmuted. A single loadWithAdUnitID hands
 * its ad or the network's error to the callback without adding the ad to the cache that
 * hasLoadedAd reads. setAppMuted and setAppVolume must reach MobileAds and the AppLovin extras of
 * the next request. The union id test clears its preference file, fetches, then reads the id twice
 * to show it is made on the device and kept.
 */
package com.ixriza.sdk.component.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.applovin.mediation.AppLovinExtras;
import com.applovin.mediation.ApplovinAdapter;
import com.google.android.gms.ads.AdNetworkStandIn;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.ixriza.sdk.component.advert.base.AdvertUnionIdManager;
import com.ixriza.sdk.component.advert.base.exception.AdvertError;
import com.ixriza.sdk.component.advert.base.model.ADRewardedAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.cocos2dx.lua.GameDriver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad calls that the SDK offers beside the Lua bridge: a single load, and the sound knobs. */
@RunWith(RobolectricTestRunner.class)
public class IxriZaAdvertTest {

    @Before
    public void startWithAds() throws Exception {
        // The recorded requests and queued failures are cleared here, so nothing one test sets up
        // is seen by the next.
        AdNetworkStandIn.reset();
        GameDriver driver = GameDriver.startFullyInitialized();
        Map<String, Object> app = new HashMap<>();
        // The app starts unmuted, so the true value in the mute test can come only from
        // setAppMuted.
        app.put(IxriZaAdvert.KEY_APPLICATION_MUTE, false);
        IxriZaAdvert.init(new HashMap<>(), app, (success, info) -> { });
        GameDriver.settle();
    }

    @Test
    public void aSingleLoadHandsTheAdToItsCallerWithoutCachingIt() {
        AtomicReference<ADRewardedAd> loaded = new AtomicReference<>();
        IxriZaAdvert.loadWithAdUnitID("single-1", (ad, error) -> loaded.set(ad));
        GameDriver.settle();
        assertEquals("single-1", loaded.get().getAdUnitID());
        // The ad went straight to the callback, so the cache holds nothing for this unit id.
        assertFalse(IxriZaAdvert.hasLoadedAd("single-1"));
    }

    @Test
    public void aSingleLoadThatFailsHandsBackTheNetworksError() {
        // Queues a failure with code 3 and the message "No fill" for this unit id; the assertion
        // below relies on AdvertError comparing equal by its code and message.
        AdNetworkStandIn.failNext("single-2", 3, "No fill");
        AtomicReference<AdvertError> failed = new AtomicReference<>();
        IxriZaAdvert.loadWithAdUnitID("single-2", (ad, error) -> failed.set(error));
        GameDriver.settle();
        assertEquals(new AdvertError(3, "No fill"), failed.get());
    }

    @Test
    public void muteReachesTheAdsAndTheAppLovinRequestExtras() {
        IxriZaAdvert.setAppMuted(true);
        IxriZaAdvert.setAppVolume(0.25f);
        // A null callback is accepted here; this load is made only to produce a request whose
        // extras can be inspected.
        IxriZaAdvert.loadWithAdUnitID("single-3", null);
        GameDriver.settle();
        assertTrue(MobileAds.isAppMuted());
        assertEquals(0.25f, MobileAds.getAppVolume(), 0f);
        List<AdRequest> requests = AdNetworkStandIn.requests();
        // The last recorded request is the one made after muting, so its AppLovin extras must
        // carry MUTE_AUDIO set to true.
        AdRequest last = requests.get(requests.size() - 1);
        assertTrue(last.getNetworkExtrasBundle(ApplovinAdapter.class).getBoolean(AppLovinExtras.Keys.MUTE_AUDIO));
    }

    /**
     * The union id request to the ad server stops in the SDK's HttpMetric (Charset.forName of a
     * hidden string), so the union id is the one made on the device: "u" and 31 hex digits, kept.
     */
    @Test
    public void withoutTheServersAnswerTheUnionIdIsMadeOnTheDeviceAndKept() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // commit() rather than apply() writes the cleared file synchronously, before fetchUnionId
        // reads it.
        app.getSharedPreferences("advert_union_id", 0).edit().clear().commit();
        AdvertUnionIdManager.getInstance().fetchUnionId(app);
        GameDriver.settle();
        String unionId = AdvertUnionIdManager.getInstance().getUnionId(app);
        assertTrue(unionId, unionId.matches("u[0-9a-f]{31}"));
        // A second read that returns the same id shows it was stored and not generated again.
        assertEquals(unionId, AdvertUnionIdManager.getInstance().getUnionId(app));
    }

    @Test
    public void theAdInspectorOpensOnRequest() {
        // Counting from the value before the call keeps the test independent of inspector opens
        // made elsewhere in the run.
        int before = MobileAds.inspectorOpenCount();
        IxriZaAdvert.openAdInspector();
        assertEquals(before + 1, MobileAds.inspectorOpenCount());
    }
}
