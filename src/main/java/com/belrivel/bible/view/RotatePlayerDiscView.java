/*
 * Shows a square, round image that spins while playback is flagged as running. A tap opens a
 * player screen for the current media item, or tries to resume from the playback history. setState
 * records the running flag and starts or cancels the rotate animation. The activity start and stop
 * callbacks replay that flag, so the spin stops while the activity is stopped and comes back
 * afterwards. Two rings are drawn under the image, sized in onSizeChanged.
 */
package com.belrivel.bible.view;

import android.app.Activity;
import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalletia.security_mechanism.support.ILifecycle;
import com.android.baseLib.util.DensityUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.MainActivity;
import com.belrivel.bible.activity.playalbum.PlayAlbumActivity;
import com.belrivel.bible.activity.playmedia.PlayMediaActivity;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;
import com.makeramen.roundedimageview.RoundedImageView;

public class RotatePlayerDiscView extends RoundedImageView implements LifecycleObserver, ILifecycle, View.OnClickListener {

    private Paint mPaint = new Paint();
    private Paint mPaintStroke = new Paint();
    private int mRadius;
    private PointF mCenterPoint = new PointF();
    /**
     * This inset on every side keeps the image inside the rings, and it is also the width of the
     * inner ring.
     */
    private final int DEFAULT_PADDING = DensityUtil.dp2px(getContext(), 3);
    private final int DEFAULT_PADDING_STROKE = DensityUtil.dp2px(getContext(), 1);

    /**
     * The flag survives onActivityStop, so onActivityOnStart can restart the animation.
     */
    private boolean isStartState;        // 是否是开始状态？
    private Animation mAnimation;

    /** 记录分享来源*/
    private String shareSource = "audio";

    public RotatePlayerDiscView(Context context) {
        this(context, null);
    }

    public RotatePlayerDiscView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotatePlayerDiscView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Only a MainActivity is kept, for the fallback in jump2PlayPage; null or any other activity
     * leaves the earlier value in place.
     */
    public void setHomeFragment(Activity mainActivity){
        if (mainActivity != null &&
                mainActivity instanceof MainActivity) {
            mMainActivity = (MainActivity) mainActivity;
        }
    }

    private void initView() {
        mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_player_disc_rotate);
        setOnClickListener(this);
        setImageResource(R.mipmap.icon_bible);
        setScaleType(ScaleType.CENTER_CROP);
        setPadding(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING);

        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#7F7F7F"));
        mPaint.setStrokeWidth(DEFAULT_PADDING);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides are forced to the smaller offered size: for example, 200 by 150 becomes 150
        // by 150.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A corner radius as large as the width rounds the square image into a circle.
        setCornerRadius(w);
        // Worked example with DEFAULT_PADDING at 6 px, DEFAULT_PADDING_STROKE at 2 px and w = 120:
        // mRadius = 60 - 6 - 2 = 52. The outer ring in onDraw then uses 52 + 6 - 1 = 57.
        mRadius = (w / 2) - DEFAULT_PADDING - DEFAULT_PADDING_STROKE;
        mCenterPoint.x = w / 2f;
        mCenterPoint.y = h / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Colour and width are reset on every draw because the second circle leaves the paint
        // holding the thin ring's values.
        mPaint.setColor(Color.parseColor("#7F7F7F"));
        mPaint.setStrokeWidth(DEFAULT_PADDING);
        canvas.drawCircle(mCenterPoint.x, mCenterPoint.y,
                mRadius,
                mPaint);
        mPaint.setColor(Color.parseColor("#4DFFFFFF"));
        mPaint.setStrokeWidth(DEFAULT_PADDING_STROKE);
        canvas.drawCircle(mCenterPoint.x, mCenterPoint.y,
                (mRadius)
                        + DEFAULT_PADDING - 1,
                mPaint);
        // The image is drawn last, so it paints over the inner part of the rings.
        super.onDraw(canvas);
    }

    @Override
    public void onActivityCreate() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityOnStart() {
        if (isStartState) {
            startAnim();
        }
    }

    @Override
    public void onActivityStop() {
        if (isStartState) {
            stopAnim();
        }
    }

    @Override
    public void onActivityDestroy() {

    }

    private MainActivity mMainActivity;

    /**
     * With a current item that holds Bible audio, this opens PlayMediaActivity for that section
     * with shareSource; a current item without it opens PlayAlbumActivity. With no current item,
     * it tries playHistoryAudio(false), and only when that returns false and a MainActivity was
     * given does it call replaceFragment(2).
     */
    public void jump2PlayPage(){
        MediaItem mMediaItem = MediaPlayManager.getInstance().getCurrentItem();

        if (mMediaItem != null) {
            BibleSectionModel sectionModel = mMediaItem.getBibleAudio();
            if (sectionModel != null) {
                PlayMediaActivity.start(getContext(),
                        sectionModel.getBibleId(),
                        sectionModel.getBibleName(),
                        sectionModel.getVolume_id(),
                        "", shareSource);
            } else {
                PlayAlbumActivity.start(getContext());
            }
        } else {

            boolean playHistory = MediaPlayManager.getInstance().playHistoryAudio(false);
            if (!playHistory) {
                if (mMainActivity != null) {
                    mMainActivity.replaceFragment(2);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        jump2PlayPage();
    }

    /**
     * 开始动画
     */
    private void startAnim() {
        // startAnimation restarts mAnimation from its beginning on every call.
        startAnimation(mAnimation);
    }

    /**
     * 暂停动画
     */
    private void stopAnim() {
        // Cancels the running animation without changing isStartState.
        mAnimation.cancel();
    }

    /**
     * 更换播放状态
     */
    public void setState(boolean startState) {
        isStartState = startState;
        if (isStartState) {
            startAnim();
        } else {
            stopAnim();
        }
    }

    public void setShareSource(String source){
        // The value is passed as the last argument to PlayMediaActivity.start, and it defaults to
        // audio.
        shareSource = source;
    }

}
