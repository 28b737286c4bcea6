/*
 * Fetches A/B-test configuration, with an optional cache kept in shared preferences. When caching
 * is asked for and a stored body exists, it is delivered to the callback at once. A network
 * request is still posted every time. Its success only reaches the callback if no cached copy was
 * delivered, but a successful body always refreshes the cache. A failure is suppressed when cached
 * data was already delivered.
 */
package com.belrivel.mcabtest.support.net;

import android.text.TextUtils;

import com.belrivel.bible.cache.SPUtil;
import com.belrivel.mcabtest.MCABTestManager;
import com.belrivel.mcabtest.support.entity.AbTestConfigBean;
import com.belrivel.mcabtest.support.entity.UseCacheConfig;
import com.belrivel.mcabtest.support.utils.LogUtils;
import com.parting_soul.http.bean.Response;
import com.parting_soul.http.net.OnHttpCallback;
import com.parting_soul.http.net.disposables.Disposable;

import java.util.Map;

public class AdApi {

    // The system property abtest.base.url points the A/B-test server elsewhere (tests: this machine).
    private static final String BASE_URL = System.getProperty("abtest.base.url", "http://203.0.113.10:9099");
    /**
     * This is the full endpoint, to which `HttpManager.post` adds its common parameters.
     */
    private static final String GET_AB_TEST_CONFIG = BASE_URL + "/pub/experiment/version/v2";

    public static void getAbTestConfig(Map<String, Object> param, final BaseHttpCallback<AbTestConfigBean> callback) {
        if (MCABTestManager.context() == null) {
            throw new RuntimeException("SDK未初始化");
        }
        Response cacheData = null;
        boolean useCache = false;
        String cacheKey = "";
        if (param.containsKey("KEY_USE_CACHE")) {
            // The value must be a `Boolean`. A null or other type makes this cast throw before any
            // request starts.
            useCache = (boolean) param.get("KEY_USE_CACHE");
        }
        boolean hasCache = false;
        if (useCache) {
            // With caching on, "experimentTag" must be present, otherwise this throws a
            // NullPointerException.
            cacheKey = param.get("experimentTag").toString();
            // 使用本地数据，直接调用成功方法
            String cache = SPUtil.getString(cacheKey);
            try {
                if (TextUtils.isEmpty(cache)) {
                    // Throwing here is how an empty or missing cache entry skips straight to "no
                    // cache".
                    throw new Exception();
                }
                byte[] data = cache.getBytes("UTF-8");
                cacheData = Response.create(data, "UTF-8");
                // If the callback itself throws, `hasCache` stays false. The network response is
                // then still delivered later.
                try {
                    // 返回第一次网络请求数据
                    callback.onSuccess(cacheData);
                    hasCache = true;
                    LogUtils.d("CACHE", "USE-CACHE-" + cacheKey);
                } catch (Exception ignored) {
                }
            } catch (Exception e) {
                // 无可用缓存
            }
        }
        // The request runs even after a cache hit, so the cache is refreshed for the next call.
        getAbTestConfigInternal(param, cacheData, new UseCacheConfig(useCache, hasCache, cacheKey), callback);
    }

    private static void getAbTestConfigInternal(Map<String, Object> param, final Response cacheData, final UseCacheConfig config, final BaseHttpCallback<AbTestConfigBean> callback) {
        HttpManager.post(GET_AB_TEST_CONFIG, param, new OnHttpCallback() {

            @Override
            public void onStart(Disposable disposable) {
                if (callback != null) {
                    callback.onStart(disposable);
                }
            }

            @Override
            public void onSuccess(Response response) {
                // After a cache hit, the fresh response is only stored, not delivered. The caller
                // sees it on its next cached call.
                if (callback != null && !config.isHasCache()) {
                    callback.onSuccess(response);
                }
                if (config.isUsCacheEnable()) {
                    String data = response.getString();
                    // The raw body string is stored under the experiment tag and read back as
                    // UTF-8 on a later call.
                    SPUtil.putString(config.getCacheKey(), data);
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                if (callback != null) {
                    // `hasCache` is only set after `cacheData` was built, so both are true
                    // together.
                    if (config.isHasCache() && cacheData != null) {
                        // 缓存数据已经返回过，网络请求失败时不再返回
                    } else {
                        callback.onFailed(code, errorMsg);
                    }
                }
            }
        });
    }

}
