/*
 * Offers the consent features as static calls that forward each argument unchanged to the single
 * ConsentAdapter.INSTANCE and return its result. Unlike IxriZaAdvert, none of these methods runs
 * the SDK initialization guard, so this class adds no call order of its own. Most take an
 * Activity; checkConsentStatus, getConsentStatus and setConsentStatus do not.
 */
package com.ixriza.sdk.component.advert;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.ixriza.sdk.component.advert.base.consent.AbsConsent;
import com.ixriza.sdk.component.advert.base.consent.ConsentAdapter;
import com.ixriza.sdk.component.advert.base.listener.OnCheckConsentCallback;
import com.ixriza.sdk.component.advert.base.listener.OnInitCompleteCallback;
import com.ixriza.sdk.component.advert.base.model.AdvertConsentStatus;

public class OMTAdConsent {
    public static boolean canRequestAds(Activity activity) {
        return ConsentAdapter.INSTANCE.canRequestAds(activity);
    }

    public static void checkConsentStatus(OnCheckConsentCallback onCheckConsentCallback) {
        ConsentAdapter.INSTANCE.checkConsentStatus(onCheckConsentCallback);
    }

    /**
     * consentStatus goes through the activity while getConsentStatus takes none; both return the
     * adapter's int unchanged.
     */
    public static int consentStatus(Activity activity) {
        return ConsentAdapter.INSTANCE.consentStatus(activity);
    }

    /**
     * gatherConsentInfo and requestConsentInfo share one parameter list and forward it in the same
     * order; testDeviceIdentifiers is a single nullable String here, whereas OMTAdInitParameters
     * holds a list.
     */
    public static void gatherConsentInfo(Activity activity, boolean isUnderAgeOfConsent, int geography, @Nullable String testDeviceIdentifiers, AbsConsent.OnCompletionHandler onCompletionHandler) {
        ConsentAdapter.INSTANCE.gatherConsentInfo(activity, isUnderAgeOfConsent, geography, testDeviceIdentifiers, onCompletionHandler);
    }

    public static int getConsentStatus() {
        return ConsentAdapter.INSTANCE.getConsentStatus();
    }

    public static boolean isPrivacyOptionsRequired(Activity activity) {
        return ConsentAdapter.INSTANCE.isPrivacyOptionsRequired(activity);
    }

    public static void loadAndPresentIfRequired(Activity activity, AbsConsent.OnCompletionHandler onCompletionHandler) {
        ConsentAdapter.INSTANCE.loadAndPresentIfRequired(activity, onCompletionHandler);
    }

    public static void presentPrivacyOptions(Activity activity, AbsConsent.OnCompletionHandler onCompletionHandler) {
        ConsentAdapter.INSTANCE.presentPrivacyOptions(activity, onCompletionHandler);
    }

    public static void requestConsentInfo(Activity activity, boolean isUnderAgeOfConsent, int geography, @Nullable String testDeviceIdentifiers, AbsConsent.OnCompletionHandler onCompletionHandler) {
        ConsentAdapter.INSTANCE.requestConsentInfo(activity, isUnderAgeOfConsent, geography, testDeviceIdentifiers, onCompletionHandler);
    }

    public static void reset(Activity activity) {
        ConsentAdapter.INSTANCE.reset(activity);
    }

    /**
     * The annotation marks the int as one of the values AdvertConsentStatus defines; this method
     * does no run-time check of its own.
     */
    public static void setConsentStatus(@AdvertConsentStatus int consentStatus) {
        ConsentAdapter.INSTANCE.setConsentStatus(consentStatus);
    }

    /**
     * Hands the whole parameter object to the adapter, which decides which of its fields are read.
     */
    public static void startWithParameters(Activity activity, OMTAdInitParameters initParameters, OnInitCompleteCallback callback) {
        ConsentAdapter.INSTANCE.startWithParameters(activity, initParameters, callback);
    }
}
