package com.ixriza.sdk.identifier;

/**
 * sdk type 3 (China): the id is read and written at once, without waiting for a query. A new sdId
 * is the ad id an earlier run stored, else the SDK's UUID.
 */
final class ReadWriteSdIdSource extends BaseSdIdProvider {
    private static final ReadWriteSdIdSource instance = new ReadWriteSdIdSource();

    static BaseSdIdProvider getInstance() {
        return instance;
    }

    private ReadWriteSdIdSource() {
    }

    @Override
    public void loadSdId() {
        String adId = AdIdSourceFactory.selectSource(context).getAdIdSync();
        if (IdentifierUtils.isValidId(adId)) {
            sdId = adId.toUpperCase();
            sourceType = AD_ID_SOURCE;
        } else {
            sdId = UuidManager.getInstance().getUuid().toUpperCase();
            sourceType = UUID_SOURCE;
        }
        saveSdId();
    }

    @Override
    public String getSdId() {
        return sdId;
    }
}
