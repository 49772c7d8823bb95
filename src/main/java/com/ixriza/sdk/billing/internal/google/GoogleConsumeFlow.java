/*
 * Turns a verified Google Play purchase into a finished one by either consuming it or
 * acknowledging it, then reports the outcome. onConsume first rejects any purchase whose state is
 * not PURCHASED. It then picks consume or acknowledge from consumeType. Each path builds one log
 * message in a shared StringBuilder, sends it through logConsume, and calls the ConsumeCallback
 * exactly once. That callback runs from the Billing Library listener on the async paths, and
 * inline otherwise.
 */
package com.ixriza.sdk.billing.internal.google;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.ixriza.sdk.billing.BillingReporter;
import com.ixriza.sdk.billing.internal.BaseBillingFlow;
import com.ixriza.sdk.billing.internal.BaseConsumeFlow;
import com.ixriza.sdk.billing.internal.BasePurchaseWrapper;
import com.ixriza.sdk.billing.internal.ConsumeCallback;
import com.ixriza.sdk.billing.model.PayInfo;

public class GoogleConsumeFlow extends BaseConsumeFlow<Purchase> {
    /**
     * Client that receives the consumeAsync and acknowledgePurchase calls; it is assigned once, in
     * the constructor.
     */
    public BillingClient billingClient;

    public GoogleConsumeFlow(BaseBillingFlow baseBillingFlow, BillingClient billingClient) {
        super(baseBillingFlow);
        this.billingClient = billingClient;
    }

    /**
     * Sends one billing-flow event that carries the given code, sub code and message. A null
     * payInfo is logged with an empty game order number, but purchase must not be null because its
     * order id is read directly.
     */
    public final void logConsume(int resultCode, String subCode, PayInfo payInfo, Purchase purchase, String msg) {
        BillingReporter.logBillingFlow(resultCode, subCode, StringDecoder.decode("", ""), payInfo == null ? "" : payInfo.getGameOrderSn(), purchase.getOrderId(), msg);
    }

    @Override
    public void onConsume(BasePurchaseWrapper<Purchase> wrapper, int consumeType, ConsumeCallback consumeCallback) {
        Purchase purchase = wrapper.getPurchase();
        StringBuilder msg = new StringBuilder();
        // Pending or unspecified purchases are never consumed or acknowledged: the flow reports
        // code -1 and completes with success false, with the raw purchase state appended to both
        // the log message and the callback message.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            msg.append(StringDecoder.decode("", ""))
                    .append(purchase.getPurchaseState());
            logConsume(-1, "", wrapper.getPayInfo(), purchase, msg.toString());
            consumeCallback.onComplete(false, String.valueOf(-1), StringDecoder.decode("", "") + purchase.getPurchaseState());
            return;
        }

        msg.append(StringDecoder.decode("", ""));
        // consumeType 0 consumes the purchase through its token, which lets the same product be
        // bought again; any other value takes the acknowledge path instead.
        if (consumeType == 0) {
            msg.append(StringDecoder.decode("", ""));
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            // The callback gets success true only when the response code equals OK, and the code
            // is passed as a string, so a result of 7 becomes false and "7".
            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    logConsume(billingResult.getResponseCode(), billingResult.getDebugMessage(), wrapper.getPayInfo(), purchase, msg.toString());
                    consumeCallback.onComplete(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK,
                            String.valueOf(billingResult.getResponseCode()), billingResult.getDebugMessage());
                }
            });
        } else {
            msg.append(StringDecoder.decode("", ""));
            // Acknowledgement is requested only for purchases not yet acknowledged, and the
            // outcome is decided by the same OK check as the consume path.
            if (!purchase.isAcknowledged()) {
                msg.append(StringDecoder.decode("", ""));
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        logConsume(billingResult.getResponseCode(), billingResult.getDebugMessage(), wrapper.getPayInfo(), purchase, msg.toString());
                        consumeCallback.onComplete(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK,
                                String.valueOf(billingResult.getResponseCode()), billingResult.getDebugMessage());
                    }
                });
            } else {
                // An already acknowledged purchase needs no network call, so the flow logs and
                // completes straight away as OK with an empty message.
                msg.append(StringDecoder.decode("", ""));
                logConsume(BillingClient.BillingResponseCode.OK, "", wrapper.getPayInfo(), purchase, msg.toString());
                consumeCallback.onComplete(true, String.valueOf(BillingClient.BillingResponseCode.OK), "");
            }
        }
    }
}
