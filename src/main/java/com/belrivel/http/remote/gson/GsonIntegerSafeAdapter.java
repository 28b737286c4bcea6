/*
 * Reads integers leniently, falling back to 0 instead of failing, and writes them back as JSON
 * numbers.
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

public class GsonIntegerSafeAdapter implements JsonSerializer<Integer>,
        JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT,
                               JsonDeserializationContext context) throws JsonParseException {
        String jsonSrc = json.getAsString();
        if (jsonSrc == null) {
            return 0;
        }
        int result = 0;
        try {
            // Text like "12" parses here; "12,5" fails, and the catch then takes the part before
            // the first comma, giving 12.
            result = Integer.parseInt(jsonSrc);
        } catch (NumberFormatException ignore) {
            // Text with no comma, such as "3.5" or "abc", keeps the initial 0, and so does a
            // non-numeric first part such as "a,1".
            if (jsonSrc.contains(",")) {
                String[] strings = jsonSrc.split(",");
                try {
                    result = Integer.parseInt(strings[0]);
                } catch (NumberFormatException nfe) {
                    result = 0;
                }

            }
        }
        return result;
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        // Serialization writes the stored value as a number and does not undo any lenient parsing.
        return new JsonPrimitive(src);
    }
}
