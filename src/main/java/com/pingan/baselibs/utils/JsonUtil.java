package com.pingan.baselibs.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * JSON conversion with Gson. Every parse returns null for empty or malformed text instead of
 * throwing.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    /**
     * A JSON array of cls objects.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        return fromJsonList(json, cls);
    }

    public static <T> List<T> parseList(String json, Class<T> cls) {
        return fromJsonList(json, cls);
    }

    /**
     * A JSON object as a map; nested objects become maps and arrays lists.
     */
    public static <K, V> Map<K, V> jsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Map<K, V> map = GSON.fromJson(json, Map.class);
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when both give the same JSON.
     */
    public static boolean isEqual(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return toJson(a).equals(toJson(b));
    }

    /**
     * The recipients of a gift as the forward key: their JSON array text, the same form a gift
     * model built from its info carries.
     */
    public static String parseForward(List<?> to) {
        return to == null ? null : toJson(to);
    }

    /**
     * Turns header text ("Name: value" per line, as OkHttp prints it) into a JSON object. A name
     * given twice keeps its last value.
     */
    public static String formatHeaders(String headers) {
        JsonObject object = new JsonObject();
        if (headers != null) {
            for (String line : headers.split("\n")) {
                int colon = line.indexOf(':');
                if (colon <= 0) {
                    continue;
                }
                object.addProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        return object.toString();
    }
}
