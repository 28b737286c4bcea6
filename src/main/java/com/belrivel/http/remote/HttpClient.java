/*
 * Holds one process-wide Retrofit instance for the app's backend. getInstance creates the holder
 * lazily, but init must run before getRetrofit or getApplication return anything but null. init
 * stores the Application and builds an OkHttp client with 3-second connect, write and read
 * timeouts and a per-request interceptor, plus a Gson converter with custom adapters for
 * List<String> and booleans. The interceptor tags every request with device and app details and,
 * when a SessionInterface is set, an Authorization header. The session manager is read on each
 * request, so it may be set before or after init.
 */
package com.belrivel.http.remote;

import android.app.Application;
import android.os.Build;
import android.util.Base64;

import com.belrivel.http.remote.gson.GsonArraySafeAdapter;
import com.belrivel.http.remote.gson.GsonBooleanSafeAdapter;
import com.belrivel.http.remote.user.SessionInterface;
import com.belrivel.http.remote.utils.GetDeviceId;
import com.belrivel.http.remote.utils.PackageUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {
    /**
     * 默认超时时间 3 s
     */
    private static final long TIME_OUT = 3;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile HttpClient INSTANCE;
    private Retrofit retrofit;

    /**
     * Optional; while null, requests go out without an Authorization header from this client.
     */
    private SessionInterface mSessionManager = null;

    //获取设备信息的时候需要用到
    private Application application;

    /**
     * Returns the shared holder without initialising it; every caller on any thread gets the same
     * object.
     */
    public static HttpClient getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpClient();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Each call replaces the Retrofit instance, so services created from an earlier getRetrofit
     * keep the old base URL and client. Retrofit throws if the base URL's path does not end in a
     * slash.
     */
    public HttpClient init(Application application, String baseUrl) {

        this.application = application;

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient()
                .newBuilder()
                .addInterceptor(getInterceptor())
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS);
        // Ignores any proxy configured on the device and connects directly.
        okHttpClientBuilder.proxy(Proxy.NO_PROXY);

        // The adapter is registered for exactly List<String>; other list types keep Gson's default
        // handling.
        Type typeArrayStringList = new TypeToken<List<String>>() {
        }.getType();
        // serializeNulls writes null fields into request bodies instead of omitting them; the date
        // pattern applies to Date fields in both directions.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(typeArrayStringList, new GsonArraySafeAdapter())
                .registerTypeAdapter(Boolean.class, new GsonBooleanSafeAdapter())
                .registerTypeAdapter(boolean.class, new GsonBooleanSafeAdapter())
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .serializeNulls()
                .create();

        this.retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                //添加解析转换器
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClientBuilder.build())
                .build();

        return this;
    }

    public void setSessionManager(SessionInterface sessionManager) {
        this.mSessionManager = sessionManager;
    }

    /**
     * Runs for every call on this client. It appends six query parameters and the same six values
     * as headers, reading the device id and version name afresh each time.
     */
    private Interceptor getInterceptor() {
        return chain -> {
            Request request = chain.request();

            HttpUrl httpUrl = request.url().newBuilder()
                    .addQueryParameter("machine", new GetDeviceId(application).getId())
                    .addQueryParameter("device", Build.BRAND)
                    .addQueryParameter("sys_version", Build.VERSION.RELEASE)
                    .addQueryParameter("app", application.getPackageName())
                    .addQueryParameter("app_version", PackageUtil.getVersionName(application))
                    .addQueryParameter("sys", "android")
                    .build();
            // 创建带参数的新请求对象
            Request.Builder requestBuilder = request.newBuilder().url(httpUrl);
            //获取Session
            String session = mSessionManager != null ? mSessionManager.getSession() : null;

            // A null or empty session leaves any existing Authorization header as it is; otherwise
            // header() replaces it with the Base64 of the session bytes in the platform default
            // charset, NO_WRAP keeping it on one line.
            if (mSessionManager != null
                    && session != null
                    && !session.isEmpty()) {
                requestBuilder.header("Authorization", Base64.encodeToString(session.getBytes(), Base64.NO_WRAP).trim());
            }
            //添加参数到请求头
            requestBuilder
                    .addHeader("machine", new GetDeviceId(application).getId())
                    .addHeader("device", Build.BRAND)
                    .addHeader("sys_version", Build.VERSION.RELEASE)
                    .addHeader("app", application.getPackageName())
                    .addHeader("app_version", PackageUtil.getVersionName(application))
                    .addHeader("sys", "android");

            // addHeader appends, so a request that already carries one of these names sends both
            // values.
            return chain.proceed(requestBuilder.build());
        };
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public Application getApplication() {
        return application;
    }
}
