package com.ixriza.sdk.identifier;

/**
 * sdk type 1: a new sdId is the SDK's own UUID, with no device id read.
 */
final class UuidSdIdSource extends BaseSdIdProvider {
    private static final UuidSdIdSource instance = new UuidSdIdSource();

    static BaseSdIdProvider getInstance() {
        return instance;
    }

    private UuidSdIdSource() {
    }

    @Override
    public void loadSdId() {
        sdId = UuidManager.getInstance().getUuid().toUpperCase();
        sourceType = UUID_SOURCE;
        saveSdId();
    }

    @Override
    public String getSdId() {
        return sdId;
    }
}
