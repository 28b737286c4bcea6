/*
 * A SeekBar that only starts a drag when the finger lands on the thumb, so a tap elsewhere on the
 * track cannot jump the progress. The bar registers itself as its own change listener and passes
 * each event on to an optional ValidateSeekBarCallBack. startAnima swaps the thumb for a rotating
 * drawable whose level is driven by an endlessly repeating ValueAnimator, and stopAnima pauses the
 * animator and restores the play thumb. The visibility and screen-state callbacks go through
 * checkAnima, which pauses while the view is hidden and restarts when it is shown if isRuningAnim
 * is still set.
 */
package com.belrivel.bible.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.RotateDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import com.belrivel.bible.R;

@SuppressLint("AppCompatCustomView")
public class NoClickSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private RotateDrawable mRotateDrawable;
    private ValueAnimator mValueAnimator;
    private boolean mVisible;
    /**
     * Whether the caller wants the loading animation; unlike the animator, it stays set while the
     * view is hidden and shown again.
     */
    private boolean isRuningAnim;
    private ValidateSeekBarCallBack callback;

    /**
     * Use this instead of setOnSeekBarChangeListener, because the bar is its own listener and
     * replacing it would stop these forwards.
     */
    public void setProgressChangedCallback(ValidateSeekBarCallBack callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the press is filtered: returning false on ACTION_DOWN means this view gets no
        // further events of that gesture, while a press on the thumb and all later events go
        // through normal SeekBar handling.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchInThumb(ev, getThumb().getBounds())) {
                return super.onTouchEvent(ev);
            } else {
                return false;
            }
        } else {
            return super.onTouchEvent(ev);
        }
    }

    private boolean isTouchInThumb(MotionEvent ev, Rect bounds) {
        float x = ev.getX();
        float y = ev.getY();
        // Thumb bounds are shifted into view coordinates by the thumb offset and left padding; for
        // example, bounds.left 100, offset 10 and padding 20 give a hit range from 110 to 110 plus
        // the thumb width.
        int left = bounds.left - getThumbOffset() + getPaddingLeft();
        int right = left + bounds.width();

        if (x < left || x > right) return false;
        return !(y < bounds.top || y > bounds.bottom);
    }

    public NoClickSeekBar(Context context) {
        super(context);
        initAnimator();
        setOnSeekBarChangeListener(this);
    }

    public NoClickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
        setOnSeekBarChangeListener(this);
    }

    public NoClickSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator();
        setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        seekBar.setProgress(progress);
        if (callback != null) {
            callback.onProgressChangedCallBack(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (callback != null) callback.onStartTrackingTouchCallBack(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (callback != null) callback.onStopTrackingTouchCallBack(seekBar);
    }

    private void initAnimator() {
        if (mValueAnimator == null) {
            mRotateDrawable = (RotateDrawable) getResources().getDrawable(R.drawable.audio_loading_progress);
            mValueAnimator = ValueAnimator.ofInt(0, 10000);
            mValueAnimator.setDuration(1000);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value runs from 0 to 10000 over 1000 ms and is offset by 100,
                    // so 5000 at mid-cycle gives level 5100.
                    Integer value = 100 + (Integer) animation.getAnimatedValue();
                    mRotateDrawable.setLevel(value);
                }
            });
            // Restarts at 0 each cycle with linear timing, so the spin keeps an even speed until
            // it is paused or cancelled.
            mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
            mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimator.setInterpolator(new LinearInterpolator());
        }
    }

    public void startAnima() {
        isRuningAnim = true;
        if (mRotateDrawable != null) setThumb(mRotateDrawable);
        // start() restarts from 0; pausing a running animator first is limited to KitKat and
        // later, where pause exists.
        if (mValueAnimator.isRunning() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mValueAnimator.pause();
        }
        mValueAnimator.start();
    }

    public void stopAnima() {
        isRuningAnim = false;
        if (mValueAnimator != null && mValueAnimator.isRunning() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mValueAnimator.pause();
        }
        // Loads a fresh play drawable on every call, including on each visibility change through
        // checkAnima while not animating.
        setThumb(getResources().getDrawable(R.drawable.thumb_play_voice_seek_bar));
    }

    public boolean isRuningAnim() {
        return isRuningAnim;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (null != mValueAnimator) mValueAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // 1 is View.SCREEN_STATE_ON; any other state counts as hidden.
        mVisible = (screenState == 1);
        checkAnima();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // 0 is View.VISIBLE; INVISIBLE and GONE both count as hidden.
        mVisible = (visibility == 0);
        checkAnima();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mVisible = (visibility == 0);
        checkAnima();
    }

    /**
     * Hiding calls stopAnima to pause the animator and reset the thumb, but keeps isRuningAnim, so
     * the animation resumes when the view is shown again.
     */
    private void checkAnima() {
        if (isRuningAnim && mVisible) {
            startAnima();
        } else {
            boolean running = isRuningAnim;
            stopAnima();
            isRuningAnim = running;
        }
    }

    public interface ValidateSeekBarCallBack {
        void onProgressChangedCallBack(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouchCallBack(SeekBar seekBar);

        void onStopTrackingTouchCallBack(SeekBar seekBar);
    }
}
