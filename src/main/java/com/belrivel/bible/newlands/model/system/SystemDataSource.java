/*
 * Defines the calls the app uses to fetch and report system-level server data, each returning its
 * result asynchronously. Most methods hand results to a CacheCallback. The comment-guide and
 * share-config calls use the single-method callbacks nested here instead, and postDeviceActive and
 * uploadDeviceToken take no callback at all.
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
import com.belrivel.http.remote.cache.CacheCallback;

/**
 * The main purpose of this interface is to manage data sources, and maintain a consistent data interface for the outside world
 */

public interface SystemDataSource {

    void checkUpdate(CacheCallback<CheckUpdateBean> callback);

    void getAppConfig(CacheCallback<GetAppConfigBean> callback);

    /**
     * request Aliyun oss token
     */
    void getAliyunOssToken(CacheCallback<ImageAuthBean> callback);

    /**
     * Ad information
     *
     * @param callback
     */
    void getDefaultAdConfig(CacheCallback<GetDefaultAdConfigBean> callback);

    void uploadDeviceToken();

    /**
     * Gives no result to the caller; in SystemDataSourceImp, success is recorded in UserCache
     * instead.
     */
    void postDeviceActive();

    /**
     * Comment display details
     */
    void getCommentGuideConfig(GetCommentGuideConfigCallback comment);

    /**
     * Receives only the comment-guide section of the share configuration response.
     */
    interface GetCommentGuideConfigCallback {
        void onComplete(GetShareConfigBean.GuideCommentConfig commentConfig);
    }

    void getShareConfig(GetShareConfigCallback shareConfig);

    /**
     * Receives only the share section of that same share configuration response.
     */
    interface GetShareConfigCallback {
        void onComplete(GetShareConfigBean.ShareConfig shareConfig);
    }

    void getABTestConfig(CacheCallback<GetABTestConfigBean> callback);

    /**
     * isNew chooses which experiment tag the device's group is looked up under.
     */
    void getABTestUpdateApp(boolean isNew, CacheCallback<GetABTestUpdateAppBean> callback);

    void getHomeCheckUpdateApp(CacheCallback<HomeCheckUpdateBean> callback);

    /**
     * boot guide page config
     *
     * @param callback 配置信息
     */
    void getAppGuideConfig(CacheCallback<String> callback);

    /**
     * 获取渠道深度链接
     */
    void getAppDeepLink(CacheCallback<GetDeepLinkBean> callback);

    /**
     * 深度链接匹配结果上报
     */
    void uploadDeepLinkResult(String deepScheme, CacheCallback<Object> cacheCallback);

    void getABTestTabShowType(CacheCallback<AbTestTabShowTypeBean> callback);

    void getSplashDefaultImg(CacheCallback<String> callback);
}
