/*
 * Inflates the disc layout and spins itself through a rotation animator that is driven by a stop,
 * playing and pause state machine. It also reports when no click has come within NO_CLICK_TIME.
 * Callers move the animation through execute, pause and resume, and end it with reset or destroy.
 * Clicks go first to a proxy listener and then restart the inactivity timer. destroy sets a flag
 * that silences the no-click callback from then on.
 */
package com.belrivel.bible.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.belrivel.bible.R;

public class PlayDiscView extends RelativeLayout implements View.OnClickListener {

    public static final String TAG = "PlayDiscView";

    /**
     * 停止状态
     */
    public static final int STATE_STOP = 0;

    /**
     * 播放状态
     */
    public static final int STATE_PLAYING = 1;

    /**
     * 暂停状态
     */
    public static final int STATE_PAUSE = 2;

    /**
     * 无用户点击时间监听
     */
    public static final long NO_CLICK_TIME = 3000;

    private ObjectAnimator mRotationAnimator;

    private int currentState = STATE_STOP;

    private Context mContext;

    private Handler mHandler = new Handler();

    private long lastClickTime = System.currentTimeMillis();
    private OnNoClickListener mOnNoClickListener;

    private View.OnClickListener mProxyOnClickListener;

    private Animator.AnimatorListener mAnimatorListener;

    private boolean isDestroy;

    public PlayDiscView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayDiscView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public PlayDiscView(Context context) {
        this(context, null);
    }

    private void init(){
        inflate(mContext, R.layout.layout_play_disc, this);

        initAnimator();

        // Calls super because the overriding setOnClickListener would store this view as its own
        // proxy, and onClick would then call itself without end.
        super.setOnClickListener(this);
    }

    public void addClickMonitor() {
        // Drops any pending check so that only one timer runs; each call restarts the countdown
        // from now.
        mHandler.removeCallbacksAndMessages(null);
        lastClickTime = System.currentTimeMillis();
        // Runs 3010 ms after the call, when the elapsed time since lastClickTime has passed 3000
        // ms. The event then fires unless destroy was called in the meantime.
        mHandler.postDelayed(() -> {
            if (System.currentTimeMillis() - lastClickTime >= NO_CLICK_TIME
                    && !isDestroy) {
                if (mOnNoClickListener != null) {
                    mOnNoClickListener.onNoClickEvent();
                }
            }
        }, NO_CLICK_TIME + 10);
    }

    public void removeAllClickMonitor(){
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 初始化动画
     */
    private void initAnimator() {
        // The disc turns once every 5000 ms at a constant speed, forever; restarting at 0 after
        // 360 degrees leaves no visible jump.
        mRotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
        mRotationAnimator.setDuration(5 * 1000);
        mRotationAnimator.setInterpolator(new LinearInterpolator());
        mRotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mRotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    /**
     * 执行动画
     */
    public void execute() {
        // Only STATE_STOP starts the animation from the beginning; any other state goes to resume,
        // which does nothing while already playing.
        if (currentState == STATE_STOP) {
            mRotationAnimator.start();
            currentState = STATE_PLAYING;
        } else {
            resume();
        }
    }

    /**
     * 从暂停状态恢复
     */
    public void resume() {
        if (currentState == STATE_PAUSE) {
            mRotationAnimator.resume();
            currentState = STATE_PLAYING;
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (currentState == STATE_PLAYING) {
            mRotationAnimator.pause();
            currentState = STATE_PAUSE;
        }
    }

    /**
     * 回调监听,释放资源
     */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        // The listener is removed before cancel, so the caller's listener is not told about this
        // teardown.
        mRotationAnimator.removeListener(mAnimatorListener);
        mRotationAnimator.cancel();
        currentState = STATE_STOP;
        isDestroy = true;
        mAnimatorListener = null;
    }

    @Override
    public void onClick(View v) {
        if (mProxyOnClickListener != null) {
            mProxyOnClickListener.onClick(v);
        }
        addClickMonitor();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // This view stays the real listener and the caller's listener becomes the proxy, so every
        // click also restarts the no-click timer.
        super.setOnClickListener(this);
        this.mProxyOnClickListener = l;
    }

    public void setOnNoClickListener(OnNoClickListener onNoClickListener) {
        mOnNoClickListener = onNoClickListener;
    }

    public interface OnNoClickListener {
        void onNoClickEvent();
    }

    /**
     * Like destroy, this returns to STATE_STOP and clears the timers, but it keeps the animator
     * listener and leaves isDestroy as it is, so execute can start the disc again.
     */
    protected void reset() {
        mRotationAnimator.cancel();
        currentState = STATE_STOP;
        removeAllClickMonitor();
    }


    public void setOnAnimatorListener(Animator.AnimatorListener l) {
        // At most one caller listener is attached at a time; passing null just detaches the
        // current one.
        if (mAnimatorListener != null) {
            mRotationAnimator.removeListener(mAnimatorListener);
        }
        this.mAnimatorListener = l;
        if (mAnimatorListener != null) {
            mRotationAnimator.addListener(this.mAnimatorListener);
        }
    }
}
