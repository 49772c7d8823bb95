package com.ixriza.sdk.identifier;

import android.content.Context;

/**
 * The device ids: sdId (see BaseSdIdProvider), the device id (IfIdManager), the SDK's UUID and the
 * advertising id. init starts the lookups on the identifier pool; the completion callback runs
 * once the sdId is known.
 */
public class IxriZaIdentifierV2 {
    /** Bound in ms of the OAID query started by init; 0 waits for the query itself. */
    public static long timeout = 0;
    /** The device id is ANDROID_ID rather than the advertising id. */
    public static boolean useAndroidId = false;

    private static final IxriZaIdentifierV2 instance = new IxriZaIdentifierV2();

    private Context appContext;
    private BaseSdIdProvider provider;
    private volatile boolean chinaVersion;
    private boolean complete;
    private IdCompletionCallback completionCallback;

    public static IxriZaIdentifierV2 getInstance() {
        return instance;
    }

    private IxriZaIdentifierV2() {
    }

    public void setChinaVersion(boolean chinaVersion) {
        this.chinaVersion = chinaVersion;
    }

    boolean isChinaVersion() {
        return chinaVersion;
    }

    public void init(Context context) {
        if (context == null || provider != null) {
            return;
        }
        appContext = context.getApplicationContext();
        UuidManager.getInstance().init(appContext);
        AdIdSourceFactory.selectSource(appContext).init(appContext);
        provider = BaseSdIdProvider.getProvider(appContext);
        provider.initialize(appContext);
        // Queued behind the sdId load on the same in-order pool.
        IdentifierExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                provider.getSdId();
                IdCompletionCallback callback;
                synchronized (IxriZaIdentifierV2.this) {
                    complete = true;
                    callback = completionCallback;
                }
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Runs the callback once the sdId is known, at once if it already is.
     */
    public void setCompletionCallback(IdCompletionCallback callback) {
        boolean runNow;
        synchronized (this) {
            completionCallback = callback;
            runNow = complete;
        }
        if (runNow && callback != null) {
            callback.onComplete();
        }
    }

    /** Waits for the sdId load; not on the main thread while it runs. */
    public String getSdId() {
        return provider == null ? "" : provider.getSdId();
    }

    public String getSdIdSync() {
        return provider == null ? "" : provider.getCachedSdId();
    }

    public String getSdidSource() {
        return provider == null ? "" : provider.getSource();
    }

    public String getDeviceId() {
        return IfIdManager.getInstance(appContext).getIfId();
    }

    public String getDeviceIdSync() {
        return IfIdManager.getInstance(appContext).getCachedIfId();
    }

    public String getUUID() {
        return UuidManager.getInstance().getUuid();
    }

    public String getRealTimeAdId() {
        return AdIdSourceFactory.selectSource(appContext).getRealTimeAdId();
    }

    public String getAdIdSync() {
        return AdIdSourceFactory.selectSource(appContext).getAdIdSync();
    }
}
