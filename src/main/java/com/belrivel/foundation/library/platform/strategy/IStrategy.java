package com.belrivel.foundation.library.platform.strategy;

import android.graphics.Bitmap;

import com.belrivel.foundation.library.platform.PlatformType;
import com.belrivel.foundation.library.platform.callback.ShareCallback;

/**
 * 策略接口/ 平台接口
 */
public interface IStrategy {

    /**
     * 分享网页
     *
     * @param smsPlatform 分享到的第三方平台
     * @param title       标题
     * @param content     内容,如果平台不支持的话可以不传
     * @param imagePath   图片路径(网络图片或本地图片),如果平台不支持的话可以不传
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
     * 分享图片
     *
     * @param smsPlatform 分享到的第三方平台
     * @param title       标题
     * @param content     内容,如果平台不支持的话可以不传
     * @param imagePath   图片路径(网络图片或本地图片)
     * @param callback    回调
     */
    void shareImage(@PlatformType int smsPlatform,
                    String title,
                    String content,
                    String imagePath,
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
                   String title,
                   String content,
                   ShareCallback callback);


    /**
     * 分享音乐
     *
     * @param smsPlatform 分享到的第三方平台
     * @param title       标题
     * @param content     内容
     * @param thumbImg    音乐缩略图链接地址
     * @param musicUrl    音乐链接地址
     * @param musicSource 音乐源,如果平台不支持的话可以不传
     * @param callback    回调
     */
    void shareMusic(@PlatformType int smsPlatform,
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
    void shareMusic(@PlatformType int smsPlatform,
                    String title,
                    String content,
                    Bitmap thumb,
                    String musicUrl,
                    String musicSource,
                    ShareCallback callback);
    /**
     * 分享视频
     *
     * @param smsPlatform 分享到第三方平台
     * @param title       标题
     * @param content     内容,如果平台不支持的话可以不传
     * @param imagePath   图片路径(网络图片或本地图片),如果平台不支持的话可以不传
     * @param videoPath   本地视频路径或视频地址,视平台支持类型和分享方式而定
     * @param callback    回调
     */
    void shareVideo(@PlatformType int smsPlatform,
                    String title,
                    String content,
                    String imagePath,
                    String videoPath,
                    ShareCallback callback);

    /**
     * Releases what the strategy holds. MobStrategy drops its stored listeners. NativeStrategy
     * clears and nulls its activity reference, after which its share methods return early without
     * sharing. BelrivelShare.freeShareObject calls this on each custom strategy and then removes it
     * from the set. Implementations may reject a platform or media location by calling
     * callback.onFailed instead of throwing, so callers should expect failures through the
     * callback.
     */
    void free();

}
