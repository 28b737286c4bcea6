package com.belrivel.bible.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.belrivel.foundation.library.platform.BelrivelShare;
import com.belrivel.foundation.library.platform.PlatformType;
import com.belrivel.foundation.library.platform.callback.ShareCallback;

/**
 * Shares through BelrivelShare to the social apps of PlatformType.
 */
public class ShareUtils {

    private ShareUtils() {
    }

    /**
     * Whether the app behind the platform (WeChat for WECHAT and MOMENTS, QQ for QQ and QQ_ZONE,
     * Weibo for SINA_WEIBO) is installed. Saving to the gallery (-1) needs no app.
     */
    public static boolean isPlatformInstall(Context context, @PlatformType int platformType) {
        String packageName;
        switch (platformType) {
            case PlatformType.WECHAT:
            case PlatformType.MOMENTS:
                packageName = "com.tencent.mm";
                break;
            case PlatformType.QQ:
            case PlatformType.QQ_ZONE:
                packageName = "com.tencent.mobileqq";
                break;
            case PlatformType.SINA_WEIBO:
                packageName = "com.sina.weibo";
                break;
            case -1:
                return true;
            default:
                return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shares the text; the link is added at its end unless the text already holds it. The callback
     * may be null.
     */
    public static void shareText(@PlatformType int platformType, String title, String content, String url, ShareCallback callback) {
        String text = TextUtils.isEmpty(url) || content.contains(url) ? content : content + "\n" + url;
        BelrivelShare.getInstance().shareText(platformType, title, text, callback);
    }
}
