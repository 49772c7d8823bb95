/*
 * Serves device ids through an older entry point that takes a context. It is a lazily created
 * singleton. Every id except getAdId comes from IxriZaIdentifierV2, so answers depend on that
 * class having been initialised.
 */
package com.ixriza.sdk.identifier;

import android.content.Context;

/**
 * The device ids by the older, context-taking entry; it answers from IxriZaIdentifierV2, whose
 * init (OneMTSDK) starts the lookups.
 */
public class IxriZaIdentifier {
    /**
     * Volatile, so that double-checked locking never hands out a half-built instance.
     */
    private static volatile IxriZaIdentifier instance;
    private final Context context;

    public static IxriZaIdentifier getInstance(Context context) {
        if (instance == null) {
            synchronized (IxriZaIdentifier.class) {
                if (instance == null) {
                    // Only the first caller's context is kept, as its application context. Later
                    // calls ignore the context they pass.
                    instance = new IxriZaIdentifier(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private IxriZaIdentifier(Context context) {
        this.context = context;
    }

    public String getSdId() {
        return IxriZaIdentifierV2.getInstance().getSdId();
    }

    public String getSdIdSync() {
        return IxriZaIdentifierV2.getInstance().getSdIdSync();
    }

    public String getDeviceIdSync() {
        return IxriZaIdentifierV2.getInstance().getDeviceIdSync();
    }

    public String getUUID() {
        return IxriZaIdentifierV2.getInstance().getUUID();
    }

    public String getRealTimeAdId() {
        return IxriZaIdentifierV2.getInstance().getRealTimeAdId();
    }

    public String getAdIdSync() {
        return IxriZaIdentifierV2.getInstance().getAdIdSync();
    }

    /** Not on the main thread for the OAID source. */
    public String getAdId() {
        // The kept context only feeds the source choice. Whether the China source or the Google
        // source answers depends on IxriZaIdentifierV2's China flag at the moment of the call.
        return AdIdSourceFactory.selectSource(context).getAdId();
    }
}
