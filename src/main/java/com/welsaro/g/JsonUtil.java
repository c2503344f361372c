package com.welsaro.g;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads fields of a JSON object, falling back when they are missing or of another type.
 */
public final class JsonUtil
{
    private JsonUtil()
    {
    }

    /** True only for a boolean true. */
    public static boolean bool(JsonObject o, String key)
    {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean() && e.getAsBoolean();
    }

    public static String string(JsonObject o, String key, String def)
    {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : def;
    }

    /** The nested object, or an empty one when missing; never null. */
    public static JsonObject object(JsonObject o, String key)
    {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public static long number(JsonObject o, String key, long def)
    {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : def;
    }

    public static double decimal(JsonObject o, String key, double def)
    {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? e.getAsDouble() : def;
    }
}
