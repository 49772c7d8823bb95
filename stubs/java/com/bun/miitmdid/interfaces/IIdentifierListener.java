package com.bun.miitmdid.interfaces;

/** Stands in for the MSA OAID SDK's result listener. */
public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
