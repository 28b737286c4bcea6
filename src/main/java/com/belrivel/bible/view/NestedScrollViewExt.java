/*
 * NestedScrollView that reports short taps in its left and right fifths to a listener while
 * scrolling works as usual. dispatchTouchEvent records the down point before the view or its
 * children handle it and, on up, dispatchBoundClick checks where the tap began and how far it
 * moved. The event is always passed on to NestedScrollView afterwards.
 */
package com.belrivel.bible.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belrivel.bible.utils.LogUtils;

public class NestedScrollViewExt extends NestedScrollView {
    /**
     * Tap tolerances in raw pixels: movement must stay under 30 horizontally and 20 vertically.
     */
    private static final int CLICK_DISTANCE_X = 30;
    private static final int CLICK_DISTANCE_Y = 20;
    private int mDownX;
    private int mDownY;

    public NestedScrollViewExt(@NonNull Context context) {
        super(context);
    }

    public NestedScrollViewExt(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollViewExt(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Compares the unmasked action, so down and up events of extra fingers do not match these
        // cases.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) ev.getX();
                mDownY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
               dispatchBoundClick(ev);
                break;
        }
        LogUtils.d("TAGGG", ev.getAction() + " " + getWidth());
        return super.dispatchTouchEvent(ev);
    }

    private void dispatchBoundClick(MotionEvent ev) {
        int width = getWidth();
        int moveX = (int) Math.abs(ev.getX() - mDownX);
        int moveY = (int) Math.abs(ev.getY() - mDownY);
        // With width 1000 the left zone is down X 1 to 199 and the right zone 801 to 999; a down
        // at x 0 falls in neither, and taps in the middle are ignored.
        if (mDownX > 0 && mDownX < width / 5) {
            if (moveX < CLICK_DISTANCE_X && moveY < CLICK_DISTANCE_Y) {
                if (mOnLeftAndRightBoundClickListener != null)
                    mOnLeftAndRightBoundClickListener.onLeftBoundClick();
            }
        } else if (mDownX > width * 4 / 5 && mDownX < width) {
            if (moveX < CLICK_DISTANCE_X && moveY < CLICK_DISTANCE_Y) {
                if (mOnLeftAndRightBoundClickListener != null)
                    mOnLeftAndRightBoundClickListener.onRightBoundClick();
            }
        }
    }

    public interface OnLeftAndRightBoundClickListener {
        void onLeftBoundClick();

        void onRightBoundClick();
    }

    private OnLeftAndRightBoundClickListener mOnLeftAndRightBoundClickListener;

    public void setOnLeftAndRightBoundClickListener(OnLeftAndRightBoundClickListener mOnLeftAndRightBoundClickListener) {
        this.mOnLeftAndRightBoundClickListener = mOnLeftAndRightBoundClickListener;
    }
}
