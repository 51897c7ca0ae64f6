/*
 * Reads fields from Gson JsonObjects. Every reader goes through get, which turns a null object, a
 * null key, a missing key and a JSON null into plain null. Each typed reader then checks what kind
 * of element it has and returns its default on a mismatch or a failed parse.
 */
package com.dralero.ds_shop.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe readers for Gson trees. A missing key, a JSON null, a null object or a value of
 * another type gives the default: "", 0, false, null (object), an empty array or list.
 */
public class JsonUtils {

    /**
     * A JSON null comes back as null, not as a JsonNull, so callers only need to test for null.
     */
    private static JsonElement get(JsonObject object, String key) {
        if (object == null || key == null) return null;
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element;
    }

    public static String getString(JsonObject object, String key) {
        JsonElement element = get(object, key);
        if (element == null) return "";
        // A nested object or array comes back as its JSON text, not as the empty default.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public static int getInt(JsonObject object, String key) {
        JsonElement element = get(object, key);
        try {
            // A numeric string is parsed: "12" gives 12, but "12.5" fails the parse and gives 0. A
            // JSON number 12.5 is truncated to 12.
            return element != null && element.isJsonPrimitive() ? element.getAsInt() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long getLong(JsonObject object, String key) {
        JsonElement element = get(object, key);
        try {
            // Parses the same way as getInt, but into a long. GroupInformComparator relies on the
            // 0 default when an atime or id is absent.
            return element != null && element.isJsonPrimitive() ? element.getAsLong() : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static double getDouble(JsonObject object, String key) {
        JsonElement element = get(object, key);
        try {
            return element != null && element.isJsonPrimitive() ? element.getAsDouble() : 0d;
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * true for JSON true, the string "true", or a non-zero number.
     */
    public static boolean getBoolean(JsonObject object, String key) {
        JsonElement element = get(object, key);
        if (element == null || !element.isJsonPrimitive()) return false;
        // Numbers are compared as doubles, so 0.5 counts as true and only 0 counts as false.
        if (element.getAsJsonPrimitive().isNumber()) return element.getAsDouble() != 0;
        return "true".equalsIgnoreCase(element.getAsString());
    }

    public static JsonObject getJsonObject(JsonObject object, String key) {
        JsonElement element = get(object, key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    public static JsonArray getArray(JsonObject object, String key) {
        JsonElement element = get(object, key);
        // A new empty array, so callers can loop over it without a null check.
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    /**
     * The objects of the array under key; entries that are not objects are skipped.
     */
    public static List<JsonObject> getArrayList(JsonObject object, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : getArray(object, key)) {
            if (element != null && element.isJsonObject()) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }
}
