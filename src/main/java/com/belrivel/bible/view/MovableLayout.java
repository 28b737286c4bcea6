/*
 * Lets the user drag this frame vertically inside its parent. It is measured with unbounded height
 * so it may be taller than the parent, and each move shifts its Y by the finger's travel only
 * while the frame keeps covering the band from topMargin to the parent height minus bottomMargin.
 */
package com.belrivel.bible.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrivel.bible.R;

public class MovableLayout extends FrameLayout {
    /**
     * Raw screen Y of the last event; raw values do not shift when the view itself moves, so each
     * delta is pure finger travel.
     */
    private float mLastY = 0;
    private int topMargin = 0;
    private int bottomMargin = 0;

    public MovableLayout(Context context) {
        this(context, null);
    }

    public MovableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MovableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MovableLayout);
        topMargin = typedArray.getDimensionPixelSize(1, 0);
        bottomMargin = typedArray.getDimensionPixelSize(0, 0);

        typedArray.recycle();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ViewGroup parentView = (ViewGroup) getParent();
            int parentLimitTop = topMargin;
            int parentLimitBottom = parentView.getHeight() - bottomMargin;

            float dY = event.getRawY() - mLastY;

            float nextTop = getY() + dY;
            float nextBottom = getY() + getMeasuredHeight() + dY;

            // E.g. parent 1000, margins 0, height 1500, Y 0: dY -100 gives top -100 and bottom
            // 1400, so it moves; dY +50 gives top 50 and is refused.
            if (nextTop < parentLimitTop && nextBottom > parentLimitBottom) {
                setY(getY() + dY);
            }
            // Updated even on a refused move, so that distance is dropped, not saved up.
            mLastY = event.getRawY();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure height without constraint so the content can be taller than the parent
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED));
    }

}
