/*
 * Grid item decoration that reserves gaps between the cells of a GridLayoutManager list and paints
 * white bars in them. getItemOffsets uses isLeft, isRight and isBottom to choose each cell's left,
 * right and bottom insets from its column and whether it sits in the last row. onDraw walks the
 * attached children and draws a vertical bar to the right of each cell not in the last column, and
 * a horizontal bar under each cell not in the last row. mLineWidth is computed lazily in
 * getItemOffsets and then read by both draw methods.
 */
package com.belrivel.bible.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.android.baseLib.util.DensityUtil;

public class ItemDecorationGridColorSize extends RecyclerView.ItemDecoration {

    @ColorInt
    private int mColor;

    private int mInitHeight;
    private int mInitWidth;
    private int mCenterItemLeftWidth;

    private int mLineWidth;

    private Paint mPaint;

    /**
     * @param lineDp 分割线的高度和宽度
     */
    public ItemDecorationGridColorSize(int lineDp) {
        // Divider thickness in pixels; both directions use the same value.
        mInitHeight = DensityUtil.dp2px(lineDp);
        mInitWidth = mInitHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The casts assume a GridLayoutManager and an adapter that is already set.
        int spanCount = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();
        int itemPosition = parent.getChildLayoutPosition(view);
        int childCount = parent.getAdapter().getItemCount();
        boolean isRight = isRight(itemPosition, spanCount);//是否是每行的最后一列
        boolean isLeft = isLeft(itemPosition, spanCount);//是否是每行的第一列
        boolean isBottom = isBottom(childCount, itemPosition, spanCount);//是否是最底部
        // With one column there is only a bottom gap. Returning here also keeps the division by
        // spanCount-1 below from dividing by zero.
        if (spanCount == 1) {
            outRect.set(0, 0, 0, mInitHeight);
            return;
        }
        if (mLineWidth == 0) {
            // The horizontal inset each column carries in total, cached on first use. For example,
            // 10 px with 4 spans gives 40/3 = 13. Once it is set, later span count changes do not
            // recompute it.
            mLineWidth = mInitWidth * spanCount / (spanCount - 1);
        }
        outRect.top = 0;
        if (isBottom) {
            outRect.bottom = 0;
        } else {
            outRect.bottom = mInitHeight;
        }
        if (isLeft) {
            outRect.left = 0;
            outRect.right = mInitWidth;
        } else if (isRight) {
            outRect.left = mInitWidth;
            outRect.right = 0;
        } else {
            // With 3 columns, 10 px gives mLineWidth 15, so the middle column gets 5 px on each
            // side.
            if (spanCount == 3) {
                //如果是3列就平分(spanCount-1)空间
                outRect.left = mLineWidth - mInitWidth;
                outRect.right = mLineWidth - mInitWidth;
                return;
            }
            // The base is the right offset of the cell to the left, derived from the column. With
            // 10 px and 4 spans, the first gives left 3 and right 7, the next left 6 and right 4.
            mCenterItemLeftWidth = mInitWidth - (itemPosition % spanCount - 1) * (mLineWidth - mInitWidth);
            //如果是中间，就自动计算，使同行左右边框总宽度为mLineWidth
            int left = mLineWidth - mCenterItemLeftWidth;
            int right = mInitWidth - left;
            outRect.left = left;
            outRect.right = right;
            mCenterItemLeftWidth = right;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter().getItemCount();
        Log.d("分割线", "onDraw: " + itemCount);
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // only attached children can be drawn; map each one to its adapter position
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            int position = parent.getChildAdapterPosition(parent.getChildAt(i));
            // Children with no adapter position, such as views pending removal, get no bars.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean isRight = isRight(position, spanCount);
            boolean isBottom = isBottom(itemCount, position, spanCount);
            if (!isRight) {
                // Passes the child index, not the adapter position, because the draw methods fetch
                // the view with getChildAt.
                drawVerticalDivider(c, parent, i);
            }
            if (!isBottom) {
                drawHorizontalDivider(c, parent, i);
            }
        }
    }

    public boolean isRight(int itemPosition, int spanCount) {
        // A cell is in the last column when position+1 is a multiple of the span count, e.g.
        // positions 3 and 7 with 4 spans.
        if ((itemPosition + 1) % spanCount == 0) {
            //最后一列
            return true;
        }
        return false;
    }

    public boolean isLeft(int itemPosition, int spanCount) {
        if (itemPosition % spanCount == 0) {
            //第一列
            return true;
        }
        return false;
    }

    public boolean isBottom(int childCount, int itemPosition, int spanCount) {
        // The last row holds childCount % spanCount items, or a full row when that is zero. With
        // 10 items and 4 spans the remainder is 2, so 10-2=8 and positions 8 and 9 count as
        // bottom.
        int remainCount = childCount % spanCount;
        if (remainCount == 0) {
            remainCount = spanCount;
        }
        if ((itemPosition + 1 - (childCount - remainCount)) > 0) {
            //最后一行
            return true;
        }
        return false;
    }

    //画竖线   设置中间的分割线
    private void drawVerticalDivider(Canvas c, RecyclerView parent, int position) {
        View view = parent.getChildAt(position);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int top = view.getTop() - params.topMargin;
        // Extends mInitHeight past the cell's bottom so the bar also covers the row gap below.
        int bottom = view.getBottom() + params.bottomMargin + mInitHeight;
        int left = view.getRight() + params.rightMargin;
        int right = left + mLineWidth;
        c.drawRect(left, top, right, bottom, mPaint);
    }


    //画横线
    private void drawHorizontalDivider(Canvas c, RecyclerView parent, int position) {

        View view = parent.getChildAt(position);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

        int left = view.getLeft() - params.leftMargin;
        int top = view.getBottom() + params.bottomMargin;
        // Reaches mLineWidth past the right edge so the bar also spans the column gap.
        int right = view.getRight() + params.rightMargin + mLineWidth;
        int bottom = top + mInitHeight;
        c.drawRect(left, top, right, bottom, mPaint);

    }


}
