// Stand-in for the Google Mobile Ads SDK (an ad service that cannot run here): called members only.
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdRequest {
    private final int httpTimeoutMillis;
    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Builder b) { httpTimeoutMillis = b.httpTimeoutMillis; networkExtras = new LinkedHashMap<>(b.extras); }

    public int getHttpTimeoutMillis() { return httpTimeoutMillis; }
    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) { return networkExtras.get(adapterClass); }

    public static class Builder {
        private int httpTimeoutMillis = 60000;
        private final Map<Class<?>, Bundle> extras = new LinkedHashMap<>();

        public Builder setHttpTimeoutMillis(int millis) { httpTimeoutMillis = millis; return this; }
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) { this.extras.put(adapterClass, extras); return this; }
        public AdRequest build() { return new AdRequest(this); }
    }
}
