package com.belrivel.http.remote.cache;

import java.io.Serializable;

/**
 * A cached answer as LruCacheManager stores it, with the time after which it is stale.
 */
public class CacheBean<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final T data;
    private final long expiredAt;

    /**
     * @param cacheExpiredTime how long, in milliseconds from now, the data stays fresh
     */
    public CacheBean(T data, long cacheExpiredTime) {
        this.data = data;
        this.expiredAt = System.currentTimeMillis() + cacheExpiredTime;
    }

    public T getData() {
        return data;
    }

    public boolean isCacheExpired() {
        return System.currentTimeMillis() > expiredAt;
    }
}
