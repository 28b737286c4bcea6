/*
 * Defines the notifications a cache policy sends: start with the real call, cached data, network
 * data or an error message, and finish.
 */
package com.belrivel.http.remote.cache;

import com.belrivel.http.remote.bean.ServerResponse;

import retrofit2.Call;

/**
 * 缓存回调接口
 */

public interface CacheCallback<T> {

    void onCacheSuccess(T cachedData);

    void onNetSuccess(T data);

    void onNetError(String errorMsg);

    void onStart(Call<ServerResponse<T>> call);

    void onFinish();

}
