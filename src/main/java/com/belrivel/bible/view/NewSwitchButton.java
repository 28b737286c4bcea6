/*
 * Paints a pill-shaped switch from a single checked flag and flips that flag on click. The click
 * listener set in the constructor toggles the state through setChecked and then calls
 * onClickCheckedListener. So isChecked already returns the new state when onClick runs. setChecked
 * only stores the flag and repaints.
 */
package com.belrivel.bible.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track (red when on, grey when off) with a white knob. A tap flips
 * it and then tells the listener; setChecked changes the state without telling it.
 */
public class NewSwitchButton extends View {

    private static final int COLOR_ON = Color.parseColor("#EE4A4A");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private boolean mChecked;
    /**
     * Called after each toggle caused by a click. A View click listener set from outside through
     * setOnClickListener would take the place of the built-in toggle.
     */
    private onClickCheckedListener mOnClickCheckedListener;

    public NewSwitchButton(Context context) {
        this(context, null);
    }

    public NewSwitchButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewSwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // Flips the state first and then notifies, so the callback reads the new state.
        super.setOnClickListener(v -> {
            setChecked(!mChecked);
            if (mOnClickCheckedListener != null) {
                mOnClickCheckedListener.onClick();
            }
        });
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public void setOnClickCheckedListener(onClickCheckedListener listener) {
        mOnClickCheckedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 44 by 24 dp unless the parent's specs force another size.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec), resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track fills the content box. A corner radius of half the height gives fully round
        // ends.
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        mTrack.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        mPaint.setColor(mChecked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mTrack, height / 2f, height / 2f, mPaint);
        // The knob radius is 5/12 of the height, which leaves a ring of track around it. For
        // example, a height of 72 gives a radius of 36 - 6 = 30.
        float radius = height / 2f - height / 12f;
        // The knob centre sits half a height in from the right end when checked, or from the left
        // end when not. This keeps it concentric with the rounded end.
        float cx = mChecked ? mTrack.right - height / 2f : mTrack.left + height / 2f;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, mTrack.centerY(), radius, mPaint);
    }

    public interface onClickCheckedListener {
        void onClick();
    }
}
