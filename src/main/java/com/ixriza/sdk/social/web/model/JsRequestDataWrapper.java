package com.ixriza.sdk.social.web.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixriza.sdk.core.util.GsonUtil;

import java.util.Map;

/**
 * One request of the page and, once answered, its answer. The page sends
 * {"callbackId": "...", "params": {...} or "{...}", "encode": true|false}; the answer goes back as
 * {"callbackId": "...", "encode": ..., "rspData": {...}}.
 */
public class JsRequestDataWrapper {
    private String callbackId;
    private String params;
    private boolean encode;
    private Map<String, Object> rspData;

    /** The request, or null when the text is no JSON object. */
    public static JsRequestDataWrapper fromJson(String json) {
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            JsRequestDataWrapper wrapper = new JsRequestDataWrapper();
            JsonElement id = object.get("callbackId");
            wrapper.callbackId = id == null || id.isJsonNull() ? null : id.getAsString();
            JsonElement params = object.get("params");
            if (params != null && !params.isJsonNull()) {
                wrapper.params = params.isJsonPrimitive() ? params.getAsString() : params.toString();
            }
            JsonElement encode = object.get("encode");
            wrapper.encode = encode != null && encode.isJsonPrimitive() && encode.getAsBoolean();
            return wrapper;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getCallbackId() {
        return callbackId;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /** Whether the page takes the player's details as they are (true) or encoded (false). */
    public boolean isEncode() {
        return encode;
    }

    public Map<String, Object> getRspData() {
        return rspData;
    }

    public void setRspData(Map<String, Object> rspData) {
        this.rspData = rspData;
    }

    public String toJson() {
        return GsonUtil.toJsonStr(this);
    }
}
