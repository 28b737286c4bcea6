/*
 * Supplies a guide tip, inflated from layout_home_guide_view, that the guide library places
 * relative to a highlighted view. When the library inflates the layout, onLayoutInflated fills
 * tv_guide with the text, gravity and optional fixed width, and for ALIGN_CENTER sets a left
 * margin from the highlight bounds. Later, offsetMargin lets the base class compute margins, then
 * overrides them by mAlignType unless isCustomOffsetMargin is false. The setters only matter if
 * called before the library invokes these two hooks, since both read the fields then.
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

public class RelativeCustomGuideView extends RelativeGuide {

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
     * any other value, including the 0 left by the one-argument constructor, adds no custom
     * placement.
     */
    private @LimitAlignment
    int mAlignType;

    /**
     * Same effect as isCustomOffsetMargin(boolean) below; false makes offsetMargin keep the base
     * class margins.
     */
    public void setCustomOffsetMargin(boolean customOffsetMargin) {
        isCustomOffsetMargin = customOffsetMargin;
    }

    //也可以设置是否启用系统绘制的Margin值计算
    private boolean isCustomOffsetMargin = true;

    /**
     * Leaves the text null, the width at -1 and the align type at 0, so only the base placement
     * applies.
     */
    public RelativeCustomGuideView(int gravity) {
        super(R.layout.layout_home_guide_view, gravity);
    }

    /**
     * Delegates with maxWidth -1, so the tip has no fixed width.
     */
    public RelativeCustomGuideView(int gravity, int padding, @LimitAlignment int alignType, String text) {
        this(gravity, padding, alignType, text, -1);
    }

    public RelativeCustomGuideView(int gravity, int padding, @LimitAlignment int alignType, String text, int maxWidth) {
        super(R.layout.layout_home_guide_view, gravity, padding);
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
                // Half the gap between highlight width and tip width: for highlight left 100,
                // right 400 and maxWidth 200, (300 - 200) / 2 = 50 px.
                layoutParams.leftMargin = (int) ((rectF.right - rectF.left - mMaxWidth) / 2);
            } else {
                // A spec of 0 is UNSPECIFIED with size 0, so getMeasuredWidth gives the
                // unconstrained wrap width; the result is then shifted right by 22dp converted to
                // pixels.
                view.measure(0, 0);
                layoutParams.leftMargin = (int) ((rectF.right - rectF.left - view.getMeasuredWidth()) / 2 + DisplayUtil.dp2px(MyApplication.getInstance(),22));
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
                // OR keeps the gravity bits set by the base class and adds the horizontal side.
                marginInfo.gravity |= Gravity.START;
                marginInfo.leftMargin = 0;
                //这里的距离可以使用view安装rectf算出的绝对距离，也可以直接用0或负数，这样就不需要将整个页面的布局写出来，主要是针对一个区域的变换-
                marginInfo.leftMargin = (int) rectF.left;
                break;
            case ALIGN_RIGHT:
                marginInfo.gravity |= Gravity.END;
                marginInfo.leftMargin = 0;
                // Distance from the highlight's right edge to the parent's right edge, e.g. parent
                // width 1080 and rectF.right 1000 give 80, which lines up the right edges of tip
                // and highlight.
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
