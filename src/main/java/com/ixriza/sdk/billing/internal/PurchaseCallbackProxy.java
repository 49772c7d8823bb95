/*
 * Routes each purchase callback through one wrapper: init results go to the wrapped callback and
 * then to each listener registered in BillingManager, biz-info requests only to the wrapped one,
 * and completion to one side or the other depending on the PayInfo.
 */
package com.ixriza.sdk.billing.internal;

import androidx.annotation.Nullable;

import com.ixriza.sdk.billing.IxriZaPayment;
import com.ixriza.sdk.billing.model.PayInfo;

/**
 * 收敛所有的对于外部的回调，减少到一处。
 */
class PurchaseCallbackProxy extends InnerPurchaseCallback {

    private final InnerPurchaseCallback origin;

    public PurchaseCallbackProxy(InnerPurchaseCallback origin) {
        this.origin = origin;
    }

    public void onComplete(@Nullable PayInfo payInfo, int result) {
        onComplete(payInfo, result, ResourceUtil.getMsg(result));
    }

    @Override
    public void onInit(boolean success) {
        origin.onInit(success);
        // 针对多来源的回调
        for (IxriZaPayment.PurchaseCallback callback : BillingManager.getInstance().purchaseCallbacks) {
            callback.onInit(success);
        }
    }

    @Override
    public void requestBizInfo() {
        origin.requestBizInfo();
    }

    @Override
    public final void onComplete(PayInfo payInfo, int status, String msg) {
        // A null payInfo, or one that should notify the game, goes to origin only; otherwise only
        // the registered listeners hear it.
        if (payInfo != null && !payInfo.shouldNotifyGame()) {
            // 针对多来源的回调
            for (InnerPurchaseCallback callback : BillingManager.getInstance().purchaseCallbacks) {
                callback.onComplete(payInfo, status, msg);
            }
        } else {
            origin.onComplete(payInfo, status, msg);
        }
    }
}
