/*
 * Reads booleans sent as numbers or text and writes them back as JSON booleans.
 */
package com.belrivel.http.remote.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * User define boolean field adapter.
 *
 */
public class GsonBooleanSafeAdapter implements JsonSerializer<Boolean>,
        JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT,
                               JsonDeserializationContext context) throws JsonParseException {
        String jsonSrc = json.getAsString();
        // "1" gives true, and "0" and "-1" give false. Anything else goes to getAsBoolean, so
        // "true" in any letter case is true, while "2" or "yes" is false.
        switch (jsonSrc) {
            case "1":
                return true;
            case "0":
            case "-1":
                return false;
            default:
                return json.getAsBoolean();
        }
    }

    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        // Writes a JSON boolean such as true, not the numeric form that may have been read.
        return new JsonPrimitive(src);
    }
}
