/*
 * Declares a keyed disk store for CacheBean entries, with its directory name, one value per entry
 * and a 4,194,304-byte (4 MiB) cap.
 */
package com.belrivel.http.remote.cache.lru;

import com.belrivel.http.remote.cache.CacheBean;

import org.jetbrains.annotations.Nullable;

public interface LruCacheInterface {


    String CACHE_DIR_NAME = "qmCache";
    int PER_ENTRY_COUNT = 1;
    long CACHE_SIZE = 1024 * 1024 * 4L;

    void cacheResponseBody(String key, CacheBean responseBody);

    @Nullable <T> CacheBean<T> getCachedResponseBody(String key);

}
