package com.example.yimin.yiminlodge.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Reads the server's JSON answers; beans are filled by Gson under their field names. */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    /** A top-level value as text, "" when it is absent or the text is no JSON object. */
    public static String getValue(String json, String key) {
        try {
            JsonElement value = JsonParser.parseString(json).getAsJsonObject().get(key);
            if (value == null || value.isJsonNull()) {
                return "";
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getString(String json, String key) {
        return getValue(json, key);
    }

    public static String getField(String json, String key) {
        return getValue(json, key);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** The top-level "data" object. */
    static JsonObject data(String json) {
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
    }
}
