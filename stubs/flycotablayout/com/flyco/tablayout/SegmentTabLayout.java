// Stand-in for FlycoTabLayout's SegmentTabLayout (com.flyco.tablayout): a row of equal tabs from setTabData, with a dot per tab, that reports taps.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SegmentTabLayout extends LinearLayout {

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean[] mDots = new boolean[0];
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mDotPaint.setColor(Color.RED);
    }

    /**
     * Here a null array throws NullPointerException and an empty one leaves a row with no tabs.
     * The library's SegmentTabLayout throws IllegalStateException for either.
     */
    public void setTabData(String[] titles) {
        removeAllViews();
        mDots = new boolean[titles.length];
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles[i]);
            tab.setOnClickListener(v -> {
                if (position != mCurrentTab) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(Math.min(mCurrentTab, Math.max(0, titles.length - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == currentTab);
            // Tab colours are fixed here. The library's SegmentTabLayout takes them from its
            // tl_textSelectColor and tl_textUnselectColor attributes.
            tab.setTextColor(i == currentTab ? Color.BLACK : Color.GRAY);
        }
    }

    public int getTabCount() {
        return getChildCount();
    }

    public void showDot(int position) {
        setDot(position, true);
    }

    public void hideMsg(int position) {
        setDot(position, false);
    }

    private void setDot(int position, boolean shown) {
        if (position >= 0 && position < mDots.length) {
            mDots[position] = shown;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float radius = 3 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < mDots.length && i < getChildCount(); i++) {
            if (mDots[i]) {
                View tab = getChildAt(i);
                canvas.drawCircle(tab.getRight() - 3 * radius, tab.getTop() + 3 * radius, radius, mDotPaint);
            }
        }
    }
}
