package com.ixriza.sdk.billing.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.PlayBillingStandIn;
import com.android.billingclient.api.Purchase;
import com.ixriza.sdk.billing.internal.repository.CacheRepository;
import com.ixriza.sdk.billing.model.PayInfo;
import com.ixriza.sdk.billing.model.ProductInfo;
import com.ixriza.sdk.entry.OneMTSDK;

import android.database.sqlite.SQLiteException;

import org.cocos2dx.lua.GameDriver;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The rules the payment jobs rest on, in the Google Play flow that BillingManager would create for
 * pay channel 2, against the Play Store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleBillingFlowTest {
    /** One flow for the run: the store tells the game it is ready once per process. */
    private static GoogleBillingFlow flow;
    private static final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    private static final List<Boolean> inits = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void connectedFlow() throws Exception {
        GameDriver driver = GameDriver.start();
        OneMTSDK.initThirdParty(driver.activity, new JSONObject().put("cmp", false), () -> { });
        PlayBillingStandIn.reset();
        PlayBillingStandIn.offer("gem_100", "inapp", "100 gems", 990_000, "USD");
        PlayBillingStandIn.offer("vip_sub", "subs", "VIP", 4_990_000, "USD");
        if (CacheRepository.getInstance().caches.isEmpty()) {
            // as BillingManager.init sets it up before it looks for a flow
            CacheRepository.getInstance().init(driver.activity);
        }
        if (flow == null) {
            flow = new GoogleBillingFlow();
            flow.init(driver.activity, new PurchaseCallbackProxy(new InnerPurchaseCallback() {
                @Override
                public void onInit(boolean paymentEnabled) {
                    inits.add(paymentEnabled);
                }

                @Override
                public void requestBizInfo() {
                    heard.add("bizInfo");
                }

                @Override
                public void onComplete(PayInfo payInfo, int status, String msg) {
                    heard.add("complete " + status);
                }
            }));
        }
        GameDriver.settle();
    }

    @Test
    public void initConnectsToTheStoreAndTellsTheGameItIsReady() {
        assertEquals(Collections.singletonList(true), inits);
    }

    @Test
    public void subscriptionPricesReachTheGameButOneTimeProductsAreTakenForSubscriptions() {
        List<List<ProductInfo>> answers = new ArrayList<>();
        flow.requestProductList(Arrays.asList("gem_100", "vip_sub"), (ok, list) -> answers.add(ok ? list : null));
        GameDriver.settle();

        // the in-app and subscription type names are hidden strings that collapse to "": a one-time
        // product has no subscription offer, so it is left out
        assertEquals(1, answers.get(0).size());
        ProductInfo vip = answers.get(0).get(0);
        assertEquals("vip_sub", vip.getProductId());
        assertEquals("USD 4.99", vip.getDisplayPrice());
        assertEquals("USD", vip.getCurrency());
        assertEquals(1, vip.getType());
    }

    private PurchaseDispatcher<Purchase> dispatcherFor(Purchase purchase, String gameOrderSn) {
        PayInfo payInfo = new PayInfo();
        payInfo.setProductId(purchase.getProducts().get(0));
        payInfo.setGameOrderSn(gameOrderSn);
        PurchaseDispatcher<Purchase> dispatcher = flow.createValidateFlow(null);
        dispatcher.payInfo = payInfo;
        dispatcher.pendingCount = new AtomicInteger(1);
        return dispatcher;
    }

    /**
     * Once consumed, the order's cache entries are deleted; the cache's table and where clause are
     * hidden strings (""), so the delete's SQL cannot compile and the exception leaves the store's
     * answer on the main thread.
     */
    @Test
    public void aVerifiedPurchaseIsConsumedBeforeTheGameHearsOfIt() {
        Purchase paid = PlayBillingStandIn.buy("gem_100", "sn-7");
        GooglePurchaseWrapper wrapper = new GooglePurchaseWrapper(paid);
        heard.clear();

        dispatcherFor(paid, "sn-7").consumeWithRetry(flow.createConsumeFlow(), wrapper, 0);
        assertThrows(SQLiteException.class, GameDriver::settle);
        GameDriver.settle();

        assertEquals(Collections.singletonList(paid.getPurchaseToken()), PlayBillingStandIn.consumedTokens);
        assertTrue(PlayBillingStandIn.ownedPurchases().isEmpty());
        assertEquals(Collections.singletonList("complete 0"), heard);
    }

    @Test
    public void aConsumeTheStoreRefusesIsTriedOnceMoreThenFails() throws Exception {
        Purchase unknown = new Purchase(new JSONObject().put("orderId", "GPA.1").put("productIds",
                new org.json.JSONArray().put("gem_100")).put("purchaseState", 0)
                .put("purchaseToken", UUID.randomUUID().toString()).toString(), "sig");
        heard.clear();

        dispatcherFor(unknown, "sn-8").consumeWithRetry(flow.createConsumeFlow(), new GooglePurchaseWrapper(unknown), 0);
        GameDriver.settle();

        assertTrue(PlayBillingStandIn.consumedTokens.isEmpty());
        assertEquals(Collections.singletonList("complete 100"), heard);
    }

    @Test
    public void aSubscriptionIsAcknowledgedNotConsumed() {
        Purchase paid = PlayBillingStandIn.buy("vip_sub", "sn-9");
        GooglePurchaseWrapper wrapper = new GooglePurchaseWrapper(paid);
        wrapper.setProductType(1);
        heard.clear();

        dispatcherFor(paid, "sn-9").consumeWithRetry(flow.createConsumeFlow(), wrapper, 0);
        assertThrows(SQLiteException.class, GameDriver::settle);
        GameDriver.settle();

        assertEquals(Collections.singletonList(paid.getPurchaseToken()), PlayBillingStandIn.acknowledgedTokens);
        assertTrue(PlayBillingStandIn.consumedTokens.isEmpty());
        assertTrue(PlayBillingStandIn.ownedPurchases().get(0).isAcknowledged());
        assertEquals(Collections.singletonList("complete 0"), heard);
    }

    @Test
    public void loginStartsARestoreTwoSecondsLater() throws Exception {
        BillingManager manager = BillingManager.getInstance();
        if (!manager.flows.contains(flow)) {
            manager.flows.add(flow);
        }
        PlayBillingStandIn.buy("gem_100", "sn-10");
        OneMTSDK.gameOnline("Nadia", "p-7", "s-2", "3", "1.2.0");
        GameDriver.settle();

        long end = System.currentTimeMillis() + 5000;
        while (PlayBillingStandIn.queriedTypes.isEmpty() && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // the restore asked the store for the player's unfinished purchases
        assertFalse(PlayBillingStandIn.queriedTypes.isEmpty());
    }

    /**
     * Neither kind of purchase reaches the store's sheet: a one-time product is taken for a
     * subscription without an offer (the type names are hidden strings), so the flow's parameters
     * hold no product; a subscription's price report needs the billing API client, which cannot be
     * built (its host tag is a hidden string).
     */
    @Test
    public void purchasesStopBeforeTheStoreSheet() {
        flow.requestProductList(Arrays.asList("gem_100", "vip_sub"), (ok, list) -> { });
        GameDriver.settle();

        PayInfo oneTime = new PayInfo();
        oneTime.setProductId("gem_100");
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> flow.purchase(oneTime));
        assertEquals("Details of the products must be provided.", refused.getMessage());
        PayInfo subscription = new PayInfo();
        subscription.setProductId("vip_sub");
        assertThrows(LinkageError.class, () -> flow.purchase(subscription));
        assertTrue(PlayBillingStandIn.launchedProducts.isEmpty());
    }
}
