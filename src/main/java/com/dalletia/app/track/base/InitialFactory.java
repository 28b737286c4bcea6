/*
 * Maps a platform name to a new initializer bound to the given context: "umeng" and "baidu" are
 * recognised, any other string yields null, and a null name throws NullPointerException from the
 * string switch.
 */
package com.dalletia.app.track.base;

import android.content.Context;

import com.dalletia.app.track.baidu.BaiduPlatformInitial;
import com.dalletia.app.track.umeng.UmengPlatformInitial;

public class InitialFactory {

    public static BasePlatformInitial create(Context context, String platform) {
        BasePlatformInitial initial = null;
        switch (platform) {
            case "umeng":
                initial = new UmengPlatformInitial(context);
                break;
            case "baidu":
                initial = new BaiduPlatformInitial(context);
                break;
            default:
                break;
        }
        return initial;
    }
}
