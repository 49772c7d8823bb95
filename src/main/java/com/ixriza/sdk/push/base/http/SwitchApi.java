/*
 * Reads and sets a player's push switches on the push server. It goes through DeviceApi's service,
 * so switch and device calls share one host and one client setup.
 */
package com.ixriza.sdk.push.base.http;

import com.ixriza.sdk.core.http.model.SdkHttpResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/** The push server's switch calls: which kinds of push a player takes. */
public final class SwitchApi {
    private static final SwitchApi INSTANCE = new SwitchApi();

    private SwitchApi() {
    }

    public static SwitchApi getInstance() {
        return INSTANCE;
    }

    /**
     * The caller builds the body; this method only posts it.
     */
    public Observable<SdkHttpResult> getSwitch(RequestBody body) {
        return DeviceApi.service().getSwitch(body);
    }

    public Observable<SdkHttpResult> setSwitch(RequestBody body) {
        return DeviceApi.service().setSwitch(body);
    }
}
