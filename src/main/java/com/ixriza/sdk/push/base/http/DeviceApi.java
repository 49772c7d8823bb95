/*
 * Sends the push server's device requests. buildRegisterRequest packs a token registration body.
 * registerDevice and messageOpen post prepared bodies through a PushApiService created for the
 * "push" base URL. SwitchApi reuses the same service() for its calls.
 */
package com.ixriza.sdk.push.base.http;

import com.ixriza.sdk.component.http.IxriZaHttp;
import com.ixriza.sdk.core.http.SdkHttpUrlManager;
import com.ixriza.sdk.core.http.SdkRequestBodyFactory;
import com.ixriza.sdk.core.http.model.SdkHttpResult;
import com.ixriza.sdk.identifier.IxriZaIdentifierV2;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/** The push server's device calls: a user's push token, and a tapped push. */
public final class DeviceApi {
    /**
     * Created eagerly; the class holds no fields, so one instance serves every caller.
     */
    private static final DeviceApi INSTANCE = new DeviceApi();

    private DeviceApi() {
    }

    public static DeviceApi getInstance() {
        return INSTANCE;
    }

    /** The body of a token registration: who, on which device, the token and the provider's channel. */
    public static RequestBody buildRegisterRequest(String userId, String token, String pushChannel) {
        // The keys are the server's field names. deviceid comes from the SDK identifier, not from
        // the caller.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("deviceid", IxriZaIdentifierV2.getInstance().getSdId());
        params.put("devicetoken", token);
        params.put("channel", pushChannel);
        return SdkRequestBodyFactory.createRequestBody(params);
    }

    public Observable<SdkHttpResult> registerDevice(RequestBody body) {
        return service().registerDevice(body);
    }

    public Observable<SdkHttpResult> messageOpen(RequestBody body) {
        return service().messageOpen(body);
    }

    static PushApiService service() {
        // Fetched from IxriZaHttp on each call; package-private so that SwitchApi shares it.
        return IxriZaHttp.getApiService(SdkHttpUrlManager.getBaseUrl("push"), PushApiService.class);
    }
}
