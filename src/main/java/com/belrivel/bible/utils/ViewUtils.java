/*
 * Toggles a view between GONE and VISIBLE with a slide animation that enters or leaves from the
 * bottom or from the top, depending on the method.
 */
package com.belrivel.bible.utils;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.belrivel.bible.R;

public class ViewUtils {

    public static void changeViewGoneState(Activity activity, View view) {
        // Only GONE and VISIBLE are handled. An INVISIBLE view is left untouched and no animation
        // runs.
        if (view.getVisibility() == View.GONE) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_in));
            view.setVisibility(View.VISIBLE);
        } else if (view.getVisibility() == View.VISIBLE) {
            // The animation starts first so that it can play while the view becomes GONE.
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_out));
            view.setVisibility(View.GONE);
        }
    }
    public static void changeViewTopGoneState(Activity activity, View view) {
        if (view.getVisibility() == View.GONE) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_top_in));
            view.setVisibility(View.VISIBLE);
        } else if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_top_out));
            view.setVisibility(View.GONE);
        }
    }
}
