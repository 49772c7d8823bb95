// Stand-in for Google's User Messaging Platform (the consent form service, which cannot run here): called members only.
// The consent service answers on the main looper: a request with the debug geography EEA (or after
// a run's requireConsent()) makes consent REQUIRED and privacy options REQUIRED, any other NOT_REQUIRED;
// a form that has to be shown stays open until a run's own call answers it (answerForm), which
// stores the person's choice as the IAB TCF strings a CMP writes into the default preferences.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public final class UserMessagingPlatform {
    private static final Info info = new Info();
    private static ConsentForm.OnConsentFormDismissedListener openForm;
    private static Context formContext;
    private static boolean regulated;
    private static int formsShown;

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) { return info; }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (info.status != ConsentInformation.ConsentStatus.REQUIRED) {
            post(() -> listener.onConsentFormDismissed(null));
            return;
        }
        showForm(activity, listener);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (info.privacy != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            post(() -> listener.onConsentFormDismissed(new FormError(3, "Privacy options form is not required.")));
            return;
        }
        showForm(activity, listener);
    }

    private static void showForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (openForm != null) {
            post(() -> listener.onConsentFormDismissed(new FormError(4, "A form is already on screen.")));
            return;
        }
        formsShown++;
        formContext = activity.getApplicationContext();
        openForm = listener;
    }

    /** Makes the next consent requests of this run come from a regulated region. */
    public static void requireConsent() { regulated = true; }

    public static boolean isFormShowing() { return openForm != null; }

    public static int formsShown() { return formsShown; }

    /** The person answers the form on screen: consent or refuse. */
    public static void answerForm(boolean consent) {
        ConsentForm.OnConsentFormDismissedListener listener = openForm;
        if (listener == null) throw new IllegalStateException("no form on screen");
        openForm = null;
        info.status = ConsentInformation.ConsentStatus.OBTAINED;
        StringBuilder purposes = new StringBuilder();
        for (int i = 0; i < 11; i++) purposes.append(consent ? '1' : '0');
        StringBuilder vendors = new StringBuilder();
        for (int i = 0; i < 1000; i++) vendors.append(consent ? '1' : '0');
        PreferenceManager.getDefaultSharedPreferences(formContext).edit()
                .putString("IABTCF_PurposeConsents", purposes.toString())
                .putString("IABTCF_PurposeLegitimateInterests", purposes.toString())
                .putString("IABTCF_VendorConsents", vendors.toString())
                .putString("IABTCF_VendorLegitimateInterests", vendors.toString()).apply();
        listener.onConsentFormDismissed(null);
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    private static final class Info implements ConsentInformation {
        int status = ConsentStatus.UNKNOWN;
        PrivacyOptionsRequirementStatus privacy = PrivacyOptionsRequirementStatus.UNKNOWN;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            if (params == null) {
                post(() -> onFailure.onConsentInfoUpdateFailure(new FormError(1, "Invalid request parameters.")));
                return;
            }
            ConsentDebugSettings debug = params.getConsentDebugSettings();
            boolean eea = regulated || (debug != null && debug.getDebugGeography() == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA);
            post(() -> {
                if (eea) {
                    if (status != ConsentStatus.OBTAINED) status = ConsentStatus.REQUIRED;
                    privacy = PrivacyOptionsRequirementStatus.REQUIRED;
                } else {
                    status = ConsentStatus.NOT_REQUIRED;
                    privacy = PrivacyOptionsRequirementStatus.NOT_REQUIRED;
                }
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override public boolean canRequestAds() { return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED; }
        @Override public int getConsentStatus() { return status; }
        @Override public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() { return privacy; }
        @Override public void reset() { status = ConsentStatus.UNKNOWN; privacy = PrivacyOptionsRequirementStatus.UNKNOWN; regulated = false; openForm = null; }
    }
}
