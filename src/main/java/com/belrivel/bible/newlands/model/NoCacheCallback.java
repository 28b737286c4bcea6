/*
 * Gives CacheCallback empty onStart, onCacheSuccess and onFinish, so subclasses implement only the
 * remaining callbacks and any cached data delivered is ignored.
 */
package com.belrivel.bible.newlands.model;

import com.belrivel.http.remote.bean.ServerResponse;
import com.belrivel.http.remote.cache.CacheCallback;

import retrofit2.Call;

public abstract class NoCacheCallback<T> implements CacheCallback<T>{
    @Override
    public void onStart(Call<ServerResponse<T>> call) {

    }

    @Override
    public void onCacheSuccess(T data) {

    }

    @Override
    public void onFinish() {

    }
}
