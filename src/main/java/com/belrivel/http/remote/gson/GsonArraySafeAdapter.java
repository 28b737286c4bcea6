/*
 * Gson adapter for string lists that accepts an object where an array is expected and reads it as
 * an empty list.
 */
package com.belrivel.http.remote.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

/**
 * 处理服务器返回数据问题。
 * 当服务器返回指定字段为List列表时，如果为空则会返回JSONObject ”{}“
 * 导致Gson解析失败，特制此适配器
 *
 */

public class GsonArraySafeAdapter implements JsonSerializer<List<String>>,
        JsonDeserializer<List<String>> {

    @Override
    public List<String> deserialize(JsonElement json, Type type,
                                    JsonDeserializationContext context) throws JsonParseException {
        // For example, {} yields an immutable empty list, so callers cannot add to the result.
        if (json == null || json.isJsonObject()) {
            return Collections.emptyList();
        }
        // A plain Gson without this adapter does the parsing, which keeps the adapter from calling
        // itself; serialize does the same.
        Gson gson = new Gson();

        return gson.fromJson(json, type);
    }

    @Override
    public JsonElement serialize(List<String> src, Type typeOfSrc, JsonSerializationContext context) {
        Gson gson = new Gson();
        return gson.toJsonTree(src, typeOfSrc);
    }
}
