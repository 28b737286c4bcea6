// Stand-in for CalendarView's BaseView (com.haibin.calendarview): the grid of day cells shared by MonthView and WeekView; a tap picks a day, a swipe turns the month.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public abstract class BaseView extends View {

    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;
    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CalendarView mCalendarView;
    private boolean mPaintReady;
    private float mDownX;

    public BaseView(Context context) {
        super(context);
        mItemHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
    }

    /** Called once before the first drawing, after the subclass is constructed. */
    protected void initPaint() {
        // This stub draws fixed black text of 15 dp. The library takes the text colour and size
        // from the CalendarView's attributes.
        mCurMonthTextPaint.setColor(Color.BLACK);
        mCurMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        mCurMonthTextPaint.setTextSize(15 * getResources().getDisplayMetrics().density);
    }

    protected boolean isInRange(Calendar calendar) {
        return mCalendarView == null || mCalendarView.isInRange(calendar);
    }

    /** The days shown, in cell order. */
    abstract List<Calendar> getDays();

    /** Index of the cell that the first day takes. */
    abstract int getFirstCell();

    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /**
     * This stub uses only the rows needed: first cell 5 with 31 days gives (5+31+6)/7 = 6, and
     * first cell 0 with 28 days gives 4. The library's default month mode always lays out six
     * rows.
     */
    int getRows() {
        return (getFirstCell() + getDays().size() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getRows() * mItemHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCalendarView == null) {
            return;
        }
        if (!mPaintReady) {
            mPaintReady = true;
            initPaint();
        }
        mItemWidth = getWidth() / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        List<Calendar> days = getDays();
        for (int i = 0; i < days.size(); i++) {
            Calendar day = days.get(i);
            Calendar scheme = mCalendarView.getScheme(day);
            day.setScheme(scheme == null ? null : scheme.getScheme());
            int cell = getFirstCell() + i;
            drawDay(canvas, day, (cell % 7) * mItemWidth, (cell / 7) * mItemHeight, scheme != null, day.equals(mCalendarView.getSelected()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && mCalendarView != null && mItemWidth > 0) {
            float dx = event.getX() - mDownX;
            // Turning the month with a swipe wider than a quarter of the view is this stub's own.
            // The library pages months with a ViewPager.
            if (Math.abs(dx) > getWidth() / 4f) {
                mCalendarView.turnMonth(dx < 0 ? 1 : -1);
            } else {
                int index = (int) (event.getY() / mItemHeight) * 7 + (int) (event.getX() / mItemWidth) - getFirstCell();
                if (index >= 0 && index < getDays().size()) {
                    mCalendarView.pick(getDays().get(index), true);
                }
            }
        }
        return true;
    }
}
