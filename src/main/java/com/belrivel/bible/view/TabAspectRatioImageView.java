/*
 * Builds a vertical, centered column holding a 40dp square AspectRatioImageView above a small
 * caption, both created in code by initLayout. Every constructor calls initLayout, so the image
 * view exists as soon as construction returns and getImageView can be used right away. The caption
 * is one of two fixed labels, chosen by ABTestCache.isIsNewReadListen() when the view is built.
 */
package com.belrivel.bible.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivel.bible.cache.ABTestCache;
import com.sxu.shadowdrawable.ShadowDrawable;

public class TabAspectRatioImageView extends LinearLayout {

    /**
     * Returns the image view made in initLayout, or whatever setImageView stored later;
     * setImageView only swaps the field and does not add the new view to the layout.
     */
    public AspectRatioImageView getImageView() {
        return imageView;
    }

    public void setImageView(AspectRatioImageView imageView) {
        this.imageView = imageView;
    }

    private AspectRatioImageView imageView;


    public TabAspectRatioImageView(@NonNull Context context) {
        super(context);
        initLayout(context, null);
    }

    public TabAspectRatioImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public TabAspectRatioImageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    private void initLayout(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        // Sizes are dp multiplied by display density and truncated to int; at density 2.75, 40dp
        // gives 110px and the 1dp bottom margin gives 2px.
        int widthAndHeight = (int) (40 * getResources().getDisplayMetrics().density);
        int margin = (int) (1 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(widthAndHeight, widthAndHeight);

        imageView = new AspectRatioImageView(getContext());

        imageView.setBackgroundColor(Color.parseColor("#66000000"));
        lp.setMargins(0, 0, 0, margin);
        imageView.setLayoutParams(lp);

        // The ShadowDrawable has a white fill and a shadow radius of 6dp in pixels, and becomes
        // the image view's background.
        ShadowDrawable shadowDrawable = new ShadowDrawable.Builder()
                .setShadowColor(Color.parseColor("#00000000"))
                .setBgColor(Color.parseColor("#ffffffff"))
                .setShadowRadius((int) (6 * getResources().getDisplayMetrics().density))
                .setShape(2)
                .builder();

        imageView.setBackground(shadowDrawable);

        // Each side grows by 2dp on top of the padding the view already has, which shrinks the
        // area the image is drawn in; at density 3 each side gains 6px.
        imageView.setPadding(imageView.getPaddingLeft() + (int) (2 * getResources().getDisplayMetrics().density),
                imageView.getPaddingTop() + (int) (2 * getResources().getDisplayMetrics().density),
                imageView.getPaddingRight() + (int) (2 * getResources().getDisplayMetrics().density),
                imageView.getPaddingBottom() + (int) (2 * getResources().getDisplayMetrics().density));

        // The image is added before the caption, so the vertical layout places it above the text.
        this.addView(imageView);


        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setTextSize(10);
        // The label is chosen only once, here; if the ABTestCache flag changes later, views that
        // already exist keep the old label.
        textView.setText(ABTestCache.isIsNewReadListen() ? "听本章" : "听经");
        textView.setTextColor(0xFF5C646E);
        this.addView(textView);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
