/*
 * Acts as a static entry point for in-app billing. Most calls first check that the SDK is fully
 * initialized, then post the real work to BillingManager on a Handler bound to the main Looper, so
 * callers may call from any thread. purchase and subscribe stamp the product type on the PayInfo
 * and send start-of-checkout reports on the caller's thread before posting. Callbacks from
 * BillingManager are wrapped. The init, product-list and subscription-list wrappers re-post
 * results to the same Handler. The callback-taking purchase forwards events on whatever thread
 * BillingManager uses.
 */
package com.ixriza.sdk.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixriza.sdk.billing.internal.BillingManager;
import com.ixriza.sdk.billing.internal.InnerPurchaseCallback;
import com.ixriza.sdk.billing.model.PayInfo;
import com.ixriza.sdk.billing.model.PayInfoWrapper;
import com.ixriza.sdk.billing.model.ProductInfo;
import com.ixriza.sdk.billing.model.SubscriptionInfo;
import com.ixriza.sdk.component.advert.admob.StringDecoder;
import com.ixriza.sdk.component.logger.IxriZaLogger;
import com.ixriza.sdk.core.util.CheckUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IxriZaPayment {
    /**
     * Pay channel codes passed as payChannel to init and openSubsManagePage.
     */
    public static final int APPLE = 1;
    public static final int GOOGLE = 2;
    public static final int HUAWEI = 3;
    public static final int AMAZON = 4;
    public static final int SAMSUNG = 5;
    public static final int ONESTORE = 6;
    public static final int FLEXION = 7;
    public static final int WECHAT = 21;
    public static final int ALIPAY = 22;
    public static final int QUICK = 23;
    public static final int PAY_RESULT_OK = 0;
    public static final int PAY_RESULT_PRODUCT_NOT_FOUND = 1;
    public static final int PAY_RESULT_USER_CANCEL = 2;
    public static final int PAY_RESULT_DEVELOP_ERROR = 3;
    public static final int PAY_RESULT_DEVICE_NOT_SUPPORTED = 4;
    public static final int PAY_RESULT_SERVICE_UNAVAILABLE = 5;
    public static final int PAY_RESULT_NETWORK_UNAVAILABLE = 6;
    public static final int PAY_RESULT_API_NOT_SUPPORTED = 7;
    public static final int PAY_RESULT_ITEM_ALREADY_OWNED = 8;
    public static final int PAY_RESULT_NOT_LOGIN = 9;
    public static final int PAY_RESULT_ITEM_ALREADY_OWNED_FOR_ONETIME = 10;
    public static final int PAY_RESULT_PENDING = 11;
    public static final int PAY_RESULT_RESTORE_FAIL = 100;
    public static final int PAY_RESULT_UI_CLOSED = 1000;
    /**
     * Product types written into PayInfo by purchase and subscribe. report calls
     * reportStartCheckOut only for INAPP.
     */
    public static final int INAPP = 0;// 一次性商品
    public static final int SUBS = 1;// 订阅支付
    public static final int RETRY_LIMIT = 1;
    /**
     * Created at class load and bound to the main Looper, so every posted Runnable runs on the UI
     * thread in post order. getMainHandler exposes this same instance to the callback wrappers.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The InnerPurchaseCallback built here adapts BillingManager events to the caller's
     * PurchaseCallback. onInit and onComplete are re-posted to the main thread. requestBizInfo
     * runs inline, and any throwable from it goes to BillingReporter.reportError instead of
     * reaching BillingManager. purchaseCallback must be non-null, because onInit and onComplete
     * call it directly.
     */
    public static void init(final int payChannel, final Activity activity, final PurchaseCallback purchaseCallback) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                BillingManager.getInstance().init(payChannel, activity, new InnerPurchaseCallback() {
                    @Override
                    public void onComplete(int code, String msg) {
                        // The two-argument form forwards with a null PayInfo, so both completion
                        // paths end in the same main-thread post.
                        onComplete(null, code, msg);
                    }

                    @Override
                    public void onInit(boolean isOk) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                purchaseCallback.onInit(isOk);
                            }
                        });
                    }

                    @Override
                    public void requestBizInfo() {
                        try {
                            purchaseCallback.requestBizInfo();
                        } catch (Throwable throwable) {
                            BillingReporter.reportError(throwable);
                        }
                    }

                    @Override
                    public void onComplete(final PayInfo payInfo, final int code, final String msg) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                purchaseCallback.onComplete(code, msg);
                            }
                        });
                    }
                });
            }
        });
    }

    public static boolean isInit() {
        return BillingManager.getInstance().isInitialized();
    }

    /**
     * Calls BillingManager directly rather than posting, so dispatchBizInfo runs on the caller's
     * thread before this method returns.
     */
    public static void onBizInfoResponse(String bizInfo) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        BillingManager.getInstance().dispatchBizInfo(bizInfo);
    }

    public static void openSubsManagePage(final int payChannel, final Activity activity) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                BillingManager.getInstance().openSubscriptionManagePage(payChannel, activity);
            }
        });
    }

    public static void processReward() {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    BillingManager.getInstance().processRewards();
                } catch (Throwable throwable) {
                    IxriZaLogger.logError(StringDecoder.decode("", ""), throwable);
                }
            }
        });
    }

    /**
     * payInfo is mutated and reported before the post, so the product type and reports are in
     * place even if BillingManager.purchase later throws. Such a throwable is logged, not
     * rethrown. A null payInfo fails at once on the caller's thread.
     */
    public static void purchase(final PayInfo payInfo) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        payInfo.setProductType(INAPP);
        report(payInfo);
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    BillingManager.getInstance().purchase(payInfo);
                } catch (Throwable throwable) {
                    IxriZaLogger.logError(StringDecoder.decode("", ""), throwable);
                }
            }
        });
    }

    /**
     * Forwarded straight to BillingManager, with no initialization check and no thread hop.
     */
    public static void registerPurchaseCallback(InnerPurchaseCallback callback) {
        BillingManager.getInstance().addPurchaseCallback(callback);
    }

    /**
     * Runs on the caller's thread and emits reports in a fixed order. First comes a reportKafka
     * event built from the channel, order number, goods id and amount, plus the PayInfo itself.
     * Then reportStartCheckOut runs only for INAPP, and reportEnv runs last. So purchase (type 0)
     * triggers all three, while subscribe (type 1) skips the checkout report.
     */
    private static void report(PayInfo payInfo) {
        Map data = new HashMap<>();
        data.put(StringDecoder.decode("", ""), payInfo.getPayChannel());
        data.put(StringDecoder.decode("", ""), payInfo.getGameOrderSn());
        data.put(StringDecoder.decode("", ""), payInfo.getGoodsId());
        data.put(StringDecoder.decode("", ""), payInfo.getGoodsAmount());

        BillingReporter.reportKafka(StringDecoder.decode("", ""), data, payInfo);

        if (payInfo.getProductType() == INAPP) {
            BillingReporter.reportStartCheckOut();
        }
        BillingReporter.reportEnv();
    }

    public static void requestProductList(final List<String> productIds, final ProductCallback productCallback) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // BillingManager's answer is re-posted to the main thread for the caller. With a
                // null productCallback the query still runs, but its result is dropped.
                BillingManager.getInstance().queryProducts(productIds, new ProductCallback() {
                    @Override
                    public void onComplete(final boolean isOk, final List<ProductInfo> productInfoList) {
                        if (productCallback != null) {
                            getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    productCallback.onComplete(isOk, productInfoList);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    public static void requestSubscriptionProductList(final List<String> productIds, final ProductCallback productCallback) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Follows the same flow as requestProductList, but through fetchSubscriptionList
                // for subscription product ids.
                BillingManager.getInstance().fetchSubscriptionList(productIds, new ProductCallback() {
                    @Override
                    public void onComplete(final boolean isOk, final List<ProductInfo> productInfoList) {
                        if (productCallback != null) {
                            getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    productCallback.onComplete(isOk, productInfoList);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    public static void restoreTransaction() {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any throwable from restoreTransactions is logged instead of escaping the posted
                // Runnable.
                try {
                    BillingManager.getInstance().restoreTransactions();
                } catch (Throwable throwable) {
                    IxriZaLogger.logError(StringDecoder.decode("", ""), throwable);
                }
            }
        });
    }

    public static void subscribe(final PayInfo payInfo) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        payInfo.setProductType(SUBS);//订阅支付
        report(payInfo);
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike purchase, this call has no try/catch, so a throwable from
                // BillingManager.subscribe propagates out of the posted Runnable on the main
                // thread.
                BillingManager.getInstance().subscribe(payInfo);
            }
        });
    }

    public static void unregisterPurchaseCallback(InnerPurchaseCallback callback) {
        BillingManager.getInstance().removePurchaseCallback(callback);
    }

    /**
     * Goes through purchaseDomestic instead of purchase. The adapter forwards onInit,
     * requestBizInfo and onComplete without re-posting them, so they arrive on whatever thread
     * BillingManager calls from. The PayInfoWrapper passed to onComplete is not handed on. A null
     * purchaseCallback turns every event into a no-op.
     */
    public static void purchase(final PayInfo payInfo, final PurchaseCallback purchaseCallback) {
        CheckUtil.mustCallAfterSdkFullyInitialize();
        payInfo.setProductType(INAPP);
        report(payInfo);
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    BillingManager.getInstance().purchaseDomestic(payInfo, new DomesticPurchaseCallback() {
                        @Override
                        public void onInit(boolean isSuccess) {
                            if (purchaseCallback != null) {
                                purchaseCallback.onInit(isSuccess);
                            }
                        }

                        @Override
                        public void requestBizInfo() {
                            if (purchaseCallback != null) {
                                purchaseCallback.requestBizInfo();
                            }
                        }

                        @Override
                        public void onComplete(int code, String msg, PayInfoWrapper payInfoWrapper) {
                            if (purchaseCallback != null) {
                                purchaseCallback.onComplete(code, msg);
                            }
                        }
                    });
                } catch (Throwable throwable) {
                    IxriZaLogger.logError(StringDecoder.decode("", ""), throwable);
                }
            }
        });
    }

    /**
     * The callback wrappers above use this same instance, so each re-post lands on the same
     * main-thread queue as the original work.
     */
    public static Handler getMainHandler() {
        return sMainHandler;
    }


    public interface SubscriptionsCallback {
        void onSubscribedList(boolean isSuccessful, List<SubscriptionInfo> subscriptionInfoList);
    }

    public interface PurchaseCallback {
        void onInit(boolean isSuccess);

        void requestBizInfo();

        void onComplete(int code, String msg);
    }

    /**
     * Matches PurchaseCallback except that onComplete also carries a PayInfoWrapper.
     * IServerBillingFlow.purchase accepts it as nullable.
     */
    public interface DomesticPurchaseCallback {
        void onInit(boolean isSuccess);

        void requestBizInfo();

        void onComplete(int code, String msg, PayInfoWrapper payInfoWrapper);
    }

    public interface ProductCallback {
        void onComplete(boolean isSuccess, List<ProductInfo> productInfoList);
    }
}
