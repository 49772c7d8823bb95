/*
 * Holds ad settings shared by ad networks: volume, mute, max content rating and two consent tags.
 * Each is nullable, so an unset value stays distinct from a real one. initConfig fills them from a
 * key map, and the typed setters override single values. Subclasses apply the stored values
 * through the no-argument abstract hooks: setConfigBeforeInit runs the rating and tag hooks, and
 * setConfigAfterInit runs the volume and mute hooks, so the fields must be filled before either is
 * called.
 */
package com.ixriza.sdk.component.advert.base.config;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

abstract public class AdvertConfig {
	@Nullable
	private Float applicationVolume;
	@Nullable
	private Boolean applicationMute;
	@Nullable
	private Integer maxAdContentRating;
	@Nullable
	private Integer tagForChildDirectedTreatment;
	@Nullable
	private Integer tagForUnderAgeOfConsent;

	@Nullable
	public final Float getApplicationVolume() {
		return this.applicationVolume;
	}

	@Nullable
	public final Boolean getApplicationMute() {
		return this.applicationMute;
	}

	@Nullable
	public final Integer getMaxAdContentRating() {
		return this.maxAdContentRating;
	}

	@Nullable
	public final Integer getTagForChildDirectedTreatment() {
		return this.tagForChildDirectedTreatment;
	}

	@Nullable
	public final Integer getTagForUnderAgeOfConsent() {
		return this.tagForUnderAgeOfConsent;
	}

	/**
	 * A null map leaves every field as it was. A non-null map overwrites all five, so a key that
	 * is absent resets its field to null. Matching is by exact boxed type: a Double 0.5 under
	 * kAdApplicationVolume is not a Float, so volume becomes null.
	 */
	public final void initConfig(@Nullable Map<String, ? extends Object> configMap) {
		if (configMap != null) {
			var config = configMap;
			// Values of an unexpected type are stored as null
			var value = config.get("kAdApplicationVolume");
			if (!(value instanceof Float)) {
				value = null;
			}

			this.applicationVolume = (Float)value;
			value = config.get("kAdApplicationMute");
			if (!(value instanceof Boolean)) {
				value = null;
			}

			this.applicationMute = (Boolean)value;
			value = config.get("kAdMaxAdContentRating");
			if (!(value instanceof Integer)) {
				value = null;
			}

			this.maxAdContentRating = (Integer)value;
			value = config.get("kAdTagForChildDirectedTreatment");
			if (!(value instanceof Integer)) {
				value = null;
			}

			this.tagForChildDirectedTreatment = (Integer)value;
			value = config.get("kAdTagForUnderAgeOfConsent");
			if (!(value instanceof Integer)) {
				value = null;
			}

			this.tagForUnderAgeOfConsent = (Integer)value;
		}
	}

	public final void setApplicationMute(@Nullable Boolean param) {
		this.applicationMute = param;
	}

	abstract public void setAppVolume();

	public final void setApplicationVolume(@Nullable Float param) {
		this.applicationVolume = param;
	}

	abstract public void setMaxAdContentRating();

	public final void setMaxAdContentRating(@Nullable Integer param) {
		this.maxAdContentRating = param;
	}

	abstract public void setTagForChildDirectedTreatment();

	public final void setTagForChildDirectedTreatment(@Nullable Integer param) {
		this.tagForChildDirectedTreatment = param;
	}

	abstract public void setTagForUnderAgeOfConsent();

	public final void setTagForUnderAgeOfConsent(@Nullable Integer param) {
		this.tagForUnderAgeOfConsent = param;
	}

	/**
	 * Not final, so a subclass can override the sequence; the three hooks read whatever initConfig
	 * or the typed setters stored.
	 */
	public void setConfigBeforeInit() {
		this.setMaxAdContentRating();
		this.setTagForChildDirectedTreatment();
		this.setTagForUnderAgeOfConsent();
	}

	abstract public void setAppMuted();

	public void setConfigAfterInit() {
		this.setAppVolume();
		this.setAppMuted();
	}
}
