// Stand-in for the AppLovin SDK and its AdMob mediation adapter (an ad service that cannot run here): called members only.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private static Boolean hasUserConsent;
    private AppLovinPrivacySettings() {}
    public static void setHasUserConsent(boolean consent, Context context) { hasUserConsent = consent; }
    public static Boolean hasUserConsent() { return hasUserConsent; }
}
