/*
 * Base for the cache policies. prepareCache loads an unexpired entry from the LRU cache into a
 * shared field, and request sends the real Retrofit call asynchronously. A reply with code 0 is
 * cached unless the mode is NO_CACHE, then passed to onSuccess. Any other code, a null body or a
 * transport failure ends in onError. Subclasses decide in requestAsync whether and when cached
 * data is reported.
 */
package com.belrivel.http.remote.cache.policy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belrivel.http.remote.HttpClient;
import com.belrivel.http.remote.bean.ServerResponse;
import com.belrivel.http.remote.cache.CacheBean;
import com.belrivel.http.remote.cache.CacheCall;
import com.belrivel.http.remote.cache.CacheCallback;
import com.belrivel.http.remote.cache.CacheMode;
import com.belrivel.http.remote.cache.lru.GenerateKeyFactory;
import com.belrivel.http.remote.cache.lru.LruCacheManager;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 基础缓存实现类.
 * 包含缓存数据的获取、保存，数据的异步请求等;
 *
 */

public abstract class BaseCachePolicy<T> implements CachePolicy<T> {
    /**
     * Supplies the cache mode, key, expiry time and real call; cancel and isCanceled delegate to
     * it.
     */
    protected CacheCall<T> cacheCall;// 缓存封装类
    /**
     * Set only by prepareCache, and subclasses read it later, so prepareCache must run on the same
     * instance before the request.
     */
    protected CacheBean<T> cacheBean;// 缓存bean

    /**
     * constructor
     * @param cacheCall 缓存构造器，见{@link CacheCall}
     */
    public BaseCachePolicy(CacheCall<T> cacheCall) {
        this.cacheCall = cacheCall;
    }

    @Override
    public CacheBean<T> prepareCache() {
        if (cacheCall.getCacheMode() != CacheMode.NO_CACHE) {
            try {
                // A ClassCastException from the lookup is printed and leaves the field as it was.
                cacheBean = LruCacheManager.getInstance(HttpClient.getInstance().getApplication())
                        .getCachedResponseBody(cacheCall.getCacheKey());
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        // Expired entries are dropped here, so callers get either usable data or null.
        if (cacheBean == null || cacheBean.isCacheExpired()) {
            cacheBean = null;
        }
        return cacheBean;
    }

    @Override
    public void onSuccess(T response, @Nullable CacheCallback<T> callback) {
        if (callback != null) {
            callback.onNetSuccess(response);
            callback.onFinish();
        }
    }

    @Override
    public void onError(String error, @Nullable CacheCallback<T> callback) {
        if (callback != null) {
            callback.onNetError(error);
            callback.onFinish();
        }
    }

    public void request(@Nullable final CacheCallback<T> callback) {
        final Call<ServerResponse<T>> call = this.cacheCall.getRealCall();
        call.enqueue(new Callback<ServerResponse<T>>() {
            @Override
            public void onResponse(@NonNull Call<ServerResponse<T>> call,
                                   @NonNull Response<ServerResponse<T>> response) {
                // A subclass returning true takes over the response, and nothing else runs, not
                // even onFinish.
                if (onAnalysisResponse(call, response)) {
                    return;
                }

                ServerResponse<T> serverResponse = response.body();
                if (serverResponse != null) {
                    // Only code 0 counts as success; for example, code 1 passes the server message
                    // to onError unless the call was canceled.
                    if (serverResponse.getCode() == 0) {
                        // 成功数据
                        if (cacheCall.getCacheMode() != CacheMode.NO_CACHE) {
                            // Stored under a key built from the actual okhttp request, with the
                            // call's expiry time.
                            saveCacheBean(call.request(), serverResponse.getData());       // 缓存下来
                        }
                        onSuccess(serverResponse.getData(), callback);

                    } else {
                        // 错误信息
                        if (!call.isCanceled()) {
                            onError(serverResponse.getMessage(), callback);
                        }
                    }
                } else {
                    // A missing body goes through onFailure, so it gets the same cancel check and
                    // onError path.
                    onFailure(call, new Exception("\u7f51\u7edc\u5f02\u5e38"));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServerResponse<T>> call, @NonNull Throwable t) {
                // Canceled calls report nothing, including onFinish.
                if (!call.isCanceled()) {
                    onError(t.getLocalizedMessage(), callback);
                }
            }
        });
    }

    /**
     * 生成Value，组装数据
     * @param data 缓存数据
     */
    private void saveCacheBean(Request request, T data) {
        // cache logic
        String key = GenerateKeyFactory.generateRequestKey(request);
        // Without a key the data is not cached, but success is still reported.
        if (key == null) {
            return;
        }
        CacheBean<T> cacheBean = new CacheBean<T>(data, cacheCall.getCacheExpiredTime());
        LruCacheManager.getInstance(HttpClient.getInstance().getApplication())
                .cacheResponseBody(key, cacheBean);
    }

    @Override
    public boolean isCanceled() {
        return cacheCall.isCanceled();
    }

    @Override
    public void cancel() {
        cacheCall.cancel();
    }

    /**
     * The default returns false, which keeps the normal handling.
     */
    @Override
    public boolean onAnalysisResponse(Call call, Response response) {
        return false;
    }
}
