/*
 * Runs the Google User Messaging Platform consent flow and gates ad SDK init on its result.
 * startWithParameters either initialises ads directly or, when CMP is enabled, gathers consent
 * info and shows the form, starting init once through tryInitAdWithParameters. Outcomes go back
 * through OnCompletionHandler and are logged to AdvertReportES and AdvertReport.
 * gatherConsentInfo, loadAndPresentIfRequired and presentPrivacyOptions report a null activity
 * with NULL_CODE and NULL_ERROR and return without calling the handler.
 */
package com.ixriza.sdk.component.advert.base.consent;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.ixriza.sdk.component.advert.OMTAdInitParameters;
import com.ixriza.sdk.component.advert.IxriZaAdvert;
import com.ixriza.sdk.component.advert.base.AdvertManager;
import com.ixriza.sdk.component.advert.base.listener.OnInitCompleteCallback;
import com.ixriza.sdk.component.advert.base.report.AdvertReport;
import com.ixriza.sdk.component.advert.base.report.AdvertReportES;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.core.IxriZaCore;

import java.util.concurrent.atomic.AtomicBoolean;

class AdMobConsent extends AbsConsent {
	/**
	 * Message and code used for a null activity; requestConsentInfo also reuses NULL_CODE for any
	 * exception it catches.
	 */
	private final String NULL_ERROR = "activity is null";
	private final int NULL_CODE = -1;

	/**
	 * With CMP enabled, consent is checked against IxriZaCore.getGameActivity() rather than any
	 * activity passed in. If ads can't be requested, the callback gets false with null,
	 * AdvertManager records an init failure, and IxriZaAdvert.init is skipped. With CMP off, init
	 * always proceeds.
	 */
	private void tryInitAdWithParameters(OMTAdInitParameters parameters, OnInitCompleteCallback initCompleteCallback) {
		if (parameters.isCMPEnabled()) {
			if (!this.canRequestAds(IxriZaCore.getGameActivity())) {
				initCompleteCallback.onInitComplete(false, null);
				AdvertManager.getInstance().reportInitFail();
				return;
			}
		}
		IxriZaAdvert.init(parameters.getMediationInfo(), parameters.getConfiguration(), initCompleteCallback);
	}

	@Override
	public void startWithParameters(Activity activity, @NonNull OMTAdInitParameters parameters, @NonNull OnInitCompleteCallback initCompleteCallback) {
		if (parameters.isCMPEnabled()) {
			// Only the first test device identifier is used; a null or empty list gives "", which
			// makes gatherConsentInfo build the request without debug settings.
			String testDeviceId = parameters.getTestDeviceIdentifiersForCMP() != null && parameters.getTestDeviceIdentifiersForCMP().size() > 0 ? (String) parameters.getTestDeviceIdentifiersForCMP().get(0) : "";
			// Init runs once: now when consent stored earlier already allows ad requests, else when
			// the consent flow ends, whatever its outcome.
			final AtomicBoolean initStarted = new AtomicBoolean(false);
			// The handler runs on success and on failure alike, so a form error still leads to
			// tryInitAdWithParameters, which then decides from canRequestAds.
			this.gatherConsentInfo(activity, parameters.isTagForUnderAgeOfConsentForCMP(), parameters.getGeography(), testDeviceId, (b, i, s) -> {
				if (initStarted.compareAndSet(false, true)) {
					this.tryInitAdWithParameters(parameters, initCompleteCallback);
				}
			});
			// Covers users whose stored consent already allows ads, without waiting for the form.
			// If the handler fires first, compareAndSet fails here and init isn't repeated. With a
			// null activity, gatherConsentInfo never calls the handler, so this check is then the
			// only path to init.
			if (this.canRequestAds(IxriZaCore.getGameActivity()) && initStarted.compareAndSet(false, true)) {
				this.tryInitAdWithParameters(parameters, initCompleteCallback);
			}
			return;
		}

		this.tryInitAdWithParameters(parameters, initCompleteCallback);
	}

	@Override
	public boolean canRequestAds(Activity activity) {
		return UserMessagingPlatform.getConsentInformation(activity).canRequestAds();
	}

	/**
	 * UMP's NOT_REQUIRED (1) is returned as 2 and REQUIRED (2) as 1; UNKNOWN (0) and OBTAINED (3)
	 * pass through unchanged.
	 */
	@Override
	public int consentStatus(Activity activity) {
		int consentStatus = UserMessagingPlatform.getConsentInformation(activity).getConsentStatus();
		// Swap the UMP values 1 and 2 into the SDK's own status values
		if (consentStatus == 1) {
			consentStatus = 2;
		} else if (consentStatus == 2) {
			consentStatus = 1;
		}

		return consentStatus;
	}

	@Override
	public void gatherConsentInfo(Activity activity, boolean tagForUnderAgeOfConsent, int debugGeography, @Nullable String testDeviceIdentifier, AbsConsent.OnCompletionHandler onCompletionHandler) {
		// Returns without calling the handler, so a caller waiting on it gets no completion.
		if (activity == null) {
			AdvertReportES.reportGatherConsentInfo("gatherConsentInfo", false, NULL_CODE, NULL_ERROR);
			return;
		}
		ConsentRequestParameters requestParameters = null;
		// A non-empty test device id turns on UMP debug settings, forcing debugGeography for that
		// hashed device; otherwise debug settings are cleared and debugGeography has no effect.
		if (!TextUtils.isEmpty(testDeviceIdentifier)) {
			requestParameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent).setConsentDebugSettings(new ConsentDebugSettings.Builder(activity).addTestDeviceHashedId(testDeviceIdentifier).setDebugGeography(debugGeography).build()).build();
		} else {
			requestParameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent).setConsentDebugSettings(null).build();
		}
		// The update completes asynchronously. Success moves on to the form step; failure only
		// calls the handler and reports, and no form is shown.
		UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(activity, requestParameters, () -> {
			AdvertReportES.reportGatherConsentInfo("requestConsentInfo", true, 0, null);
			AdvertReport.reportAdConsentStatus("usersolicitsinfo", this.consentStatus(activity));
			// UMP's form calls are made on the main thread, so the form step is posted to the
			// activity's UI thread.
			activity.runOnUiThread(() -> {
				UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, (formError) -> {
					// The loadAndPresent reports and the "setting" option report are sent only
					// when a handler was given.
					if (onCompletionHandler != null) {
						if (formError != null) {
							int errorCode = formError.getErrorCode();
							String errorMessage = formError.getMessage();
							onCompletionHandler.onCompletion(false, errorCode, errorMessage);
							AdvertReportES.reportGatherConsentInfo("loadAndPresent", false, errorCode, errorMessage);
						} else {
							onCompletionHandler.onCompletion(true, 0, null);
							AdvertReportES.reportGatherConsentInfo("loadAndPresent", true, 0, null);
							this.reportAdCmpoption(activity, "setting");
						}
					}
				});
			});
		}, (formError) -> {
			if (onCompletionHandler != null) {
				if (formError != null) {
					int errorCode = formError.getErrorCode();
					String errorMessage = formError.getMessage();
					onCompletionHandler.onCompletion(false, errorCode, errorMessage);
					AdvertReportES.reportGatherConsentInfo("requestConsentInfo", false, errorCode, errorMessage);
				} else {
					onCompletionHandler.onCompletion(true, 0, null);
				}
			}
		});
		// Runs as soon as the update is issued, so it reports the status stored before this update
		// completes.
		AdvertReport.reportAdConsentStatus("startadmob", this.consentStatus(activity));
	}

	@Override
	public boolean isPrivacyOptionsRequired(Activity activity) {
		return UserMessagingPlatform.getConsentInformation(activity).getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
	}

	/**
	 * Runs only the form step of gatherConsentInfo, using consent info fetched earlier; UMP shows
	 * the form only when its stored status calls for one.
	 */
	@Override
	public void loadAndPresentIfRequired(Activity activity, AbsConsent.OnCompletionHandler onCompletionHandler) {
		if (activity == null) {
			AdvertReportES.reportGatherConsentInfo("loadAndPresent", false, NULL_CODE, NULL_ERROR);
			return;
		}
		activity.runOnUiThread(() -> {
			UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, (formError) -> {
				if (onCompletionHandler != null) {
					if (formError != null) {
						int errorCode = formError.getErrorCode();
						String errorMessage = formError.getMessage();
						onCompletionHandler.onCompletion(false, errorCode, errorMessage);
						AdvertReportES.reportGatherConsentInfo("loadAndPresent", false, errorCode, errorMessage);
					} else {
						onCompletionHandler.onCompletion(true, 0, null);
						AdvertReportES.reportGatherConsentInfo("loadAndPresent", true, 0, null);
						this.reportAdCmpoption(activity, "setting");
					}
				}
			});
		});
	}

	/**
	 * Opens the form that lets a user change consent; success is reported with option source
	 * "modify" rather than "setting".
	 */
	@Override
	public void presentPrivacyOptions(Activity activity, AbsConsent.OnCompletionHandler onCompletionHandler) {
		if (activity == null) {
			AdvertReportES.reportPresentPrivacyOptions(false, NULL_CODE, NULL_ERROR);
			return;
		}
		activity.runOnUiThread(() -> {
			UserMessagingPlatform.showPrivacyOptionsForm(activity, (formError) -> {
				if (onCompletionHandler != null) {
					if (formError != null) {
						int errorCode = formError.getErrorCode();
						String errorMessage = formError.getMessage();
						onCompletionHandler.onCompletion(false, errorCode, errorMessage);
						AdvertReportES.reportPresentPrivacyOptions(false, errorCode, errorMessage);
					} else {
						onCompletionHandler.onCompletion(true, 0, null);
						AdvertReportES.reportPresentPrivacyOptions(true, 0, null);
						this.reportAdCmpoption(activity, "modify");
					}
				}
			});
		});
	}

	/**
	 * Refreshes consent info without showing any form, calling the handler before the reports on
	 * success. Any exception while building or issuing the request is logged and turned into a
	 * failed completion with NULL_CODE and the exception message.
	 */
	@Override
	public void requestConsentInfo(Activity activity, boolean tagForUnderAgeOfConsent, int debugGeography, @Nullable String testDeviceIdentifier, AbsConsent.OnCompletionHandler onCompletionHandler) {
		try {
			ConsentRequestParameters requestParameters = null;
			if (!TextUtils.isEmpty(testDeviceIdentifier)) {
				requestParameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent).setConsentDebugSettings(new ConsentDebugSettings.Builder(activity).addTestDeviceHashedId(testDeviceIdentifier).setDebugGeography(debugGeography).build()).build();
			} else {
				requestParameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent).setConsentDebugSettings(null).build();
			}

			UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(activity, requestParameters, () -> {
				if (onCompletionHandler != null) {
					onCompletionHandler.onCompletion(true, 0, null);
				}
				AdvertReportES.reportGatherConsentInfo("requestConsentInfo", true, 0, null);
				AdvertReport.reportAdConsentStatus("usersolicitsinfo", this.consentStatus(activity));
			}, (formError) -> {
				if (onCompletionHandler != null) {
					if (formError != null) {
						int errorCode = formError.getErrorCode();
						String errorMessage = formError.getMessage();
						onCompletionHandler.onCompletion(false, errorCode, errorMessage);
						AdvertReportES.reportGatherConsentInfo("requestConsentInfo", false, errorCode, errorMessage);
					} else {
						onCompletionHandler.onCompletion(true, 0, null);
					}
				}
			});
			AdvertReport.reportAdConsentStatus("startadmob", this.consentStatus(activity));
		} catch (Exception e) {
			LogUtil.e(Log.getStackTraceString(e));
			if (onCompletionHandler != null) {
				onCompletionHandler.onCompletion(false, NULL_CODE, e.getMessage());
			}
		}

	}

	/**
	 * Clears the consent state UMP keeps on the device, so the next update and form behave as on a
	 * first launch.
	 */
	@Override
	public void reset(Activity activity) {
		UserMessagingPlatform.getConsentInformation(activity).reset();
	}
}
