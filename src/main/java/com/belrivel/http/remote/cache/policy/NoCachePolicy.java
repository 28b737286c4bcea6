/*
 * Ignores cached data on the way in and reports only the network result; whether that result is
 * stored still depends on the call's cache mode in the base class.
 */
package com.belrivel.http.remote.cache.policy;

import com.belrivel.http.remote.cache.CacheBean;
import com.belrivel.http.remote.cache.CacheCall;
import com.belrivel.http.remote.cache.CacheCallback;

import org.jetbrains.annotations.Nullable;

/**
 * 不使用缓存、绕过缓存策略。
 * 特点：直接请求服务器最新数据，不使用缓存数据;
 *
 */
public class NoCachePolicy<T> extends BaseCachePolicy<T> {

    public NoCachePolicy(CacheCall<T> cacheCall) {
        super(cacheCall);
    }

    /**
     * 请求时、不读取缓存策略；
     * 只请求必须的网络接口，
     * 请求失败后不使用缓存;
     * @param cacheBean 无效数据
     * @param callback 回调
     */
    @Override
    public void requestAsync(CacheBean<T> cacheBean, @Nullable CacheCallback<T> callback) {
        if (callback != null) {
            callback.onStart(cacheCall.getRealCall());
        }
        // No cache check happens before the request, so failures reach onNetError with no fallback
        // data.
        request(callback);
    }
}
