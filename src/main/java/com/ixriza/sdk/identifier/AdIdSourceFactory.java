package com.ixriza.sdk.identifier;

import android.content.Context;

final class AdIdSourceFactory {
    private AdIdSourceFactory() {
    }

    /**
     * China builds read the OAID, the others Google's advertising id.
     */
    static AdIdSource selectSource(Context context) {
        if (IxriZaIdentifierV2.getInstance().isChinaVersion()) {
            return AdIdProvider.getInstance();
        }
        return GoogleAdIdProvider.getInstance();
    }
}
