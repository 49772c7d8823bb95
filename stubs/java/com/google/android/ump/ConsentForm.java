// Stand-in for Google's User Messaging Platform (the consent form service, which cannot run here): called members only.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener { void onConsentFormDismissed(FormError formError); }
}
