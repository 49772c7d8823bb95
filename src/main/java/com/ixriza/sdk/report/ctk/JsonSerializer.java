/*
 * Shares one Gson, which formats dates as yyyy-MM-dd HH:mm:ss, and one JsonParser through a
 * holder-class singleton. toJson returns an empty string instead of throwing.
 */
package com.ixriza.sdk.report.ctk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Global json serializer
 */
public class JsonSerializer {

    public Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    public JsonParser jsonParser = new JsonParser();

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and only once by class initialization.
     */
    public static class SingletonHolder {
        public static final JsonSerializer INSTANCE = new JsonSerializer();
    }

    public static JsonSerializer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }

    public JsonParser getJsonParser() {
        return jsonParser;
    }

    public String toJson(Map<String, Object> cxt) {
        try {
            return gson.toJson(cxt);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
}
