/*
 * Template for consuming a purchase: consume first sends a consume-begin info event marked as
 * success, carrying the game order number and the platform order id, then hands the same arguments
 * to the subclass's onConsume.
 */
package com.ixriza.sdk.billing.internal;

import com.ixriza.sdk.billing.BillingReporter;
import com.ixriza.sdk.component.advert.admob.StringDecoder;

import java.util.Map;

public abstract class BaseConsumeFlow<T> {
    protected static final int RESULT_STATE_ERROR = -1;
    protected BaseBillingFlow billingFlow;

    public BaseConsumeFlow(BaseBillingFlow billingFlow) {
        this.billingFlow = billingFlow;
    }

    private void reportConsumeBegin(BasePurchaseWrapper<T> payItem, String biz, String reason, boolean isSuccess) {
        Map<String, Object> reportParams = BillingReporter.assembleBasicParams(payItem, biz, reason, isSuccess);
        // The game order number becomes an empty string when the wrapper has no PayInfo.
        reportParams.put(StringDecoder.decode("", ""), null == payItem.getPayInfo() ? "" : payItem.getPayInfo().getGameOrderSn());
        reportParams.put(StringDecoder.decode("", ""), payItem.getOrderId());
        BillingReporter.reportInfo(StringDecoder.decode("", ""), reportParams);
    }

    public void consume(BasePurchaseWrapper<T> purchaseWrapper, int purchaseState, ConsumeCallback callback) {
        reportConsumeBegin(purchaseWrapper, StringDecoder.decode("", ""), "", true);
        onConsume(purchaseWrapper, purchaseState, callback);
    }

    public abstract void onConsume(BasePurchaseWrapper<T> purchaseWrapper, int purchaseState, ConsumeCallback callback);
}
