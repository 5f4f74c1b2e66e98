// Stand-in for FastLib's GsonUtils: JSON through Gson.
package com.fast.library.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** null for null/empty or malformed JSON. */
    public static <T> T toBean(String json, Class<T> clazz) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The value of a top-level key as a string, "" when absent or not an object. */
    public static String optString(String json, String key) {
        try {
            JsonElement root = new JsonParser().parse(json);
            if (root.isJsonObject()) {
                JsonElement value = ((JsonObject) root).get(key);
                if (value != null && !value.isJsonNull()) {
                    return value.isJsonPrimitive() ? value.getAsString() : value.toString();
                }
            }
        } catch (RuntimeException e) {
            // not JSON
        }
        return "";
    }
}
