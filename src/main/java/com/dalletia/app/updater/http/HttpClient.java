/*
 * Holds one lazily created client that builds a Retrofit instance on a worker thread and publishes
 * it through LiveData. init stores the context, then builds an OkHttp client with 10-second
 * connect, write and read timeouts and an interceptor that appends fixed query parameters to every
 * request. getRetrofit returns null until that worker task has run, so code needing the instance
 * right after init should wait through observerRetrofit. The interceptor reads the context on each
 * request, so init must come first.
 */
package com.dalletia.app.updater.http;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Build;

import com.dalletia.app.updater.http.url.UpdaterUrl;
import com.dalletia.app.updater.utils.msconfig.AppUtils;
import com.dalletia.app.updater.utils.msconfig.GetDeviceId;
import com.dalletia.app.updater.utils.msconfig.ThreadManager;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile HttpClient INSTANCE;
    private final MutableLiveData<Retrofit> retrofitLiveData = new MutableLiveData<>();
    private Context context;
    private Retrofit retrofit;
    private static final long TIME_OUT = 10;

    public static HttpClient getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpClient.class) {
                // Second check stops two threads that both passed the unlocked check from each
                // creating an instance.
                if (INSTANCE == null) {
                    INSTANCE = new HttpClient();
                }
            }
        }
        return INSTANCE;
    }

    public HttpClient init(Context context) {
        this.context = context;
        // init returns at once; the client and Retrofit are built later on ThreadManager's work
        // thread.
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
                builder.addInterceptor(getInterceptor()).connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                        .writeTimeout(TIME_OUT, TimeUnit.SECONDS).readTimeout(TIME_OUT, TimeUnit.SECONDS);
                retrofit = new Retrofit.Builder()
                        .baseUrl(UpdaterUrl.BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(builder.build())
                        .build();
                // postValue hands the value to the main thread, and LiveData gives the latest
                // value to observers added later too.
                retrofitLiveData.postValue(retrofit);
            }
        });
        return this;
    }

    private Interceptor getInterceptor() {
        return chain -> {
            // Build.BRAND is lower-cased as the channel value; the null check only guards
            // toLowerCase.
            String channel = Build.BRAND;
            if (channel != null) {
                channel = channel.toLowerCase();
            }
            Request request = chain.request();
            // Parameters are added to the request's existing query and recomputed per request,
            // including version and the GetDeviceId id.
            HttpUrl httpUrl = request.url()
                    .newBuilder()
                    .addQueryParameter("app", context.getPackageName())
                    .addQueryParameter("phone", Build.MODEL)
                    .addQueryParameter("version", AppUtils.getVersionName(context))
                    .addQueryParameter("machine", new GetDeviceId(context).getId())
                    .addQueryParameter("channel", channel)
                    .addQueryParameter("system", "android")
                    .build();
            request = request.newBuilder().url(httpUrl).build();
            return chain.proceed(request);
        };
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public Context getApplication() {
        return context;
    }

    /**
     * observeForever ignores lifecycle, so the observer receives the current Retrofit if one was
     * posted and every later post.
     */
    public void observerRetrofit(Observer<Retrofit> observer) {
        retrofitLiveData.observeForever(observer);
    }
}
