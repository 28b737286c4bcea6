/*
 * Loads images into ImageViews through Glide. Each method does its work only when called on the
 * main thread and returns silently otherwise. The overloads differ by image source (URL string,
 * resource id, any object Glide can load) and by whether a placeholder is used.
 */
package com.android.baseLib.bitmap;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;

/**
 * 显示图片加载
 */

public class BaseBitmap {


    public static void display(Activity context, ImageView iv, String url) {
        if (Util.isOnMainThread()) {
            // isDestroyed exists only from API 17, so older devices skip this check and always try
            // the load.
            if (Build.VERSION.SDK_INT >= 17 && context.isDestroyed()) {
                return;
            }
            Glide.with(context).load(url).into(iv);
        }
    }

    public static void displayLoad(Context context, ImageView imageView, String imgUrl, int stubRes) {
        if (Util.isOnMainThread()) {
            try {
                // stubRes is shown while loading and also when the load fails; an
                // IllegalStateException from Glide is swallowed, so the call just does nothing.
                Glide.with(context).load(imgUrl).apply(new RequestOptions().placeholder(stubRes).error(stubRes)).into(imageView);

            } catch (IllegalStateException e) {
            }
        }
    }

    public static void display(Activity context, ImageView iv, int imgId) {
        if (Util.isOnMainThread()) {
            Glide.with(context).load(imgId).into(iv);
        }
    }

    /**
     * 可接受Glide支持的参数：File对象、byte数组、Drawable对象、Uri对象、Bitmap对象、资源ID、URL等.
     */
    public static void display(Activity context, ImageView iv, Object obj) {
        if (Util.isOnMainThread()) {
            Glide.with(context).load(obj).into(iv);
        }
    }

    /**
     * Takes any Context, so callers without an Activity end up in this overload.
     */
    public static void display(Context context, ImageView iv, Object obj) {
        if (Util.isOnMainThread()) {
            Glide.with(context).load(obj).into(iv);
        }
    }
}
