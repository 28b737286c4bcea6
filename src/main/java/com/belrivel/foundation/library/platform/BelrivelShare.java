/*
 * Routes share requests for web pages, images, text, music and video to an IStrategy, through a
 * single process-wide instance obtained from getInstance. Each share kind has an overload with an
 * explicit strategy, which just delegates and does nothing when the strategy is null. Most kinds
 * also have an overload without one, which needs initShare to have found MobSDK and then forwards
 * to the strategy overload with DEFAULT_STRATEGY. The isMobShare flag written by initShare is the
 * only state those checks read. freeShareObject frees and drops the strategies held in
 * customStrategySet.
 */
package com.belrivel.foundation.library.platform;

import android.app.Application;
import android.graphics.Bitmap;

import com.belrivel.foundation.library.platform.callback.ShareCallback;
import com.belrivel.foundation.library.platform.strategy.IStrategy;
import com.belrivel.foundation.library.platform.utils.Utils;
import com.mob.MobSDK;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 分享的实现类
 */
public class BelrivelShare implements IBelrivelShare {

    /**
     * Volatile, so the double-checked locking in getInstance cannot hand another thread a
     * reference to a partly constructed object.
     */
    private static volatile IBelrivelShare instance;
    // 是否为mob分享的类库
    private boolean isMobShare = false;

    /** 自定义的分享策略, 在freeShareObject中统一释放 */
    private Set<IStrategy> customStrategySet =
            new HashSet<>(1);

    /**
     * Creates the instance lazily. The first null check skips locking once the instance exists.
     * The second check, made under the class lock, stops two threads that both saw null from each
     * creating an instance.
     */
    public static IBelrivelShare getInstance() {
        if (instance == null) {
            synchronized (BelrivelShare.class) {
                if (instance == null) {
                    instance = new BelrivelShare();
                }
            }
        }
        return instance;
    }

    /**
     * When the check fails, isMobShare stays false and later calls to the overloads without a
     * strategy throw IllegalStateException. Calling this again after a success runs MobSDK.init
     * again.
     */
    @Override
    public void initShare(Application application) {
        /*系统中有ShareSDK的类库, 则初始化ShareSDK*/
        if (Utils.isLibraryCompile("com.mob.MobSDK")) {
            isMobShare = true;
            MobSDK.init(application);
        }
    }

    @Override
    public void shareWeb(@PlatformType int smsPlatform,
                         String title,
                         String content,
                         String imagePath,
                         String webUrl,
                         ShareCallback callback) {
        // Throws instead of reporting through the callback, so the caller sees the failure at
        // once. Without MobSDK, callers must use the overload that takes a strategy.
        if (!isMobShare) {
            throw new IllegalStateException("没有初始化mob, 必须传入指定的分享策略!");
        }
        // For example, shareWeb(PlatformType.WECHAT, ...) after a successful initShare ends in
        // DEFAULT_STRATEGY.shareWeb with the same arguments.
        shareWeb(smsPlatform, title, content, imagePath, webUrl, DEFAULT_STRATEGY, callback);
    }


    /**
     * A null strategy turns the call into a no-op, and the callback is never invoked.
     */
    @Override
    public void shareWeb(@PlatformType int smsPlatform,
                         String title,
                         String content,
                         String imagePath,
                         String webUrl,
                         IStrategy strategy,
                         ShareCallback callback) {
        if (strategy != null) {
            strategy.shareWeb(smsPlatform, title, content, imagePath, webUrl, callback);
        }
    }

    @Override
    public void shareImage(@PlatformType int smsPlatform,
                           String title,
                           String content,
                           String imagePath,
                           ShareCallback callback) {
        if (!isMobShare) {
            throw new IllegalStateException("没有初始化mob, 必须传入指定的分享策略!");
        }
        shareImage(smsPlatform, title, content, imagePath, DEFAULT_STRATEGY, callback);
    }

    @Override
    public void shareImage(@PlatformType int smsPlatform,
                           String title,
                           String content,
                           String imagePath,
                           IStrategy strategy,
                           ShareCallback callback) {
        if (strategy != null) {
            strategy.shareImage(smsPlatform, title, content, imagePath, callback);
        }
    }

    @Override
    public void shareText(@PlatformType int smsPlatform,
                          String title,
                          String content,
                          ShareCallback callback) {
        if (!isMobShare) {
            throw new IllegalStateException("没有初始化mob, 必须传入指定的分享策略!");
        }
        shareText(smsPlatform, title, content, DEFAULT_STRATEGY, callback);
    }

    @Override
    public void shareText(@PlatformType int smsPlatform,
                          String title,
                          String content,
                          IStrategy strategy,
                          ShareCallback callback) {
        if (strategy != null) {
            strategy.shareText(smsPlatform, title, content, callback);
        }
    }

    @Override
    public void shareMusic(int smsPlatform,
                           String title,
                           String content,
                           String thumbImg,
                           String musicUrl,
                           String musicSource,
                           ShareCallback callback) {
        if (!isMobShare) {
            throw new IllegalStateException("没有初始化mob, 必须传入指定的分享策略!");
        }
        shareMusic(smsPlatform, title, content, thumbImg, musicUrl, musicSource, DEFAULT_STRATEGY, callback);
    }

    /**
     * Unlike the other overloads without a strategy, this one does not read isMobShare and calls
     * DEFAULT_STRATEGY directly, so it runs even when initShare did not find MobSDK.
     */
    @Override
    public void shareMusic(int smsPlatform,
                           String title,
                           String content,
                           Bitmap thumb,
                           String musicUrl,
                           String musicSource,
                           ShareCallback callback) {
        DEFAULT_STRATEGY.shareMusic(smsPlatform,title,content,thumb,musicUrl,musicSource,callback);
    }

    @Override
    public void shareMusic(int smsPlatform,
                           String title,
                           String content,
                           String thumbImg,
                           String musicUrl,
                           String musicSource,
                           IStrategy strategy,
                           ShareCallback callback) {
        if (strategy != null) {
            strategy.shareMusic(smsPlatform, title, content, thumbImg, musicUrl, musicSource, callback);
        }
    }

    @Override
    public void shareVideo(@PlatformType int smsPlatform,
                           String title,
                           String content,
                           String imagePath,
                           String videoPath,
                           IStrategy strategy,
                           ShareCallback callback) {
        if (strategy != null) {
            strategy.shareVideo(smsPlatform, title, content, imagePath, videoPath, callback);
        }
    }

    @Override
    public void shareVideo(@PlatformType int smsPlatform,
                           String title,
                           String content,
                           String imagePath,
                           String videoPath,
                           ShareCallback callback) {
        if (!isMobShare) {
            throw new IllegalStateException("没有初始化mob, 必须传入指定的分享策略!");
        }
        shareVideo(smsPlatform, title, content, imagePath, videoPath, DEFAULT_STRATEGY, callback);
    }

    /**
     * Calls free on each strategy and then removes it through the iterator rather than the set,
     * which avoids ConcurrentModificationException. When it returns the set is empty and no freed
     * strategy is referenced here.
     */
    @Override
    public void freeShareObject() {
        Iterator<IStrategy> iterator = customStrategySet.iterator();
        while (iterator.hasNext()){
            iterator.next().free();
            iterator.remove();
        }
    }
}
