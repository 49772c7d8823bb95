/*
 * Verifies a batch of wrapped purchases with the backend, consumes the ones it accepts, and
 * reports one combined outcome through the billing flow's callback. startPurchase stores
 * notifyEnabled and payInfo, then sets pendingCount to the batch size. Each item runs through
 * verifyPurchase, which may cache its pay info, fetch user info and call the validation API. A
 * failed response with status 3 becomes an error for RetryFunction to handle, and the result then
 * goes to VerifyResultConsumer or ErrorConsumer. Accepted items go on to consumeWithRetry. Every
 * item ends in onItemFinished with 0 or 100, and once the counter reaches zero the callbacks fire
 * or a restore flow moves to its next item.
 */
package com.ixriza.sdk.billing.internal;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ixriza.sdk.billing.BillingReporter;
import com.ixriza.sdk.billing.internal.api.ApiManager;
import com.ixriza.sdk.billing.internal.exception.BillingHttpException;
import com.ixriza.sdk.billing.internal.repository.CacheRepository;
import com.ixriza.sdk.billing.model.BillingHttpResult;
import com.ixriza.sdk.billing.model.OrderCache;
import com.ixriza.sdk.billing.model.PayInfo;
import com.ixriza.sdk.component.advert.admob.RetryFunction;
import com.ixriza.sdk.component.advert.admob.StringCodec;
import com.ixriza.sdk.component.http.util.RxUtil;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.core.util.GsonUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class PurchaseDispatcher<T> {

    public final BaseBillingFlow<T> billingFlow;
    /**
     * When this is non-null, onItemFinished calls billingFlow.processNext after the last item;
     * when it is null, the server verdict goes straight to the purchase callback.
     */
    public final BaseRestoreFlow<T> restoreFlow;
    /**
     * Items still in progress; startPurchase sets it to the list size and onItemFinished
     * decrements it.
     */
    public AtomicInteger pendingCount;
    /**
     * Chooses whether the finished batch is reported through notifyCallback or, outside a restore,
     * through the direct verdict callback.
     */
    public boolean notifyEnabled;
    public PayInfo payInfo;
    /**
     * Collects one code per finished item, 0 for consumed and 100 for failed; onItemFinished reads
     * it to build the final status.
     */
    public final List<Integer> results = new ArrayList<>();

    public PurchaseDispatcher(BaseBillingFlow<T> billingFlow, BaseRestoreFlow<T> restoreFlow) {
        this.billingFlow = billingFlow;
        this.restoreFlow = restoreFlow;
    }

    @SuppressLint("CheckResult")
    public void startPurchase(List<BasePurchaseWrapper<T>> purchases, final PayInfo info, boolean notify) {
        notifyEnabled = notify;
        payInfo = info;
        // An empty or null list only matters when notify is set: product type 1 then reports code
        // 8 on the main thread, and other types start a new billingFlow.purchase. Without notify,
        // nothing happens.
        if (purchases == null || purchases.size() <= 0) {
            if (notify) {
                if (payInfo != null && payInfo.getProductType() == 1) {
                    BillingManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (billingFlow.purchaseCallback != null) {
                                billingFlow.purchaseCallback.onComplete(info, 8);
                            }
                        }
                    });
                } else {
                    billingFlow.purchase(payInfo);
                }
            }
            return;
        }
        // The counter is set before any item is subscribed, so an item that finishes early still
        // decrements the full count.
        pendingCount = new AtomicInteger(purchases.size());
        for (final BasePurchaseWrapper<T> item : purchases) {
            verifyPurchase(item)
                .flatMap(new Function<SdkHttpResult, ObservableSource<SdkHttpResult>>() {
                    @Override
                    public ObservableSource<SdkHttpResult> apply(SdkHttpResult result) throws Exception {
                        // A null response becomes an error, which passes to retryWhen instead of
                        // reaching VerifyResultConsumer.
                        if (result == null) {
                            return Observable.error(new BillingHttpException(StringCodec.decode("", "")));
                        }
                        String rspString = result.getRspData() == null ? "" : String.valueOf(result.getRspData());
                        // The response data is URL-decoded before parsing, and an empty body is
                        // parsed as "".
                        BillingHttpResult httpResult = GsonUtil.fromJsonStr(TextUtils.isEmpty(rspString) ? "" : URLDecoder.decode(rspString, StringCodec.decode("", "")), BillingHttpResult.class);
                        // Only an unsuccessful result whose body carries status 3 becomes an error
                        // for RetryFunction to handle; every other result flows on unchanged.
                        if (!result.isSuccess() && httpResult != null && httpResult.getStatus() == 3) {
                            //Retry
                            return Observable.error(new BillingHttpException(StringCodec.decode("", "")));
                        }
                        return Observable.just(result);
                    }
                })
                .retryWhen(new RetryFunction())
                .compose(RxUtil.<SdkHttpResult>io_main())
                .subscribe(new VerifyResultConsumer(item), new ErrorConsumer(item));
        }
    }

    public final Observable<SdkHttpResult> verifyPurchase(@NonNull final BasePurchaseWrapper<T> item) {
        // This branch runs when the item's pay info is a different object from the value
        // PayInfo.empty() returns (compared by reference).
        if (item.getPayInfo() != PayInfo.empty()) {
            LogUtil.e(StringCodec.decode("", ""), StringCodec.decode("", ""));
            if (item.shouldCache()) {
                // Fire-and-forget write on the io scheduler that stores the pay info JSON under
                // the order id; an empty order id skips the write.
                Observable.just(item.getOrderId())
                    .map(new Function<String, Object>() {
                        @Override
                        public Object apply(String s) throws Exception {
                            if (!TextUtils.isEmpty(s)){
                                // Cache the pay info before the purchase is validated
                                billingFlow.saveCache(s, OrderCache.toJson(item.getPayInfo()));
                            }
                            return s;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe();
            }

            // User info is refreshed when the pay info has no current user or the item came from
            // the cache; fetchUserInfo can block for up to 2 seconds.
            if (TextUtils.isEmpty(item.getPayInfo().getCurUser()) || item.isFromCache()) {
                fetchUserInfo(item.getPayInfo());
            }
            return ApiManager.getInstance().validatePurchase(item, item.getPayInfo(), billingFlow.getPaySdkVersion(), item.getProductType());
        } else {
            LogUtil.e(StringCodec.decode("", ""), StringCodec.decode("", ""));
            // With no usable pay info on the item, the record cached under its order id is loaded,
            // falling back to an empty PayInfo when the id is empty or nothing is stored.
            PayInfo payInfo = null;
            if (!TextUtils.isEmpty(item.getOrderId())) {
                payInfo = GsonUtil.fromJsonStr(CacheRepository.getInstance().query(item.getOrderId()), PayInfo.class);
            }
            if (payInfo == null) {
                payInfo = PayInfo.empty();
            }
            fetchUserInfo(payInfo);
            return ApiManager.getInstance().validatePurchase(item, payInfo, billingFlow.getPaySdkVersion(), item.getProductType());
        }
    }

    public final void notifyCallback(final boolean success) {
        // Runs on the main handler. On success, product type 1 reports code 8 and other types
        // start billingFlow.purchase. On failure, a single result is passed on as is and several
        // results collapse to 100, e.g. [0, 100] gives 100.
        BillingManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    if (payInfo != null && payInfo.getProductType() == 1) {
                        if (billingFlow.purchaseCallback != null) {
                            billingFlow.purchaseCallback.onComplete(payInfo, 8);
                        }
                    } else {
                        billingFlow.purchase(payInfo);
                    }
                } else {
                    if (results.size() == 1) {
                        if (billingFlow.purchaseCallback != null) {
                            billingFlow.purchaseCallback.onComplete(payInfo, results.get(0));
                        }
                    } else {
                        if (billingFlow.purchaseCallback != null) {
                            billingFlow.purchaseCallback.onComplete(payInfo, 100);
                        }
                    }
                }
            }
        });
    }

    /**
     * Blocks the calling thread until the biz-info callback fires or 2000 ms pass. On timeout,
     * curUser keeps its previous value.
     */
    public final void fetchUserInfo(final PayInfo payInfo) {
        long startTime = System.currentTimeMillis();
        final CountDownLatch latch = new CountDownLatch(1);
        BillingManager.getInstance().addBizInfoCallback(new BillingManager.BizInfoCallback() {
            @Override
            public void onBizInfoResponse(String bizInfo) {
                LogUtil.e(StringCodec.decode("", ""), StringCodec.decode("", "") + bizInfo);
                LogUtil.e(StringCodec.decode("", "") + bizInfo);
                try {
                    // The biz info is URL-encoded before it is stored as the current user; an
                    // encoding failure is only printed.
                    payInfo.setCurUser(URLEncoder.encode(bizInfo, StringCodec.decode("", "")));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Counting down in finally releases the waiting thread even when encoding
                    // throws.
                    latch.countDown();
                }
            }
        });
        BillingManager.getInstance().requestBizInfo();
        try {
            latch.await(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early; it is reported and the method continues.
            BillingReporter.reportInfo(e);
        }
        // The duration is reported whether or not the callback arrived in time.
        reportDuration(payInfo, startTime);
        LogUtil.e(StringCodec.decode("", ""), StringCodec.decode("", "") + (System.currentTimeMillis() - startTime));

    }

    public final void consumeWithRetry(final BaseConsumeFlow<T> flow, final BasePurchaseWrapper<T> wrapper, final int retryTime) {
        flow.consume(wrapper, wrapper.getProductType(), new ConsumeCallback() {
            @Override
            public void onComplete(boolean consumeResult, String httpCode, String msg) {
                // Every consume attempt is reported, successful or not.
                reportPurchase(wrapper, httpCode, msg, consumeResult);
                if (consumeResult) {
                    // The item is marked done before its cache entries are removed, under both the
                    // order id and the game order number, the two keys the cache is written and
                    // read with.
                    onItemFinished(0);
                    if (!TextUtils.isEmpty(wrapper.getOrderId())) {
                        billingFlow.deleteCache(wrapper.getOrderId());
                    }
                    if (!TextUtils.isEmpty(wrapper.getGameOrderSn())) {
                        billingFlow.deleteCache(wrapper.getGameOrderSn());
                    }
                } else {
                    Map<String, Object> attachParams = new HashMap<>(3, 1);
                    attachParams.put(StringCodec.decode("", ""), wrapper.getOrderId());
                    attachParams.put(StringCodec.decode("", ""), retryTime);
                    attachParams.put(StringCodec.decode("", ""), httpCode);
                    BillingReporter.reportInfo(StringCodec.decode("", ""), attachParams);

                    // retryTime starts at 0, so a failed first attempt retries once with 1; if
                    // that second attempt also fails, the failure is reported as fatal and the
                    // item finishes with 100.
                    if (retryTime < 1) {
                        //Retry
                        consumeWithRetry(flow, wrapper, retryTime + 1);
                    } else {
                        //onFinished
                        Map<String, Object> extras = BillingReporter.assembleBasicParams(wrapper, String.valueOf(httpCode), msg, false);
                        extras.put(StringCodec.decode("", ""), wrapper.getPayInfo() == null ? "" : wrapper.getPayInfo().getGameOrderSn());
                        extras.put(StringCodec.decode("", ""), wrapper.getOrderId());
                        BillingReporter.reportFatal(StringCodec.decode("", ""), extras);

                        onItemFinished(100);
                    }
                }
            }
        });
    }

    public final void reportPurchase(BasePurchaseWrapper<T> wrapper, String code, String msg, boolean success) {
        Map<String, Object> extras = BillingReporter.assembleBasicParams(wrapper, code, msg, success);
        extras.put(StringCodec.decode("", ""), wrapper.getPayInfo() == null ? "" : wrapper.getPayInfo().getGameOrderSn());
        extras.put(StringCodec.decode("", ""), wrapper.getOrderId());
        BillingReporter.reportInfo(StringCodec.decode("", ""), extras);
    }

    /**
     * Any throwable, such as a null payInfo, is swallowed, so reporting never breaks the purchase
     * flow.
     */
    public final void reportDuration(PayInfo payInfo, long startTime) {
        try {
            long duration = System.currentTimeMillis() - startTime;
            LogUtil.e(StringCodec.decode("", "") + duration);
            Map<String, Object> attachParams = new HashMap<>(5);
            attachParams.put(StringCodec.decode("", ""), startTime);
            attachParams.put(StringCodec.decode("", ""), duration);
            attachParams.put(StringCodec.decode("", ""), payInfo.getBizInfo());
            attachParams.put(StringCodec.decode("", ""), payInfo.getCurUser());
            BillingReporter.reportInfo(StringCodec.decode("", ""), attachParams);
        } catch (Throwable e) {
        }
    }

    /**
     * Synchronized because consumers for different items can finish concurrently and share results
     * and pendingCount.
     */
    public final synchronized void onItemFinished(int result) {
        results.add(result);
        int count = pendingCount.decrementAndGet();
        LogUtil.e(StringCodec.decode("", "") + count);
        // The three branches below are independent; with notify on and a restore flow set, both
        // the notify callback and processNext run.
        if (count <= 0) {
            if (billingFlow.purchaseCallback != null && notifyEnabled) {
                boolean restoreSuccess = true;
                // The batch counts as a success only when every result is 0.
                for (Integer each : results) {
                    if (each != 0) {
                        restoreSuccess = false;
                        break;
                    }
                }
                notifyCallback(restoreSuccess);
            }

            // A purchase the player just made: the game hears the server's verdict
            if (restoreFlow == null && !notifyEnabled && billingFlow.purchaseCallback != null) {
                // A single result is passed on as is; several results give 100 if any failed,
                // otherwise 0, e.g. [0, 0, 100] gives 100.
                final int status = results.size() == 1 ? results.get(0) : (results.contains(100) ? 100 : 0);
                final PayInfo info = payInfo;
                BillingManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        billingFlow.purchaseCallback.onComplete(info, status);
                    }
                });
            }

            // In a restore flow, go on with the next item
            if (restoreFlow != null) {
                billingFlow.processNext();
            }
        }
    }

    /**
     * Handles one item's verification response, which arrives through RxUtil's io_main
     * transformer.
     */
    public class VerifyResultConsumer implements Consumer<SdkHttpResult> {
        public final BasePurchaseWrapper<T> wrapper;

        public VerifyResultConsumer(BasePurchaseWrapper<T> wrapper) {
            this.wrapper = wrapper;
        }

        @Override
        public void accept(SdkHttpResult result) throws Exception {
            if (result.isSuccess()) {
                // Here the response data is serialized back to JSON before parsing, whereas the
                // retry check URL-decodes its string form.
                String rspString = GsonUtil.toJsonStr(result.getRspData());
                BillingHttpResult httpResult = GsonUtil.fromJsonStr(TextUtils.isEmpty(rspString) ? "" : rspString, BillingHttpResult.class);
                // An unparsable body is a fatal report and a failed item.
                if (httpResult == null) {
                    Map<String, Object> extras = BillingReporter.assembleBasicParams(wrapper, result.getRtnCode(), StringCodec.decode("", ""), false);
                    BillingReporter.reportFatal(StringCodec.decode("", ""), extras);
                    onItemFinished(100);
                } else {
                    switch (httpResult.getStatus()) {
                        case 1:
                        case 2:
                        case 4:
                            // Statuses 1, 2 and 4 all lead to consumption; only status 1 also
                            // reports a payment, and only for product type 0 when the server does
                            // not flag a repeat verification.
                            if (httpResult.getStatus() == 1) {
                                PayInfo payInfo = wrapper.getPayInfo();
                                if (payInfo != null && payInfo.getProductType() == 0 && !httpResult.isRepeatVerify()) {
                                     BillingReporter.reportPay(payInfo, wrapper.getOrderId(), "", "");
                                }
                            }
                            // A fresh consume flow is made for each verified item.
                            final BaseConsumeFlow<T> flow = billingFlow.createConsumeFlow();
                            consumeWithRetry(flow, wrapper, 0);
                            break;
                        case 3:
                            // Status 3 is reported as fatal here and then falls through to fail
                            // the item with 100, like any unlisted status.
                            Map<String, Object> extras = BillingReporter.assembleBasicParams(wrapper, result.getRtnCode(), StringCodec.decode("", ""), false);
                            BillingReporter.reportFatal(StringCodec.decode("", ""), extras);
                            // falls through
                        default:
                            onItemFinished(100);
                            break;
                    }
                }
            } else {
                // A response that is not successful fails the item without reading its body.
                Map<String, Object> extras = BillingReporter.assembleBasicParams(wrapper, result.getRtnCode(), StringCodec.decode("", ""), false);
                BillingReporter.reportFatal(StringCodec.decode("", ""), extras);
                onItemFinished(100);
            }

        }
    }

    /**
     * Receives errors that remain after retryWhen, including the status-3 and null-response errors
     * raised in startPurchase.
     */
    public class ErrorConsumer implements Consumer<Throwable> {
        public final BasePurchaseWrapper<T> wrapper;

        public ErrorConsumer(BasePurchaseWrapper<T> wrapper) {
            this.wrapper = wrapper;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            // The item is marked failed before the fatal report, with code "6" and the stack trace
            // as the message.
            onItemFinished(100);
            Map<String, Object> extras = BillingReporter.assembleBasicParams(wrapper, String.valueOf(6), Log.getStackTraceString(throwable), false);
            BillingReporter.reportFatal(StringCodec.decode("", ""), extras);
        }
    }

}
