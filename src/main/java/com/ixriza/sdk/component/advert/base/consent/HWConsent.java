/*
 * Keeps the SDK-level consent status in the AdvertManager singleton: get, set and check delegate
 * to it, while every other consent method keeps the AbsConsent no-op default, such as
 * canRequestAds returning true.
 */
package com.ixriza.sdk.component.advert.base.consent;

import com.ixriza.sdk.component.advert.base.AdvertManager;
import com.ixriza.sdk.component.advert.base.listener.OnCheckConsentCallback;

import org.jetbrains.annotations.Nullable;

public final class HWConsent extends AbsConsent {
    @Override
	public int getConsentStatus() {
		return AdvertManager.Companion.getInstance().getConsentStatus();
	}

    @Override
	public void setConsentStatus(int consentStatus) {
		AdvertManager.Companion.getInstance().setConsentStatus(consentStatus);
	}

    @Override
	public void checkConsentStatus(@Nullable OnCheckConsentCallback callback) {
        AdvertManager.Companion.getInstance().checkConsentStatus(callback);
    }
	
}
