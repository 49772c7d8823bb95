/*
 * Every getter passes a method reference and a fallback to read. read returns the fallback for a
 * null provider; otherwise it calls the reference inside one try that logs and swallows any
 * Throwable.
 */
package com.ixriza.sdk.component.logger;

import android.util.Log;

import com.ixriza.sdk.component.logger.util.Utils;

/**
 * Reads the SDK info through the provider it wraps. A failing or missing provider gives null (false
 * for isInBackground), so building a log never throws because of it.
 */
public class SDKInfoProviderProxy implements SDKInfoProvider {
    private final SDKInfoProvider provider;

    public SDKInfoProviderProxy(SDKInfoProvider provider) {
        this.provider = provider;
    }

    private interface Getter<T> {
        T get(SDKInfoProvider provider);
    }

    /**
     * Catching Throwable covers Errors as well, so a provider that throws one still yields the
     * fallback.
     */
    private <T> T read(Getter<T> getter, T fallback) {
        if (provider == null) return fallback;
        try {
            return getter.get(provider);
        } catch (Throwable t) {
            Utils.loge(Log.getStackTraceString(t));
            return fallback;
        }
    }

    @Override
    public String getAppId() {
        // Callers get null both when no provider is set and when the provider threw, and cannot
        // tell the two apart.
        return read(SDKInfoProvider::getAppId, null);
    }

    @Override
    public String getAdId() {
        return read(SDKInfoProvider::getAdId, null);
    }

    @Override
    public String getLtDeviceId() {
        return read(SDKInfoProvider::getLtDeviceId, null);
    }

    @Override
    public String getSdkVersion() {
        return read(SDKInfoProvider::getSdkVersion, null);
    }

    @Override
    public String getSdId() {
        return read(SDKInfoProvider::getSdId, null);
    }

    @Override
    public String getUserId() {
        return read(SDKInfoProvider::getUserId, null);
    }

    @Override
    public String getGamePlayerId() {
        return read(SDKInfoProvider::getGamePlayerId, null);
    }

    @Override
    public String getAppLang() {
        return read(SDKInfoProvider::getAppLang, null);
    }

    @Override
    public String getAppInfoChannel() {
        return read(SDKInfoProvider::getAppInfoChannel, null);
    }

    @Override
    public boolean isInBackground() {
        // T is Boolean here; the getter's boxed boolean and the fallback are never null, so
        // unboxing on return cannot throw.
        return read(SDKInfoProvider::isInBackground, false);
    }
}
