// Stand-in for Google's User Messaging Platform (the consent form service, which cannot run here): called members only.
package com.google.android.ump;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class ConsentDebugSettings {
    private final int debugGeography;
    private final List<String> testDeviceHashedIds;

    private ConsentDebugSettings(Builder b) { debugGeography = b.geography; testDeviceHashedIds = new ArrayList<>(b.ids); }

    public int getDebugGeography() { return debugGeography; }
    public List<String> getTestDeviceHashedIds() { return testDeviceHashedIds; }

    public static class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_DISABLED = 0;
        public static final int DEBUG_GEOGRAPHY_EEA = 1;
        public static final int DEBUG_GEOGRAPHY_NOT_EEA = 2;
        public static final int DEBUG_GEOGRAPHY_REGULATED_US_STATE = 3;
        public static final int DEBUG_GEOGRAPHY_OTHER = 4;
    }

    public static class Builder {
        private int geography;
        private final List<String> ids = new ArrayList<>();

        /**
         * This stub ignores the context; the real builder keeps it.
         */
        public Builder(Context context) {}
        public Builder addTestDeviceHashedId(String id) { ids.add(id); return this; }
        public Builder setDebugGeography(int geography) { this.geography = geography; return this; }
        public ConsentDebugSettings build() { return new ConsentDebugSettings(this); }
    }
}
