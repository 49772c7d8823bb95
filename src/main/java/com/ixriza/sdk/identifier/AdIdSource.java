package com.ixriza.sdk.identifier;

import android.content.Context;

/**
 * A source of the advertising id: the OAID on China builds, Google's advertising id elsewhere.
 */
interface AdIdSource {
    void init(Context context);

    String fetchAdId();

    String getRealTimeAdId();

    String getAdId();

    String getAdIdSync();

    String getRealTimeAdIdWithTimeout(long timeoutMs);
}
