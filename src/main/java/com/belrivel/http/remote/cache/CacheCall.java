/*
 * Wraps a Retrofit call returning ServerResponse<T> and routes its execution through one cache
 * policy picked from the CacheMode at construction. enqueue asks the policy for any cached entry
 * first, then hands that entry and the caller's callback to the policy's asynchronous request;
 * cancel and isCanceled also go through the policy. Each policy receives this wrapper, whose
 * getters expose the real call, cache key, mode and expiry. The nested Builder fills in a default
 * mode and expiry before constructing.
 */
package com.belrivel.http.remote.cache;

import com.belrivel.http.remote.bean.ServerResponse;
import com.belrivel.http.remote.cache.lru.GenerateKeyFactory;
import com.belrivel.http.remote.cache.policy.CachePolicy;
import com.belrivel.http.remote.cache.policy.FailedCachePolicy;
import com.belrivel.http.remote.cache.policy.FirstCachePolicy;
import com.belrivel.http.remote.cache.policy.NoCachePolicy;
import com.belrivel.http.remote.cache.policy.NoCacheRequestPolicy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

/**
 * 代理原生Call类
 */
public class CacheCall<T> {
    private Call<ServerResponse<T>> realCall;            //真正的retrofit call对象
    private CachePolicy<T> cachePolicy;                  //策略对象
    private long cacheExpiredTime;                       //缓存有效期
    private final CacheMode cacheMode;                   //缓存模式
    /**
     * One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    public static final long A_WEEK = 7 * 24 * 60 * 60 * 1000L;

    /**
     * 处理代理的构造方法
     *
     * @param realCall    真正的call 对象
     * @param cacheMode   缓存模式
     * @param cacheExpiredTime 缓存有效期
     */
    public CacheCall(Call<ServerResponse<T>> realCall, final CacheMode cacheMode, final long cacheExpiredTime) {
        this.realCall = realCall;
        this.cacheMode = cacheMode;
        this.cacheExpiredTime = cacheExpiredTime;
        // Runs once, so the mode and the policy bound to this wrapper are fixed for the life of
        // the call.
        preparePolicy(cacheMode);
    }

    /**
     * Each of the four CacheMode constants has its own case, so default is reached only if a
     * constant is added; a null mode throws NullPointerException at the switch.
     */
    private void preparePolicy(CacheMode mCacheMode) {
        switch (mCacheMode) {
            case FIRST_CACHE_THEN_NETWORK:       //先显示缓存，再从网络请求
                cachePolicy = new FirstCachePolicy<>(this);
                break;
            case REQUEST_FAILED_READ_CACHE:       //网络失败
                cachePolicy = new FailedCachePolicy<>(this);
                break;
            case NO_CACHE:                                  //不需要缓存
                cachePolicy = new NoCachePolicy<>(this);
                break;
            case IF_NONE_CACHE_REQUEST:                   //如果没有缓存则请求网络
                cachePolicy = new NoCacheRequestPolicy<>(this);
                break;
            default:                                     //其他模式不支持，本缓存框架范围以内
                throw new IllegalStateException("\u4e0d\u652f\u6301\u7684\u7f13\u5b58\u7b56\u7565");
        }
    }

    /**
     * A null callback is passed straight to the policy; prepareCache is called synchronously on
     * the caller's thread before the request starts.
     */
    public void enqueue(@Nullable CacheCallback callback) {
        final CacheBean<T> cachedBean = cachePolicy.prepareCache();
        cachePolicy.requestAsync(cachedBean, callback);          //调用策略类完成请求
    }

    public void cancel() {
        cachePolicy.cancel();
    }

    public boolean isCanceled() {
        return cachePolicy.isCanceled();
    }

    /**
     * Returns a fresh copy of the underlying Retrofit call, not a CacheCall, so the copy runs
     * without any cache policy.
     */
    @Override
    @NotNull
    public Call<ServerResponse<T>> clone() {
        return realCall.clone();
    }

    /**
     * Built from the request as Retrofit created it, before HttpClient's interceptor adds its
     * parameters and headers during execution; null for methods or bodies GenerateKeyFactory
     * cannot key.
     */
    public String getCacheKey() {
        return GenerateKeyFactory.generateRequestKey(realCall.request());
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public Call<ServerResponse<T>> getRealCall() {
        return realCall;
    }

    public long getCacheExpiredTime() {
        return cacheExpiredTime;
    }

    /**
     * 采用建造者模式配置cacheCall
     */
    public static class Builder<T> {
        private Call<ServerResponse<T>> realCall;
        private CacheMode cacheMode;
        private long cacheExpiredTime;

        /**
         * The real call is required; build fails without it.
         */
        public Builder(Call<ServerResponse<T>> realCall) {
            this.realCall = realCall;
        }

        public Builder<T> cacheMode(CacheMode cacheMode) {
            this.cacheMode = cacheMode;
            return this;
        }

        public Builder<T> cacheExpiredTime(long cacheExpiredTime) {
            this.cacheExpiredTime = cacheExpiredTime;
            return this;
        }

        /**
         * validateConfig fills defaults before construction, so the constructor never sees a zero
         * expiry from the builder. Raw, like enqueue's callback, so that a caller may also hold the
         * call by its whole response type, CacheCall<ServerResponse<X>>, as PlanRemoteDataSourceImp does.
         */
        public CacheCall build() {
            // Must precede construction so the constructor receives the defaulted values.
            validateConfig();
            CacheCall<T> request = new CacheCall<>(realCall, cacheMode, cacheExpiredTime);
            return request;
        }

        private void validateConfig() {
            if (realCall == null) {
                throw new IllegalStateException("\u5fc5\u987b\u4f20\u5165\u539f\u59cb\u8bf7\u6c42");
            }
            // Only zero counts as unset; a negative expiry is kept as given. The default is one
            // day: 24 × 60 × 60 × 1000 = 86,400,000 ms.
            if (cacheExpiredTime == 0) {
                cacheExpiredTime = 24 * 60 * 60 * 1000L;
            }
            // NO_CACHE is the default mode.
            if (cacheMode == null) {
                cacheMode = CacheMode.NO_CACHE;
            }
        }
    }
}
