/*
 * Finds Google Play purchases that still need handling so that they can be restored.
 * queryUnConsumedPurchases runs one or two queryPurchasesAsync calls and blocks on a
 * CountDownLatch until every callback has answered. Each static response handler appends the
 * response code and debug message to a shared StringBuilder, wraps the returned purchases with a
 * product type tag, and adds them to a shared list. The method then filters that list and logs one
 * restore event per survivor through logRestore. It returns the list, or null when the queries
 * returned nothing.
 */
package com.ixriza.sdk.billing.internal.google;

import androidx.annotation.WorkerThread;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ixriza.sdk.billing.BillingReporter;
import com.ixriza.sdk.billing.internal.BaseBillingFlow;
import com.ixriza.sdk.billing.internal.BasePurchaseWrapper;
import com.ixriza.sdk.billing.internal.BaseRestoreFlow;
import com.ixriza.sdk.billing.internal.Constant;
import com.ixriza.sdk.billing.internal.GooglePurchaseWrapper;
import com.ixriza.sdk.billing.internal.repository.CacheRepository;
import com.ixriza.sdk.billing.model.PayInfo;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.ixriza.sdk.component.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoogleRestoreFlow extends BaseRestoreFlow<Purchase> {
    @NotNull
    public final BillingClient billingClient;

    /**
     * The null checks throw when either required argument is null. payInfo and the flag are handed
     * to the base class, which exposes them as currentPayInfo and launchPay.
     */
    public GoogleRestoreFlow(@NotNull BaseBillingFlow<Purchase> baseBillingFlow, @Nullable PayInfo payInfo, boolean z, @NotNull BillingClient billingClient) {
        super(baseBillingFlow, payInfo, z);
        Intrinsics.checkNotNullParameter(baseBillingFlow, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(billingClient, StringDecoder.decode("", ""));
        this.billingClient = billingClient;
    }

    /**
     * Blocks the calling thread until all of its queries have answered, so it must not run on the
     * main thread. It returns a list that can be empty when every purchase was filtered out, and
     * null when no query returned any purchase.
     */
    @Override
    @WorkerThread
    @Nullable
    public List<BasePurchaseWrapper<Purchase>> queryUnConsumedPurchases() {
        List<BasePurchaseWrapper<Purchase>> list = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        CountDownLatch countDownLatch;
        // During an active purchase launch with known pay info, only that product's type is
        // queried. productType 0 selects the first type string and any other value selects the
        // second, so the latch needs only one count.
        if (this.launchPay && this.currentPayInfo != null) {
            String productType = this.currentPayInfo.getProductType() == 0 ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
            countDownLatch = new CountDownLatch(1);
            this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(), (billingResult, responsePurchases) -> onCurrentTypeResponse(stringBuilder, list, this, countDownLatch, billingResult, responsePurchases));
        } else {
            // Without a current purchase, both product types are queried. The latch starts at 2,
            // so the wait ends only after both handlers have counted down, in whichever order they
            // arrive.
            countDownLatch = new CountDownLatch(2);
            this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(StringDecoder.decode("", "")).build(), (billingResult, responsePurchases) -> onInAppResponse(stringBuilder, list, this, countDownLatch, billingResult, responsePurchases));
            this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(StringDecoder.decode("", "")).build(), (billingResult, responsePurchases) -> onSubsResponse(stringBuilder, list, this, countDownLatch, billingResult, responsePurchases));
        }
        // If the wait is interrupted or fails, the error is printed and the method goes on with
        // whatever the callbacks have already added.
        try {
            countDownLatch.await();
        } catch (Throwable th) {
            th.printStackTrace();
        }

        stringBuilder.append(StringDecoder.decode("", ""));
        stringBuilder.append(list.size());
        // Stays null and is returned only through the empty-list path below.
        List<BasePurchaseWrapper<Purchase>> unConsumedList = null;

        if (list.size() > 0) {
            PayInfo payInfo;
            Purchase purchase;

            Iterator<BasePurchaseWrapper<Purchase>> iter = list.iterator();
            // A wrapper with a null purchase or a non-PURCHASED state is dropped. Among purchased
            // ones, only type-1 wrappers that are already acknowledged are dropped, while type-0
            // purchases stay whether or not they are acknowledged. For example, two purchased
            // type-0 items plus one acknowledged type-1 item leave 2 of 3.
            while (iter.hasNext()) {
                BasePurchaseWrapper<Purchase> wrapper = iter.next();
                purchase = wrapper.getPurchase();
                if (purchase != null &&
                        purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (wrapper.getProductType() == 1) {
                        purchase = wrapper.getPurchase();
                        if (purchase != null && purchase.isAcknowledged()) {
                            LogUtil.d(StringDecoder.decode("", ""));
                            iter.remove();
                        }
                    }
                } else {
                    LogUtil.d(StringDecoder.decode("", ""));
                    iter.remove();
                }
            }
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append(list.size());
            // Each remaining purchase gets its own restore event, and every event carries the same
            // full message with both list sizes, so 2 survivors produce 2 events with identical
            // text.
            for (BasePurchaseWrapper<Purchase> basePurchaseWrapper : list) {
                payInfo = basePurchaseWrapper.getPayInfo();
                purchase = basePurchaseWrapper.getPurchase();
                String format = stringBuilder.toString();
                Intrinsics.checkNotNullExpressionValue(format, StringDecoder.decode("", ""));
                logRestore(payInfo, purchase, format);
            }
            return list;
        }

        // With nothing returned, a single event with blank order fields still records the query
        // responses.
        String format = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(format, StringDecoder.decode("", ""));
        logRestore(null, null, format);
        return unConsumedList;
    }

    /**
     * Handles the single-type query. The wrappers are tagged with currentPayInfo's own product
     * type, which is not null here because this handler is only registered inside the branch that
     * checked it.
     */
    public static final void onCurrentTypeResponse(StringBuilder sb, List<BasePurchaseWrapper<Purchase>> list, GoogleRestoreFlow this$0, CountDownLatch latch, BillingResult billingResult, List<Purchase> responsePurchases) {
        Intrinsics.checkNotNullParameter(billingResult, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(responsePurchases, StringDecoder.decode("", ""));
        sb.append(StringDecoder.decode("", ""));
        sb.append(String.valueOf(billingResult.getResponseCode()));
        sb.append(StringDecoder.decode("", ""));
        sb.append(String.valueOf(billingResult.getDebugMessage()));
        if (!responsePurchases.isEmpty()) {
            GooglePurchaseWrapper.Factory factory = GooglePurchaseWrapper.FACTORY;
            BaseBillingFlow<Purchase> baseBillingFlow = this$0.billingFlow;
            CacheRepository billingRepository = baseBillingFlow.getBillingRepository();
            Intrinsics.checkNotNullExpressionValue(billingRepository, StringDecoder.decode("", ""));
            // A null result from the factory is treated as an empty list, so addAll never receives
            // null.
            List<BasePurchaseWrapper<Purchase>> fromPurchases = factory.fromPurchases(billingRepository, responsePurchases, this$0.currentPayInfo.getProductType());
            list.addAll(fromPurchases == null ? CollectionsKt.emptyList() : fromPurchases);
        }
        // Counted down after the list is updated, whether or not purchases came back, so an empty
        // response still releases the waiting thread.
        latch.countDown();
    }

    /**
     * Handles the first query of the two-query path and tags every wrapper it creates with product
     * type 0.
     */
    public static final void onInAppResponse(StringBuilder sb, List<BasePurchaseWrapper<Purchase>> list, GoogleRestoreFlow this$0, CountDownLatch latch, BillingResult billingResult, List<Purchase> responsePurchases) {
        Intrinsics.checkNotNullParameter(billingResult, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(responsePurchases, StringDecoder.decode("", ""));
        sb.append(StringDecoder.decode("", ""));
        sb.append(String.valueOf(billingResult.getResponseCode()));
        sb.append(StringDecoder.decode("", ""));
        sb.append(String.valueOf(billingResult.getDebugMessage()));
        if (!responsePurchases.isEmpty()) {
            GooglePurchaseWrapper.Factory factory = GooglePurchaseWrapper.FACTORY;
            BaseBillingFlow<Purchase> baseBillingFlow = this$0.billingFlow;
            CacheRepository billingRepository = baseBillingFlow.getBillingRepository();
            Intrinsics.checkNotNullExpressionValue(billingRepository, StringDecoder.decode("", ""));
            List<BasePurchaseWrapper<Purchase>> fromPurchases = factory.fromPurchases(billingRepository, responsePurchases, 0);
            list.addAll(fromPurchases == null ? CollectionsKt.emptyList() : fromPurchases);
        }
        latch.countDown();
    }

    /**
     * Handles the second query of the two-query path and tags its wrappers with product type 1,
     * which is the type whose acknowledged purchases the filter removes.
     */
    public static final void onSubsResponse(StringBuilder sb, List<BasePurchaseWrapper<Purchase>> list, GoogleRestoreFlow this$0, CountDownLatch latch, BillingResult billingResult, List<Purchase> responsePurchases) {
        Intrinsics.checkNotNullParameter(billingResult, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(responsePurchases, StringDecoder.decode("", ""));
        sb.append(StringDecoder.decode("", ""));
        sb.append(String.valueOf(billingResult.getResponseCode()));
        sb.append(StringDecoder.decode("", ""));
        sb.append(String.valueOf(billingResult.getDebugMessage()));
        if (!responsePurchases.isEmpty()) {
            GooglePurchaseWrapper.Factory factory = GooglePurchaseWrapper.FACTORY;
            BaseBillingFlow<Purchase> baseBillingFlow = this$0.billingFlow;
            CacheRepository billingRepository = baseBillingFlow.getBillingRepository();
            Intrinsics.checkNotNullExpressionValue(billingRepository, StringDecoder.decode("", ""));
            List<BasePurchaseWrapper<Purchase>> fromPurchases = factory.fromPurchases(billingRepository, responsePurchases, 1);
            list.addAll(fromPurchases == null ? CollectionsKt.emptyList() : fromPurchases);
        }
        latch.countDown();
    }

    /**
     * Always logs result code 0 with an empty sub code under the Android restore event. A null
     * payInfo, a null purchase or a null order id is replaced by an empty string.
     */
    public final void logRestore(PayInfo payInfo, Purchase purchase, String msg) {
        String gameOrderSn = payInfo == null ? "" : payInfo.getGameOrderSn();
        String orderId = purchase == null ? null : purchase.getOrderId();
        if (orderId == null) {
            orderId = "";
        }
        BillingReporter.logBillingFlow(0, "", Constant.KibanaInfo.EVENT_RESTORE_ANDROID, gameOrderSn, orderId, msg);
    }
}
