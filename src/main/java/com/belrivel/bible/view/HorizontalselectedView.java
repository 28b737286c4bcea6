/*
 * Draws a row of strings centred on the selected index and turns horizontal touches into a new
 * selected index. mSelectedIndex and mOffsetX are the shared state. onTouchEvent changes the
 * offset during a drag and, on release, folds it into the index through select. onDraw places
 * every entry from those two values. setData and setDefSelectIndex change the index without a
 * callback. Before layout gives the view a width, nothing is drawn and touches go to the default
 * handling.
 */
package com.belrivel.bible.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal picker: the entries stand in a row with the selected one in the middle, larger and
 * red. Dragging moves the row and it settles on the entry nearest the middle; tapping an entry
 * selects it. The listener hears each selection made by the user.
 */
public class HorizontalselectedView extends View {

    /**
     * Number of item slots across the padded width. itemWidth divides by it, so the centre entry
     * has two neighbours visible on each side.
     */
    private static final int VISIBLE_COUNT = 5;
    private static final int COLOR_SELECTED = Color.parseColor("#EE4A4A");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Distance in pixels a finger must move before a press counts as a drag rather than a tap.
     */
    private final int mTouchSlop;
    private final List<String> mData = new ArrayList<>();
    /**
     * Index of the entry drawn at the centre. It stays within 0..size-1 while there is data, and
     * is 0 when the list is empty.
     */
    private int mSelectedIndex;
    private float mDownX;
    /**
     * Horizontal shift of the whole row in pixels during a drag, positive when the finger moved
     * right. It is reset to 0 on release or cancel.
     */
    private float mOffsetX;
    /**
     * True once the current gesture has passed the touch slop. It also stops the centre entry from
     * being drawn as selected.
     */
    private boolean mDragging;
    private OnSelectListener mListener;

    public HorizontalselectedView(Context context) {
        this(context, null);
    }

    public HorizontalselectedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalselectedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Keeps the old index if it still fits and clamps it otherwise. For example, index 7 with
        // 3 new entries becomes 2, and an empty list gives 0 rather than -1.
        mSelectedIndex = Math.max(0, Math.min(mSelectedIndex, mData.size() - 1));
        invalidate();
    }

    /**
     * Selects the entry without telling the listener.
     */
    public void setDefSelectIndex(int index) {
        if (index >= 0 && index < mData.size()) {
            mSelectedIndex = index;
            // Drops any drag shift so the chosen entry is drawn exactly at the centre.
            mOffsetX = 0;
            invalidate();
        }
    }

    public void setListener(OnSelectListener listener) {
        mListener = listener;
    }

    private float itemWidth() {
        // Padding is taken out first. For example, a 500 px view with 25 px padding on each side
        // gives 450 / 5 = 90 px per entry.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) VISIBLE_COUNT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height asks for 48 dp, which the parent's spec may override. Width takes the spec's
        // size, or the suggested minimum when the spec is unspecified.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to pick or no width yet, the gesture goes to the default View handling.
        if (mData.isEmpty() || itemWidth() <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDragging = false;
                // Stops the parent views from intercepting the rest of this gesture, so sideways
                // moves stay with this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                // Once the slop is passed, dragging stays on for the rest of the gesture, even if
                // the finger returns near its start.
                if (mDragging || Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                    // The offset is the total distance moved since ACTION_DOWN, not the step since
                    // the last move.
                    mOffsetX = dx;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                int target;
                if (mDragging) {
                    // Dragging right brings earlier entries to the centre, so the offset is
                    // subtracted. With 90 px items, a drag of +200 px rounds to 2 and index 5
                    // becomes 3.
                    target = mSelectedIndex - Math.round(mOffsetX / itemWidth());
                } else {
                    float center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
                    // A tap picks an entry by its distance from the centre. A tap 100 px right of
                    // centre with 90 px items rounds to 1, which picks the next entry.
                    target = mSelectedIndex + Math.round((event.getX() - center) / itemWidth());
                    performClick();
                }
                mOffsetX = 0;
                mDragging = false;
                // Clamping keeps a long drag, or a tap past either end, on the first or last
                // entry. The listener is called even when the index did not change.
                select(Math.max(0, Math.min(target, mData.size() - 1)));
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps back to the current entry without calling the
                // listener.
                mOffsetX = 0;
                mDragging = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Only ACTION_UP calls this, so it is the one path by which the listener hears of a change.
     */
    private void select(int index) {
        mSelectedIndex = index;
        invalidate();
        if (mListener != null) {
            mListener.onSelect(index);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemWidth = itemWidth();
        if (mData.isEmpty() || itemWidth <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float baseline = getHeight() / 2f;
        for (int i = 0; i < mData.size(); i++) {
            // Each entry sits a whole number of item widths from the centre, plus the drag offset.
            // For example, with centre 250, 90 px items and selected index 5, entry 7 lands at
            // 430.
            float x = center + (i - mSelectedIndex) * itemWidth + mOffsetX;
            // Entries more than one item width past either edge are skipped. The margin lets a
            // partly visible entry still be drawn.
            if (x < -itemWidth || x > getWidth() + itemWidth) {
                continue;
            }
            // During a drag every entry is drawn as unselected, since the middle entry may change
            // on release.
            boolean selected = i == mSelectedIndex && !mDragging;
            mPaint.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            mPaint.setTextSize((selected ? 20 : 15) * density);
            // Moves the baseline so the text's vertical middle meets the view's middle. Ascent is
            // negative, so with ascent -30 and descent 8 the text moves 11 px down.
            float y = baseline - (mPaint.descent() + mPaint.ascent()) / 2f;
            canvas.drawText(mData.get(i), x, y, mPaint);
        }
    }

    public interface OnSelectListener {
        void onSelect(int index);
    }
}
