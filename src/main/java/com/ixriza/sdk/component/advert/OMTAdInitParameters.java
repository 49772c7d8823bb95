/*
 * Carries the settings that OMTAdConsent.startWithParameters takes: configuration and mediation
 * maps, a geography code and three CMP-related values. It is a plain mutable holder with no
 * validation; unset maps and list stay null, geography stays 0 and both flags stay false.
 */
package com.ixriza.sdk.component.advert;

import java.util.ArrayList;
import java.util.Map;

public class OMTAdInitParameters {
    /**
     * Setters store the given references without copying, so later edits the caller makes to these
     * collections show through the getters.
     */
    private Map<String, Object> mediationInfo;
    private Map<String, Object> configuration;
    private int geography;
    private boolean isCMPEnabled;
    private boolean tagForUnderAgeOfConsentForCMP;
    private ArrayList<String> testDeviceIdentifiersForCMP;

    public Map<String, Object> getConfiguration() {
        return configuration;
    }

    public int getGeography() {
        return geography;
    }

    public Map<String, Object> getMediationInfo() {
        return mediationInfo;
    }

    public ArrayList<String> getTestDeviceIdentifiersForCMP() {
        return testDeviceIdentifiersForCMP;
    }

    public boolean isCMPEnabled() {
        return isCMPEnabled;
    }

    public boolean isTagForUnderAgeOfConsentForCMP() {
        return tagForUnderAgeOfConsentForCMP;
    }

    /**
     * isCMPEnabled is both the field name and the getter name; the setter drops the is prefix.
     */
    public void setCMPEnabled(boolean CMPEnabled) {
        isCMPEnabled = CMPEnabled;
    }

    public void setConfiguration(Map<String, Object> configuration) {
        this.configuration = configuration;
    }

    public void setGeography(int geography) {
        this.geography = geography;
    }

    public void setMediationInfo(Map<String, Object> mediationInfo) {
        this.mediationInfo = mediationInfo;
    }

    public void setTagForUnderAgeOfConsentForCMP(boolean tagForUnderAgeOfConsentForCMP) {
        this.tagForUnderAgeOfConsentForCMP = tagForUnderAgeOfConsentForCMP;
    }

    public void setTestDeviceIdentifiersForCMP(ArrayList<String> testDeviceIdentifiersForCMP) {
        this.testDeviceIdentifiersForCMP = testDeviceIdentifiersForCMP;
    }
}
