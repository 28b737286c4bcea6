/*
 * Plain loading dialog that shows an optional caption and a looping frame animation, centered and
 * sized to its content on a transparent window background.
 */
package com.android.baseLib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import testdemo.com.baselib.R;

/**
 * 加载Dialog
 */

public class MyLoadingDialog extends Dialog {

    public MyLoadingDialog(Context context) {
        // An empty caption is used when none is given.
        this(context, "");
    }

    public MyLoadingDialog(Context context, String text) {
        super(context);
        setContentView(R.layout.dialog_loading_new);
        ((TextView) this.findViewById(R.id.tv_content)).setText(text);

        ImageView imageView = (ImageView) findViewById(R.id.loading_img);
        // The loading image's background in the layout must be an AnimationDrawable, or this cast
        // throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        // Makes the frames loop instead of stopping after one pass.
        animationDrawable.setOneShot(false);
        animationDrawable.start();
        Window window = getWindow();
        if (null != window) {
            android.view.WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Touching outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false);
    }

}
