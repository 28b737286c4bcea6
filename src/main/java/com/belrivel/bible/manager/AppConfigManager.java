/*
 * Keeps one app-wide copy of the app configuration and hands it to callers through
 * GetAppConfigCallback. The first successful request through SystemDataSourceImp fills the
 * mAppConfig cache. Later calls answer from the cache without a network request.
 */
package com.belrivel.bible.manager;

import com.belrivel.bible.model.GetAppConfigBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.system.SystemDataSourceImp;

import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

public class AppConfigManager {

    /**
     * This is volatile so that the double-checked lock in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile AppConfigManager instance;
    @Nullable
    private GetAppConfigBean mAppConfig;

    public static AppConfigManager getInstance() {
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null callback returns at once and starts no request, so the cache is not warmed either.
     */
    public void getAppConfig(@Nullable final GetAppConfigCallback callback) {
        if (callback == null) {
            return;
        }
        if (mAppConfig != null) {
            // On a cache hit the callback runs synchronously on the caller's thread.
            callback.onSuccess(mAppConfig);
        } else {
            SystemDataSourceImp.getInstance().getAppConfig(new NoCacheCallback<GetAppConfigBean>() {
                @Override
                public void onNetSuccess(GetAppConfigBean data) {
                    // The cache is only set on success. After onNetError it is still null, so the
                    // next call requests again. Two calls made before the first reply each start
                    // their own request.
                    mAppConfig = data;
                    callback.onSuccess(mAppConfig);
                }

                @Override
                public void onNetError(String error) {
                    callback.onFailed();
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onStart(Call call) {
                }
            });
        }
    }

    public interface GetAppConfigCallback {
        void onSuccess(GetAppConfigBean model);

        void onFailed();
    }
}
