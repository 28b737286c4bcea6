/*
 * Declares the Retrofit endpoints behind SystemDataSourceImp: update checks, app, ad, share and
 * splash configuration, an upload signature for the logged-in session, device activation and token
 * upload, A/B-test experiment groups and deferred deep links. Every method returns an unexecuted
 * Retrofit Call wrapping a ServerResponse, which SystemDataSourceImp wraps in a CacheCall and
 * enqueues. Paths that start with a slash resolve against the base URL of HttpClient's Retrofit,
 * while full URLs in annotations and @Url arguments bypass it.
 */
package com.belrivel.bible.newlands.model.system;

import com.belrivel.bible.model.AbTestTabShowTypeBean;
import com.belrivel.bible.model.CheckUpdateBean;
import com.belrivel.bible.model.GetABTestUpdateAppBean;
import com.belrivel.bible.model.GetAppConfigBean;
import com.belrivel.bible.model.HomeCheckUpdateBean;
import com.belrivel.bible.newlands.model.system.bean.GetABTestConfigBean;
import com.belrivel.bible.newlands.model.system.bean.GetDeepLinkBean;
import com.belrivel.bible.newlands.model.system.bean.GetDefaultAdConfigBean;
import com.belrivel.bible.newlands.model.system.bean.GetShareConfigBean;
import com.belrivel.bible.picSelcted.ImageAuthBean;
import com.belrivel.http.remote.bean.ServerResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface SystemApi {
    /**
     * The A/B-test server's experiment URL; the system property abtest.base.url points it at
     * another server (tests point it at this machine).
     */
    String AB_TEST_URL = System.getProperty("abtest.base.url", "http://203.0.113.10:9099") + "/pub/experiment/version/v2";

    /**
     * A full URL in the annotation replaces the base URL for this call only, and the same holds
     * for the other absolute endpoints below.
     */
    @GET("http://www.app-server.example/pub/a/c")
    Call<ServerResponse<CheckUpdateBean>> checkUpdate(@Query("v") String versionName);

    /**
     * OSS 认证，获取上传文件签名
     */
    @FormUrlEncoded
    @POST("https://www.app-server.example/api/oss/auth")
    Call<ServerResponse<ImageAuthBean>> getAliyunOssToken(@Field("session") String session);

    /**
     * All three values go out as query parameters on a GET, and Retrofit drops a null value from
     * the URL rather than sending it empty.
     */
    @GET("/pub/sina/ad/activate")
    Call<ServerResponse<Object>> postDeviceActive(@Query("platform") String platform, @Query("imei") String imei, @Query("oaid") String oaid);

    /**
     * 广告配置接口
     */
    @GET("/pub/adv/ph/list")
    Call<ServerResponse<GetDefaultAdConfigBean>> getDefaultAdConfig();

    @GET("https://www.app-server.example/usr/up/pid")
    Call<ServerResponse<Object>> uploadUserDeviceToken(@Query("pid") String pushToken);

    /**
     * Hits the same path as getAppConfig, but adds the pid query parameter and does not type the
     * response body.
     */
    @GET("http://www.app-server.example/pub/app/config")
    Call<ServerResponse<Object>> uploadDeviceToken(@Query("pid") String pid);

    @GET("http://www.app-server.example/pub/app/config")
    Call<ServerResponse<GetAppConfigBean>> getAppConfig();

    @GET("/pub/a/share/cfg")
    Call<ServerResponse<GetShareConfigBean>> getShareConfig();

    @GET("/pub/experiments/versions")
    Call<ServerResponse<GetABTestConfigBean>> getABTestConfigBean();

    @GET
    Call<ServerResponse<GetABTestUpdateAppBean>> getABTestUpdateApp(@Url String url, @Query("experimentTag") String tag, @Query("value") String deviceId);

    /**
     * 更新版本
     */
    @GET("/pub/app/version/update")
    Call<ServerResponse<HomeCheckUpdateBean>> getHomeCheckUpdateApp(@Query("appid") String appId, @Query("channel") String channel, @Query("version") String versionName);

    /**
     * 获取引导页配置接口
     */
    @GET("/pub/app/boot/page/switch")
    Call<ServerResponse<String>> getAppGuideConfig();

    /**
     * 获取启动图配置
     */
    @GET("http://www.app-server.example/pub/start/banner")
    Call<ServerResponse<String>> getSplashImg();

    /**
     * 获取深度链接信息
     */
    @GET("/pub/deferred/deep/link/s")
    Call<ServerResponse<GetDeepLinkBean>> getAppDeepLink(@Query("csize") String screenSize, @Query("pm") String model, @Query("pv") String version);

    /**
     * 深度链接使用结果上报
     */
    @GET("/pub/deferred/deep/link/ac")
    Call<ServerResponse<Object>> uploadDeepLink(@Query("csize") String screenSize, @Query("pm") String model, @Query("pv") String version, @Query("scheme") String scheme);

    /**
     * 获取tab切换实验分组
     */
    @GET
    Call<ServerResponse<AbTestTabShowTypeBean>> getABTestTabShowType(@Url String url, @Query("experimentTag") String tag, @Query("value") String value);

}
