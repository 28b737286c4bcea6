package com.android.baseLib.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JSONUtil {

    /**
     * Parses a JSON array into a list of cls.
     */
    public static <T> List<T> getListObj(String json, Class<T> cls) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
