/*
 * Base consent component whose methods are no-ops or fixed defaults: canRequestAds is true,
 * statuses read 0 and privacy options are never required. Subclasses override only what they
 * support. reportAdCmpoption is the one piece of shared logic, turning UMPUtils checks into labels
 * for AdvertReport.
 */
package com.ixriza.sdk.component.advert.base.consent;

import android.app.Activity;

import com.ixriza.sdk.component.advert.OMTAdInitParameters;
import com.ixriza.sdk.component.advert.base.listener.OnCheckConsentCallback;
import com.ixriza.sdk.component.advert.base.listener.OnInitCompleteCallback;
import com.ixriza.sdk.component.advert.base.model.AdvertConsentStatus;
import com.ixriza.sdk.component.advert.base.report.AdvertReport;
import com.ixriza.sdk.component.advert.base.util.UMPUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AbsConsent {
	public void setConsentStatus(@AdvertConsentStatus int consentStatus) {

	}

	public int getConsentStatus() {
		return 0;
	}

	public void startWithParameters(@Nullable Activity activity, @NotNull OMTAdInitParameters parameters, @NotNull OnInitCompleteCallback initCompleteCallback) {
	}

	public boolean canRequestAds(@Nullable Activity activity) {
		return true;
	}

	public int consentStatus(@Nullable Activity activity) {
		return 0;
	}

	public void checkConsentStatus(@Nullable OnCheckConsentCallback callback) {
	}

	public void gatherConsentInfo(@Nullable Activity activity, boolean tagForUnderAgeOfConsent, int debugGeography, @Nullable String testDeviceIdentifier, @Nullable OnCompletionHandler onCompletionHandler) {
	}

	public boolean isPrivacyOptionsRequired(@Nullable Activity activity) {
		return false;
	}

	public void loadAndPresentIfRequired(@Nullable Activity activity, @Nullable OnCompletionHandler onCompletionHandler) {
	}

	public void presentPrivacyOptions(@Nullable Activity activity, @Nullable OnCompletionHandler onCompletionHandler) {
	}

	public void reset(@Nullable Activity activity) {
	}

	public void requestConsentInfo(@Nullable Activity activity, boolean tagForUnderAgeOfConsent, int debugGeography, @Nullable String testDeviceIdentifier, @Nullable OnCompletionHandler onCompletionHandler) {
	}

	/**
	 * Derives two labels. The region is "eea" when UMPUtils.isGDPR is true, else "noneea". The
	 * result is "personalizedads" outside the EEA or when personalized ads are allowed; otherwise
	 * it is "nonpersonalizedads" if any ads may show and "reject" if none may. Example: an EEA
	 * user with personalized false and ads true gives ("eea", "nonpersonalizedads").
	 */
	public void reportAdCmpoption(@NotNull Activity activity, @NotNull String optSource) {
		boolean isGDPR = UMPUtils.isGDPR(activity);
		String gdpr = isGDPR ? "eea" : "noneea";
		String cmpResult;
		if (isGDPR && !UMPUtils.canShowPersonalizedAds(activity)) {
			cmpResult = UMPUtils.canShowAds(activity) ? "nonpersonalizedads" : "reject";
		} else {
			cmpResult = "personalizedads";
		}
		AdvertReport.reportAdCmpoption(optSource, gdpr, cmpResult);
	}

	/**
	 * Signals the end of a consent step; AdMobConsent passes errorCode 0 and a null message on
	 * success.
	 */
	public interface OnCompletionHandler {
		void onCompletion(boolean success, int errorCode, @Nullable String message);
	}
}
