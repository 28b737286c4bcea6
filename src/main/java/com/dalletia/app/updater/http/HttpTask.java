/*
 * Provides one shared instance that asks the update endpoint for the latest version configuration
 * through Retrofit. Requests run asynchronously, and both the response and failure callbacks
 * switch to the UI thread. There the caller's callback gets exactly one of onResponse or
 * onFailure, followed by onFinish.
 */
package com.dalletia.app.updater.http;

import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.http.bean.ResponseThrowable;
import com.dalletia.app.updater.http.url.UpdaterApi;
import com.dalletia.app.updater.listener.ResponseCallback;
import com.dalletia.app.updater.utils.msconfig.ThreadManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The updater's requests, made with HttpClient's Retrofit; the callback runs on the main thread.
 */
public class HttpTask {

    /**
     * The volatile field makes the double-checked locking in getInstance publish a fully
     * constructed instance.
     */
    private static volatile HttpTask INSTANCE;

    public static HttpTask getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpTask.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpTask();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * A successful answer hands on its data, which is null when the app is already on the latest
     * version.
     */
    public void checkUpdate(final ResponseCallback<AppUpdaterBean> callback) {
        UpdaterApi api = HttpClient.getInstance().getRetrofit().create(UpdaterApi.class);
        api.getUpdateConfig().enqueue(new Callback<ServerResponse<AppUpdaterBean>>() {
            @Override
            public void onResponse(Call<ServerResponse<AppUpdaterBean>> call, final Response<ServerResponse<AppUpdaterBean>> response) {
                ThreadManager.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            ServerResponse<AppUpdaterBean> body = response.body();
                            // A successful HTTP status with an empty body still counts as success
                            // and delivers null data.
                            callback.onResponse(body == null ? null : body.getData());
                        } else {
                            // A status outside the success range becomes a ResponseThrowable
                            // carrying the HTTP code and message, with no cause.
                            callback.onFailure(new ResponseThrowable(response.code(), response.message(), null));
                        }
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onFailure(Call<ServerResponse<AppUpdaterBean>> call, final Throwable t) {
                ThreadManager.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Transport failures have no HTTP status, so they use code -1 and keep the
                        // original throwable as the cause.
                        callback.onFailure(new ResponseThrowable(-1, t.getMessage(), t));
                        callback.onFinish();
                    }
                });
            }
        });
    }
}
