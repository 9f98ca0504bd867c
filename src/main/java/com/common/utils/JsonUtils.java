/*
 * Converts between JSON text and objects with one shared Gson instance, plus null-tolerant reads
 * from org.json objects. Both parse methods catch any exception and return null, so callers must
 * check for null instead of handling a parse error; the org.json readers give the default or null
 * when the object itself is null.
 */
package com.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/** Gson and org.json helpers; a text that doesn't parse gives null. */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> List<T> parseList(String json, Class<T> type) {
        try {
            // Building the List<T> type at run time makes Gson create elements of the given class
            // rather than generic maps.
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        // A null object, a missing key or a value that cannot be read as a number all give
        // defaultValue.
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }
}
