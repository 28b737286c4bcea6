/*
 * Merges network and cache results into a single onSuccess call, delivering whichever arrives
 * first and dropping the later one. Both handlers are final, so subclasses receive data only
 * through onSuccess.
 */
package com.belrivel.bible.newlands.model;

import android.support.annotation.CallSuper;

import com.belrivel.http.remote.cache.CacheCallback;

public abstract class ResponseCallback<T> implements CacheCallback<T> {

    private boolean netSuccess = false;
    private boolean cacheSuccess = false;

    @CallSuper
    @Override
    public final void onNetSuccess(T data) {
        netSuccess = true;
        // If the cache has already delivered, the fresh network data is dropped. For example,
        // cache then network gives one onSuccess, with the cached data.
        if (!cacheSuccess) {
            onSuccess(data);
        }
    }

    @CallSuper
    @Override
    public final void onCacheSuccess(T data) {
        // Neither flag is ever reset, so once one source delivers, every later result from the
        // other source is dropped for this instance.
        cacheSuccess = true;
        if (!netSuccess) {
            onSuccess(data);
        }
    }

    public abstract void onSuccess(T data);
}
