package com.bun.miitmdid.interfaces;

/** Stands in for the MSA OAID SDK's id supplier. */
public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    boolean isSupportRequestOAIDPermission();

    String getOAID();
}
