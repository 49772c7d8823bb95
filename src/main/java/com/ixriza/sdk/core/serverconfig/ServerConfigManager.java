/*
 * Holds the SDK's server config in memory, backed by a stored copy of the last raw response.
 * getServerConfig loads lazily: it parses the stored text, or uses the default when nothing is
 * stored. requestServerConfig replaces both the memory copy and the stored text on success and
 * then posts an event. A failed request changes nothing, so the previous config stays in use.
 */
package com.ixriza.sdk.core.serverconfig;

import android.text.TextUtils;

import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.component.util.SharedPrefUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.core.http.SdkRequestBodyFactory;
import com.ixriza.sdk.core.http.api.SdkBaseApiServiceFactory;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.core.http.observer.SdkHttpResultObserver;
import com.ixriza.sdk.core.util.GsonUtil;

import java.util.HashMap;

/**
 * The server's config for the SDK: fetched from the common server at start and kept, so the last
 * one stands until a new one arrives; before any arrives, a default one.
 */
public final class ServerConfigManager {
    public static final String PATH = "config/getServerConfig";
    private static final String PREFS_NAME = "ServerConfig";
    private static final String KEY_CONFIG = "config";

    private static volatile ServerConfigManager instance;
    /**
     * Volatile, so a config set on the response callback's thread is seen by readers on other
     * threads.
     */
    private volatile ServerConfig serverConfig;

    private ServerConfigManager() {
    }

    public static ServerConfigManager getInstance() {
        if (instance == null) {
            synchronized (ServerConfigManager.class) {
                if (instance == null) {
                    instance = new ServerConfigManager();
                }
            }
        }
        return instance;
    }

    public ServerConfig defaultServerConfig() {
        return new ServerConfig();
    }

    public ServerConfig getServerConfig() {
        if (serverConfig == null) {
            String stored = prefs().getStringOrEmpty(KEY_CONFIG);
            // Only the first call after start reads the preferences; later calls return the cached
            // object until a response replaces it.
            serverConfig = TextUtils.isEmpty(stored) ? defaultServerConfig() : GsonUtil.fromJsonStr(stored, ServerConfig.class);
        }
        return serverConfig;
    }

    public String getServerConfigJsonStr() {
        return GsonUtil.toJsonStr(getServerConfig());
    }

    public void requestServerConfig() {
        // Posts an empty parameter map to the common server's base URL plus PATH.
        IxriZaHttp.execute(() -> SdkBaseApiServiceFactory.getSdkBaseApiService().post(
                        SdkHttpUrlManager.getBaseUrl(SdkHttpUrlManager.SDK_COMMON) + PATH,
                        SdkRequestBodyFactory.createRequestBody(new HashMap<>())),
                new SdkHttpResultObserver(false) {
                    @Override
                    public void onSuccess(String rspData) {
                        serverConfig = GsonUtil.fromJsonStr(rspData, ServerConfig.class);
                        // The raw response text is stored rather than a re-serialised object, so
                        // the next start parses what the server sent.
                        prefs().putString(KEY_CONFIG, rspData);
                        // Posted after both updates, so a subscriber that calls getServerConfig
                        // gets the new config.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new com.ixriza.sdk.component.advert.admob.CountryListUpdateEvent());
                    }
                });
    }

    private static SharedPrefUtil prefs() {
        return new SharedPrefUtil(IxriZaCore.getApplicationContext(), PREFS_NAME);
    }
}
