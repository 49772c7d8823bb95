/*
 * Singleton facade that routes each consent call to one of two delegates. Status get, set and
 * check go to HWConsent, which keeps them in AdvertManager, while every UMP-facing call goes to
 * AdMobConsent. Two different statuses therefore coexist: getConsentStatus returns the value held
 * by AdvertManager, while consentStatus(activity) reads UMP and remaps it. reportAdCmpoption is
 * not overridden, so callers get the AbsConsent version.
 */
package com.ixriza.sdk.component.advert.base.consent;

import android.app.Activity;

import com.ixriza.sdk.component.advert.OMTAdInitParameters;
import com.ixriza.sdk.component.advert.base.listener.OnCheckConsentCallback;
import com.ixriza.sdk.component.advert.base.listener.OnInitCompleteCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Final with a private constructor, so INSTANCE is the only adapter; both delegates are static and
 * created when the class loads.
 */
public final class ConsentAdapter extends AbsConsent {
	@NotNull
	public static final ConsentAdapter INSTANCE = new ConsentAdapter();
	@NotNull
	private static final AdMobConsent adMobConsent = new AdMobConsent();
	@NotNull
	private static final HWConsent hwConsent = new HWConsent();

	private ConsentAdapter() {
	}

	/**
	 * Stores through HWConsent only; UMP's own status is untouched, so consentStatus(activity) can
	 * differ from what is set here.
	 */
	@Override
	public void setConsentStatus(int consentStatus) {
		hwConsent.setConsentStatus(consentStatus);
	}

	@Override
	public int getConsentStatus() {
		return hwConsent.getConsentStatus();
	}

	/**
	 * Hands the whole CMP and ad-init sequence to AdMobConsent, including its once-only init
	 * guard.
	 */
	@Override
	public void startWithParameters(@Nullable Activity activity, @NotNull OMTAdInitParameters parameters, @NotNull OnInitCompleteCallback initCompleteCallback) {
		adMobConsent.startWithParameters(activity, parameters, initCompleteCallback);
	}

	@Override
	public boolean canRequestAds(@Nullable Activity activity) {
		return adMobConsent.canRequestAds(activity);
	}

	@Override
	public int consentStatus(@Nullable Activity activity) {
		return adMobConsent.consentStatus(activity);
	}

	@Override
	public void checkConsentStatus(@Nullable OnCheckConsentCallback callback) {
		hwConsent.checkConsentStatus(callback);
	}

	@Override
	public void gatherConsentInfo(@Nullable Activity activity, boolean tagForUnderAgeOfConsent, int debugGeography, @Nullable String testDeviceIdentifier, @Nullable OnCompletionHandler onCompletionHandler) {
		adMobConsent.gatherConsentInfo(activity, tagForUnderAgeOfConsent, debugGeography, testDeviceIdentifier, onCompletionHandler);
	}

	@Override
	public boolean isPrivacyOptionsRequired(@Nullable Activity activity) {
		return adMobConsent.isPrivacyOptionsRequired(activity);
	}

	@Override
	public void loadAndPresentIfRequired(@Nullable Activity activity, @Nullable OnCompletionHandler onCompletionHandler) {
		adMobConsent.loadAndPresentIfRequired(activity, onCompletionHandler);
	}

	@Override
	public void presentPrivacyOptions(@Nullable Activity activity, @Nullable OnCompletionHandler onCompletionHandler) {
		adMobConsent.presentPrivacyOptions(activity, onCompletionHandler);
	}

	/**
	 * Resets only UMP's stored consent; the status held by AdvertManager stays as it was set.
	 */
	@Override
	public void reset(@Nullable Activity activity) {
		adMobConsent.reset(activity);
	}

	@Override
	public void requestConsentInfo(@Nullable Activity activity, boolean tagForUnderAgeOfConsent, int debugGeography, @Nullable String testDeviceIdentifier, @Nullable OnCompletionHandler onCompletionHandler) {
		adMobConsent.requestConsentInfo(activity, tagForUnderAgeOfConsent, debugGeography, testDeviceIdentifier, onCompletionHandler);
	}
}
