package com.ixriza.sdk.billing.internal;

import java.util.List;

/** Drops the purchases a restore must leave alone. */
public interface OrderFilter<T> {
    List<BasePurchaseWrapper<T>> filter(List<BasePurchaseWrapper<T>> purchases);
}
