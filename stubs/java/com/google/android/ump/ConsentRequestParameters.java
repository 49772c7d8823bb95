// Stand-in for Google's User Messaging Platform (the consent form service, which cannot run here): called members only.
package com.google.android.ump;

public class ConsentRequestParameters {
    private final boolean tagForUnderAgeOfConsent;
    private final ConsentDebugSettings debugSettings;

    private ConsentRequestParameters(Builder b) { tagForUnderAgeOfConsent = b.underAge; debugSettings = b.debug; }

    public boolean isTagForUnderAgeOfConsent() { return tagForUnderAgeOfConsent; }
    public ConsentDebugSettings getConsentDebugSettings() { return debugSettings; }

    public static class Builder {
        private boolean underAge;
        private ConsentDebugSettings debug;

        public Builder setTagForUnderAgeOfConsent(boolean underAge) { this.underAge = underAge; return this; }
        public Builder setConsentDebugSettings(ConsentDebugSettings debug) { this.debug = debug; return this; }
        public ConsentRequestParameters build() { return new ConsentRequestParameters(this); }
    }
}
