/*
 * Floating audio bar built around a rotating disc view, with a side menu whose width animates open
 * and shut and a shadow image that tracks it. Taps on the disc expand the menu, go to a listener
 * when it is already open, or slide a hidden bar back and then expand it; the disc's no-click
 * callback shrinks the menu or slides the bar to the left. mCurrentState, isMenuShow and
 * isPlayDisNoAttach are the shared state these paths read and flip, and reset returns all three
 * and every animator to their starting point.
 */
package com.belrivel.bible.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.baseLib.util.DensityUtil;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.belrivel.bible.R;
import com.belrivel.bible.utils.TrackHelper;

public class MusicPlayerBarView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Menu expand and shrink take 600 ms; hide and show use half of it (300 ms) and the entrance
     * slide five sixths (500 ms).
     */
    private static final long MENU_EXPAND_OR_SHRINK_DURATION = 600L;

    public static final String TAG = "MusicPlayerBarView";
    //初始状态
    public static final int STATE_INIT = 0;
    //播放
    public static final int STATE_PLAYING = 1;
    //暂停
    public static final int STATE_PAUSE = 2;

    @BindView(R.id.iv_shrink)
    ImageView mIvShrink;
    @BindView(R.id.iv_play_or_pause)
    ImageView mIvPlayOrPause;
    @BindView(R.id.iv_catalog)
    ImageView mIvCatalog;
    @BindView(R.id.iv_read_location)
    ImageView mIvReadLocation;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.ll_player_menu)
    ViewGroup mLlPlayerMenu;
    @BindView(R.id.iv_shadow)
    ImageView mIvShadow;
    @BindView(R.id.playDiscView)
    PlayDiscView mPlayDiscView;
    private Context mContext;
    private Unbinder mUnbinder;
    private ValueAnimator mMenuShrinkAnimator;
    /**
     * True from the moment an expand starts until a shrink starts, so taps during either animation
     * already see the new value.
     */
    private boolean isMenuShow;
    /**
     * True while the bar sits in place; false from the start of the hide slide until the slide
     * back begins.
     */
    private boolean isPlayDisNoAttach = true;

    private ValueAnimator mMenuExpandAnimator;
    private ValueAnimator mMusicPlayerBarHideAnimator;
    private ValueAnimator mMusicPlayerBarShowAnimator;
    private ValueAnimator mMusicPlayerBarStartAnimator;
    /**
     * Starts at INIT; start, changePlayState, onPause and onResume move it between PLAYING and
     * PAUSE, and only reset sets INIT again.
     */
    private int mCurrentState = STATE_INIT;
    /**
     * Set once by destroy; afterwards onPause and onResume do nothing, since unbinding has nulled
     * the views.
     */
    private boolean isDestroy;

    public MusicPlayerBarView(Context context) {
        this(context, null);
    }

    public MusicPlayerBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicPlayerBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // The layout is inflated into this view before binding, because binding looks the views up
        // by id among these children.
        inflate(mContext, R.layout.layout_music_player_bar_left, this);
        mUnbinder = ButterKnife.bind(this);
        initShadowView();
        initListener();
    }

    /**
     * Gives the shadow image a white rounded background of 32 dp radius with a 6 dp shadow around
     * it.
     */
    private void initShadowView() {
        int shadowRadius = DensityUtil.dp2px(mContext, 6);
        int dp = DensityUtil.dp2px(mContext, 32);
        new Shadow.Builder()
                .setShadowColor(Color.parseColor("#14000000"))
                .setBackgroundColor(Color.WHITE)
                .setBackgroundRadius(dp)
                .setShadowRadius(shadowRadius)
                .build()
                .setView(mIvShadow);
    }


    private void initListener() {
        mIvShrink.setOnClickListener(this);
        mIvCatalog.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mIvPlayOrPause.setOnClickListener(this);
        mIvReadLocation.setOnClickListener(this);
        mPlayDiscView.setOnClickListener(this);
        final MusicPlayerBarView musicPlayerBarView = MusicPlayerBarView.this;
        // First shrinks an open menu; with the menu closed and the bar in place it slides the bar
        // away; if the bar is already hidden it does nothing.
        mPlayDiscView.setOnNoClickListener(() -> {
            if (musicPlayerBarView.isMenuShow) {
                musicPlayerBarView.onMenuShrink();
            } else if (musicPlayerBarView.isPlayDisNoAttach) {
                musicPlayerBarView.onMusicPlayerBarHide();
            }
        });
        // Each disc animation start calls addClickMonitor, which the menu animations also do when
        // they end.
        mPlayDiscView.setOnAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                addClickMonitor();
            }
        });

    }

    public void addClickMonitor() {
        if (mPlayDiscView != null) {
            mPlayDiscView.addClickMonitor();

        }
    }

    /**
     * Acts only from INIT, so repeated calls are ignored until reset. With animation the bar
     * slides up first and the disc starts rotating when that slide ends (see listenerAdapter);
     * this path also calls the disc-state listener, which must already be set. Without animation
     * the disc rotates at once.
     */
    public void start(boolean isAnim) {
        if (mCurrentState != STATE_INIT) return;
        if (isAnim) {
            onMusicPlayerBarStart();
            mOnPlayerDiscStateChangedListener.onPlayingAction();
        } else{
            startPlayerDiscRotateAnim();
        }
        isPlayDisNoAttach = true;
        mCurrentState = STATE_PLAYING;
    }

    private void startPlayerDiscRotateAnim() {
        if (mPlayDiscView != null) {
            mPlayDiscView.execute();
        }
    }

    private void stopPlayerDiscRotateAnim() {
        mPlayDiscView.pause();
    }

    /**
     * Only resumes a paused disc; INIT and PLAYING are left alone, so a bar never started stays
     * idle.
     */
    public void onResume() {
        if (isDestroy) return;
        if (mCurrentState == STATE_PAUSE) {
            mPlayDiscView.resume();
            mCurrentState= STATE_PLAYING;
        }
    }

    public void onPause() {
        if (isDestroy) return;
        if (mCurrentState == STATE_PLAYING) {
            mPlayDiscView.pause();
            mCurrentState = STATE_PAUSE;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shrink:
                onMenuShrink();
                TrackHelper.track(getContext(), "event_music_bar_menu_shink");
                break;
            case R.id.iv_play_or_pause:
                onPlayOrPause();
                break;
            case R.id.iv_catalog:
                onShowCatalog();
                break;
            case R.id.iv_read_location:
                onJumpToChapter();
                break;
            case R.id.playDiscView:
                onAudioCoverClick();
                break;
            case R.id.iv_close:
                onPlayerClose();
                break;
        }
    }

    private void onShowCatalog() {
        if (mOnMenuClickListener != null) mOnMenuClickListener.onShowDirectory();
    }

    private void onJumpToChapter() {
        if (mOnMenuClickListener != null) mOnMenuClickListener.onJumpToCurrentChapter();
    }

    private void onPlayerClose() {
        if (mOnMenuClickListener != null) mOnMenuClickListener.onCloseAudio();
        closePlayer();
    }

    /**
     * Detaches from the parent and resets, but does not destroy, so the same bar can be added and
     * started again.
     */
    public void closePlayer() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        reset();
    }

    /**
     * Asks the listener for the opposite of the current state; with no listener, the request
     * counts as accepted. The button is selected when the bar ends up paused, as in changePlayState.
     * mCurrentState is not changed here; changePlayState sets it.
     */
    private void onPlayOrPause() {
        boolean isPlay = mCurrentState == STATE_PLAYING;
        boolean result = true;
        if (mOnMenuClickListener != null)
            result = mOnMenuClickListener.onPlayOrPauseStateChanged(!isPlay);
        // E.g. playing with the listener accepting: true == true selects the button; playing with
        // the listener refusing: true == false keeps it unselected.
        mIvPlayOrPause.setSelected(isPlay == result);
    }

    /**
     * Checked in order: an open menu goes to the listener, a closed menu on a bar in place
     * expands, and a hidden bar slides back and expands the menu when the slide ends.
     */
    private void onAudioCoverClick() {
        if (isMenuShow) onClickWhenMenuExpand();
        else if (!isMenuShow && isPlayDisNoAttach) onMenuExpand();
        else if (!isPlayDisNoAttach)
            onMusicPlayerBarShow(true);
    }

    private void onClickWhenMenuExpand() {
        if (mOnPlayerDiscStateChangedListener != null)
            mOnPlayerDiscStateChangedListener.onExecuteActionWhenMenuExpand();
    }

    private void onMenuExpand() {

        if (isMenuShow) return;
        // measure(0, 0) passes an UNSPECIFIED spec, so the menu reports its full content width
        // even while its current width is 0.
        mLlPlayerMenu.measure(0, 0);
        int measuredWidth = mLlPlayerMenu.getMeasuredWidth();

        // The animator is built once; later runs only swap in the freshly measured end width.
        if (mMenuExpandAnimator == null) {
            mMenuExpandAnimator = ValueAnimator.ofInt(0, measuredWidth);
            mMenuExpandAnimator.setDuration(MENU_EXPAND_OR_SHRINK_DURATION);
            mMenuExpandAnimator.setInterpolator(new LinearInterpolator());
            mMenuExpandAnimator.addUpdateListener(animation -> updateMenuViewWidth((int) animation.getAnimatedValue()));
            mMenuExpandAnimator.addListener(listenerAdapter);
        } else {
            mMenuExpandAnimator.setValues(PropertyValuesHolder.ofInt("", 0, measuredWidth));
        }
        mMenuExpandAnimator.start();

        // Set at once, not at animation end, so a tap mid-expansion already counts as the menu
        // being open.
        isMenuShow = true;

    }

    public void onMenuShrink() {
        // Runs before the isMenuShow check, so the shadow is hidden even when the menu is already
        // closed.
        mIvShadow.setVisibility(INVISIBLE);
        if (!isMenuShow) return;

        mLlPlayerMenu.measure(0, 0);
        int shrinkWidth = mLlPlayerMenu.getMeasuredWidth();

        Log.d(TAG, "width = " + shrinkWidth);
        if (mMenuShrinkAnimator == null) {
            mMenuShrinkAnimator = ValueAnimator.ofInt(shrinkWidth, 0);
            mMenuShrinkAnimator.setDuration(MENU_EXPAND_OR_SHRINK_DURATION);
            mMenuShrinkAnimator.setInterpolator(new LinearInterpolator());
            mMenuShrinkAnimator.addUpdateListener(animation -> updateMenuViewWidth((int) animation.getAnimatedValue()));
            mMenuShrinkAnimator.addListener(listenerAdapter);
        } else {
            mMenuShrinkAnimator.setValues(PropertyValuesHolder.ofInt("", shrinkWidth, 0));
        }
        mMenuShrinkAnimator.start();
        // Reaching width 0 leaves the menu VISIBLE with no width; only reset sets it GONE.
        isMenuShow = false;
    }

    public void onMusicPlayerBarHide() {
        if (!isPlayDisNoAttach) return;
        // Measures the disc only when it has not been laid out yet.
        if (mPlayDiscView.getMeasuredWidth() == 0) mPlayDiscView.measure(0, 0);
        // Requires margin layout params from the parent; with none the hide is skipped and the
        // flag stays unchanged.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if(lp == null) return;
        // E.g. leftMargin 20 px and disc width 120 px give 20 + 60 = 80, so translationX runs from
        // 0 to -80.
        int distance = lp.leftMargin + mPlayDiscView.getMeasuredWidth() * 1 / 2;
        // Built on the first hide only, so its 0-to-distance range is fixed from then on and later
        // hides replay it.
        if (mMusicPlayerBarHideAnimator == null) {
            mMusicPlayerBarHideAnimator = ValueAnimator.ofInt(0, distance);
            mMusicPlayerBarHideAnimator.setDuration(MENU_EXPAND_OR_SHRINK_DURATION / 2);
            mMusicPlayerBarHideAnimator.setInterpolator(new LinearInterpolator());
            mMusicPlayerBarHideAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                Log.e(TAG, "value == " + animation.getAnimatedValue());
                MusicPlayerBarView.this.setTranslationX(-value);
            });
        }
        mMusicPlayerBarHideAnimator.start();
        isPlayDisNoAttach = false;
    }

    private void onMusicPlayerBarShow(boolean needExpandMenu) {
        if (isPlayDisNoAttach) return;
        if (mMusicPlayerBarShowAnimator == null) {
            // The start value is the translation at the first show, and needExpandMenu is the
            // first caller's value; both are kept for later runs.
            mMusicPlayerBarShowAnimator = ValueAnimator.ofInt((int) getTranslationX(), 0);
            mMusicPlayerBarShowAnimator.setDuration(MENU_EXPAND_OR_SHRINK_DURATION / 2);
            mMusicPlayerBarShowAnimator.setInterpolator(new LinearInterpolator());
            mMusicPlayerBarShowAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                setTranslationX(value);
                Log.e("MusicPlayerBarView", "VALIE = " + value);
            });
            mMusicPlayerBarShowAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // onMenuExpand returns early if the menu is already open.
                    if (needExpandMenu) onMenuExpand();
                }
            });
        }
        mMusicPlayerBarShowAnimator.start();
        isPlayDisNoAttach = true;
    }

    /**
     * Per-frame setter shared by both menu animators: the menu width is the animated value and the
     * shadow is 33 dp wider, e.g. 200 px at density 2 gives a 266 px shadow.
     */
    private void updateMenuViewWidth(int value) {

        if (mLlPlayerMenu == null) return;
        mIvShadow.setVisibility(VISIBLE);
        mLlPlayerMenu.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = mLlPlayerMenu.getLayoutParams();

        ViewGroup.LayoutParams shadowLayoutParams = mIvShadow.getLayoutParams();

        if(layoutParams == null) return;
        layoutParams.width = value;

        if (shadowLayoutParams != null) {
            shadowLayoutParams.width = value + DensityUtil.dp2px(mContext, 33);
        }

        mLlPlayerMenu.requestLayout();
    }

    public void onMusicPlayerBarStart() {
        // measure(0, 0) gives the bar's unconstrained height when it has not been laid out yet.
        if (getMeasuredHeight() == 0) measure(0, 0);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if(lp == null) return;
        // Starts the bar below its resting place by its own height plus bottom margin, e.g. 64 +
        // 16 = 80 px, and slides translationY back to 0.
        int distance = lp.bottomMargin + getMeasuredHeight();

        if (mMusicPlayerBarStartAnimator == null) {
            mMusicPlayerBarStartAnimator = ValueAnimator.ofInt(distance, 0);
            mMusicPlayerBarStartAnimator.setDuration(MENU_EXPAND_OR_SHRINK_DURATION * 5 / 6);
            mMusicPlayerBarStartAnimator.setInterpolator(new LinearInterpolator());
            mMusicPlayerBarStartAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                MusicPlayerBarView.this.setTranslationY(value);
            });
            mMusicPlayerBarStartAnimator.addListener(listenerAdapter);
        }
        mMusicPlayerBarStartAnimator.start();
    }

    public void changePlayState(PlaybackState state) {
        // Other PlaybackState values leave state, disc and button untouched; a selected button
        // marks the paused look.
        switch (state) {
            case PLAYING:
                mCurrentState = STATE_PLAYING;
                startPlayerDiscRotateAnim();
                mIvPlayOrPause.setSelected(false);
                break;
            case PAUSED:
            case STOPPED:
                mCurrentState = STATE_PAUSE;
                stopPlayerDiscRotateAnim();
                mIvPlayOrPause.setSelected(true);
                break;
        }
    }

    /**
     * start(true) calls onPlayingAction and ignores the returned value.
     */
    public interface OnPlayerDiscStateChangedListener {
        /**
         * @return 点击按钮是否播放
         */
        boolean onPlayingAction();

        void onExecuteActionWhenMenuExpand();
    }

    public interface OnMenuClickListener {
        /**
         * @param playing 即将播放
         * @return 是否播放成功
         */
        boolean onPlayOrPauseStateChanged(boolean playing);

        /**
         * 跳转到当前播放章节
         */
        void onJumpToCurrentChapter();

        /**
         * 显示播放目录列表
         */
        void onShowDirectory();

        /**
         * Called before the bar removes itself from its parent and resets.
         */
        void onCloseAudio();
    }

    private OnPlayerDiscStateChangedListener mOnPlayerDiscStateChangedListener;

    public void setOnPlayerDiscStateChangedListener(OnPlayerDiscStateChangedListener stateChangedListener) {
        this.mOnPlayerDiscStateChangedListener = stateChangedListener;
    }

    private MusicPlayerBarView.OnMenuClickListener mOnMenuClickListener;


    public void setOnMenuClickListener(OnMenuClickListener menuClickListener) {
        this.mOnMenuClickListener = menuClickListener;
    }

    public void setEnableJumpToReadFunction(boolean enable) {
        mIvReadLocation.getVisibility();
    }

    /**
     * Shared end listener for the shrink, expand and entrance animators; the hide and show
     * animators do not use it.
     */
    private AnimatorListenerAdapter listenerAdapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (animation == mMenuShrinkAnimator) addClickMonitor();
            else if (animation == mMenuExpandAnimator) addClickMonitor();
            else if (animation == mMusicPlayerBarStartAnimator) startPlayerDiscRotateAnim();
        }
    };

    public void reset() {
        // Cancelling a running ValueAnimator also fires onAnimationEnd, so listenerAdapter may run
        // here; the disc reset comes after all cancels so it has the last word.
        cancelAnimator(mMusicPlayerBarStartAnimator);
        cancelAnimator(mMenuShrinkAnimator);
        cancelAnimator(mMenuExpandAnimator);
        cancelAnimator(mMusicPlayerBarShowAnimator);
        cancelAnimator(mMusicPlayerBarHideAnimator);
        mPlayDiscView.reset();
        mLlPlayerMenu.setVisibility(GONE);
        mIvShadow.setVisibility(INVISIBLE);
        // Clears the offsets left by the entrance and hide slides.
        setTranslationX(0);
        setTranslationY(0);
        mCurrentState = STATE_INIT;
        isMenuShow = false;
        isPlayDisNoAttach = true;
    }

    public void destroy() {
        // Runs once: a second unbind would throw, and reset would reach views that unbind has
        // nulled.
        if (isDestroy) return;
        isDestroy = true;
        reset();
        mPlayDiscView.destroy();
        mUnbinder.unbind();
    }

    private void cancelAnimator(Animator animator) {
        if (animator != null) animator.cancel();
    }
}
