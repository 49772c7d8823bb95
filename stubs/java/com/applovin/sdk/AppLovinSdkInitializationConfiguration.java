// Stand-in for the AppLovin SDK and its AdMob mediation adapter (an ad service that cannot run here): called members only.
package com.applovin.sdk;

public final class AppLovinSdkInitializationConfiguration {
    private final String sdkKey;
    private AppLovinSdkInitializationConfiguration(String sdkKey) { this.sdkKey = sdkKey; }
    public String getSdkKey() { return sdkKey; }
    public static Builder builder(String sdkKey) { return new Builder(sdkKey); }

    public static final class Builder {
        private final String sdkKey;
        Builder(String sdkKey) { this.sdkKey = sdkKey; }
        public AppLovinSdkInitializationConfiguration build() { return new AppLovinSdkInitializationConfiguration(sdkKey); }
    }
}
