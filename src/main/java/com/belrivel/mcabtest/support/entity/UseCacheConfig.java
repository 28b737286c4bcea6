package com.belrivel.mcabtest.support.entity;

/**
 * How one A/B-test request uses the stored answer: whether it may, whether one was already
 * delivered, and the key it is stored under.
 */
public class UseCacheConfig {

    private final boolean useCache;
    private final boolean hasCache;
    private final String cacheKey;

    public UseCacheConfig(boolean useCache, boolean hasCache, String cacheKey) {
        this.useCache = useCache;
        this.hasCache = hasCache;
        this.cacheKey = cacheKey;
    }

    public boolean isUsCacheEnable() {
        return useCache;
    }

    public boolean isHasCache() {
        return hasCache;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
