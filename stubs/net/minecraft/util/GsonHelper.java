// Stand-in for Minecraft's GsonHelper (not the real class): typed JSON getters that throw JsonSyntaxException.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class GsonHelper {
    /** The element as a string (a primitive), else an error naming it. */
    public static String m_13805_(JsonElement e, String name) {
        if (e != null && e.isJsonPrimitive()) return e.getAsString();
        // Messages here and below print the element's JSON, where Minecraft's name its kind, such
        // as an array.
        throw new JsonSyntaxException("Expected " + name + " to be a string, was " + e);
    }

    public static JsonObject m_13930_(JsonObject json, String key) {
        if (json.has(key) && json.get(key).isJsonObject()) return json.getAsJsonObject(key);
        throw new JsonSyntaxException(json.has(key) ? "Expected " + key + " to be a JsonObject, was " + json.get(key) : "Missing " + key + ", expected to find a JsonObject");
    }

    public static JsonArray m_13933_(JsonObject json, String key) {
        if (json.has(key) && json.get(key).isJsonArray()) return json.getAsJsonArray(key);
        throw new JsonSyntaxException(json.has(key) ? "Expected " + key + " to be a JsonArray, was " + json.get(key) : "Missing " + key + ", expected to find a JsonArray");
    }

    public static int m_13824_(JsonObject json, String key, int fallback) {
        return json.has(key) ? number(json.get(key), key).getAsInt() : fallback;
    }

    public static float m_13820_(JsonObject json, String key, float fallback) {
        return json.has(key) ? number(json.get(key), key).getAsFloat() : fallback;
    }

    private static JsonElement number(JsonElement e, String key) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e;
        throw new JsonSyntaxException("Expected " + key + " to be a number, was " + e);
    }
}
