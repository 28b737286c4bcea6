package com.belrivel.foundation.library.platform;

import android.app.Application;
import android.graphics.Bitmap;

import com.belrivel.foundation.library.platform.callback.ShareCallback;
import com.belrivel.foundation.library.platform.strategy.IStrategy;
import com.belrivel.foundation.library.platform.strategy.MobStrategy;

/**
 * Facade over IStrategy. Each kind of share has one overload that uses DEFAULT_STRATEGY and one
 * that takes an explicit strategy, apart from the Bitmap music overload, which has no strategy
 * variant. The platform int is expected to be one of the PlatformType values.
 */
public interface IBelrivelShare {

     /**
      * Interface fields are implicitly static and final, so this one MobStrategy is shared by
      * every caller of every overload without a strategy. Its listener list grows by one on each
      * share until free is called on this object.
      */
     IStrategy DEFAULT_STRATEGY = new MobStrategy();

    /**
     * Must run before any overload without a strategy parameter. In BelrivelShare those overloads
     * throw IllegalStateException when MobSDK was not found here, so calling them first, or in a
     * build without MobSDK, fails at once rather than through the callback. Overloads that take an
     * explicit strategy do not depend on this call.
     */
    void initShare(Application application);

    /**
     * 分享网页
     *
     * @param smsPlatform 分享到的第三方平台
     * @param title       标题
     * @param content     内容
     * @param imagePath   图片路径(网络图片或本地图片)
     * @param webUrl      网页地址
     * @param callback    回调
     */
    void shareWeb(@PlatformType int smsPlatform,
                  String title,
                  String content,
                  String imagePath,
                  String webUrl,
                  ShareCallback callback);

    /**
     * 分享网页
     *
     * @param smsPlatform 分享到的第三方平台
     * @param title       标题
     * @param content     内容
     * @param imagePath   图片路径(网络图片或本地图片)
     * @param webUrl      网页地址
     * @param callback    回调
     */
    void shareWeb(@PlatformType int smsPlatform,
                  String title,
                  String content,
                  String imagePath,
                  String webUrl,
                  IStrategy strategy,
                  ShareCallback callback);

    /**
     * 分享图片
     *
     * @param smsPlatform 分享到的第三方平台
     * @param title       标题
     * @param content     内容
     * @param imagePath   图片路径(网络图片或本地图片)
     * @param callback    回调
     */
    void shareImage(@PlatformType int smsPlatform,
                    String title, String content, String imagePath, ShareCallback callback);

    /**
     * 分享图片
     *
     * @param smsPlatform 分享到的第三方平台
     * @param title       标题
     * @param content     内容
     * @param imagePath   图片路径(网络图片或本地图片)
     * @param callback    回调
     */
    void shareImage(@PlatformType int smsPlatform,
                    String title,
                    String content,
                    String imagePath,
                    IStrategy strategy,
                    ShareCallback callback);

    /**
     * 分享文字,
     *
     * @param smsPlatform 分享到的第三方平台
     * @param title       标题
     * @param content     内容
     * @param callback    回调
     */
    void shareText(@PlatformType int smsPlatform,
                   String title, String content, ShareCallback callback);

    /**
     * 分享文字,
     *
     * @param smsPlatform 分享到的第三方平台
     * @param title       标题
     * @param content     内容
     * @param callback    回调
     */
    void shareText(@PlatformType int smsPlatform,
                   String title,
                   String content,
                   IStrategy strategy,
                   ShareCallback callback);

    /**
     * 分享音乐
     *
     * @param smsPlatform 分享到的第三方平台
     * @param title       标题
     * @param content     内容
     * @param thumbImg    音乐缩略图链接地址
     * @param musicUrl    音乐链接地址
     * @param musicSource 音乐源 可以为音乐下载url
     * @param callback    回调
     */
    void shareMusic(int smsPlatform,
                    String title,
                    String content,
                    String thumbImg,
                    String musicUrl,
                    String musicSource,
                    ShareCallback callback);

    /**
     * 分享音乐
     *
     * @param smsPlatform 分享到的第三方平台
     * @param title       标题
     * @param content     内容
     * @param thumb       音乐缩略图
     * @param musicUrl    音乐链接地址
     * @param musicSource 音乐源 可以为音乐下载url
     * @param callback    回调
     */
    void shareMusic(int smsPlatform,
                    String title,
                    String content,
                    Bitmap thumb,
                    String musicUrl,
                    String musicSource,
                    ShareCallback callback);
    /**
     * 分享音乐
     *
     * @param smsPlatform 分享到的第三方平台
     * @param title       标题
     * @param content     内容
     * @param thumbImg    音乐缩略图链接地址
     * @param musicUrl    音乐链接地址
     * @param musicSource 音乐源 可以为音乐下载url
     * @param callback    回调
     */
    void shareMusic(int smsPlatform,
                    String title,
                    String content,
                    String thumbImg,
                    String musicUrl,
                    String musicSource,
                    IStrategy strategy,
                    ShareCallback callback);
    /**
     * 分享视频
     *
     * @param smsPlatform 分享到第三方平台
     * @param title       标题
     * @param content     内容
     * @param imagePath   图片路径(网络图片或本地图片)
     * @param videoPath   视频路径
     * @param callback    回调
     */
    void shareVideo(@PlatformType int smsPlatform,
                    String title,
                    String content,
                    String imagePath,
                    String videoPath,
                    ShareCallback callback);
    /**
     * 分享视频
     *
     * @param smsPlatform 分享到第三方平台
     * @param title       标题
     * @param content     内容
     * @param imagePath   图片路径(网络图片或本地图片)
     * @param videoPath   视频路径
     * @param callback    回调
     */
    void shareVideo(@PlatformType int smsPlatform,
                    String title,
                    String content,
                    String imagePath,
                    String videoPath,
                    IStrategy strategy,
                    ShareCallback callback);

    /**
     * 释放分享过程中的各种缓存
     */
    void freeShareObject();
}
