package com.belrivel.bible.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads avatars, cut to a circle. The model is an image URL or a drawable resource id.
 */
public class GlideUtils {

    private GlideUtils() {
    }

    public static void loadAvatar(Context context, Object model, ImageView imageView) {
        loadAvatar(Glide.with(context), model, imageView);
    }

    /**
     * Bound to the fragment's lifecycle, so a load still running when it goes away is dropped.
     */
    public static void loadAvatar(Fragment fragment, Object model, ImageView imageView) {
        loadAvatar(Glide.with(fragment), model, imageView);
    }

    private static void loadAvatar(RequestManager requestManager, Object model, ImageView imageView) {
        requestManager.load(model)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }
}
