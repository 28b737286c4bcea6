// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view): a bottom dialog of year/month/day/hour/minute/second wheels that starts at today and hands the date on the wheels to its listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimePickerView {

    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final String[] FORMATS = {"%d年", "%d月", "%d日", "%02d时", "%02d分", "%02d秒"};
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Dialog mDialog;
    private final View mRoot;
    private final WheelView[] mWheels = new WheelView[6];
    private final OnTimeSelectListener mListener;

    public TimePickerView(Context context, int layoutRes, CustomListener customListener, int textSize, boolean[] type, OnTimeSelectListener listener) {
        mListener = listener;
        mRoot = LayoutInflater.from(context).inflate(layoutRes, null, false);
        if (customListener != null) {
            customListener.customLayout(mRoot);
        }
        Calendar now = Calendar.getInstance();
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        int[] firsts = {START_YEAR, 1, 1, 0, 0, 0};
        int[] counts = {END_YEAR - START_YEAR + 1, 12, 31, 24, 60, 60};
        for (int i = 0; i < 6; i++) {
            WheelView wheel = mRoot.findViewById(context.getResources().getIdentifier(WHEEL_IDS[i], "id", context.getPackageName()));
            mWheels[i] = wheel;
            if (wheel == null) {
                continue;
            }
            wheel.setTextSize(textSize);
            wheel.setItems(labels(FORMATS[i], firsts[i], counts[i]));
            wheel.setCurrentItem(now.get(fields[i]) + (i == 1 ? 1 : 0) - firsts[i]);
            wheel.setVisibility(type[i] ? View.VISIBLE : View.GONE);
        }
        WheelView.OnItemSelectedListener dayCount = index -> updateDays();
        if (mWheels[0] != null && mWheels[1] != null) {
            mWheels[0].setOnItemSelectedListener(dayCount);
            mWheels[1].setOnItemSelectedListener(dayCount);
        }
        updateDays();
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mRoot);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static List<String> labels(String format, int first, int count) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            labels.add(String.format(Locale.US, format, first + i));
        }
        return labels;
    }

    /** The day wheel holds as many days as the month on the year and month wheels. */
    private void updateDays() {
        WheelView dayWheel = mWheels[2];
        if (dayWheel == null || mWheels[0] == null || mWheels[1] == null) {
            return;
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(START_YEAR + mWheels[0].getCurrentItem(), mWheels[1].getCurrentItem(), 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int current = Math.min(dayWheel.getCurrentItem(), days - 1);
        dayWheel.setItems(labels(FORMATS[2], 1, days));
        dayWheel.setCurrentItem(current);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /** Hands the date on the wheels to the OnTimeSelectListener; a hidden wheel counts as its first value. */
    public void returnData() {
        int[] values = new int[6];
        int[] firsts = {START_YEAR, 0, 1, 0, 0, 0};
        for (int i = 0; i < 6; i++) {
            boolean shown = mWheels[i] != null && mWheels[i].getVisibility() == View.VISIBLE;
            values[i] = firsts[i] + (shown ? mWheels[i].getCurrentItem() : 0);
        }
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        if (mListener != null) {
            mListener.onTimeSelect(date.getTime(), mRoot);
        }
    }
}
