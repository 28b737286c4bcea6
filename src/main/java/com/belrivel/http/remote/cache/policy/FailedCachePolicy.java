/*
 * Always goes to the network and reports cached data only when the request fails. On success the
 * base class reports the data and refreshes the cache.
 */
package com.belrivel.http.remote.cache.policy;

import com.belrivel.http.remote.cache.CacheBean;
import com.belrivel.http.remote.cache.CacheCall;
import com.belrivel.http.remote.cache.CacheCallback;

import org.jetbrains.annotations.Nullable;

/**
 * 请求失败时返回缓存策略.
 * 特点：请求服务器数据，成功后，回调更新缓存（默认缓存最新数据），失败返回响应缓存数据;
 *
 */

public class FailedCachePolicy<T> extends BaseCachePolicy<T> {

    public FailedCachePolicy(CacheCall<T> cacheCall) {
        super(cacheCall);
    }

    /**
     * 请求时、不读取缓存策略；
     * 请求失败时、读取缓存策略，返回缓存数据{@link #onError(String, CacheCallback)}
     * @param cacheBean 无效数据
     * @param callback 回调
     */
    @Override
    public void requestAsync(CacheBean<T> cacheBean, @Nullable CacheCallback<T> callback) {
        if (callback != null) {
            callback.onStart(cacheCall.getRealCall());
        }
        request(callback);
    }

    @Override
    public void onError(String error, @Nullable CacheCallback<T> callback) {
        // Uses the field filled by prepareCache, not the requestAsync argument, so the callback
        // sees onCacheSuccess, then onNetError, then onFinish.
        if (cacheBean != null && callback != null) {
            callback.onCacheSuccess(cacheBean.getData());
        }
        super.onError(error, callback);
    }
}
