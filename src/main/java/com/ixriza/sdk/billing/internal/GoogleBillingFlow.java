/*
 * Runs Google Play purchases for the SDK: it keeps a BillingClient connected with a growing
 * reconnect delay, finds product details in in-memory lists or by an async query with retries,
 * opens the purchase screen with account and order identifiers attached, and turns purchase
 * updates into callback codes. currentPayInfo holds the order in progress from doPurchase until
 * onPurchasesUpdated, which leaves it null on every path. Settled purchases go to a validate flow,
 * already-owned items go to a restore flow, and product queries refill the two product-detail
 * lists that later lookups read. init has to run before launchPay can open the purchase screen,
 * because the launch needs the activity that init stores.
 */
package com.ixriza.sdk.billing.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.ixriza.sdk.billing.BillingReporter;
import com.ixriza.sdk.billing.IxriZaPayment;
import com.ixriza.sdk.billing.internal.google.GoogleConsumeFlow;
import com.ixriza.sdk.billing.internal.google.RewardOrderFilter;
import com.ixriza.sdk.billing.internal.google.GoogleRestoreFlow;
import com.ixriza.sdk.billing.internal.google.ResultCodeMap;
import com.ixriza.sdk.billing.internal.google.StringDecoder;
import com.ixriza.sdk.billing.internal.google.SandboxConfig;
import com.ixriza.sdk.billing.internal.util.CryptUtil;
import com.ixriza.sdk.billing.model.PayInfo;
import com.ixriza.sdk.billing.model.ProductInfo;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.util.GsonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoogleBillingFlow extends BaseBillingFlow<Purchase> implements PurchasesUpdatedListener {

    private static final String SEPARATOR = StringDecoder.decode("", "");

    /**
     * Cap on connection-failure fatal reports. Once the cap is reached it also stops the routine
     * setup log. The counter is static, so the cap covers every instance for the life of the
     * process.
     */
    private static final int MAX_REPORT_LIMIT = 5;

    private static final int STEP = 10000;

    /**
     * Counts only failed setups that were reported, not all setup results.
     */
    private static int reportCount;

    /**
     * Static, so onInit(true) fires once per process on the first setup result, whether or not
     * that setup succeeded.
     */
    private static boolean isInit;

    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Built on the first getBillingClient call, with whatever getActivity returns at that moment
     * as its context. Pending one-time purchases are enabled. This class is the listener, so every
     * purchase result arrives in onPurchasesUpdated.
     */
    private final Lazy billingClientLazy = LazyKt.lazy(() -> {
        BillingClient client = BillingClient.newBuilder(getActivity())
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener(this).build();
        return client;
    });

    /**
     * Weak, so this flow does not keep a finished activity alive. A cleared reference stops
     * launchPay from opening the purchase screen.
     */
    private WeakReference<Activity> activityRef;

    /**
     * The order being bought. It is read by onPurchasesUpdated and by the proxy-activity destroy
     * hook.
     */
    private PayInfo currentPayInfo;

    /**
     * Volatile because it is written from the billing connection callbacks, which may run on a
     * different thread than readers.
     */
    private volatile boolean isConnected;

    /**
     * Sets the reconnect delay. A successful setup decrements it, so it can go negative, and the
     * disconnect handler lifts it back to at least 0 before counting up to at most 3.
     */
    private int connectionRetryCount;

    /**
     * Product details cached for productType strings that match the first decoded type. The
     * subscription-side list below holds the rest.
     */
    private List<ProductDetails> onetimeProductDetails = new ArrayList<>();

    private List<ProductDetails> subsProductDetails = new ArrayList<>();

    private final BillingClientStateListener stateListener = new BillingClientStateListener() {
        @Override
        public void onBillingServiceDisconnected() {
            LogUtil.e(StringDecoder.decode("", ""), Thread.currentThread().getName());
            GoogleBillingFlow.this.isConnected = false;
            // Worked example: after a first successful setup the count is -1. The next disconnect
            // resets it to 0, then increments it to 1, so the reconnect waits 10000 ms. Further
            // disconnects without success raise it to 2 and 3 and then hold it there, so the delay
            // tops out at 30000 ms.
            if (GoogleBillingFlow.this.connectionRetryCount < 3) {
                if (GoogleBillingFlow.this.connectionRetryCount < 0) {
                    GoogleBillingFlow.this.connectionRetryCount = 0;
                }

                GoogleBillingFlow.this.connectionRetryCount++;
            }

            try {
                // The reconnect is posted on the manager's main handler. Any failure to get the
                // handler or to post is reported instead of thrown into the billing callback.
                Handler handler = BillingManager.getInstance().getMainHandler();
                // The same listener is passed back to startConnection, so each reconnect result
                // returns to this handler and the backoff continues.
                BillingClientStateListener listener = this;
                // Reconnect with a delay growing with the retry count
                handler.postDelayed(() -> GoogleBillingFlow.this.getBillingClient().startConnection(listener),
                        GoogleBillingFlow.this.connectionRetryCount * 10000L);
            } catch (Throwable e) {
                BillingReporter.reportError(e);
            }

        }

        @Override
        public void onBillingSetupFinished(@NotNull BillingResult result) {
            // Code 0 is the library's OK response. The decrement lowers the next reconnect delay
            // after a successful connection.
            if (result.getResponseCode() == 0) {
                GoogleBillingFlow.this.isConnected = true;
                GoogleBillingFlow.this.connectionRetryCount--;
                // After setup succeeds, the billing config is fetched so the store country code
                // can be logged. A null config logs nothing.
                GoogleBillingFlow.this.getBillingClient().getBillingConfigAsync(GetBillingConfigParams.newBuilder().build(),
                        (configResult, config) -> {
                            if (config != null) {
                                BillingReporter.logBillingFlow(result.getResponseCode(), result.getDebugMessage(),
                                        StringDecoder.decode("", ""), "", "",
                                        "countryCode:" + config.getCountryCode());
                            }
                        });
            } else if (GoogleBillingFlow.reportCount < MAX_REPORT_LIMIT) {
                String responseCode = String.valueOf(result.getResponseCode());
                String debugMessage = result.getDebugMessage();
                // No order exists yet, so the report uses the factory's empty wrapper and passes
                // false as the final flag.
                Map<String, Object> params = BillingReporter.assembleBasicParams(GooglePurchaseWrapper.FACTORY.getEmpty(),
                        responseCode, debugMessage, false);
                BillingReporter.reportFatal(Constant.KibanaFatal.EVENT_RESULT_GOOGLE_CONNECT_FAILED, params);
                GoogleBillingFlow.reportCount++;
            }

            // This runs after both successful and failed setups, so the game is told
            // initialisation finished even when the connection failed.
            if (!GoogleBillingFlow.isInit) {
                PurchaseCallbackProxy purchaseCallback = GoogleBillingFlow.this.purchaseCallback;
                if (purchaseCallback != null) {
                    purchaseCallback.onInit(true);
                }

                GoogleBillingFlow.isInit = true;
            }

            // The cap check comes after the failure branch, so the fifth failure is still reported
            // as fatal but its routine log is skipped.
            if (GoogleBillingFlow.reportCount < MAX_REPORT_LIMIT) {
                BillingReporter.logBillingFlow(result.getResponseCode(), result.getDebugMessage(),
                        StringDecoder.decode("", ""), "", "", null);
            }

            LogUtil.e(StringDecoder.decode("", ""), "code:" + result.getResponseCode());
        }
    };

    @Override
    @NotNull
    public BaseConsumeFlow<Purchase> createConsumeFlow() {
        // Consumption shares this flow's single BillingClient instead of opening its own
        // connection.
        return new GoogleConsumeFlow(this, this.getBillingClient());
    }

    @Override
    @NotNull
    public BaseRestoreFlow<Purchase> createRestoreFlow(@Nullable PayInfo payInfo, boolean isAuto) {
        // Each restore flow gets a RewardOrderFilter before it is returned, and it uses the same
        // client as purchases.
        BaseRestoreFlow<Purchase> flow = new GoogleRestoreFlow(this, payInfo, isAuto, this.getBillingClient());
        flow.addOrderFilter(new RewardOrderFilter());
        return flow;
    }

    @Override
    public void doPurchase(@NotNull PayInfo info) {
        // Stored before any lookup, so onPurchasesUpdated and the proxy-activity hook can tie
        // later results to this order.
        this.currentPayInfo = info;
        // A productType of 0 selects one decoded type string and any other value selects the
        // other. That string picks which cached list is searched and which type is queried.
        String productTypeStr = StringDecoder.decode(info.getProductType() == 0 ? "" : "", "");
        StringBuilder localBillLog = new StringBuilder(StringDecoder.decode("", ""));
        localBillLog.append(productTypeStr);
        String productId = info.getProductId();
        // A cache hit launches at once. A miss queries only this product with retryCount 1 and
        // cache false. That allows two attempts: 1 fails, 2 exceeds 1 and stops. The results are
        // appended to the list rather than replacing it.
        ProductDetails details = this.querySkeDetailFromLocalCache(productId, productTypeStr);
        localBillLog.append(StringDecoder.decode("", ""));
        if (details == null) {
            // append returns the same builder, so queryLog and localBillLog are one StringBuilder,
            // and every later append goes into the same log text.
            StringBuilder queryLog = localBillLog.append(StringDecoder.decode("", ""));
            this.querySkuDetailsAsync(CollectionsKt.listOf(info.getProductId()), productTypeStr, (success, productInfoList) -> {
                if (success) {
                    queryLog.append(StringDecoder.decode("", ""));
                    BillingReporter.logBillingFlow(0, "", StringDecoder.decode("", ""), info.getGameOrderSn(), "",
                            queryLog.toString());
                    String queriedProductId = info.getProductId();
                    // The cache is searched again rather than the returned list. If the query
                    // succeeded but this id is still missing, the order fails with code 1.
                    ProductDetails queriedDetails = this.querySkeDetailFromLocalCache(queriedProductId, productTypeStr);
                    if (queriedDetails != null) {
                        this.launchPay(queriedDetails, info);
                    } else {
                        // This wrapper only sends completion code 1 for the order. When no
                        // callback is set it yields null and does nothing.
                        Function0<Unit> notifyFailure = () -> {
                            PurchaseCallbackProxy purchaseCallback = this.purchaseCallback;
                            Unit unit;
                            if (purchaseCallback != null) {
                                purchaseCallback.onComplete(info, 1);
                                unit = Unit.INSTANCE;
                            } else {
                                unit = null;
                            }
                            return unit;
                        };
                        notifyFailure.invoke();
                    }
                } else {
                    queryLog.append(StringDecoder.decode("", ""));
                    BillingReporter.logBillingFlow(-1, "", StringDecoder.decode("", ""), info.getGameOrderSn(), "",
                            queryLog.toString());
                    // A failed query, meaning the retries ran out or an empty list came back, also
                    // ends the order with code 1.
                    PurchaseCallbackProxy purchaseCallback = this.purchaseCallback;
                    if (purchaseCallback != null) {
                        purchaseCallback.onComplete(info, 1);
                    }
                }

            }, 1, false, info);
        } else {
            // Cached details need no network round trip, so the log is written and the purchase
            // screen opens immediately.
            StringBuilder cacheLog = localBillLog.append(StringDecoder.decode("", ""));
            BillingReporter.logBillingFlow(-1, "", StringDecoder.decode("", ""), info.getGameOrderSn(), "",
                    cacheLog.toString());
            this.launchPay(details, info);
        }
    }

    @Override
    public void init(@NotNull Activity activity, @NotNull PurchaseCallbackProxy purchaseCallbackProxy) {
        // The base init runs first, then sandbox metadata is loaded, then the activity is stored.
        // This ensures the lazy client, built by the startConnection call below, can get the
        // activity as its context.
        super.init(activity, purchaseCallbackProxy);
        SandboxConfig.loadMetaData(activity);
        this.activityRef = new WeakReference<>(activity);
        this.getBillingClient().startConnection(this.stateListener);
        // The callbacks are registered on the Application, so they see every activity in the app.
        // Calling init again adds another registration.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NotNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NotNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NotNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NotNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NotNull Activity activity) {
                // The billing screen was closed without a purchase update
                if (Intrinsics.areEqual(ProxyBillingActivity.class.getName(), activity.getClass().getName())) {
                    BillingReporter.reportInfo(StringDecoder.decode("", ""),
                            BillingReporter.assembleBasicParams(
                                    GooglePurchaseWrapper.FACTORY.createWrapper(GoogleBillingFlow.this.currentPayInfo),
                                    StringDecoder.decode("", ""), "", true));
                    PurchaseCallbackProxy purchaseCallback = GoogleBillingFlow.this.purchaseCallback;
                    if (purchaseCallback != null) {
                        purchaseCallback.onComplete(GoogleBillingFlow.this.currentPayInfo, 1000);
                    }
                }

            }
        });
    }

    @Override
    public void onPurchasesUpdated(@NotNull BillingResult result, @Nullable List<Purchase> purchases) {
        // Logs the response code with the thread name, because this callback may arrive off the
        // main thread.
        LogUtil.e("onPurchasesUpdated" + result.getResponseCode(), Thread.currentThread().getName());
        // Every update is logged per purchase before branching. When the purchase list is null,
        // the order itself is logged instead. Nothing is logged when no order is in progress.
        this.logBillingResult(result, this.currentPayInfo, purchases);
        if (result.getResponseCode() == 0) {
            // Purchase state 2 is PENDING. One pending purchase in the list is enough to take this
            // branch. Code 11 is sent even when currentPayInfo is null.
            if (this.hasPendingOrders(purchases)) {
                PurchaseCallbackProxy purchaseCallback = this.purchaseCallback;
                if (purchaseCallback != null) {
                    purchaseCallback.onComplete(this.currentPayInfo, 11);
                }

                PayInfo payInfo = this.currentPayInfo;
                if (payInfo != null) {
                    GooglePurchaseWrapper.Factory factory = GooglePurchaseWrapper.FACTORY;
                    List<BasePurchaseWrapper<Purchase>> purchaseWrapperList = factory.fromPurchases(
                            this.getBillingRepository(), purchases, payInfo.getProductType());
                    // All purchases, pending ones included, are reported, but only the filtered
                    // list is validated. Example: [PURCHASED, PENDING] sends code 11, reports both
                    // purchases and validates only the first.
                    this.reportPurchaseResult(result.getResponseCode(), purchaseWrapperList);
                    // Only purchases that are not pending get validated
                    List<Purchase> settledPurchases;
                    if (purchases != null) {
                        settledPurchases = new ArrayList<>();
                        for (Purchase purchase : purchases) {
                            if (purchase.getPurchaseState() != 2) {
                                settledPurchases.add(purchase);
                            }
                        }
                    } else {
                        settledPurchases = null;
                    }
                    List<BasePurchaseWrapper<Purchase>> settledWrapperList = factory.fromPurchases(
                            this.getBillingRepository(), settledPurchases, payInfo.getProductType());
                    // Validation starts with no extra argument and false as the last flag.
                    // currentPayInfo is then cleared so a later update cannot reuse this order.
                    this.createValidateFlow(null).startPurchase(settledWrapperList, payInfo, false);
                    this.currentPayInfo = null;
                }
            } else {
                // the game hears of the purchase once the server has verified it (PurchaseDispatcher)
                PayInfo payInfo = this.currentPayInfo;
                if (payInfo != null) {
                    GooglePurchaseWrapper.Factory factory = GooglePurchaseWrapper.FACTORY;
                    List<BasePurchaseWrapper<Purchase>> purchaseWrapperList = factory.fromPurchases(
                            this.getBillingRepository(), purchases, payInfo.getProductType());
                    this.reportPurchaseResult(result.getResponseCode(), purchaseWrapperList);
                    this.createValidateFlow(null).startPurchase(purchaseWrapperList, payInfo, false);
                    this.currentPayInfo = null;
                } else {
                    // With no order in progress, the update cannot be matched to a PayInfo, so a
                    // restore pass is run to pick up the purchases.
                    this.doRestoreTransaction();
                }
            }
        } else {
            // The error path runs only when a callback is set. currentPayInfo is still cleared
            // below either way.
            if (this.purchaseCallback != null) {
                // Code 1 is USER_CANCELED. A cancel is not reported as a platform error, but every
                // other failure is, once per purchase, or once for the order when the purchase
                // list is null.
                if (result.getResponseCode() != 1) {
                    PayInfo payInfo = this.currentPayInfo;
                    if (payInfo != null) {
                        GooglePurchaseWrapper.Factory factory = GooglePurchaseWrapper.FACTORY;
                        List<BasePurchaseWrapper<Purchase>> purchaseWrapperList = factory.fromPurchases(
                                this.getBillingRepository(), purchases, payInfo.getProductType());
                        this.reportPurchaseResult(result.getResponseCode(), purchaseWrapperList);
                        if (purchaseWrapperList != null) {
                            for (BasePurchaseWrapper<Purchase> pw : purchaseWrapperList) {
                                this.reportPlatformError(String.valueOf(result.getResponseCode()), result.getDebugMessage(), pw);
                            }
                        } else {
                            BasePurchaseWrapper<Purchase> pw = factory.createWrapper(payInfo);
                            this.reportPlatformError(String.valueOf(result.getResponseCode()), result.getDebugMessage(), pw);
                        }
                    }
                }

                PurchaseCallbackProxy purchaseCallback = this.purchaseCallback;
                // Library response codes are translated into the SDK's own codes: -2 to 4, 1 to 2,
                // 2 and 12 to 6, 3 to 7, 4 to 1, 5 to 3, and 6 plus every code not listed (such as
                // -1 and 8) to 5.
                switch (result.getResponseCode()) {
                    case -2:
                        if (purchaseCallback != null) {
                            purchaseCallback.onComplete(this.currentPayInfo, 4);
                        }
                        break;
                    case 1: {
                        if (purchaseCallback != null) {
                            purchaseCallback.onComplete(this.currentPayInfo, 2);
                        }

                        PayInfo payInfo = this.currentPayInfo;
                        // The cancel-pay report is sent only for productType 0 orders.
                        if (payInfo != null && payInfo.getProductType() == 0) {
                            BillingReporter.reportCancelPay();
                        }
                        break;
                    }
                    case 2:
                    case 12:
                        if (purchaseCallback != null) {
                            purchaseCallback.onComplete(this.currentPayInfo, 6);
                        }
                        break;
                    case 3:
                        if (purchaseCallback != null) {
                            purchaseCallback.onComplete(this.currentPayInfo, 7);
                        }
                        break;
                    case 4:
                        if (purchaseCallback != null) {
                            purchaseCallback.onComplete(this.currentPayInfo, 1);
                        }
                        break;
                    case 5:
                        if (purchaseCallback != null) {
                            purchaseCallback.onComplete(this.currentPayInfo, 3);
                        }
                        break;
                    case 6:
                        if (purchaseCallback != null) {
                            purchaseCallback.onComplete(this.currentPayInfo, 5);
                        }
                        break;
                    case 7: {
                        // Item already owned: restore it
                        PayInfo payInfo = this.currentPayInfo;
                        if (payInfo != null) {
                            // The restore flow is built with auto set to false. Only productType 0
                            // orders also get completion code 10. Other types get no callback here
                            // and are left to the restore flow.
                            this.submitRestoreFlow(this.createRestoreFlow(payInfo, false));
                            if (payInfo.getProductType() == 0) {
                                PurchaseCallbackProxy restoreCallback = this.purchaseCallback;
                                if (restoreCallback != null) {
                                    restoreCallback.onComplete(this.currentPayInfo, 10);
                                }
                            }
                        } else {
                            // Without an order, the already-owned result cannot be restored, so
                            // code 8 is sent with a null PayInfo.
                            PurchaseCallbackProxy ownedCallback = this.purchaseCallback;
                            if (ownedCallback != null) {
                                ownedCallback.onComplete(payInfo, 8);
                            }
                        }
                        break;
                    }
                    default:
                        if (purchaseCallback != null) {
                            purchaseCallback.onComplete(this.currentPayInfo, 5);
                        }
                        break;
                }
            }

            // Cleared after every error, so the next doPurchase starts fresh and the destroy hook
            // then sees null.
            this.currentPayInfo = null;
        }

    }

    @Override
    public void openSubsManagePage(@NotNull Activity activity) {
        // The action and URI come from decoded strings. Any failure to start the activity, such as
        // no handler for the intent, is printed and not thrown to the caller.
        try {
            Intent intent = new Intent(StringDecoder.decode("", ""));
            intent.setData(Uri.parse(StringDecoder.decode("", "")));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void processReward() {
        // In sandbox mode this only writes a log line. Otherwise it does nothing.
        if (SandboxConfig.isSandboxMode()) {
            LogUtil.e(StringDecoder.decode("", ""));
        }

    }

    @Override
    public void requestProductList(@NotNull List<String> productIds, @NotNull IxriZaPayment.ProductCallback productCallback) {
        // Passes retryCount 0, which allows three attempts (0, 1 and 2 before giving up). Passes
        // cache true, so a successful result replaces the whole list for its type. The
        // subscription request below follows the same rules with the other type string.
        this.querySkuDetailsAsync(productIds, StringDecoder.decode("", ""), productCallback, 0, true, null);
    }

    @Override
    public void requestSubscriptionList(@NotNull List<String> productIds, @NotNull IxriZaPayment.ProductCallback productCallback) {
        this.querySkuDetailsAsync(productIds, StringDecoder.decode("", ""), productCallback, 0, true, null);
    }

    @Override
    public void getSubscriptionStatus(@NotNull String productId) {
    }

    private final BillingClient getBillingClient() {
        // The first call creates the client through the lazy initializer, and later calls return
        // the same instance.
        return (BillingClient) this.billingClientLazy.getValue();
    }

    /**
     * Returns the stored activity if it is still alive. Otherwise it falls back to the core's game
     * activity, which can be used before init has stored one.
     */
    private final Activity getActivity() {
        WeakReference<Activity> ref = this.activityRef;
        if (ref != null) {
            Activity activity = ref.get();
            if (activity != null) {
                return activity;
            }
        }

        return IxriZaCore.getGameActivity();
    }

    /**
     * Returns true on the first purchase in state 2 (PENDING). A null or empty list gives false.
     */
    private final boolean hasPendingOrders(List<? extends Purchase> purchases) {
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each purchase is logged with success true only when the response code is 0. A null purchase
     * list logs one entry built from the order alone.
     */
    private final void logBillingResult(BillingResult result, PayInfo payInfo, List<? extends Purchase> purchases) {
        if (payInfo != null) {
            GooglePurchaseWrapper.Factory factory = GooglePurchaseWrapper.FACTORY;
            List<BasePurchaseWrapper<Purchase>> purchaseWrapperList = factory.fromPurchases(
                    this.getBillingRepository(), purchases, payInfo.getProductType());
            if (purchaseWrapperList != null) {
                for (BasePurchaseWrapper<Purchase> pw : purchaseWrapperList) {
                    this.reportPurchaseResult(String.valueOf(result.getResponseCode()), result.getDebugMessage(), pw,
                            result.getResponseCode() == 0);
                }
            } else {
                BasePurchaseWrapper<Purchase> pw = factory.createWrapper(payInfo);
                this.reportPurchaseResult(String.valueOf(result.getResponseCode()), result.getDebugMessage(), pw,
                        result.getResponseCode() == 0);
            }

        }
    }

    private final void fillPayInfo(PayInfo payInfo, ProductDetails productDetails) {
        // Only the first decoded type string counts as a one-time product. Any other product type
        // takes the subscription branch.
        if (Intrinsics.areEqual(productDetails.getProductType(), StringDecoder.decode("", ""))) {
            ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
            if (offerDetails != null) {
                // Micros are divided by one million as a double. For example, 1990000 becomes
                // 1.99, stored as "1.99", and 1000000 is stored as "1.0". With no offer details,
                // the paid amount and currency are left unchanged.
                payInfo.setPaidAmount(String.valueOf(offerDetails.getPriceAmountMicros() / 1E06));
                payInfo.setPaidCurrency(offerDetails.getPriceCurrencyCode());
            }
        } else {
            // Subscriptions do not set a paid amount. Instead, every pricing phase of every offer
            // is gathered in order and stored as one JSON string per phase.
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
            List<ProductDetails.PricingPhase> pricings;
            if (subscriptionOfferDetails != null) {
                pricings = new ArrayList<>();
                for (ProductDetails.SubscriptionOfferDetails offerDetails : subscriptionOfferDetails) {
                    CollectionsKt.addAll(pricings, offerDetails.getPricingPhases().getPricingPhaseList());
                }
            } else {
                pricings = CollectionsKt.emptyList();
            }

            ArrayList<String> pricingList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pricings, 10));
            for (ProductDetails.PricingPhase pricingPhase : pricings) {
                pricingList.add(GsonUtil.toJsonStr(pricingPhase));
            }

            payInfo.setPricingList(pricingList);
        }

    }

    private final void launchPay(ProductDetails productDetails, PayInfo payInfo) {
        // The PayInfo is filled before the price report and the cached wrapper are built, so both
        // carry the amount or pricing list.
        this.fillPayInfo(payInfo, productDetails);
        this.reportPrice(productDetails, payInfo);
        // The account payload joins zone, server, game uid, role, goods id and goods amount with
        // colons before encoding. An empty result is reported and then sent as an empty string.
        String accountPayload = CryptUtil.xorEncryptWithBase64(payInfo.getZoneId() + ":" + payInfo.getServerId() + ":"
                + payInfo.getGameUid() + ":" + payInfo.getRoleId() + ":" + payInfo.getGoodsId() + ":"
                + payInfo.getGoodsAmount(), 64);
        if (TextUtils.isEmpty(accountPayload)) {
            this.reportDeveloperPayload(payInfo, null, StringDecoder.decode("", ""));
        }

        String orderSn = payInfo.getGameOrderSn();
        boolean validGameOrderSn;
        // The game order number is used only when it is non-empty and at most 64 characters.
        // Example: a 70-character number is reported and sent as an empty profile id. The purchase
        // still proceeds.
        if (!TextUtils.isEmpty(orderSn) && orderSn.length() <= 64) {
            validGameOrderSn = true;
        } else {
            validGameOrderSn = false;
        }

        if (!validGameOrderSn) {
            this.reportDeveloperPayload(payInfo, null, StringDecoder.decode("", ""));
        }

        if (TextUtils.isEmpty(accountPayload)) {
            accountPayload = "";
        }

        if (!validGameOrderSn) {
            orderSn = "";
        }

        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setIsOfferPersonalized(false)
                .setObfuscatedAccountId(accountPayload).setObfuscatedProfileId(orderSn);
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList;
        if (Intrinsics.areEqual(productDetails.getProductType(), StringDecoder.decode("", ""))) {
            productDetailsParamsList = CollectionsKt.listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
        } else {
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
            ProductDetails.SubscriptionOfferDetails offerDetails;
            String offerToken;
            // A subscription uses the offer token of the first offer. A missing offer list, a
            // missing first offer or a null token all become an empty token, which is reported as
            // product-not-found before launch is still attempted.
            if (subscriptionOfferDetails == null
                    || (offerDetails = CollectionsKt.firstOrNull(subscriptionOfferDetails)) == null
                    || (offerToken = offerDetails.getOfferToken()) == null) {
                offerToken = "";
            }

            if (offerToken.length() == 0) {
                this.reportProductNotFound(productDetails.getProductId(), "", StringDecoder.decode("", ""),
                        GooglePurchaseWrapper.FACTORY.createWrapper(payInfo));
            }

            // If the builder throws, the parameter list becomes empty and the launch goes ahead
            // with it.
            try {
                productDetailsParamsList = CollectionsKt.listOf(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails).setOfferToken(offerToken).build());
            } catch (Throwable e) {
                productDetailsParamsList = CollectionsKt.emptyList();
            }
        }

        BillingFlowParams billingFlowParams = builder.setProductDetailsParamsList(productDetailsParamsList).build();
        // Nothing is launched when the stored activity is gone, and no callback is sent for that
        // case here.
        WeakReference<Activity> ref = this.activityRef;
        if (ref != null) {
            Activity activity = ref.get();
            if (activity != null) {
                // The order is cached before the launch, so it is already stored when the purchase
                // result comes back.
                this.saveCache(GooglePurchaseWrapper.FACTORY.createWrapper(payInfo));
                BillingResult result = this.getBillingClient().launchBillingFlow(activity, billingFlowParams);
                // The launch response code is logged together with the final payload and order
                // number actually sent.
                this.reportDeveloperPayload(payInfo, null, "" + result.getResponseCode() + "|" + accountPayload + "|" + orderSn);
            }
        }

    }

    /**
     * Linear search that returns the first match. Type strings other than the first decoded one
     * search the subscription list.
     */
    private final ProductDetails querySkeDetailFromLocalCache(String productId, String productType) {
        if (TextUtils.equals(productType, StringDecoder.decode("", ""))) {
            for (ProductDetails productDetails : this.onetimeProductDetails) {
                if (Intrinsics.areEqual(productId, productDetails.getProductId())) {
                    return productDetails;
                }
            }

            return null;
        }

        for (ProductDetails productDetails : this.subsProductDetails) {
            if (Intrinsics.areEqual(productId, productDetails.getProductId())) {
                return productDetails;
            }
        }

        return null;
    }

    private final void querySkuDetailsAsync(List<String> productIds, String productType, IxriZaPayment.ProductCallback productCallback, int retryCount, boolean cache, PayInfo payInfo) {
        QueryProductDetailsParams params = this.assembleQueryProductDetailsParams(productIds, productType);
        // Empty and failed results are handled alike: either one leads to a retry or a final
        // failure. Only a non-empty list with code 0 counts as success.
        this.getBillingClient().queryProductDetailsAsync(params, (billingResult, productDetailsResult) -> {
            // Matches the kind used in ProductInfo: 0 for the first decoded type and 1 for any
            // other type string.
            int productKind = !Intrinsics.areEqual(StringDecoder.decode("", ""), productType) ? 1 : 0;
            if (billingResult.getResponseCode() == 0) {
                Collection<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                if (!productDetailsList.isEmpty()) {
                    this.reportGetProductInfoResult(productIds, StringDecoder.decode("", ""), "",
                            GooglePurchaseWrapper.FACTORY.getEmpty(), productKind, true);
                    // cache true clears the list before filling it. cache false appends, so the
                    // list can hold more than one entry for a product, and lookups then take the
                    // earliest one.
                    if (cache) {
                        if (TextUtils.equals(productType, StringDecoder.decode("", ""))) {
                            this.onetimeProductDetails.clear();
                            this.onetimeProductDetails.addAll(productDetailsResult.getProductDetailsList());
                        } else {
                            this.subsProductDetails.clear();
                            this.subsProductDetails.addAll(productDetailsResult.getProductDetailsList());
                        }
                    } else if (TextUtils.equals(productType, StringDecoder.decode("", ""))) {
                        this.onetimeProductDetails.addAll(productDetailsResult.getProductDetailsList());
                    } else {
                        this.subsProductDetails.addAll(productDetailsResult.getProductDetailsList());
                    }

                    // The callback receives the converted list of every product returned, not just
                    // the ones asked about by doPurchase.
                    productCallback.onComplete(true, this.convert(productDetailsResult.getProductDetailsList()));
                    return;
                }
            }

            // Gives up once retryCount is above 1. Product-not-found is reported only when an
            // order is attached, so plain list requests report just the failed query.
            if (retryCount > 1) {
                if (payInfo != null) {
                    this.reportProductNotFound(payInfo.getProductId(), "", "", GooglePurchaseWrapper.FACTORY.createWrapper(payInfo));
                }

                this.reportGetProductInfoResult(productIds, String.valueOf(billingResult.getResponseCode()),
                        billingResult.getDebugMessage(), GooglePurchaseWrapper.FACTORY.getEmpty(), productKind, false);
                productCallback.onComplete(false, null);
            } else {
                // The retry is immediate, with no delay, and reuses the same ids, type, cache flag
                // and order.
                this.querySkuDetailsAsync(productIds, productType, productCallback, retryCount + 1, cache, payInfo);
            }

        });
    }

    private final QueryProductDetailsParams assembleQueryProductDetailsParams(List<String> productIds, String productType) {
        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        // Every id gets the same product type, so one query never mixes one-time and subscription
        // products.
        Collection<QueryProductDetailsParams.Product> productList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(productIds, 10));
        for (String productId : productIds) {
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build());
        }

        products.addAll(productList);
        QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();
        builder.setProductList(products);
        QueryProductDetailsParams params = builder.build();
        return params;
    }

    private final List<ProductInfo> convert(List<ProductDetails> productDetailsList) {
        // A null input gives null, and an empty input gives an empty list.
        if (productDetailsList == null) {
            return null;
        }

        List<ProductInfo> productInfoList = new ArrayList<>(productDetailsList.size());
        for (ProductDetails productDetails : productDetailsList) {
            if (Intrinsics.areEqual(productDetails.getProductType(), StringDecoder.decode("", ""))) {
                ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
                // A one-time product without offer details is skipped rather than added with no
                // price.
                if (offerDetails != null) {
                    double price = offerDetails.getPriceAmountMicros() / 1E06;
                    String currencyCode = offerDetails.getPriceCurrencyCode();
                    String formattedPrice = offerDetails.getFormattedPrice();
                    // Locale.ENGLISH keeps the formatted number the same whatever the device
                    // locale is.
                    String priceText = String.format(Locale.ENGLISH, StringDecoder.decode("", ""), price);
                    productInfoList.add(new ProductInfo(currencyCode, formattedPrice, priceText, productDetails.getProductId(), productDetails.getTitle(), 0));
                }
                continue;
            }

            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
            if (subscriptionOfferDetails != null) {
                // Only the first pricing phase of the first offer is shown. Products without an
                // offer or a phase are left out.
                ProductDetails.SubscriptionOfferDetails offerDetails = CollectionsKt.firstOrNull(subscriptionOfferDetails);
                if (offerDetails != null) {
                    List<ProductDetails.PricingPhase> pricingPhaseList = offerDetails.getPricingPhases().getPricingPhaseList();
                    ProductDetails.PricingPhase pricingPhase = CollectionsKt.firstOrNull(pricingPhaseList);
                    if (pricingPhase != null) {
                        double price = pricingPhase.getPriceAmountMicros() / 1E06;
                        String currencyCode = pricingPhase.getPriceCurrencyCode();
                        String formattedPrice = pricingPhase.getFormattedPrice();
                        String priceText = String.format(Locale.ENGLISH, StringDecoder.decode("", ""), price);
                        productInfoList.add(new ProductInfo(currencyCode, formattedPrice, priceText, productDetails.getProductId(), productDetails.getTitle(), 1));
                    }
                }
            }
        }

        return productInfoList;
    }

    /**
     * Errors are printed and never thrown, so logging the payload cannot break a purchase or
     * report path.
     */
    private final void reportDeveloperPayload(PayInfo payInfo, Purchase purchase, String payload) {
        try {
            StringBuilder builder = new StringBuilder(payload);
            if (purchase != null) {
                AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                if (accountIdentifiers != null) {
                    String accountId = accountIdentifiers.getObfuscatedAccountId();
                    String gameOrderId = accountIdentifiers.getObfuscatedProfileId();
                    builder.append(accountId);
                    builder.append(StringDecoder.decode("", ""));
                    builder.append(gameOrderId);
                }
            }

            String gameOrderSn = payInfo == null ? "" : payInfo.getGameOrderSn();
            String orderId;
            if (purchase == null || (orderId = purchase.getOrderId()) == null) {
                orderId = "";
            }

            BillingReporter.logBillingFlow(0, "", Constant.KibanaInfo.EVENT_PAYLOAD, gameOrderSn, orderId, builder.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private final void reportPrice(ProductDetails productDetails, PayInfo payInfo) {
        // One-time products send one price report, with an empty map if no offer details exist.
        // Subscriptions send one report per pricing phase across every offer.
        if (Intrinsics.areEqual(productDetails.getProductType(), StringDecoder.decode("", ""))) {
            Map<String, String> param = new HashMap<>(6);
            ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
            if (offerDetails != null) {
                param.put(StringDecoder.decode("", ""), "");
                param.put(StringDecoder.decode("", ""), "");
                // Micros are reported as raw integers here, unlike the divided amounts stored in
                // PayInfo.
                param.put(StringDecoder.decode("", ""), String.valueOf(offerDetails.getPriceAmountMicros()));
                param.put(StringDecoder.decode("", ""), offerDetails.getFormattedPrice());
            }

            BillingReporter.reportPrice(param, payInfo);
        } else {
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
            if (subscriptionOfferDetails != null) {
                for (ProductDetails.SubscriptionOfferDetails offerDetails : subscriptionOfferDetails) {
                    List<ProductDetails.PricingPhase> pricingPhaseList = offerDetails.getPricingPhases().getPricingPhaseList();
                    for (ProductDetails.PricingPhase pricingPhase : pricingPhaseList) {
                        Map<String, String> param = new HashMap<>(6);
                        param.put(StringDecoder.decode("", ""), "");
                        param.put(StringDecoder.decode("", ""), "");
                        param.put(StringDecoder.decode("", ""), String.valueOf(pricingPhase.getPriceAmountMicros()));
                        param.put(StringDecoder.decode("", ""), pricingPhase.getFormattedPrice());
                        BillingReporter.reportPrice(param, payInfo);
                    }
                }

            }
        }
    }

    /**
     * Sends one channel-result event per wrapper, with the result text mapped from the response
     * code. Each wrapper also gets a payload log that includes its purchase's ids.
     */
    private final void reportPurchaseResult(int responseCode, List<? extends BasePurchaseWrapper<Purchase>> purchases) {
        if (purchases != null) {
            for (BasePurchaseWrapper<Purchase> pw : purchases) {
                Map param = MapsKt.mapOf(
                        TuplesKt.to(Constant.KafkaReport.KEY_PAY_CHANNEL, pw.getPayChannel()),
                        TuplesKt.to(Constant.KafkaReport.KEY_GAME_ORDER_ID, pw.getPayInfo().getGameOrderSn()),
                        TuplesKt.to(Constant.KafkaReport.KEY_TRANSACTION_SN, pw.getOrderId()),
                        TuplesKt.to(Constant.KafkaReport.KEY_GOOD_ID, pw.getPayInfo().getGoodsId()),
                        TuplesKt.to(Constant.KafkaReport.KEY_GOOD_AMOUNT, pw.getPayInfo().getGoodsAmount()),
                        TuplesKt.to(Constant.KafkaReport.KEY_PRODUCT_ID, pw.getPayInfo().getProductId()),
                        TuplesKt.to(Constant.KafkaReport.KEY_PAID_AMOUNT, pw.getPayInfo().getPaidAmount()),
                        TuplesKt.to(Constant.KafkaReport.KEY_PURCHASE_STATE, pw.getPurchaseState()),
                        TuplesKt.to(Constant.KafkaReport.KEY_SOURCE, Constant.KafkaReport.VALUE_SOURCE_CHANNEL),
                        TuplesKt.to(Constant.KafkaReport.KEY_RESULT, ResultCodeMap.getResultMessage(responseCode)));
                String eventName = Constant.KafkaReport.EVENT_NAME_CHANNEL_RESULT;
                BillingReporter.reportKafka(eventName, param, pw.getPayInfo());
                this.reportDeveloperPayload(pw.getPayInfo(), pw.getPurchase(), StringDecoder.decode("", ""));
            }
        }

    }

    /**
     * Holds no members of its own besides the constructors shown.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
