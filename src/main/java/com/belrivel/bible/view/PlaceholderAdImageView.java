/*
 * Shows an ad image loaded with Glide, either from a DefaultAdBean or from a bare URL, and falls
 * back to a bundled splash image when given null. Taps become a callback that carries the stored
 * bean. setPlaceholderConfig both stores the bean that clicks report and starts the load, while
 * setPlaceholderConfigWithImgURl only loads an image.
 */
package com.belrivel.bible.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.belrivel.bible.R;
import com.belrivel.bible.newlands.model.system.bean.GetDefaultAdConfigBean;
import com.belrivel.bible.utils.FormatUtils;

public class PlaceholderAdImageView extends AspectRatioImageView {

    /**
     * The bean that clicks report; it stays null until setPlaceholderConfig is called, so earlier
     * taps do nothing.
     */
    @Nullable
    private GetDefaultAdConfigBean.DefaultAdBean placeholderConfig;

    @Nullable
    private OnClickPlaceHolderListener onClickPlaceHolderListener;

    public PlaceholderAdImageView(Context context) {
        this(context, null);
    }

    public PlaceholderAdImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaceholderAdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A tap is forwarded only when both a listener and a bean are set; if either is null the
        // click does nothing.
        setOnClickListener(view -> {
            if (onClickPlaceHolderListener != null
                    && placeholderConfig != null) {
                onClickPlaceHolderListener.onClick(placeholderConfig);
            }
        });
    }

    public void setPlaceholderConfig(@Nullable GetDefaultAdConfigBean.DefaultAdBean placeholderConfig) {
        // The bean is stored before the activity checks, so clicks keep reporting it even when the
        // load below is skipped.
        this.placeholderConfig = placeholderConfig;
        Context context = getContext();
        try {
            // The image loads only when the context is an Activity that is not finishing;
            // otherwise the current image stays, and any exception from the load is swallowed.
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
                if (placeholderConfig != null) {
                    Glide.with(context)
                            .load(FormatUtils.formatImage(placeholderConfig.getImage()))
                            .into(this);
                } else {
                    Glide.with(context)
                            .load(R.mipmap.img_default_splash)
                            .into(this);
                }
            }
        } catch (Exception ignore) {
        }

    }

    /**
     * Loads like setPlaceholderConfig but leaves placeholderConfig untouched, so clicks still
     * report the bean stored earlier, or nothing if none was set.
     */
    public void setPlaceholderConfigWithImgURl(@Nullable String imgUrl){
        Context context = getContext();
        try {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
                if (imgUrl != null) {
                    Glide.with(context)
                            .load(FormatUtils.formatImage(imgUrl))
                            .into(this);
                } else {
                    Glide.with(context)
                            .load(R.mipmap.img_default_splash)
                            .into(this);
                }
            }
        } catch (Exception ignore) {
        }
    }


    public void setOnClickPlaceHolderListener(@Nullable OnClickPlaceHolderListener listener) {
        this.onClickPlaceHolderListener = listener;
    }

    public interface OnClickPlaceHolderListener {
        void onClick(@NonNull GetDefaultAdConfigBean.DefaultAdBean placeholderConfig);
    }

}
