/*
 * Drives a LinearLayout's height from touches on a separate handle view and from animations
 * between height states. The constructor hooks the handle's touch listener and posts initHeights,
 * which reads the parent and handle sizes and applies the starting state. Every height change goes
 * through setHeight, which updates the layout params, mCurrentHeight and the listener. slideTo
 * animates through setHeight and may run a listener-supplied animator alongside it. A new touch
 * cancels any slide still running.
 */
package com.belrivel.bible.view.slidedrawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A bottom drawer: the root layout's height follows a finger dragging its drag handle, and on
 * release it slides to the nearest of three heights: the handle alone (MIN_HEIGHT), half of the
 * parent (MEDIUM_HEIGHT) or the whole parent (MAX_HEIGHT). A tap on the handle slides to the next
 * higher height, and from the highest back to the lowest.
 */
public class SlideDrawerHelper {

    /**
     * Slide length in milliseconds. It is also passed to the listener for its attached animation.
     */
    private static final long SLIDE_DURATION = 250;

    private final View mDragLayout;
    private final LinearLayout mRoot;
    private final boolean mRemoveMediumHeightState;
    private final SlideDrawerListener mListener;
    private final int mTouchSlop;
    /**
     * The state last targeted by slideTo, or the builder's start state. A cancelled tap slides
     * back to it.
     */
    private int mHeightState;
    /**
     * Pixel heights for the three states, filled in by initHeights. They are all zero until it
     * runs.
     */
    private int mMinHeight;
    private int mMediumHeight;
    private int mMaxHeight;
    private int mCurrentHeight;
    /**
     * Raw screen Y at touch down, so the drag keeps working while the handle moves with the
     * drawer.
     */
    private float mDownRawY;
    private int mDownHeight;
    private boolean mDragging;
    /**
     * The running slide, or null. onAnimationEnd clears it, and that callback also runs after a
     * cancel.
     */
    private Animator mSlideAnimator;

    private SlideDrawerHelper(Builder builder) {
        mDragLayout = builder.mDragLayout;
        mRoot = builder.mRoot;
        mRemoveMediumHeightState = builder.mRemoveMediumHeightState;
        mHeightState = builder.mHeightState;
        mListener = builder.mListener;
        mTouchSlop = ViewConfiguration.get(mRoot.getContext()).getScaledTouchSlop();
        mDragLayout.setOnTouchListener(this::onDragTouch);
        // Deferred by post, so the sizes are read later rather than during construction.
        mRoot.post(this::initHeights);
    }

    private void initHeights() {
        // Posted, so it may run after the drawer's view was destroyed (a pager page gone).
        if (!mRoot.isAttachedToWindow()) {
            return;
        }
        View parent = (View) mRoot.getParent();
        mMaxHeight = parent.getHeight();
        // The handle's height is the bottom state, capped so it never exceeds the top.
        mMinHeight = Math.min(mDragLayout.getHeight(), mMaxHeight);
        // For example, a parent of 1000 and a handle of 120 give 120, 500 and 1000. A handle
        // taller than half the parent lifts the middle state up to the handle's height.
        mMediumHeight = Math.max(mMinHeight, mMaxHeight / 2);
        // Applies the start state without animation. mCurrentHeight starts at 0, so the listener
        // gets an onDragUpdate with the full height before init.
        setHeight(heightOf(mHeightState));
        if (mListener != null) {
            mListener.init(mCurrentHeight);
        }
    }

    private int heightOf(int heightState) {
        switch (heightState) {
            case SlideParentHeight.MIN_HEIGHT:
                return mMinHeight;
            case SlideParentHeight.MAX_HEIGHT:
                return mMaxHeight;
            default:
                // Any other value, MEDIUM_HEIGHT included, maps to the middle height, or to the
                // top when the middle state is removed.
                return mRemoveMediumHeightState ? mMaxHeight : mMediumHeight;
        }
    }

    private float expandProgress(int height) {
        // 0 at the bottom height and 1 at the top. For example, with 120..1000 a height of 500
        // gives 380 / 880 ≈ 0.43. Equal bounds give 1, which avoids dividing by zero.
        return mMaxHeight == mMinHeight ? 1f : (height - mMinHeight) / (float) (mMaxHeight - mMinHeight);
    }

    private void setHeight(int height) {
        int moveDistanceY = height - mCurrentHeight;
        mCurrentHeight = height;
        ViewGroup.LayoutParams params = mRoot.getLayoutParams();
        params.height = height;
        mRoot.setLayoutParams(params);
        // The listener hears only real changes; setting the same height again is silent.
        if (mListener != null && moveDistanceY != 0) {
            mListener.onDragUpdate(height, moveDistanceY);
        }
    }

    private boolean onDragTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mSlideAnimator != null) {
                    // A touch stops a running slide where it is, and the drag starts from that
                    // height. The slide's end callback still fires.
                    mSlideAnimator.cancel();
                }
                mDownRawY = event.getRawY();
                mDownHeight = mCurrentHeight;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a negative dy, which raises the drawer.
                float dy = event.getRawY() - mDownRawY;
                if (mDragging || Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                    // The height is the start height minus the finger's travel, clamped between
                    // bottom and top. For example, 500 with the finger 100 px up gives 600.
                    setHeight(Math.max(mMinHeight, Math.min(mMaxHeight, (int) (mDownHeight - dy))));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a drag the drawer snaps to the nearest state. A tap steps up one state,
                // and a cancel without a drag returns to the last state.
                slideTo(mDragging ? nearestState()
                        : event.getActionMasked() == MotionEvent.ACTION_UP ? nextState() : mHeightState);
                mDragging = false;
                return true;
            default:
                return false;
        }
    }

    private int nearestState() {
        int best = SlideParentHeight.MIN_HEIGHT;
        for (int state : states()) {
            // Strict less-than keeps the lower state on a tie. With 120, 500 and 1000, a drawer at
            // 750 picks 500.
            if (Math.abs(heightOf(state) - mCurrentHeight) < Math.abs(heightOf(best) - mCurrentHeight)) {
                best = state;
            }
        }
        return best;
    }

    private int nextState() {
        for (int state : states()) {
            // States run from lowest to highest, so the first taller one is the next step up. From
            // the top, it wraps to the bottom.
            if (heightOf(state) > mCurrentHeight) {
                return state;
            }
        }
        return SlideParentHeight.MIN_HEIGHT;
    }

    private int[] states() {
        return mRemoveMediumHeightState
                ? new int[]{SlideParentHeight.MIN_HEIGHT, SlideParentHeight.MAX_HEIGHT}
                : new int[]{SlideParentHeight.MIN_HEIGHT, SlideParentHeight.MEDIUM_HEIGHT, SlideParentHeight.MAX_HEIGHT};
    }

    private void slideTo(final int heightState) {
        final int target = heightOf(heightState);
        // This progress belongs to the target height and goes to the start and end callbacks and
        // the attached animation. Update callbacks get the live progress instead.
        final float progress = expandProgress(target);
        // The target state is recorded at once, so a cancel during the slide returns to this
        // target.
        mHeightState = heightState;
        final ValueAnimator animator = ValueAnimator.ofInt(mCurrentHeight, target);
        animator.setDuration(SLIDE_DURATION);
        animator.addUpdateListener(animation -> {
            setHeight((int) animation.getAnimatedValue());
            if (mListener != null) {
                mListener.onSlideUpdate(heightState, expandProgress(mCurrentHeight), animator);
            }
        });
        Animator slide = animator;
        // The listener may return an animator to run in step with the height change. Both then
        // play in one AnimatorSet.
        Animator attached = mListener != null ? mListener.slideAttachAnim(heightState, progress, SLIDE_DURATION) : null;
        if (attached != null) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animator, attached);
            slide = set;
        }
        // When a set is used, the start and end callbacks are on the whole set, so they cover both
        // animations.
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onSlideStart(heightState, progress, animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mSlideAnimator = null;
                if (mListener != null) {
                    mListener.onSlideEnd(heightState, progress, animation);
                }
            }
        });
        mSlideAnimator = slide;
        slide.start();
    }

    /**
     * The drawer's heights.
     */
    public static class SlideParentHeight {
        /**
         * These values are what heightOf, states() and initHeightState work with.
         */
        public static final int MIN_HEIGHT = 0;
        public static final int MEDIUM_HEIGHT = 1;
        public static final int MAX_HEIGHT = 2;
    }

    public static class Builder {
        private final ViewGroup mDragLayout;
        private final LinearLayout mRoot;
        private boolean mRemoveMediumHeightState;
        /**
         * The drawer starts at the handle height unless initHeightState sets another state.
         */
        private int mHeightState = SlideParentHeight.MIN_HEIGHT;
        private SlideDrawerListener mListener;

        /**
         * @param dragLayout the handle the user drags
         * @param root       the drawer whose height changes
         */
        public Builder(ViewGroup dragLayout, LinearLayout root) {
            mDragLayout = dragLayout;
            mRoot = root;
        }

        /**
         * With true, the drawer has only the lowest and the highest height.
         */
        public Builder removeMediumHeightState(boolean remove) {
            mRemoveMediumHeightState = remove;
            return this;
        }

        public Builder initHeightState(int heightState) {
            mHeightState = heightState;
            return this;
        }

        public Builder setSlideDrawerListener(SlideDrawerListener listener) {
            mListener = listener;
            return this;
        }

        public SlideDrawerHelper build() {
            return new SlideDrawerHelper(this);
        }
    }
}
