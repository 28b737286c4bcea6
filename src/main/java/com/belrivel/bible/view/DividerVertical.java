/*
 * Reserves vertical space between RecyclerView rows and paints filled bars into that space, with
 * optional bars at the list's top and bottom edges. getItemOffsets decides per item how much room
 * goes above and below it, while onDraw paints one bar under every visible child except the last,
 * plus the edge bars when their flags are set. Items whose position is below the header count get
 * neither room nor a bar. The bar colour is fixed when the object is built, and setDividerPadding
 * shortens every bar equally at both ends.
 */
package com.belrivel.bible.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerVertical extends RecyclerView.ItemDecoration {
    public static final int DIVIDER_GRAY = Color.parseColor("#F2F2F2");

    private boolean mDrawListTopDivider;//是否绘制顶部分割线
    private boolean mDrawListBottomDivider;//是否绘制底部分割线
    /**
     * Adapter positions smaller than this value get no offset and no drawn bar; 0 means every item
     * takes part.
     */
    private final int mHeaderCount;
    private Paint mPaint;
    /**
     * Horizontal inset applied to both ends of every drawn bar; it stays 0 until setDividerPadding
     * is called.
     */
    private float mDividerPadding;
    private int dividerHeight;

    /**
     * @param drawListTopDivider    是否绘制顶部分割线
     * @param drawListBottomDivider 是否绘制底部分割线
     * @param dividerHeight         分割线高度
     */
    public DividerVertical(boolean drawListTopDivider, boolean drawListBottomDivider, int dividerHeight) {
        this(0, drawListTopDivider, drawListBottomDivider, dividerHeight, 0);
    }

    /**
     * @param drawListTopDivider    是否绘制顶部分割线
     * @param drawListBottomDivider 是否绘制底部分割线
     * @param dividerHeight         分割线高度
     * @param color                 分割线颜色
     */
    public DividerVertical(boolean drawListTopDivider, boolean drawListBottomDivider,
                           int dividerHeight, int color) {
        this(0, drawListTopDivider, drawListBottomDivider, dividerHeight, color);
    }

    /**
     * @param headerCount 从列表第几个开始绘制分割线
     * @param drawListTopDivider
     * @param drawListBottomDivider
     * @param dividerHeight
     */
    public DividerVertical(int headerCount, boolean drawListTopDivider, boolean drawListBottomDivider, int dividerHeight) {
        this(headerCount, drawListTopDivider, drawListBottomDivider, dividerHeight, 0);
    }

    /**
     * @param headerCount
     * @param drawListTopDivider
     * @param drawListBottomDivider
     * @param dividerHeight
     * @param color 分割线颜色
     */
    public DividerVertical(int headerCount, boolean drawListTopDivider,
                           boolean drawListBottomDivider, int dividerHeight, int color) {
        this.mDrawListTopDivider = drawListTopDivider;
        this.mDrawListBottomDivider = drawListBottomDivider;
        this.dividerHeight = dividerHeight;
        this.mHeaderCount = headerCount;
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setDividerPadding(float mDividerPadding) {
        this.mDividerPadding = mDividerPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Layout position is the item's adapter-side index, not its index among the currently
        // attached children.
        int index = parent.getChildLayoutPosition(view);
        if (index < mHeaderCount) {
            return;
        }
        // With both flags set, item 0 gets room above and below and every later item only below,
        // so each gap is one height wide. For example, with height 2 and three items, item 0 gets
        // 2 and 2, and items 1 and 2 get 0 and 2.
        if (mDrawListTopDivider && mDrawListBottomDivider) {
            if (index == 0) {//第一份最顶部
                outRect.set(0, dividerHeight, 0, dividerHeight);
            } else {
                outRect.set(0, 0, 0, dividerHeight);
            }

        } else if (mDrawListTopDivider) {
            // Top flag only: every item gets room above itself, including item 0.
            outRect.set(0, dividerHeight, 0, 0);
        } else if (mDrawListBottomDivider) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            // Neither flag: room goes above every item except position 0, so space appears only
            // between items.
            if (index == 0) {//第一份不需要顶部分割线
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, dividerHeight, 0, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // The bars span the RecyclerView's inner width, between its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // The loop stops before the last attached child, so no bar is painted beneath it; the
        // list's bottom edge is covered only by the bottom bar below.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            if (parent.getChildLayoutPosition(child) < mHeaderCount) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts at the child's bottom edge plus its bottom margin, and the rounded
            // translationY keeps it moving with animated or swiped items.
            final int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            final int bottom = top + dividerHeight;
            c.drawRect(left + mDividerPadding, top, right - mDividerPadding, bottom, mPaint);
        }
        // The edge bars sit at the RecyclerView's padded top and bottom, fixed to the view itself,
        // so they do not scroll with the first or last item.
        if (mDrawListTopDivider) {
            c.drawRect(left + mDividerPadding, parent.getPaddingTop(), right - mDividerPadding
                    , parent.getPaddingTop() + dividerHeight, mPaint);
        }
        if (mDrawListBottomDivider) {
            c.drawRect(left + mDividerPadding, parent.getHeight() - parent.getPaddingBottom() - dividerHeight
                    , right - mDividerPadding, parent.getHeight() - parent.getPaddingBottom(), mPaint);
        }
    }

}
