package com.ixriza.sdk.billing.internal;

import com.ixriza.sdk.billing.IxriZaPayment;
import com.ixriza.sdk.billing.model.PayInfo;

import org.jetbrains.annotations.Nullable;

public abstract class InnerPurchaseCallback implements IxriZaPayment.PurchaseCallback {

    /**
     * @param status 支付结果
     * @param msg 结果提示
     */
    @Override
    public void onComplete(int status, @Nullable String msg) {

    }

    /**
     * @param payInfo 支付信息
     * @param result 支付结果
     * @param msg 结果提示
     */
    public abstract void onComplete(@Nullable PayInfo payInfo, int result, @Nullable String msg);
}
