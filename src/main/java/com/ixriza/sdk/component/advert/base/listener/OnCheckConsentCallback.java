/*
 * Callback reporting a consent flag together with an integer advert availability value.
 */
package com.ixriza.sdk.component.advert.base.listener;

public interface OnCheckConsentCallback {

    void onCheckConsentStatus(boolean user_consent, int advertAvailable);

}
