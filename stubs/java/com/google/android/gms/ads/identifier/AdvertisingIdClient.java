package com.google.android.gms.ads.identifier;

import android.content.Context;

/**
 * Stands in for Google Play services' advertising id client: it answers as a device whose user
 * opted out of ad personalisation, with the zeroed id.
 */
public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info("00000000-0000-0000-0000-000000000000");
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
