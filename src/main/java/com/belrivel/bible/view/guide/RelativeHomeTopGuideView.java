/*
 * Supplies a guide tip that the guide library places relative to a highlighted view. The
 * one-argument constructor uses layout_home_guide_view, while the others use
 * layout_home_guide_top_view. On inflation, onLayoutInflated fills tv_guide with the text, gravity
 * and optional fixed width. For ALIGN_CENTER it sets margins from the highlight bounds, with extra
 * fixed dp offsets when no width is fixed. offsetMargin then lets the base class compute margins
 * and, unless isCustomOffsetMargin is false, overrides them by mAlignType. Setters must run before
 * the library calls these hooks.
 */
package com.belrivel.bible.view.guide;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.baseLib.util.DisplayUtil;
import com.app.hubert.guide.model.RelativeGuide;
import com.belrivel.bible.MyApplication;
import com.belrivel.bible.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RelativeHomeTopGuideView extends RelativeGuide {

    /**
     * Source-retained marker for parameters and fields meant to hold one of the ALIGN_* values
     * below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LimitAlignment {
    }

    /**
     * 高亮显示控件的左边
     */
    public static final int ALIGN_LEFT = 1;
    /**
     * 高亮显示控件的右边
     */
    public static final int ALIGN_RIGHT = 2;
    /**
     * 高亮显示控件的头部
     */
    public static final int ALIGN_TOP = 3;
    /**
     * 高亮显示控件的底部
     */
    public static final int ALIGN_BOTTOM = 4;

    /**
     * 处于水平居中位置
     */
    public static final int ALIGN_CENTER = 5;

    private String mGuideText;
    /**
     * -1 means no fixed width: tv_guide keeps its layout width, and centering measures the
     * inflated view instead.
     */
    private int mMaxWidth = -1;
    // 3 即 Gravity.LEFT
    private int mGuideGravity = 3;
    /**
     * Read by onLayoutInflated for ALIGN_CENTER and by offsetMargin for LEFT, RIGHT and BOTTOM;
     * other values, including the 0 left by the one-argument constructor, add no custom placement.
     */
    private @LimitAlignment
    int mAlignType;

    /**
     * Same effect as isCustomOffsetMargin(boolean) below; false keeps the base class margins.
     */
    public void setCustomOffsetMargin(boolean customOffsetMargin) {
        isCustomOffsetMargin = customOffsetMargin;
    }

    //也可以设置是否启用系统绘制的Margin值计算
    private boolean isCustomOffsetMargin = true;

    /**
     * Leaves the text null, the width at -1 and the align type at 0.
     */
    public RelativeHomeTopGuideView(int gravity) {
        super(R.layout.layout_home_guide_view, gravity);
    }

    public RelativeHomeTopGuideView(int gravity, int padding, @LimitAlignment int alignType, String text) {
        // Delegates with maxWidth -1, so centering takes the measured branch with its dp offsets.
        this(gravity, padding, alignType, text, -1);
    }

    public RelativeHomeTopGuideView(int gravity, int padding, @LimitAlignment int alignType, String text, int maxWidth) {
        super(R.layout.layout_home_guide_top_view, gravity, padding);
        mAlignType = alignType;
        this.mGuideText = text;
        mMaxWidth = maxWidth;
    }

    @Override
    protected void onLayoutInflated(View view) {
        super.onLayoutInflated(view);
        TextView tvGuide = view.findViewById(R.id.tv_guide);
        tvGuide.setGravity(mGuideGravity);
        tvGuide.setText(mGuideText);
        if (mMaxWidth != -1) {
            tvGuide.setWidth(mMaxWidth);
        }

        if (mAlignType == ALIGN_CENTER) {
            RectF rectF = highLight.getRectF(view.getRootView());
            // The cast requires the inflated view to have FrameLayout.LayoutParams, otherwise it
            // throws ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (mMaxWidth != -1) {
                // Half the gap between highlight width and tip width, e.g. highlight width 300 and
                // maxWidth 200 give 50 px; no top offset is applied in this branch.
                layoutParams.leftMargin = (int) ((rectF.right - rectF.left - mMaxWidth) / 2);
            } else {
                // A spec of 0 is UNSPECIFIED with size 0, giving the unconstrained wrap width. The
                // centering margin is then shifted 62dp to the left, and the tip is raised 30dp
                // through a negative top margin, with both converted to pixels.
                view.measure(0, 0);
                layoutParams.leftMargin = (int) ((rectF.right - rectF.left - view.getMeasuredWidth()) / 2 + DisplayUtil.dp2px(MyApplication.getInstance(), -62));
                layoutParams.topMargin = DisplayUtil.dp2px(MyApplication.getInstance(), -30);
            }
        }
    }

    @Override
    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View tipView) {
        super.offsetMargin(marginInfo, viewGroup, tipView);
        if (!isCustomOffsetMargin) return;
        // Highlight bounds in viewGroup's coordinates, so the margins below are distances from
        // viewGroup's edges.
        RectF rectF = highLight.getRectF(viewGroup);
        switch (mAlignType) {

            case ALIGN_LEFT:
                // OR keeps the base class gravity bits and adds the horizontal side.
                marginInfo.gravity |= Gravity.START;
                marginInfo.leftMargin = 0;
                //这里的距离可以使用view安装rectf算出的绝对距离，也可以直接用0或负数，这样就不需要将整个页面的布局写出来，主要是针对一个区域的变换-
                marginInfo.leftMargin = (int) rectF.left;
                break;
            case ALIGN_RIGHT:
                marginInfo.gravity |= Gravity.END;
                marginInfo.leftMargin = 0;
                // Distance from the highlight's right edge to the parent's right edge, e.g. width
                // 1080 and right 1000 give 80, lining up the right edges.
                marginInfo.rightMargin = (int) (viewGroup.getMeasuredWidth() - rectF.right);
                break;
            case ALIGN_BOTTOM:
                marginInfo.gravity |= Gravity.BOTTOM;
                // Lines up the bottom edges, e.g. parent height 1920 and rectF.bottom 1500 give
                // 420.
                marginInfo.bottomMargin = (int) (viewGroup.getMeasuredHeight() - rectF.bottom);
                break;

        }
    }

    /**
     * Gravity of the text inside tv_guide, applied when the layout is inflated.
     */
    public void setTextGuideGravity(int gravity) {
        this.mGuideGravity = gravity;
    }

    public void isCustomOffsetMargin(boolean customOffsetMargin) {
        isCustomOffsetMargin = customOffsetMargin;
    }

}
