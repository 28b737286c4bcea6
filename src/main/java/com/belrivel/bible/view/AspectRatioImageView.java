/*
 * Image view that takes the width offered by its parent and, when the width-to-height ratio is
 * positive, forces its height to width divided by that ratio. Any other ratio leaves normal
 * ImageView measuring. The ratio is read from the view's styleable attributes at construction and
 * can be changed later with setAspectRatio.
 */
package com.belrivel.bible.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.belrivel.bible.R;

public class AspectRatioImageView extends AppCompatImageView {

    private float mAspectRatio;

    public AspectRatioImageView(@NonNull Context context) {
        super(context);
        initLayout(context, null);
    }

    public AspectRatioImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public AspectRatioImageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    /**
     * 初始化布局，对属性值进行缓存
     * @param context 上下文
     * @param attrs 属性值
     */
    private void initLayout(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.AspectRatioImageView);
        // Reads the first attribute of the AspectRatioImageView styleable. The value is -1 when
        // that attribute is absent, which turns the ratio off.
        mAspectRatio = ta.getFloat(
                0,
                -1f);
        ta.recycle();
    }

    /**
     * 获取宽高比
     */
    public float getAspectRatio() {
        return mAspectRatio;
    }

    /**
     * 设置宽高比
     * @param ratio 宽高比
     */
    public void setAspectRatio(float ratio) {
        mAspectRatio = ratio;
        // A new ratio only changes the size after a fresh measure pass, which is why layout is
        // requested.
        requestLayout();
    }

    /**
     * 重新计算imageview的宽和高
     * @param widthMeasureSpec 测量宽
     * @param heightMeasureSpec 测量高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 600 with ratio 1.5 gives height 400, and width 1000 with ratio 3
            // gives 333.33, truncated to 333. An offered width of 0 gives a height of 0.
            int height = (int) (width / mAspectRatio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
