/*
 * Implements SystemDataSource by building SystemApi calls from device, app and user state and
 * enqueuing each one as a CacheCall on the shared HttpClient Retrofit. Results flow back through
 * the caller's CacheCallback. For share, comment-guide and device-activation requests, they pass
 * first through adapter callbacks that unwrap the response. Guide, A/B config and splash requests
 * set the FIRST_CACHE_THEN_NETWORK mode, while the rest build with the builder's default.
 * getInstance keeps one lazily created shared instance.
 */
package com.belrivel.bible.newlands.model.system;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.android.baseLib.BaseApplication;
import com.android.baseLib.util.DisplayUtil;
import com.android.baseLib.util.EmptyUtils;
import com.belrivel.bible.MyApplication;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.model.AbTestTabShowTypeBean;
import com.belrivel.bible.model.CheckUpdateBean;
import com.belrivel.bible.model.GetABTestUpdateAppBean;
import com.belrivel.bible.model.GetAppConfigBean;
import com.belrivel.bible.model.HomeCheckUpdateBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.system.bean.GetABTestConfigBean;
import com.belrivel.bible.newlands.model.system.bean.GetDeepLinkBean;
import com.belrivel.bible.newlands.model.system.bean.GetDefaultAdConfigBean;
import com.belrivel.bible.newlands.model.system.bean.GetShareConfigBean;
import com.belrivel.bible.picSelcted.ImageAuthBean;
import com.belrivel.bible.utils.GetDeviceId;
import com.belrivel.bible.utils.LogUtils;
import com.belrivel.http.remote.HttpClient;
import com.belrivel.http.remote.bean.ServerResponse;
import com.belrivel.http.remote.cache.CacheCall;
import com.belrivel.http.remote.cache.CacheCallback;
import com.belrivel.http.remote.cache.CacheMode;
import com.belrivel.http.remote.utils.PackageUtil;
import com.belrivel.mcabtest.support.utils.MachineManager;

import java.util.Locale;

import retrofit2.Call;

/**
 * SystemDataSourceImp is used to implement the method defined in SystemDataSource
 */

public class SystemDataSourceImp implements SystemDataSource {

    /**
     * Proxy created once per instance from HttpClient's Retrofit; every request method goes
     * through it.
     */
    private SystemApi mSystemApi;

    public SystemDataSourceImp() {
        mSystemApi = HttpClient.getInstance().getRetrofit().create(SystemApi.class);
    }

    /**
     * Declared volatile so that a thread which skips the lock in getInstance sees a fully
     * constructed object, not a half-initialised one.
     */
    private static volatile SystemDataSourceImp instance = null;

    public static SystemDataSourceImp getInstance() {
        // The first check avoids locking once the instance exists. The second, inside the lock,
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (SystemDataSourceImp.class) {
                if (instance == null) {
                    instance = new SystemDataSourceImp();
                }
            }
        }
        return instance;
    }

    @Override
    public void checkUpdate(CacheCallback<CheckUpdateBean> callback) {
        // Sends the fixed literal as the version rather than reading the installed version name.
        Call<ServerResponse<CheckUpdateBean>> call = mSystemApi.checkUpdate("2.2.1");
        new CacheCall.Builder<>(call).build()
                .enqueue(callback);
    }

    @Override
    public void getAppConfig(CacheCallback<GetAppConfigBean> callback) {
        Call<ServerResponse<GetAppConfigBean>> call = mSystemApi.getAppConfig();
        new CacheCall.Builder<>(call).build().enqueue(callback);
    }

    @Override
    public void getAliyunOssToken(CacheCallback<ImageAuthBean> callback) {
        // When nobody is logged in, no request is made and the callback is never invoked, so
        // callers must not wait on it.
        if (UserCache.isLogin()) {
            String session = UserCache.getUser().getSession();
            Call<ServerResponse<ImageAuthBean>> call = mSystemApi.getAliyunOssToken(session);
            new CacheCall.Builder<>(call).build().enqueue(callback);
        }
    }

    @Override
    public void getDefaultAdConfig(CacheCallback<GetDefaultAdConfigBean> callback) {
        Call<ServerResponse<GetDefaultAdConfigBean>> call = mSystemApi.getDefaultAdConfig();
        new CacheCall.Builder<>(call).build().enqueue(callback);
    }

    @Override
    public void getCommentGuideConfig(GetCommentGuideConfigCallback callback) {
        Call<ServerResponse<GetShareConfigBean>> call = mSystemApi.getShareConfig();
        // Adapter: only a network success reaches the caller. Start, finish, errors and cache hits
        // are swallowed, so on failure onComplete is never called.
        new CacheCall.Builder<>(call).build().enqueue(new CacheCallback<GetShareConfigBean>() {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetSuccess(GetShareConfigBean data) {
                callback.onComplete(data.getCommentConfig());
            }

            @Override
            public void onNetError(String errorMsg) {

            }

            @Override
            public void onCacheSuccess(GetShareConfigBean data) {

            }
        });
    }

    @Override
    public void getShareConfig(GetShareConfigCallback config) {
        Call<ServerResponse<GetShareConfigBean>> call = mSystemApi.getShareConfig();
        // Same request as getCommentGuideConfig, but forwards the share section; errors and cache
        // results are swallowed in the same way.
        new CacheCall.Builder<>(call).build().enqueue(new CacheCallback<GetShareConfigBean>() {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetSuccess(GetShareConfigBean data) {
                config.onComplete(data.getShareConfig());
            }

            @Override
            public void onNetError(String errorMsg) {

            }

            @Override
            public void onCacheSuccess(GetShareConfigBean data) {

            }
        });
    }

    @Override
    public void getABTestConfig(CacheCallback<GetABTestConfigBean> callback) {
        Call<ServerResponse<GetABTestConfigBean>> call = mSystemApi.getABTestConfigBean();
        // Unlike most requests here, this sets the FIRST_CACHE_THEN_NETWORK mode on the builder.
        new CacheCall.Builder<>(call).cacheMode(CacheMode.FIRST_CACHE_THEN_NETWORK).build().enqueue(callback);
    }

    @Override
    public void getABTestUpdateApp(boolean isNew, CacheCallback<GetABTestUpdateAppBean> callback) {
        // Example: isNew true sends experimentTag new_sj_hd_ct, and false sends sj_hd_ct; in both
        // cases value is this device's id.
        String flavor = isNew ? "new_sj_hd_ct" : "sj_hd_ct";
        String deviceId = new GetDeviceId().getId();
        Call<ServerResponse<GetABTestUpdateAppBean>> call = mSystemApi.getABTestUpdateApp(SystemApi.AB_TEST_URL, flavor, deviceId);
        new CacheCall.Builder<>(call).build().enqueue(callback);
    }

    @Override
    public void getHomeCheckUpdateApp(CacheCallback<HomeCheckUpdateBean> callback) {
        String packageName = MyApplication.getInstance().getPackageName();
        // The channel comes from the UMENG_CHANNEL manifest meta-data. A missing key gives null,
        // and Retrofit then leaves the channel parameter out.
        String flavos = PackageUtil.getAppInfoBundle(MyApplication.getInstance()).getString("UMENG_CHANNEL");
        Log.d("=========", "flavos" + flavos);
        String versionName = PackageUtil.getVersionName(MyApplication.getInstance());

        Call<ServerResponse<HomeCheckUpdateBean>> call = mSystemApi.getHomeCheckUpdateApp(packageName, flavos, versionName);
        new CacheCall.Builder<>(call).build().enqueue(callback);
    }

    @Override
    public void getAppGuideConfig(CacheCallback<String> callback) {
        Call<ServerResponse<String>> call = mSystemApi.getAppGuideConfig();
        new CacheCall.Builder<>(call).cacheMode(CacheMode.FIRST_CACHE_THEN_NETWORK).build().enqueue(callback);
    }

    @Override
    public void getAppDeepLink(CacheCallback<GetDeepLinkBean> callback) {
        // Screen size, model and OS release are computed the same way in uploadDeepLinkResult, so
        // both deep-link requests describe the device identically.
        String screenSize = getDeepLinkScreenSize();
        LogUtils.e("getAppDeepLink screenSize =====>" + screenSize);
        String MODEL = Build.MODEL;
        LogUtils.e("getAppDeepLink MODEL =====>" + MODEL);
        String version = Build.VERSION.RELEASE;
        LogUtils.e("getAppDeepLink version =====>" + version);
        Call<ServerResponse<GetDeepLinkBean>> call = mSystemApi.getAppDeepLink(screenSize, MODEL, version);
        new CacheCall.Builder<>(call).build().enqueue(callback);
    }

    @Override
    public void uploadDeepLinkResult(String scheme, CacheCallback<Object> callback) {
        // An empty scheme ends the call with no request and no callback, so the callback only
        // hears about real uploads.
        if (EmptyUtils.assertEmpty(scheme)) {
            return;
        }
        String screenSize = getDeepLinkScreenSize();
        LogUtils.e("uploadDeepLinkResult screenSize =====>" + screenSize);
        String MODEL = Build.MODEL;
        LogUtils.e("uploadDeepLinkResult MODEL=====>" + MODEL);
        String version = Build.VERSION.RELEASE;
        LogUtils.e("uploadDeepLinkResult version=====>" + version);
        Call<ServerResponse<Object>> call = mSystemApi.uploadDeepLink(screenSize, MODEL, version, scheme);
        new CacheCall.Builder<>(call).build().enqueue(callback);
    }

    /**
     * Real screen size in dp, formatted as "widthxheight".
     */
    private String getDeepLinkScreenSize() {
        // Uses the application context, so this works without an Activity.
        Context instance = BaseApplication.getContext();
        WindowManager manager = (WindowManager) instance.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics measures the whole display, including the areas used by system bars, so
        // the size does not change with whether the bars are showing.
        manager.getDefaultDisplay().getRealMetrics(dm);
        // Example: if px2dp returns 360 and 780, the result is "360x780". The fixed locale keeps
        // String.format from changing digits with the device language.
        return String.format(Locale.CHINA, "%dx%d", DisplayUtil.px2dp(instance, dm.widthPixels), DisplayUtil.px2dp(instance, dm.heightPixels));
    }

    @Override
    public void getABTestTabShowType(CacheCallback<AbTestTabShowTypeBean> callback) {
        // Identifies the device by the MachineManager id, not by GetDeviceId as getABTestUpdateApp
        // does, under the fixed experiment tag bible_audio_t.
        Call<ServerResponse<AbTestTabShowTypeBean>> call = mSystemApi.getABTestTabShowType(SystemApi.AB_TEST_URL, "bible_audio_t", MachineManager.instance().getSpMachine(BaseApplication.getContext()));
        new CacheCall.Builder<>(call).build().enqueue(callback);
    }

    @Override
    public void getSplashDefaultImg(CacheCallback<String> callback) {
        Call<ServerResponse<String>> call = mSystemApi.getSplashImg();
        // Cache-first, like the guide and A/B config requests.
        new CacheCall.Builder<>(call).cacheMode(CacheMode.FIRST_CACHE_THEN_NETWORK).build().enqueue(callback);
    }

    @Override
    public void postDeviceActive() {
        // The app reads no IMEI or OAID: the device id it sends as "machine" stands as the IMEI.
        DeviceActiveListener listener = new DeviceActiveListener(this);
        // Only a network success matters: it is passed to the listener, which sets the
        // device-active flag in UserCache. A network error leaves the flag as it was.
        new CacheCall.Builder<>(mSystemApi.postDeviceActive("android", new GetDeviceId().getId(), "")).build().enqueue(new NoCacheCallback<Object>() {
            @Override
            public void onNetSuccess(Object data) {
                // String.valueOf turns a null body into the text "null" instead of throwing.
                listener.onRequestSuccess(String.valueOf(data));
            }

            @Override
            public void onNetError(String errorMsg) {
            }
        });
    }

    @Override
    public void uploadDeviceToken() {
    }
}
