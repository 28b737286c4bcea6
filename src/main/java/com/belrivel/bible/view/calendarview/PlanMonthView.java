/*
 * Draws each day cell of a plan calendar as a haibin CalendarView MonthView. initPaint builds the
 * paints, and the draw overrides use them for each cell. Every circle, and the sign bitmap, is
 * positioned from one point: the horizontal center of the cell at y - mItemHeight/6 - mTextSize/2
 * + mTextBaseLine, which is half a text size above the day number's baseline. The day number is
 * drawn last, so it sits on top of any circle or bitmap.
 */
package com.belrivel.bible.view.calendarview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;

import com.android.baseLib.util.DisplayUtil;
import com.belrivel.bible.MyApplication;
import com.belrivel.bible.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class PlanMonthView extends MonthView {
    private static final long ONE_DAY = 86400000;

    private Paint mSelectCirclePaint;
    private Paint mTodayCirclePaint;

    private Paint mDayTextColorPaint;
    private Paint mSignPaint;

    private Paint mSupplementCirclePaint;
    private Paint mSupplementTextPaint;

    /**
     * Colors are resolved from the application context when the fields are initialized.
     * mTodayCircleColor reads the same resource as mSupplementTextColor.
     */
    private int mOutPlanColor = ContextCompat.getColor(MyApplication.getContext(), R.color.month_view_outplan);
    private int mInPlanColor = ContextCompat.getColor(MyApplication.getContext(), R.color.month_view_inplan);
    private int mSelectCircleColor = ContextCompat.getColor(MyApplication.getContext(), R.color.month_view_select_circle);
    /**
     * A 15dp size in pixels; it is used as the text size and, halved, as the vertical offset from
     * the text baseline to the circle center.
     */
    private int mTextSize = DisplayUtil.dp2px(getContext(), 15);

    private Bitmap mPicSignFlag;
    private Bitmap mPicNowSignFlag;


    private int mSupplementCircleColor =  ContextCompat.getColor(MyApplication.getContext(), R.color.month_view_supplement_circle);
    private int mSupplementTextColor =  ContextCompat.getColor(MyApplication.getContext(), R.color.month_view_supplement_text);
    private int mTodayCircleColor = ContextCompat.getColor(MyApplication.getContext(), R.color.month_view_supplement_text);
    private int mTodayTextColor = ContextCompat.getColor(MyApplication.getContext(), R.color.month_view_today_text);

    public static final String SCHEME_SUPPLEMENT = "supplement";
    public static final String SCHEME_SIGN = "sign";

    private int mRadius = DisplayUtil.dp2px(MyApplication.getContext(), 13);

    public PlanMonthView(Context context) {
        super(context);

         // Both sign bitmaps are decoded once per view instance, in the constructor.
         mPicSignFlag = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_365_done_before);

         mPicNowSignFlag = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_365_done_now);

    }

    @Override
    protected void initPaint() {
        super.initPaint();
        // No color is set here; onDrawText sets it for each cell before drawing.
        mDayTextColorPaint = new Paint();
        mDayTextColorPaint.setTextSize(mTextSize);
        mDayTextColorPaint.setTextAlign(Paint.Align.CENTER);
        mDayTextColorPaint.setAntiAlias(true);

        mSelectCirclePaint = new Paint();
        mSelectCirclePaint.setColor(mSelectCircleColor);
        mSelectCirclePaint.setStyle(Paint.Style.FILL);
        mSelectCirclePaint.setAntiAlias(true);

        mSignPaint = new Paint();
        mSignPaint.setTextAlign(Paint.Align.CENTER);
        mSignPaint.setAntiAlias(true);


        mSupplementCirclePaint = new Paint();
        mSupplementCirclePaint.setColor(mSupplementCircleColor);
        mSupplementCirclePaint.setStyle(Paint.Style.FILL);
        mSupplementCirclePaint.setStrokeWidth(DisplayUtil.dp2px(MyApplication.getContext(), 1));
        mSupplementCirclePaint.setAntiAlias(true);

        mSupplementTextPaint = new Paint();
        mSupplementTextPaint.setColor(mSupplementTextColor);
        mSupplementTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mSupplementTextPaint.setTextSize(mTextSize);
        mSupplementTextPaint.setTextAlign(Paint.Align.CENTER);
        mSupplementTextPaint.setAntiAlias(true);

        mTodayCirclePaint = new Paint();
        mTodayCirclePaint.setColor(mTodayCircleColor);
        mTodayCirclePaint.setStyle(Paint.Style.FILL);
        mTodayCirclePaint.setAntiAlias(true);

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Integer division applies here. With mItemHeight 120, mTextSize 45, mTextBaseLine 80 and
        // y 0, the center is 0 - 20 - 22 + 80 = 38.
        canvas.drawCircle(x + mItemWidth / 2, y - mItemHeight / 6 - mTextSize / 2 + (int) mTextBaseLine, mRadius, mSelectCirclePaint);

        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // Only the supplement scheme gets a background circle; sign days get a bitmap in
        // onDrawText.
        if (SCHEME_SUPPLEMENT.equals(calendar.getScheme())) {
            canvas.drawCircle(x + mItemWidth / 2.0f, y - mItemHeight / 6 - mTextSize / 2 + (int) mTextBaseLine, mRadius, mSupplementCirclePaint);
        }
    }


    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Precedence is today, then out of range, then supplement, then in plan. For example,
        // today's number uses the today text color even when today is out of range or marked
        // supplement.
        if (calendar.isCurrentDay()) {
            mDayTextColorPaint.setColor(mTodayTextColor);
        } else if (!isInRange(calendar)) {
            mDayTextColorPaint.setColor(mOutPlanColor);
        } else if (SCHEME_SUPPLEMENT.equals(calendar.getScheme())) {
            mDayTextColorPaint.setColor(mSupplementTextColor);
        } else {
            mDayTextColorPaint.setColor(mInPlanColor);
        }

        // Today's circle is drawn before the number so the number appears on top of it.
        if (calendar.isCurrentDay()) {
            canvas.drawCircle(x + mItemWidth / 2.0f, y - mItemHeight / 6 - mTextSize / 2 + (int) mTextBaseLine, mRadius, mTodayCirclePaint);
        }

        // The bitmap's top edge sits at the y the circles use as their center. The left offset
        // uses mPicSignFlag's width for both bitmaps.
        if (SCHEME_SIGN.equals(calendar.getScheme())) {
                if (calendar.isCurrentDay()) {
                    canvas.drawBitmap(mPicNowSignFlag, x + (mItemWidth - mPicSignFlag.getWidth()) / 2.0f, y - mItemHeight / 6 - mTextSize / 2 + (int) mTextBaseLine, mSignPaint);
                } else {
                    canvas.drawBitmap(mPicSignFlag, x + (mItemWidth - mPicSignFlag.getWidth()) / 2.0f, y - mItemHeight / 6 - mTextSize / 2 + (int) mTextBaseLine, mSignPaint);
                }
        }

        // The baseline is mTextBaseLine + y - mItemHeight/6 in float math, matching the point the
        // circle offsets are measured from.
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2.0f, mTextBaseLine + y - mItemHeight / 6.0f, mDayTextColorPaint);
    }
}
