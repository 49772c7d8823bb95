package com.ixriza.sdk.billing.model;

import com.ixriza.sdk.core.util.GsonUtil;

/** What the order cache keeps for an order: the pay info as JSON. */
public final class OrderCache {
    private OrderCache() {
    }

    public static String toJson(PayInfo payInfo) {
        return payInfo == null ? "" : GsonUtil.toJsonStr(payInfo);
    }
}
