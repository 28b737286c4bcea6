/*
 * Sends form requests through one shared `HttpClient`, configured once with no retries and
 * 5-second connect and read timeouts. The async `get` and `post` first add the app package,
 * system, machine id and version name, read through `MCABTestManager.context()`. The synchronous
 * overloads send the given request unchanged.
 */
package com.belrivel.mcabtest.support.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.belrivel.http.remote.utils.PackageUtil;
import com.belrivel.mcabtest.MCABTestManager;
import com.belrivel.mcabtest.support.utils.MachineManager;
import com.parting_soul.http.bean.Response;
import com.parting_soul.http.net.HttpClient;
import com.parting_soul.http.net.HttpConfig;
import com.parting_soul.http.net.OnHttpCallback;
import com.parting_soul.http.net.exception.HttpRequestException;
import com.parting_soul.http.net.request.BaseRequest;
import com.parting_soul.http.net.request.FormRequest;

import java.util.HashMap;
import java.util.Map;

public class HttpManager {
    private static HttpClient sHttpClient = new HttpClient();

    static {
        HttpConfig httpConfig = new HttpConfig();
        // With zero retries, a single failed attempt goes straight to the callback's `onFailed`.
        httpConfig.setRetryCount(0);
        httpConfig.setConnectTimeout(5 * 1000);
        httpConfig.setReadTimeout(5 * 1000);
        sHttpClient.setHttpConfig(httpConfig);
    }

    /**
     * 异步请求
     */
    public static void get(String url, Map<String, Object> params, OnHttpCallback callback) {
        params = addParams(params);
        FormRequest request = new FormRequest(url).setParams(params);
        sHttpClient.get(request, callback);
    }

    private static Map<String, Object> addParams(Map<String, Object> params) {
        // A null map is replaced. Otherwise the caller's own map is modified in place.
        if (params == null) {
            params = new HashMap<>();
        }

        Context context = MCABTestManager.context();
        // These four keys overwrite any caller values with the same names.
        params.put("app", PackageUtil.getPackageName(context));
        params.put("sys", "android");
        params.put("machine", MachineManager.instance().getMachine(context));
        params.put("version", PackageUtil.getVersionName(context));
        return params;
    }

    public static void post(String url, Map<String, Object> params, OnHttpCallback callback) {
        params = addParams(params);
        FormRequest request = new FormRequest(url).setParams(params).setRequestMethod("POST");
        sHttpClient.post(request, callback);
    }

    /**
     * 同步请求
     */
    public static Response get(@NonNull BaseRequest request) throws HttpRequestException {
        // No common parameters are added on this path. The caller must include them if the server
        // expects them.
        return sHttpClient.get(request);
    }

    /**
     * 同步请求
     */
    public static Response post(@NonNull BaseRequest request) throws HttpRequestException {
        return sHttpClient.post(request);
    }

}
