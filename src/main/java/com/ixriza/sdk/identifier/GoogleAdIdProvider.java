/*
 * Reads, keeps and serves Google's advertising id for non-China builds. The id is held in memory
 * and in prefs, so the fetch on init, the sync getters and the timed read all draw on the same
 * state. A read that fails or finds no id gives an empty string and keeps nothing, so any id
 * stored earlier stays in use.
 */
package com.ixriza.sdk.identifier;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ixriza.sdk.component.util.LogUtil;
import com.ixriza.sdk.component.util.SharedPrefUtil;

import java.util.concurrent.TimeUnit;

/**
 * Google's advertising id. init reads it once on the identifier pool; the pool runs its tasks one
 * at a time in order, so a read queued after init sees its result. A value read once is kept in
 * prefs for later runs.
 */
final class GoogleAdIdProvider implements AdIdSource {
    private static final String PREF_NAME = "SdkGoogleAdId";
    private static final String AD_ID_KEY = "AdId";
    private static final GoogleAdIdProvider instance = new GoogleAdIdProvider();

    private Context appContext;
    private SharedPrefUtil prefs;
    private volatile String adId;

    static GoogleAdIdProvider getInstance() {
        return instance;
    }

    private GoogleAdIdProvider() {
    }

    @Override
    public void init(Context context) {
        // The application context is kept so that the singleton never holds an activity, and every
        // getter stays harmless before init.
        appContext = context.getApplicationContext();
        prefs = new SharedPrefUtil(appContext, PREF_NAME);
        IdentifierExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String id = fetchAdId();
                if (!TextUtils.isEmpty(id)) {
                    // Only a non-empty id replaces the kept one, so a failed read keeps what prefs
                    // held from an earlier run.
                    adId = id;
                    prefs.putString(AD_ID_KEY, id);
                }
            }
        });
    }

    @Override
    public String fetchAdId() {
        if (appContext == null) {
            return "";
        }
        try {
            // A blocking call to Play services; any failure, including Play services being absent,
            // is caught below and comes back as an empty string.
            String id = AdvertisingIdClient.getAdvertisingIdInfo(appContext).getId();
            return id == null ? "" : id;
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
            return "";
        }
    }

    @Override
    public String getRealTimeAdId() {
        // This is null until init's queued read has stored an id, and it is never filled from
        // prefs.
        return adId;
    }

    @Override
    public String getAdId() {
        return getAdIdSync();
    }

    @Override
    public String getAdIdSync() {
        // The in-memory id wins and prefs are the fallback, so this is an empty string before init
        // and the stored id from the last run until the new read ends.
        if (TextUtils.isEmpty(adId)) {
            return prefs == null ? "" : prefs.getString(AD_ID_KEY, "");
        }
        return adId;
    }

    @Override
    public String getRealTimeAdIdWithTimeout(long timeoutMs) {
        try {
            // The fetch waits behind any tasks already queued on the pool, so the timeout also
            // covers that wait. On a timeout the task is not cancelled, and the result goes
            // neither to adId nor to prefs.
            return IdentifierExecutor.getExecutor().submit(this::fetchAdId).get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Throwable t) {
            return "";
        }
    }
}
