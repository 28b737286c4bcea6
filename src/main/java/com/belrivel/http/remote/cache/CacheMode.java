/*
 * Lists the four cache strategies; CacheCall maps each one to a separate policy class.
 */
package com.belrivel.http.remote.cache;

public enum CacheMode {
    REQUEST_FAILED_READ_CACHE,          //请求失败，读取缓存
    IF_NONE_CACHE_REQUEST,              //如果缓存不存在则使用请求，否则读取缓存
    FIRST_CACHE_THEN_NETWORK,            //先使用缓存，不管是否存在，仍然使用请求
    NO_CACHE                            //不使用缓存
}
