/*
 * Plays one audio part of the event and shows its text. newInstance stores the EventPartBean in
 * the arguments; initView creates the player and its listener mux, blurs the player background,
 * then inflates one of two ViewStub layouts depending on whether the part is the prepared kind,
 * looking up four text views only for the other kind. initData fills those texts, sets the media
 * name and starts playback. Player state callbacks swap the play/pause icon and advance to the
 * next step when playback ends, while taps on the scroll view's left or right bound go back or
 * forward a step.
 */
package com.belrivel.bible.activity.easterevent.part;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.android.baseLib.util.DensityUtil;
import com.android.baseLib.util.TimeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.devbrackets.android.exomedia.core.ListenerMux;
import com.devbrackets.android.exomedia.core.audio.ExoAudioPlayer;
import com.devbrackets.android.exomedia.core.exoplayer.ExoMediaPlayer;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.easterevent.EasterEventActivity;
import com.belrivel.bible.activity.easterevent.bean.EventPartBean;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.utils.FormatUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.NestedScrollViewExt;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class EventPartFragment extends NewBaseFragment {

private static final String TAG = "EventPartFragment";
private static final String KEY_EVENT_PART = "event_part";

@BindView(R.id.tv_media_name)
TextView mTvMediaName;
@BindView(R.id.img_media_play_state)
ImageView mImgMediaPlayState;
@BindView(R.id.ll_bottom_player)
ViewGroup mLlBottomPlayer;
@BindView(R.id.nsv)
NestedScrollViewExt mNestedScrollViewExt;
@BindView(R.id.tv_duration)
TextView mTvDuration;
@BindView(R.id.rootView)
ViewGroup mRootView;
@BindView(R.id.tv_feedback)
TextView mTvFeedback;
@BindView(R.id.vs_content)
ViewStub mVsContent;

private ExoAudioPlayer mExoPlayer;
private EventPartBean mEventPart;
/**
 * Set in initView; when true the four step text views below stay null and showEventPart skips
 * them.
 */
private boolean isPreparedPart;
private ListenerMux mListenerMux;

/**
 * Looked up by initViewStubContent after the stub is inflated, because they exist only in the
 * non-prepared stub layout.
 */
TextView mTvCurrentStep;
TextView mTvStepType;
TextView mTvTitle;
TextView mTvContent;

public static EventPartFragment newInstance(EventPartBean eventPart) {
    Bundle bundle = new Bundle();
    bundle.putParcelable(KEY_EVENT_PART, eventPart);
    EventPartFragment eventPartFragment = new EventPartFragment();
    eventPartFragment.setArguments(bundle);
    return eventPartFragment;
}

@Override
protected int contentView() {
    return R.layout.fragment_event_part;
}

@Override
protected void initView(Bundle savedInstanceState) {
    initPlayer();
    showGaussianBlurPlayerView();
    Bundle bundle = getArguments();
    if (null != bundle) {
        mEventPart = bundle.getParcelable(KEY_EVENT_PART);
        isPreparedPart = mEventPart.isPrepared();
        // The layout must be chosen before inflate, and a ViewStub can be inflated only once.
        mVsContent.setLayoutResource(isPreparedPart ? R.layout.vs_event_prepared : R.layout.vs_easter_part);
        mVsContent.inflate();
        initViewStubContent();
    }
}
/**
 * ViewStub中内容的findView
 */
private void initViewStubContent() {
    // The prepared layout has none of these text views, so the lookup is skipped.
    if (isPreparedPart) {

        return;
    }

    // Searched from mRootView because inflating the stub puts the new layout in the stub's place
    // inside the same parent.
    mTvCurrentStep = mRootView.findViewById(R.id.tv_current_step);
    mTvStepType = mRootView.findViewById(R.id.tv_step_type);
    mTvTitle = mRootView.findViewById(R.id.tv_title);
    mTvContent = mRootView.findViewById(R.id.tv_content);
}

private void showGaussianBlurPlayerView() {
    ImageView ivBg = mRootView.findViewById(R.id.iv_bg);
    // A 10dp corner radius converted to pixels for the screen density.
    RoundedCorners roundedCorners = new RoundedCorners(DensityUtil.dp2px(getActivity(), 10));
    // Blur radius 25 is applied first, then the rounded corners, before the result goes into ivBg.
    Glide.with(this)
            .load(R.drawable.shape_easter_event_player)
            .apply(new RequestOptions().transforms(
                    new BlurTransformation(requireContext(), 25),
                    roundedCorners))
            .into(ivBg);

}

@Override
public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // track returns early if mEventPart has not been read from the arguments by this point.
    track("MCBiOSActivityProcess");
}

private void initPlayer() {
    mExoPlayer = new ExoAudioPlayer(requireContext());
    mListenerMux = new ListenerMux(new ListenerMux.Notifier() {
        @Override
        public boolean shouldNotifyCompletion(long waitTimeMs) {
            // Returning true reports completion without waiting.
            return true;
        }

        @Override
        public void onMediaPlaybackEnded() {


        }

        @Override
        public void onExoPlayerError(@Nullable ExoMediaPlayer mediaPlayer, @Nullable Exception e) {
        }
    });

    mListenerMux.setAnalyticsListener(new AnalyticsListener() {

        @Override
        public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int state) {

            // playWhenReady true means playing or about to play, so the pause icon shows; false
            // shows the play icon.
            if (playWhenReady) {
                mImgMediaPlayState.setImageResource(R.mipmap.voice_zanting_btn_o);
            } else {
                mImgMediaPlayState.setImageResource(R.mipmap.voice_play_btn_o);
            }

            // On STATE_ENDED the step advances first, then the end event is tracked with this
            // part's media name.
            if (state == Player.STATE_ENDED) {
                next();
                track("MCBiOSActivityEnd");
            }
        }
    });

    mListenerMux.setOnBufferUpdateListener(percent -> {
        // The null check covers callbacks arriving after unbind has cleared the view fields.
        if (mTvDuration != null) {
            if (mExoPlayer.isPlaying()){
                // Positions are in milliseconds and divided by 1000 before formatting; e.g. 125000
                // ms becomes 125 s. The text changes only while playing.
                mTvDuration.setText(
                        String.format("%s/%s",
                                TimeUtil.calculateTime(mExoPlayer.getCurrentPosition() / 1000),
                                TimeUtil.calculateTime(mExoPlayer.getDuration() / 1000)));
            }

        }
    });

    mListenerMux.setOnPreparedListener(new OnPreparedListener() {
        @Override
        public void onPrepared() {
            if (mTvDuration != null) {
                // Before playback starts the elapsed side is fixed at 00:00 and only the duration
                // is known.
                mTvDuration.setText(
                        String.format("%s/%s",
                                "00:00",
                                TimeUtil.calculateTime(mExoPlayer.getDuration() / 1000)));
            }

        }
    });

    // Attaching the mux routes the player's callbacks to the listeners set above.
    mExoPlayer.setListenerMux(mListenerMux);
}

@Override
protected void initListener() {
    mImgMediaPlayState.setOnClickListener(v -> playOrPause());
    mTvFeedback.setOnClickListener(v -> FeedbackAPI.openFeedbackActivity());
    mNestedScrollViewExt.setOnLeftAndRightBoundClickListener(new NestedScrollViewExt.OnLeftAndRightBoundClickListener() {
        @Override
        public void onLeftBoundClick() {
            pre();
        }

        @Override
        public void onRightBoundClick() {
            next();
        }
    });
}

/**
 * Only toggles playback; the icon follows through the analytics state callback.
 */
private void playOrPause() {
    if (mExoPlayer.isPlaying()) {
        mExoPlayer.pause();
    } else {
        mExoPlayer.start();
    }
}

private void next() {
    FragmentActivity activity = getActivity();
    if (activity instanceof EasterEventActivity) {
        ((EasterEventActivity) activity).nextStep();
    }
}

private void pre() {
    FragmentActivity activity = getActivity();
    if (activity instanceof EasterEventActivity) {
        ((EasterEventActivity) activity).preStep();
    }
}

@Override
protected void initData() {
    Bundle bundle = getArguments();
    if (null != bundle) {
        mEventPart = bundle.getParcelable(KEY_EVENT_PART);
        showEventPart();
    }
}

private void showEventPart() {
    if (!isPreparedPart) {
        mTvCurrentStep.setText(mEventPart.getHeaderTitle());
        mTvStepType.setText(mEventPart.getType());
        mTvTitle.setText(mEventPart.getTitle());
        mTvContent.setText(mEventPart.getContent());
        // Only the value 1 centres the title and content; any other value aligns them to the
        // start. Both branches set gravity so no earlier alignment is kept.
        boolean isCenter = mEventPart.getIsCenter() == 1;
        if (isCenter) {
            mTvTitle.setGravity(Gravity.CENTER);
            mTvContent.setGravity(Gravity.CENTER);
        } else {
            mTvTitle.setGravity(Gravity.START);
            mTvContent.setGravity(Gravity.START);
        }

    }
    mTvMediaName.setText(mEventPart.getMediaName());
    playMedia();
}

private void playMedia() {
    // The URL passes through formatMedia before parsing; the prepared listener fills the duration
    // once the source is ready.
    mExoPlayer.setDataSource(Uri.parse(FormatUtils.formatMedia(mEventPart.getMediaUrl())));
    mExoPlayer.start();
}

@Override
public void onDestroyView() {
    super.onDestroyView();
    // The null check covers a view destroyed before initView created the player.
    if (mExoPlayer != null) {
        mExoPlayer.release();

        // Listeners are cleared after release so no later callback reaches this fragment's views.
        mListenerMux.setOnPreparedListener(null);
        mListenerMux.setOnCompletionListener(null);
        mListenerMux.setAnalyticsListener(null);
        mListenerMux.setOnBufferUpdateListener(null);

    }
}

private void track(String track) {
    if (mEventPart == null) {
        return;
    }

    // One property, "type", holding the part's media name.
    Map<String, Object> properties = new HashMap<>(1);
    properties.put("type", mEventPart.getMediaName());
    TrackHelper.track(getActivity(), track, properties);

}
}
