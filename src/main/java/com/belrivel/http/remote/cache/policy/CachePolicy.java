package com.belrivel.http.remote.cache.policy;

import android.support.annotation.Nullable;

import com.belrivel.http.remote.cache.CacheBean;
import com.belrivel.http.remote.cache.CacheCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 缓存策略接口类.
 * 定义了获取缓存、异步请求及回调等方法;
 *
 */
public interface CachePolicy<T> {
    /**
     * 网络请求前准备缓存。
     * 返回未过期的缓存数据，无缓存或已过期时返回 null;
     * @return 缓存数据（可为 null）
     */
    CacheBean<T> prepareCache();

    /**
     * 异步网络请求。
     * 首先回调请求开始，
     * 其次按策略回调缓存数据，
     * 最后按策略发起网络请求。
     *
     * @param cacheBean 和prepareCache配合保存使用
     * @param callback  回调
     */
    void requestAsync(CacheBean<T> cacheBean, @Nullable CacheCallback<T> callback);

    /**
     * analysis response
     * @return is error
     */
    boolean onAnalysisResponse(Call<T> call, Response<T> response);


    /**
     * 请求成功后的回调。
     * @param response 返回数据
     * @param callback 回调
     */
    void onSuccess(T response, @Nullable CacheCallback<T> callback);
    /**
     * 请求失败后回调
     * @param error 错误信息
     * @param callback 回调
     */
    void onError(String error, @Nullable CacheCallback<T> callback);

    /**
     * The task is canceled
     * @return cancel
     */
    boolean isCanceled();

    /**
     * Cancel task.
     */
    void cancel();
}
