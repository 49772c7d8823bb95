// Stand-in for the Google Mobile Ads SDK (an ad service that cannot run here): called members only.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class RequestConfiguration {
    public static final String MAX_AD_CONTENT_RATING_G = "G";
    public static final String MAX_AD_CONTENT_RATING_PG = "PG";
    public static final String MAX_AD_CONTENT_RATING_T = "T";
    public static final String MAX_AD_CONTENT_RATING_MA = "MA";
    private final List<String> testDeviceIds;
    private final String maxAdContentRating;
    private final int tagForChildDirectedTreatment;
    private final int tagForUnderAgeOfConsent;

    private RequestConfiguration(Builder b) {
        testDeviceIds = new ArrayList<>(b.testDeviceIds);
        maxAdContentRating = b.maxAdContentRating;
        tagForChildDirectedTreatment = b.child;
        tagForUnderAgeOfConsent = b.underAge;
    }

    public List<String> getTestDeviceIds() { return testDeviceIds; }
    public String getMaxAdContentRating() { return maxAdContentRating; }
    public int getTagForChildDirectedTreatment() { return tagForChildDirectedTreatment; }
    public int getTagForUnderAgeOfConsent() { return tagForUnderAgeOfConsent; }

    public Builder toBuilder() {
        Builder b = new Builder();
        b.testDeviceIds = new ArrayList<>(testDeviceIds);
        b.maxAdContentRating = maxAdContentRating;
        b.child = tagForChildDirectedTreatment;
        b.underAge = tagForUnderAgeOfConsent;
        return b;
    }

    public static final class Builder {
        private List<String> testDeviceIds = new ArrayList<>();
        private String maxAdContentRating = "";
        private int child = -1;
        private int underAge = -1;

        public Builder setTestDeviceIds(List<String> ids) { testDeviceIds = ids == null ? new ArrayList<>() : new ArrayList<>(ids); return this; }
        /**
         * This stub stores any rating or tag it is given, while the SDK ignores a value that is
         * not one of its named ones.
         */
        public Builder setMaxAdContentRating(String rating) { maxAdContentRating = rating; return this; }
        public Builder setTagForChildDirectedTreatment(int tag) { child = tag; return this; }
        public Builder setTagForUnderAgeOfConsent(int tag) { underAge = tag; return this; }
        public RequestConfiguration build() { return new RequestConfiguration(this); }
    }
}
