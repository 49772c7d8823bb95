/*
 * Drives the payment bridge the way Lua would, through GameDriver, and checks what each call
 * returns and which Lua functions it reaches. Before each test, the SDK's third-party init runs
 * with consent off, then the payment init runs. Each case compares GameDriver.run's printed text,
 * where "=> null" alone means no call reached Lua.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixriza.sdk.billing.internal.BillingManager;
import com.ixriza.sdk.entry.OneMTSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The payment jobs as Lua starts them through the AndroidPayment bridge. Payment starts, but the
 * billing flow's class name is a hidden string (""), so BillingManager finds no flow: the store is
 * never connected and Lua hears only the "not ready" failure.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidPaymentTest {
    private GameDriver driver;

    @Before
    public void startFullyInitialized() throws Exception {
        driver = GameDriver.start();
        // Consent is off ("cmp" false) and the completion callback is empty, because these tests
        // need nothing from it.
        OneMTSDK.initThirdParty(driver.activity, new JSONObject().put("cmp", false), () -> { });
        AndroidPayment.init(driver.activity, null);
        // Runs the main looper until it has been quiet for over 300 ms, so work posted by both
        // inits has landed before the first bridge call.
        GameDriver.settle();
    }

    @Test
    public void initStartsPaymentButFindsNoBillingFlow() throws Exception {
        assertEquals("=> null\n", driver.run("AndroidPayment.initIabHelp"));
        // After initIabHelp the billing manager counts as initialized, even though its list of
        // flows stays empty.
        assertTrue(BillingManager.getInstance().isInitialized());
        assertTrue(BillingManager.getInstance().flows.isEmpty());
    }

    @Test
    public void productPricesAskedWithoutAFlowReachNoLua() throws Exception {
        driver.run("AndroidPayment.initIabHelp");
        // Both product ids travel as one comma-separated token, which is one String argument to
        // the bridge.
        assertEquals("=> null\n", driver.run("AndroidPayment.requestForProducts gem_100,vip_sub"));
    }

    @Test
    public void buyingBeforeTheStoreIsReadyFailsAtOnce() throws Exception {
        String payInfo = new JSONObject().put("productId", "gem_100").put("gameOrderSn", "sn-1").toString();
        // JSONObject.quote wraps the JSON in double quotes and escapes its inner quotes, so
        // GameDriver's tokenizer keeps it as one third argument and unescapes it again.
        String out = driver.run("AndroidPayment.toBuy gem_100 order-1 " + JSONObject.quote(payInfo));
        // No initIabHelp ran in this test, yet the failure still reaches Lua within the same line,
        // and a toast shows it.
        assertEquals("=> null\nlua paymentManager_android_googlePayFailed()\n", out);
        assertEquals("Purchase failed: the store is not ready", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreWithoutAFlowRestoresNothing() throws Exception {
        driver.run("AndroidPayment.initIabHelp");
        assertEquals("=> null\n", driver.run("AndroidPayment.restoreTransaction"));
    }
}
