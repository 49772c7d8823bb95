package com.ixriza.sdk.core.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

/** JSON to and from objects, with one shared Gson. */
public final class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String toJsonStr(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJsonStr(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** An object (or a JSON text) as a map of its members, each kept as a JsonElement. */
    public static Map<String, Object> parseToMap(Object source) {
        Map<String, Object> map = new LinkedHashMap<>();
        JsonObject object = source instanceof String ? parseToJsonObject((String) source) : GSON.toJsonTree(source).getAsJsonObject();
        for (Map.Entry<String, JsonElement> member : object.entrySet()) {
            map.put(member.getKey(), member.getValue());
        }
        return map;
    }

    /** A JSON text as a map of plain values (strings, numbers, booleans, lists, maps). */
    public static Map<String, Object> parseToMapWithTypeToken(String json) {
        return GSON.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
    }

    public static JsonObject parseToJsonObject(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** An empty text as "{}", and a JSON text sent inside a JSON string as the text itself. */
    public static String escape(String json) {
        if (TextUtils.isEmpty(json)) return "{}";
        JsonElement element = JsonParser.parseString(json);
        return element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() ? element.getAsString() : json;
    }
}
