/*
 * Reports any unexpired cached data at once, then always requests fresh data. A callback may
 * therefore see onCacheSuccess followed by onNetSuccess or onNetError.
 */
package com.belrivel.http.remote.cache.policy;

import com.belrivel.http.remote.cache.CacheBean;
import com.belrivel.http.remote.cache.CacheCall;
import com.belrivel.http.remote.cache.CacheCallback;

import org.jetbrains.annotations.Nullable;

/**
 * 优先使用缓存策略.
 * 特点：请求数据时优先读取缓存，请求服务器最新数据，成功后，回调更新缓存（默认缓存最新数据）;
 *
 */

public class FirstCachePolicy<T> extends BaseCachePolicy<T> {

    public FirstCachePolicy(CacheCall<T> cacheCall) {
        super(cacheCall);
    }

    /**
     * 请求时、有缓存数据，优先回调缓存数据;
     * 同时发网络请求请求新数据;
     * @param cacheBean 缓存数据(可为 null)
     * @param callback  回调
     */
    @Override
    public void requestAsync(CacheBean<T> cacheBean, @Nullable CacheCallback<T> callback) {
        if (callback != null) {
            callback.onStart(cacheCall.getRealCall());

            // Cached data is reported only when a callback exists; the network request runs either
            // way.
            if (cacheBean != null) {
                callback.onCacheSuccess(cacheBean.getData());
            }
        }
        request(callback);
    }
}
