package com.ixriza.sdk.user.base.http;

import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.core.http.SdkRequestBodyFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/** The user centre's Retrofit services on its base URL (module "userCenter"), and its request bodies. */
public final class UserBaseApiServiceFactory {
    /** The module name of the user centre's host in the SDK's url settings. */
    public static final String HOST_TAG = "userCenter";
    /** The key under which the user centre reads a session id, as its account answers name it. */
    static final String KEY_SESSION_ID = "sessionid";

    private UserBaseApiServiceFactory() {
    }

    public static UserBaseApiService getUserBaseApiService() {
        return IxriZaHttp.getApiService(SdkHttpUrlManager.getBaseUrl(HOST_TAG), UserBaseApiService.class);
    }

    public static SecurityPwdApiService getSecurityPwdApiService() {
        return IxriZaHttp.getApiService(SdkHttpUrlManager.getBaseUrl(HOST_TAG), SecurityPwdApiService.class);
    }

    /**
     * A signed user-centre body for the given params that carries the given session (a visitor's
     * or one being verified) rather than the logged-in account's.
     */
    public static RequestBody createRequestBodyWithSessionId(Map<String, Object> params, String sessionId) {
        Map<String, Object> common = new HashMap<>();
        common.put(KEY_SESSION_ID, sessionId == null ? "" : sessionId);
        return SdkRequestBodyFactory.createRequestBody(common, params, true);
    }
}
