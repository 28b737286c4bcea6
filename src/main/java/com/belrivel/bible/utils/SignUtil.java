package com.belrivel.bible.utils;

import java.util.Map;
import java.util.TreeMap;

import okio.ByteString;

/**
 * Signs request parameters: the parameters sorted by name and joined as "name=value" with "&",
 * then hashed with MD5 (32 lowercase hex digits). {mobile=13800000000, t=1600000000} is signed as
 * md5("mobile=13800000000&t=1600000000").
 */
public class SignUtil {

    private SignUtil() {
    }

    public static String sign(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return ByteString.encodeUtf8(builder.toString()).md5().hex();
    }
}
