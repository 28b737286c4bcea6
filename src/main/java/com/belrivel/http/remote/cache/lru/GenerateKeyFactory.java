/*
 * Derives a cache key: for GET the full URL plus the Authorization header, for a form POST the
 * URL, its name=value pairs and that header, then the Retrofit service method's name when the
 * request carries that tag. The string is hashed to a 32-character MD5 hex digest; other methods
 * or bodies yield null.
 */
package com.belrivel.http.remote.cache.lru;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.ByteString;

import retrofit2.Invocation;

import org.jetbrains.annotations.Nullable;

/**
 * 生成请求的url唯一Key
 */
public class GenerateKeyFactory {

    @Nullable
    public static String generateRequestKey(Request request) {
        try {
            String key;
            switch (request.method().toUpperCase()) {
                case "POST":
                    key = getPostMethodKey(request);
                    break;
                case "GET":
                    key = getGetMethodKey(request);
                    break;
                // PUT, DELETE and PATCH fall through to default, so these and any unlisted method
                // throw, which the catch below turns into null.
                case "PUT":

                case "DELETE":

                case "PATCH":

                default:
                    throw new IllegalArgumentException("not support the request method");
            }
            // getVolumeList and getVoiceVolumeList send the same request for different models, so
            // the API method's name is part of the key.
            Invocation invocation = request.tag(Invocation.class);
            if (key != null && invocation != null) {
                key += invocation.method().getName();
            }
            return key != null ? ByteString.encodeUtf8(key).md5().hex() : null;
        } catch (IllegalArgumentException e) {
            return null;
        }

    }

    /**
     * get方法的缓存key 基于请求url+ token参数
     */
    private static String getGetMethodKey(Request request) {
        String authorization;

        // A missing Authorization header contributes an empty string.
        if (request.header("Authorization") == null) {
            authorization = "";
        } else {
            authorization = request.header("Authorization");
        }

        // The URL includes its query string, so GETs differing only in parameters get different
        // keys.
        String url = request.url().url().toString();

        return url + authorization;
    }

    /**
     * post方法的缓存 key 基于请求url+请求参数 + token参数
     */
    @Nullable
    private static String getPostMethodKey(Request request) {
        String authorization;

        RequestBody body = request.body();

        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;

            StringBuilder builder = new StringBuilder();

            // Pairs are joined with no separator, so a=1 and b=2 give "a=1b=2".
            for (int i = 0; i < formBody.size(); i++) {
                builder.append(formBody.name(i))
                        .append("=").append(formBody.value(i));
            }

            if (request.header("Authorization") == null) {
                authorization = "";
            } else {
                authorization = request.header("Authorization");
            }

            return request.url().url().toString() + builder.toString() + authorization;
        }

        // Non-form bodies, such as JSON, produce no key.
        return null;
    }
}
