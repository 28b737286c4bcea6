/*
 * Builds in code a centred vertical layout of an icon above a label. Attributes give the normal
 * icon, the checked icon, the text and its colour; setCheck and both image setters redraw through
 * showImage, which picks the icon for the current state. setTextColor changes the label colour
 * until setNomalTextColor restores the attribute colour.
 */
package com.android.baseLib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import testdemo.com.baselib.R;

/**
 * An icon above a label. The icon is android:src, or app:checkSrc while checked; the label is
 * android:text in android:textColor, the colour setNomalTextColor goes back to.
 */
public class ImageTextView extends LinearLayout {

    private final ImageView mImageView;
    private final TextView mTextView;
    /**
     * The android:textColor value, or the TextView's default colour when the attribute is absent.
     */
    private final int mNormalTextColor;
    private int mImageRes;
    private int mImageCheckRes;
    private boolean mCheck;

    public ImageTextView(Context context) {
        this(context, null);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImageView = new ImageView(context);
        mTextView = new TextView(context);
        addView(mImageView);
        addView(mTextView);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
        // Missing icons read as 0, and setImageResource(0) then shows no image.
        mImageRes = a.getResourceId(R.styleable.ImageTextView_android_src, 0);
        mImageCheckRes = a.getResourceId(R.styleable.ImageTextView_checkSrc, 0);
        mTextView.setText(a.getText(R.styleable.ImageTextView_android_text));
        mNormalTextColor = a.getColor(R.styleable.ImageTextView_android_textColor, mTextView.getCurrentTextColor());
        a.recycle();
        // Applies the stored colour now so the first colour and the restored one match.
        setNomalTextColor();
        showImage();
    }

    /**
     * Checking swaps only the icon; the label colour stays as the caller set it.
     */
    public void setCheck(boolean check) {
        mCheck = check;
        showImage();
    }

    public void setImageRes(@DrawableRes int imageRes) {
        mImageRes = imageRes;
        showImage();
    }

    public void setImageCheckRes(@DrawableRes int imageCheckRes) {
        mImageCheckRes = imageCheckRes;
        showImage();
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setNomalTextColor() {
        mTextView.setTextColor(mNormalTextColor);
    }

    private void showImage() {
        mImageView.setImageResource(mCheck ? mImageCheckRes : mImageRes);
    }
}
