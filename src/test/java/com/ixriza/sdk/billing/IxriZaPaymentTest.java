package com.ixriza.sdk.billing;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ixriza.sdk.billing.model.PayInfo;
import com.ixriza.sdk.entry.OneMTSDK;

import org.cocos2dx.lua.GameDriver;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment jobs without a Lua caller, started through IxriZaPayment. Payment is initialised with
 * no billing flow (its class name is a hidden string), and the pay report every purchase starts with
 * needs the billing API client, whose host tag is a hidden string too: with no base URL Retrofit
 * refuses to build it, so the client's class cannot initialise.
 */
@RunWith(RobolectricTestRunner.class)
public class IxriZaPaymentTest {
    private GameDriver driver;
    private final List<String> heard = new ArrayList<>();
    private final IxriZaPayment.PurchaseCallback callback = new IxriZaPayment.PurchaseCallback() {
        @Override
        public void onComplete(int status, String msg) {
            heard.add("complete " + status);
        }

        @Override
        public void onInit(boolean paymentEnabled) {
            heard.add("init " + paymentEnabled);
        }

        @Override
        public void requestBizInfo() {
            heard.add("bizInfo");
        }
    };

    @Before
    public void startPayment() throws Exception {
        driver = GameDriver.start();
        OneMTSDK.initThirdParty(driver.activity, new JSONObject().put("cmp", false), () -> { });
        IxriZaPayment.init(2, driver.activity, callback);
        GameDriver.settle();
    }

    private static PayInfo order(String productId) {
        PayInfo payInfo = new PayInfo();
        payInfo.setProductId(productId);
        payInfo.setGameOrderSn("sn-" + productId);
        payInfo.setPayChannel(2);
        return payInfo;
    }

    @Test
    public void subscriptionPageAndRewardsNeedAFlow() {
        IxriZaPayment.openSubsManagePage(2, driver.activity);
        IxriZaPayment.processReward();
        GameDriver.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void serverRoutedPurchaseStopsAtItsPayReport() {
        assertThrows(LinkageError.class, () -> IxriZaPayment.purchase(order("gem_100"), callback));
        GameDriver.settle();
        assertTrue(heard.isEmpty());
    }

    @Test
    public void subscribeStopsAtItsPayReport() {
        assertThrows(LinkageError.class, () -> IxriZaPayment.subscribe(order("vip_sub")));
        GameDriver.settle();
        assertTrue(heard.isEmpty());
    }
}
