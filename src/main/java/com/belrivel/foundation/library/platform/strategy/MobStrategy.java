/*
 * Carries out shares through ShareSDK. Each method maps the PlatformType value to a Platform with
 * getMobPlatform and fills a ShareParams with the content and share type. It then attaches a new
 * MobShareListener wrapping the caller's callback, starts the share and keeps the listener in
 * listeners. Image and thumbnail locations go to the URL or the local-path setter according to
 * RegexUtils.isNetWorkMedia. Video and music first check the platform and the media location and
 * report rejections through onFailed. Web, image and text shares skip those checks and let
 * getMobPlatform throw for unknown platform values.
 */
package com.belrivel.foundation.library.platform.strategy;

import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.belrivel.foundation.library.platform.PlatformType;
import com.belrivel.foundation.library.platform.callback.MobShareListener;
import com.belrivel.foundation.library.platform.callback.ShareCallback;
import com.belrivel.foundation.library.platform.exception.NotSupportPlatformException;
import com.belrivel.foundation.library.platform.utils.RegexUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * mob分享的策略
 */
public class MobStrategy implements IStrategy {

    // 回调的监听
    private List<PlatformActionListener> listeners = new ArrayList<>();

    @Override
    public void shareWeb(@PlatformType int smsPlatform,
                         String title,
                         String content,
                         String imagePath,
                         String webUrl,
                         ShareCallback callback) {
        // Called first, so a value outside the five PlatformType constants throws
        // IllegalArgumentException to the caller and never reaches the callback.
        Platform platform = getMobPlatform(smsPlatform);

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(content);
        shareParams.setUrl(webUrl);
        shareParams.setTitleUrl(webUrl);

        // Locations that RegexUtils.isNetWorkMedia accepts are sent as an image URL; anything else
        // is sent as a local image path.
        if (RegexUtils.isNetWorkMedia(imagePath)) {
            shareParams.setImageUrl(imagePath);
        } else {
            shareParams.setImagePath(imagePath);
        }
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        // The listener is attached before share is called, so events raised by this share reach
        // the caller's callback through MobShareListener.
        MobShareListener shareListener = new MobShareListener(callback);
        platform.setPlatformActionListener(shareListener);
        platform.share(shareParams);
        // Nothing removes listeners except free, so the list grows by one for every call that gets
        // this far.
        listeners.add(shareListener);
    }

    @Override
    public void shareImage(@PlatformType int smsPlatform,
                           String title,
                           String content,
                           String imagePath,
                           ShareCallback callback) {

        Platform platform = getMobPlatform(smsPlatform);

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(content);
        // 注意图片的类型
        if (RegexUtils.isNetWorkMedia(imagePath)) {
            shareParams.setImageUrl(imagePath);
        } else {
            shareParams.setImagePath(imagePath);
        }
        shareParams.setShareType(Platform.SHARE_IMAGE);

        MobShareListener shareListener = new MobShareListener(callback);
        platform.setPlatformActionListener(shareListener);
        platform.share(shareParams);
        listeners.add(shareListener);
    }

    @Override
    public void shareText(@PlatformType int smsPlatform,
                          String title,
                          String content,
                          ShareCallback callback) {

        Platform platform = getMobPlatform(smsPlatform);

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(content);
        shareParams.setShareType(Platform.SHARE_TEXT);

        MobShareListener shareListener = new MobShareListener(callback);
        platform.setPlatformActionListener(shareListener);
        platform.share(shareParams);
        listeners.add(shareListener);
    }

    @Override
    public void shareVideo(@PlatformType int smsPlatform,
                           String title,
                           String content,
                           String imagePath,
                           String videoPath,
                           ShareCallback callback) {

        // 先过滤不能分享的平台
        if (smsPlatform != PlatformType.QQ_ZONE
                && smsPlatform != PlatformType.MOMENTS
                && smsPlatform != PlatformType.WECHAT
                && smsPlatform != PlatformType.SINA_WEIBO) {
            // QQ (3) and any value outside 1 to 5 end here. The rejection goes through onFailed
            // rather than being thrown, and a null callback makes it silent.
            if (callback != null) {
                callback.onFailed(new NotSupportPlatformException());
            }
            return;
        }
        // 新浪微博和QQ空间只支持本地视频
        if (smsPlatform == PlatformType.SINA_WEIBO || smsPlatform == PlatformType.QQ_ZONE) {
            // Example: QQ_ZONE (4) with a location that isNetWorkMedia accepts is rejected here,
            // because these two platforms take only local video.
            if (RegexUtils.isNetWorkMedia(videoPath)) {
                if (callback != null) {
                    callback.onFailed(new NotSupportPlatformException());
                }
                return;
            }
        } else {
            // 其他平台不支持本地视频地址
            if (!RegexUtils.isNetWorkMedia(videoPath)) {
                // Example: WECHAT (1) with a local file path is rejected, because WECHAT and
                // MOMENTS take the video only as a URL.
                if (callback != null) {
                    callback.onFailed(new NotSupportPlatformException());
                }
                return;
            }
        }

        // Only the four accepted platforms with a matching video location get this far, so
        // getMobPlatform cannot throw here.
        Platform platform = getMobPlatform(smsPlatform);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(content);
        shareParams.setTitle(title);

        if (RegexUtils.isNetWorkMedia(imagePath)) {
            shareParams.setImageUrl(imagePath);
        } else {
            shareParams.setImagePath(imagePath);
        }

        // 只有qq空间和 新浪微博 是采用本地视频
        if (smsPlatform == PlatformType.SINA_WEIBO || smsPlatform == PlatformType.QQ_ZONE) {
            // Matches the checks above: local video goes in as a file path, and the other two
            // platforms get it as the URL.
            shareParams.setFilePath(videoPath);
        } else {
            shareParams.setUrl(videoPath);
        }
        shareParams.setShareType(Platform.SHARE_VIDEO);

        MobShareListener shareListener = new MobShareListener(callback);
        platform.setPlatformActionListener(shareListener);
        platform.share(shareParams);
        listeners.add(shareListener);
    }

    @Override
    public void shareMusic(@PlatformType int smsPlatform,
                           String title,
                           String content,
                           String thumbImg,
                           String musicUrl,
                           String musicSource,
                           ShareCallback callback) {

        // Only QQ, WECHAT and MOMENTS may share music. For example, SINA_WEIBO (5) or QQ_ZONE (4)
        // is reported through onFailed and returns before any ShareSDK call.
        if (smsPlatform != PlatformType.QQ
                && smsPlatform != PlatformType.WECHAT
                && smsPlatform != PlatformType.MOMENTS) {
            if (callback != null) {
                callback.onFailed(new NotSupportPlatformException());
            }
            return;
        }

        Platform platform = getMobPlatform(smsPlatform);

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(content);
        // A null or empty thumbnail leaves the image fields unset, so music can go out without
        // one. Otherwise the same URL-or-local-path split as for images applies.
        if (thumbImg != null && !thumbImg.isEmpty()) {
            if (RegexUtils.isNetWorkMedia(thumbImg)) {
                shareParams.setImageUrl(thumbImg);
            } else {
                shareParams.setImagePath(thumbImg);
            }
        }

        //此项为音乐的播放音源
        shareParams.setMusicUrl(musicUrl);
        // musicSource becomes the share link, while musicUrl above is the playback source.
        shareParams.setUrl(musicSource);
        shareParams.setShareType(Platform.SHARE_MUSIC);

        MobShareListener shareListener = new MobShareListener(callback);
        platform.setPlatformActionListener(shareListener);
        platform.share(shareParams);
        listeners.add(shareListener);
    }

    @Override
    public void shareMusic(@PlatformType int smsPlatform,
                           String title,
                           String content,
                           Bitmap thumb,
                           String musicUrl,
                           String musicSource,
                           ShareCallback callback) {

        if (smsPlatform != PlatformType.QQ
                && smsPlatform != PlatformType.WECHAT
                && smsPlatform != PlatformType.MOMENTS) {
            if (callback != null) {
                callback.onFailed(new NotSupportPlatformException());
            }
            return;
        }

        Platform platform = getMobPlatform(smsPlatform);

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(content);
        // The Bitmap is passed as image data as it is, with no null or empty check like the one on
        // the thumbnail string in the other overload.
        shareParams.setImageData(thumb);

        //此项为音乐的播放音源
        shareParams.setMusicUrl(musicUrl);
        shareParams.setUrl(musicSource);
        shareParams.setShareType(Platform.SHARE_MUSIC);

        MobShareListener shareListener = new MobShareListener(callback);
        platform.setPlatformActionListener(shareListener);
        platform.share(shareParams);
        listeners.add(shareListener);
    }

    /**
     * Removes each non-null listener through the iterator. The list object itself is kept, so
     * later shares add to the same list.
     */
    @Override
    public void free() {
        // 释放分享时的监听
        if (listeners != null) {
            Iterator<PlatformActionListener> iterator =
                    listeners.iterator();
            while (iterator.hasNext()) {
                PlatformActionListener listener = iterator.next();
                if (listener != null) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Maps the five PlatformType constants to ShareSDK platforms by their NAME constants, for
     * example MOMENTS (2) to WechatMoments and QQ_ZONE (4) to QZone. Any other value throws
     * IllegalArgumentException.
     */
    private Platform getMobPlatform(@PlatformType int smsPlatform) {
        Platform platform;
        switch (smsPlatform) {
            case PlatformType.WECHAT:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case PlatformType.MOMENTS:
                // ShareSDK使用WechatMoments
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
            case PlatformType.QQ:
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            case PlatformType.QQ_ZONE:
                // ShareSDK使用QZone
                platform = ShareSDK.getPlatform(QZone.NAME);
                break;
            case PlatformType.SINA_WEIBO:
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
            default:
                throw new IllegalArgumentException("传递了不支持的平台");
        }
        return platform;
    }


}
