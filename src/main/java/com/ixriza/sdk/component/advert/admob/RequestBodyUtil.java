package com.ixriza.sdk.component.advert.admob;

import com.ixriza.sdk.core.util.GsonUtil;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** A request's parameters as a JSON body. */
public final class RequestBodyUtil {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private RequestBodyUtil() {
    }

    public static RequestBody create(Map<String, Object> params) {
        return RequestBody.create(GsonUtil.toJsonStr(params), JSON);
    }
}
