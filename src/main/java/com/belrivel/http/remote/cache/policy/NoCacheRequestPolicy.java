/*
 * Serves unexpired cached data without touching the network, and sends a request only when there
 * is none.
 */
package com.belrivel.http.remote.cache.policy;

import com.belrivel.http.remote.cache.CacheBean;
import com.belrivel.http.remote.cache.CacheCall;
import com.belrivel.http.remote.cache.CacheCallback;

import org.jetbrains.annotations.Nullable;

/**
 * 若有缓存数据（未过期），直接返回;
 * 若无可用缓存，再发请求，
 * 请求完成后缓存新数据;
 *
 */

public class NoCacheRequestPolicy<T> extends BaseCachePolicy<T> {

    public NoCacheRequestPolicy(CacheCall<T> cacheCall) {
        super(cacheCall);
    }

    /**
     * 请求时，有缓存数据，
     * 不会进行网络请求，只调用一次回调：用户可自行去刷新;
     * @param cacheBean 缓存数据
     * @param callback  回调
     */
    @Override
    public void requestAsync(CacheBean<T> cacheBean, @Nullable CacheCallback<T> callback) {
        if (callback != null) {
            callback.onStart(cacheCall.getRealCall());
        }
        // On a cache hit the callback gets onCacheSuccess then onFinish, and no request is made.
        // With null, the base request runs and caches the reply.
        if (cacheBean == null) {
            request(callback);
        } else {

            if (callback != null) {
                callback.onCacheSuccess(cacheBean.getData());
                callback.onFinish();
            }
        }
    }
}
