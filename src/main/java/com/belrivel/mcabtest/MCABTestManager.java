/*
 * Entry point of the A/B-test SDK. `init` stores the application context that the network layer
 * requires, because `AdApi` throws if the context is still null. `getAbTestConfig` hands the
 * parameters to `AdApi` and adapts its typed callback to the string-based `ABTestCallback`,
 * passing through each of the start, success and error events.
 */
package com.belrivel.mcabtest;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.belrivel.mcabtest.support.entity.AbTestConfigBean;
import com.belrivel.mcabtest.support.net.AdApi;
import com.belrivel.mcabtest.support.net.BaseHttpCallback;
import com.belrivel.mcabtest.support.utils.GsonManager;
import com.parting_soul.http.net.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MCABTestManager {

    private static final String TAG = "MCABTestManager";
    /**
     * It is volatile so the double-checked locking in `instance()` never hands out a partly built
     * object.
     */
    private static volatile MCABTestManager sBelrivelManager;
    private static Context sContext;

    private boolean isInit;

    private MCABTestManager() {

    }

    public static MCABTestManager instance() {
        if (sBelrivelManager == null) {
            synchronized (MCABTestManager.class) {
                if (sBelrivelManager == null) {
                    sBelrivelManager = new MCABTestManager();
                }
            }
        }
        return sBelrivelManager;
    }

    public void init(@NonNull Application application) {
        // The context is replaced on every call, even a repeated one. Only `isInit` is guarded by
        // the early return.
        sContext = application;
        if (isInit) {
            return;
        }
        isInit = true;
    }

    public static Context context() {
        return sContext;
    }

    public interface ABTestCallback {
        void onError(String error);

        /**
         * This receives the request's `Disposable` before the request completes.
         */
        void onStart(Disposable disposable);

        /**
         * `data` is the JSON of the response bean's `data` field, not the whole body.
         */
        void onSuccess(String data);
    }

    public static void getAbTestConfig(@NonNull String key, String value, boolean keyUseCache, ABTestCallback callback) {
        Map<String, Object> param = new HashMap<>();
        // These key names are the ones `AdApi` reads. "experimentTag" doubles as the cache key
        // when "KEY_USE_CACHE" is true.
        param.put("experimentTag", key);
        param.put("value", value);
        param.put("KEY_USE_CACHE", keyUseCache);
        getAbTestConfig(param, callback);
    }

    public static void getAbTestConfig(@NonNull Map<String, Object> param, ABTestCallback callback) {
        AdApi.getAbTestConfig(param, new BaseHttpCallback<AbTestConfigBean>(AbTestConfigBean.class) {

            @Override
            public void success(AbTestConfigBean bean) {
                if (callback != null) {
                    // The bean's data is serialised back to JSON, so callers parse it themselves.
                    callback.onSuccess(GsonManager.instance().getGson().toJson(bean.getData()));
                }
            }

            @Override
            public void error(int errorCode, String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }

            @Override
            public void onStart(Disposable disposable) {
                if (callback != null) {
                    callback.onStart(disposable);
                }
            }
        });
    }

}
