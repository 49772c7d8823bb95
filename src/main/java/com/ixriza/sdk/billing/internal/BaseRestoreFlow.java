/*
 * Finds purchases the platform still holds unconsumed and passes them to the validation
 * dispatcher. execute runs the subclass query result through every registered filter in order.
 * Each wrapper that remains is marked as coming from the cache, gets any missing PayInfo from
 * CacheRepository by order id, and is reported. With nothing left it clears the cache instead, and
 * in both cases the list goes to the dispatcher while the boolean result tells BaseBillingFlow's
 * loop whether to wait for processNext.
 */
package com.ixriza.sdk.billing.internal;

import androidx.annotation.WorkerThread;

import com.ixriza.sdk.billing.BillingReporter;
import com.ixriza.sdk.billing.internal.repository.CacheRepository;
import com.ixriza.sdk.billing.model.PayInfo;
import com.ixriza.sdk.component.advert.admob.StringDecoder;
import com.ixriza.sdk.core.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRestoreFlow<T> {
    protected PayInfo currentPayInfo;
    protected BaseBillingFlow<T> billingFlow;
    protected boolean launchPay;
    /**
     * Filters run in the order they were added, and each one receives the previous one's output,
     * which may be null.
     */
    private final List<OrderFilter<T>> orderFilters = new ArrayList<>();

    public BaseRestoreFlow(BaseBillingFlow<T> billingFlow, PayInfo payInfo, boolean isLaunchPayFlow){
        this.billingFlow = billingFlow;
        currentPayInfo = payInfo;
        launchPay = isLaunchPayFlow;
    }

    private void reportOrderLost(BasePurchaseWrapper<T> purchaseWrapper) {
        Map<String, Object> reportParams = BillingReporter.assembleBasicParams(purchaseWrapper, String.valueOf(100), StringDecoder.decode("", ""), false);
        reportParams.put(StringDecoder.decode("", ""), purchaseWrapper.getOrderId());
        BillingReporter.reportInfo(StringDecoder.decode("", ""), reportParams);
    }

        /**
         * A missing PayInfo, either null or the object PayInfo.empty() returns, sends six empty
         * values plus an order-lost event; otherwise the six fields come from the PayInfo, which
         * is passed to reportKafka in both cases.
         */
        private void report(BasePurchaseWrapper<T> purchaseWrapper, PayInfo payInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode("", ""), purchaseWrapper.getOrderId());
        if (payInfo == null || payInfo == PayInfo.empty()) {
            params.put(StringDecoder.decode("", ""), "");
            params.put(StringDecoder.decode("", ""), "");
            params.put(StringDecoder.decode("", ""), "");
            params.put(StringDecoder.decode("", ""), "");
            params.put(StringDecoder.decode("", ""), "");
            params.put(StringDecoder.decode("", ""), "");
            reportOrderLost(purchaseWrapper);
        } else {
            params.put(StringDecoder.decode("", ""), payInfo.getPayChannel());
            params.put(StringDecoder.decode("", ""), payInfo.getGameOrderSn());
            params.put(StringDecoder.decode("", ""), payInfo.getGoodsId());
            params.put(StringDecoder.decode("", ""), payInfo.getGoodsAmount());
            params.put(StringDecoder.decode("", ""), payInfo.getProductId());
            params.put(StringDecoder.decode("", ""), payInfo.getPaidAmount());
        }
        BillingReporter.reportKafka(StringDecoder.decode("", ""), params, payInfo);
    }

    private void reportUnfinishedOrders(List<BasePurchaseWrapper<T>> purchaseWrapperList) {
        // Sends one info event per wrapper; a null list sends nothing.
        if (purchaseWrapperList != null) {
            for (BasePurchaseWrapper<T> wrapper : purchaseWrapperList) {
                Map<String, Object> reportParams = BillingReporter.assembleBasicParams(wrapper,StringDecoder.decode("", ""), "", true);
                reportParams.put(StringDecoder.decode("", ""), wrapper.getOrderId());
                BillingReporter.reportInfo(StringDecoder.decode("", ""), reportParams);
            }
        }
    }

    public void addOrderFilter(OrderFilter<T> filter) {
        // Null filters are ignored.
        if (filter != null) {
            orderFilters.add(filter);
        }
    }


    @WorkerThread
    public abstract List<BasePurchaseWrapper<T>> queryUnConsumedPurchases();

    @WorkerThread
    public boolean execute() {
        List<BasePurchaseWrapper<T>> purchaseWrapperList = queryUnConsumedPurchases();

        for (OrderFilter<T> filter : orderFilters) {
            purchaseWrapperList = filter.filter(purchaseWrapperList);
        }

        boolean ret = false;
        // True only when at least one purchase survives the filters, which makes the billing loop
        // wait for processNext before it takes the next flow.
        if (purchaseWrapperList != null && purchaseWrapperList.size() > 0) {
            reportUnfinishedOrders(purchaseWrapperList);
            ret = true;
            for (BasePurchaseWrapper<T> wrapper : purchaseWrapperList) {
                wrapper.setFromCache(true);
                if (wrapper.getPayInfo() == PayInfo.empty()) {
                    // The cached JSON is looked up by platform order id and parsed with Gson.
                    String payInfoJson = CacheRepository.getInstance().query(wrapper.getOrderId());
                    wrapper.setPayInfo(GsonUtil.fromJsonStr(payInfoJson, PayInfo.class));
                }
                report(wrapper, wrapper.getPayInfo());
            }
        }else{
            // With no pending purchases left, the cached entries are auto-cleared.
            billingFlow.autoClearCache();
        }

        // Runs even for a null or empty list, using the PayInfo and launch flag given to the
        // constructor.
        billingFlow.createValidateFlow(this).startPurchase(purchaseWrapperList, currentPayInfo, launchPay);


        return ret;
    }
}
