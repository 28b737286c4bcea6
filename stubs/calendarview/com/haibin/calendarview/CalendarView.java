// Stand-in for CalendarView (com.haibin.calendarview): shows a month through the MonthView class named by app:month_view (and app:week_view), keeps scheme marks keyed by Calendar.toString(), and reports the picked day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private final BaseView mMonthView;
    private final BaseView mWeekView;
    private OnCalendarSelectListener mSelectListener;
    private OnCalendarInterceptListener mInterceptListener;
    private Calendar mMin = Calendar.of(1900, 1, 1);
    private Calendar mMax = Calendar.of(2099, 12, 31);
    private Calendar mSelected;
    private int mShownYear;
    private int mShownMonth;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        BaseView monthView = create(context, attrs, "month_view");
        mMonthView = monthView != null ? monthView : new PlainMonthView(context);
        mWeekView = create(context, attrs, "week_view");
        for (BaseView view : new BaseView[]{mMonthView, mWeekView}) {
            if (view != null) {
                view.mCalendarView = this;
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        if (mWeekView != null) {
            // The month is shown; the week row is the collapsed form.
            mWeekView.setVisibility(GONE);
        }
        Calendar today = Calendar.today();
        showMonth(today.year, today.month);
    }

    private static BaseView create(Context context, AttributeSet attrs, String attribute) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (attribute.equals(attrs.getAttributeName(i))) {
                try {
                    return (BaseView) Class.forName(attrs.getAttributeValue(i)).getConstructor(Context.class).newInstance(context);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(attrs.getAttributeValue(i), e);
                }
            }
        }
        return null;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mInterceptListener = listener;
    }

    /** Only single selection is offered. */
    public void setSelectSingleMode() {
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        mMin = Calendar.of(minYear, minYearMonth, minYearDay);
        mMax = Calendar.of(maxYear, maxYearMonth, maxYearDay);
        refresh();
    }

    public void clearSchemeDate() {
        mSchemes.clear();
        refresh();
    }

    public void addSchemeDate(Map<String, Calendar> schemes) {
        mSchemes.putAll(schemes);
        refresh();
    }

    public void scrollToCurrent() {
        Calendar today = Calendar.today();
        scrollToCalendar(today.year, today.month, today.getDay());
    }

    public void scrollToCalendar(int year, int month, int day) {
        pick(Calendar.of(year, month, day), false);
    }

    boolean isInRange(Calendar calendar) {
        return calendar.toInt() >= mMin.toInt() && calendar.toInt() <= mMax.toInt();
    }

    Calendar getScheme(Calendar day) {
        return mSchemes.get(day.toString());
    }

    Calendar getSelected() {
        return mSelected;
    }

    /** A tap (isClick) or a scroll to a day: the intercept listener and the range come first. */
    void pick(Calendar calendar, boolean isClick) {
        if (mInterceptListener != null && mInterceptListener.onCalendarIntercept(calendar)) {
            mInterceptListener.onCalendarInterceptClick(calendar, isClick);
            return;
        }
        if (!isInRange(calendar)) {
            if (isClick && mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        mSelected = calendar;
        showMonth(calendar.year, calendar.month);
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    void turnMonth(int offset) {
        int index = mShownYear * 12 + mShownMonth - 1 + offset;
        showMonth(index / 12, index % 12 + 1);
    }

    private void showMonth(int year, int month) {
        mShownYear = year;
        mShownMonth = month;
        refresh();
    }

    private void refresh() {
        for (BaseView view : new BaseView[]{mMonthView, mWeekView}) {
            if (view != null) {
                view.requestLayout();
                view.invalidate();
            }
        }
    }

    /**
     * Only the days of the shown month are listed. By default the library's month view also fills
     * its grid with days from the months before and after.
     */
    List<Calendar> getMonthDays() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(mShownYear, mShownMonth - 1, 1);
        List<Calendar> days = new ArrayList<>();
        for (int day = 1; day <= calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH); day++) {
            days.add(Calendar.of(mShownYear, mShownMonth, day));
        }
        return days;
    }

    /** Weeks start on Sunday. */
    int getMonthFirstCell() {
        // Sunday is fixed here. The library's CalendarView lets the layout choose the first
        // weekday through its week_start_with attribute.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(mShownYear, mShownMonth - 1, 1);
        return calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    List<Calendar> getWeekDays() {
        Calendar base = mSelected != null ? mSelected : Calendar.today();
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(base.getTimeInMillis());
        calendar.add(java.util.Calendar.DAY_OF_MONTH, 1 - calendar.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(Calendar.of(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH)));
            calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** Used when the layout names no month_view: the day number, with a ring on the picked day. */
    private static class PlainMonthView extends MonthView {
        PlainMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            Paint ring = new Paint(mCurMonthTextPaint);
            ring.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, mItemHeight / 3f, ring);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mCurMonthTextPaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            mCurMonthTextPaint.setAlpha(isInRange(calendar) ? 255 : 96);
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, mCurMonthTextPaint);
            mCurMonthTextPaint.setAlpha(255);
        }
    }
}
