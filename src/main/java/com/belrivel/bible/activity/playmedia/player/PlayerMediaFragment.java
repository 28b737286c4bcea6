/*
 * Shows the audio item that is playing now and drives playback from its controls. While resumed,
 * the fragment registers with the shared MediaPlayManager for playlist and progress callbacks. On
 * resume it also re-applies the manager's current item, playback state, progress and speed. Item
 * changes update the titles, the previous/next buttons, the cover and a blurred background.
 * Progress updates feed the seek bar and time labels unless the user is dragging. Clicks hand work
 * to the manager or PlayModeContext and record tracking events.
 */
package com.belrivel.bible.activity.playmedia.player;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baseLib.util.ScreenUtil;
import com.android.baseLib.util.TimeUtil;
import com.android.baseLib.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.devbrackets.android.playlistcore.data.MediaProgress;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.data.PlaylistItemChange;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.devbrackets.android.playlistcore.listener.ProgressListener;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.playmedia.dialog.SelectVideoSpeedDialog;
import com.belrivel.bible.activity.playmedia.state.BasePlayModeState;
import com.belrivel.bible.activity.playmedia.state.PlayModeContext;
import com.belrivel.bible.activity.read.ReadActivity;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;
import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumBean;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;
import com.belrivel.bible.utils.BitmapUtils;
import com.belrivel.bible.utils.FormatUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.TrackUtils;
import com.belrivel.bible.view.NoClickSeekBar;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.blurry.Blurry;

import org.jetbrains.annotations.NotNull;

public class PlayerMediaFragment extends NewBaseFragment implements PlaylistListener<MediaItem>, ProgressListener {
    private static final String TAG = "PlayerMediaFragment";
    @BindView(R.id.iv_play_mode)
    ImageView mIvPlayMode;
    @BindView(R.id.tv_play_speed)
    ImageView mTvPlaySpeed;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.fl_root)
    ViewGroup mRoot;


    @BindView(R.id.next_img)
    ImageView nextImg;

    @BindView(R.id.roll_title)
    TextView rollTitle;

    @BindView(R.id.play_voice_seekbar)
    NoClickSeekBar playVoiceSeekBar;

    @BindView(R.id.play_img)
    ImageView playImg;

    @BindView(R.id.section_title_tv)
    TextView sectionTitleTv;

    @BindView(R.id.startTime_tv)
    TextView startTimeTv;

    @BindView(R.id.endTime_tv)
    TextView endTimeTv;

    @BindView(R.id.previous_img)
    ImageView previousImg;

    @BindView(R.id.play_ll)
    RelativeLayout playLl;

    /**
     * Set only by SeekBarChangedListener during a drag. onProgressUpdated checks it so that
     * playback progress does not move the thumb or the start time while the user is holding it.
     */
    private boolean userInteracting = false;
    private SelectVideoSpeedDialog mPlaySpeedDialog;
    private String currentImgId;
    /**
     * Taken once from the singleton in the constructor. jump2ReadActivity, showSelectSpeedDialog
     * and updateQuicklyUi call MediaPlayManager.getInstance() directly and so reach the same
     * instance.
     */
    private MediaPlayManager mediaPlayManager;
    /**
     * True until the first progress update with a positive duration sets the seek bar maximum and
     * end time. It is reset on every item change so that the next item's duration replaces the old
     * one.
     */
    private boolean initSeekBar;

    public PlayerMediaFragment() {
        mediaPlayManager = MediaPlayManager.getInstance();
        initSeekBar = true;
    }

    @Override
    protected int contentView() {
        Log.d(TAG, "contentView: ");
        return R.layout.fragment_player_v2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Top padding equal to the status bar height keeps the title text below the status bar.
        rollTitle.setPadding(0, ScreenUtil.getStatusBarHeight(getActivity()), 0, 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
    }

    @Override
    protected void initListener() {
        playVoiceSeekBar.setOnSeekBarChangeListener(new SeekBarChangedListener());
        playImg.setOnClickListener(v -> {
            TrackHelper.track(getContext(), "audio_click_play");
            // The play icon is not changed here. It follows from the manager's
            // onPlaybackStateChanged callback once the state actually switches.
            mediaPlayManager.invokePausePlay();
        });

        previousImg.setOnClickListener(v -> {
            // When the manager reports no previous item, the click does nothing and no tracking
            // event is sent.
            if (mediaPlayManager.isPreviousAvailable()) {
                mediaPlayManager.invokePrevious();
                trackOpenPlay();
                TrackHelper.track(getActivity(), "event_media_play_pre");
            }
        });


        nextImg.setOnClickListener(v -> {
            // There is no availability check here. The button's enabled state comes from hasNext
            // in onPlaylistItemChanged.
            mediaPlayManager.invokeNext();
            trackOpenPlay();
            TrackHelper.track(getActivity(), "event_media_play_next");
        });

        rollTitle.setOnClickListener(v -> {
            TrackHelper.track(requireContext(), "audio_go_read");
            jump2ReadActivity();
        });

        mTvPlaySpeed.setOnClickListener(v -> {
            showSelectSpeedDialog();
        });

        mIvPlayMode.setOnClickListener(v -> {
            onChangePlayMode();
        });

    }

    /**
     * Returns null when there is no current item or the item has no album. Callers treat null and
     * empty the same way through TextUtils.isEmpty.
     */
    private String getCurItemCategoryId() {
        MediaItem mediaItem = mediaPlayManager.getCurrentItem();
        if (mediaItem != null) {
            AudioAlbumBean audioAlbumBean = mediaItem.getAudioAlbumBean();
            if (audioAlbumBean != null) {
                return audioAlbumBean.getCategoryId();
            }
        }
        return null;
    }

    public void trackOpenPlay() {
        String categoryId = getCurItemCategoryId();
        if (!TextUtils.isEmpty(categoryId)) {
            TrackUtils.audioPlayOpenPlay(getActivity(), categoryId);
        }
    }

    /**
     * The icon, the stored mode, the tracking parameter and the toast all come from the same next
     * state object, so they stay consistent with one another.
     */
    private void onChangePlayMode() {
        BasePlayModeState nextPlayModeState = PlayModeContext.getInstance().getNextPlayModeState();
        mIvPlayMode.setImageResource(nextPlayModeState.getIcon());
        PlayModeContext.getInstance().setPlayMode(nextPlayModeState.getPlayMode());
        Map<String, Object> params = new HashMap<>(1);
        params.put("type", nextPlayModeState.getPlayModeName());
        TrackHelper.track(getContext(), "page_audio_play_type", params);
        ToastUtil.toastShort("已切换到" + nextPlayModeState.getPlayModeName() + "模式");
    }

    private void jump2ReadActivity() {
        MediaItem mediaItem = MediaPlayManager.getInstance().getCurrentItem();
        if (mediaItem != null && mediaItem.getBibleAudio() != null) {
            BibleSectionModel section = mediaItem.getBibleAudio();
            // Stored indexes are one-based and the reader takes zero-based ones. For example,
            // volume index "3" and number 5 open position 2, 4. A non-numeric volume index makes
            // Integer.parseInt throw.
            ReadActivity.startReadActivity(getContext(), Integer.parseInt(section.getVolumeIndex()) - 1, section.getNumber() - 1, 0, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are registered only between onResume and onPause, so views are updated only
        // while the fragment is in the foreground.
        mediaPlayManager.registerPlaylistListener(this);
        mediaPlayManager.registerProgressListener(this);
        updateQuicklyUi();
    }

    /**
     * Pulls the manager's current snapshot through the same callback methods, so the screen is
     * correct on resume without waiting for the next change event.
     */
    private void updateQuicklyUi() {
        @Nullable PlaylistItemChange<MediaItem> currentItemChange = mediaPlayManager.getCurrentItemChange();
        if (currentItemChange != null) {
            onPlaylistItemChanged(currentItemChange.getCurrentItem(), currentItemChange.getHasNext(), currentItemChange.getHasPrevious());
        }

        PlaybackState playbackState = mediaPlayManager.getCurrentPlaybackState();
        // STOPPED is skipped, which leaves the play icon as it was.
        if (playbackState != PlaybackState.STOPPED) {
            onPlaybackStateChanged(mediaPlayManager.getCurrentPlaybackState());
        }

        MediaProgress mediaProgress = mediaPlayManager.getCurrentProgress();
        if (mediaProgress != null) {
            onProgressUpdated(mediaPlayManager.getCurrentProgress());
        }

        updatePlaybackSpeedUi(MediaPlayManager.getInstance().getSpeed());

    }

    @Override
    public void onPause() {
        super.onPause();
        mediaPlayManager.unRegisterPlaylistListener(this);
        mediaPlayManager.unRegisterProgressListener(this);
    }

    @Override
    public boolean onPlaybackStateChanged(@NotNull PlaybackState playbackState) {
        // Any state other than PLAYING or PAUSED leaves the icon unchanged.
        switch (playbackState) {
            case PLAYING:
                updatePlayPauseImage(true);
                break;
            case PAUSED:
                updatePlayPauseImage(false);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onPlaylistItemChanged(@org.jetbrains.annotations.Nullable MediaItem currentItem, boolean hasNext, boolean hasPrevious) {
        // Items without Bible audio are ignored, and the screen keeps showing the previous item.
        if (currentItem == null || currentItem.getBibleAudio() == null) {
            return false;
        }

        initSeekBar = true;
        // Formats the volume name followed by the section number, using the China locale for the
        // number formatting.
        rollTitle.setText(String.format(Locale.CHINA,
                "%s 第%d章",
                currentItem.getBibleAudio().getVolumeName(),
                currentItem.getBibleAudio().getNumber()));
        sectionTitleTv.setText(currentItem.getBibleAudio().getBibleName());
        // Each button gets both a disabled-looking image and setEnabled(false), so a click on a
        // missing neighbour is not delivered.
        previousImg.setImageResource(hasPrevious ? R.mipmap.play_last_btn : R.mipmap.play_last_btn_dis);
        previousImg.setEnabled(hasPrevious);
        nextImg.setImageResource(hasNext ? R.mipmap.play_next_btn : R.mipmap.play_next_btn_dis);
        nextImg.setEnabled(hasNext);

        AudioAlbumBean audioAlbumBean = currentItem.getAudioAlbumBean();
        // Loads the album cover when a cover id exists. Otherwise it passes the decoded default
        // cover bitmap to Glide.
        Glide.with(this)
                .load(audioAlbumBean != null && audioAlbumBean.getCoverId() != null ?
                        FormatUtils.formatImage(FormatUtils.formatImage(audioAlbumBean.getCoverId())) :
                        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_album_cover_default))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull final Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        try {
                            Bitmap bitmap = BitmapUtils.drawable2Bitmap(drawable);
                            // When conversion yields no bitmap, only the blurred background falls
                            // back to the default cover. mIvCover still shows the loaded drawable.
                            if (bitmap == null) {
                                Log.e("zzzz", "nullnullnullnullnull");
                                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_album_cover_default);
                            }
                            mIvCover.setImageDrawable(drawable);
                            // Blurred copy of the cover as the page background
                            Blurry.with(getActivity()).radius(25).color(Integer.MIN_VALUE).from(bitmap).into(mIvBg);
                        } catch (Exception e) {

                        }

                    }
                });
        return false;
    }

    @Override
    public boolean onProgressUpdated(@NotNull MediaProgress mediaProgress) {
        // Example: the first update with duration 185000 ms sets the maximum to 185000 and the end
        // time from 185 seconds. Updates with duration 0 are ignored until a real duration
        // arrives.
        if (initSeekBar && mediaProgress.getDuration() > 0) {
            initSeekBar = false;
            playVoiceSeekBar.setMax((int) mediaProgress.getDuration());
            endTimeTv.setText(TimeUtil.calculateTime(mediaProgress.getDuration() / 1000));
        }
        if (!userInteracting) {
            // Position and maximum are both in milliseconds. The labels divide by 1000 to get
            // seconds.
            playVoiceSeekBar.setProgress((int) mediaProgress.getPosition());
            startTimeTv.setText(TimeUtil.calculateTime(mediaProgress.getPosition() / 1000));
        }
        return false;
    }

    private void updatePlayPauseImage(boolean isPlaying) {
        // True selects play_zanting_btn and false selects play_play_btn.
        playImg.setImageResource(isPlaying ? R.mipmap.play_zanting_btn : R.mipmap.play_play_btn);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends the open event only when the current item has a non-empty category id.
        String categoryId = getCurItemCategoryId();
        if (!TextUtils.isEmpty(categoryId)) {
            TrackUtils.audioPlayOpen(getActivity(), categoryId);
        }
    }

    private void showSelectSpeedDialog() {
        // The dialog and its callback are created on first use and reused on later clicks.
        if (mPlaySpeedDialog == null) {
            mPlaySpeedDialog = new SelectVideoSpeedDialog();
            mPlaySpeedDialog.setSelectSpeedCallback(speed -> {

                TrackHelper.track(getContext(), "audio_speed_item_click", new HashMap<String, Object>() {{
                    put("speed", String.valueOf(speed));
                }});

                ToastUtil.toastShort("已切换为" + speed + "倍速");
                // The speed is applied to the manager first. The icon is then updated at once,
                // because no callback reports speed changes.
                MediaPlayManager.getInstance().setSpeed(speed);
                updatePlaybackSpeedUi(speed);
            });
        }
        TrackHelper.track(getContext(), "audio_speed_click");
        // Checking the tag avoids adding a second dialog while one is already attached.
        if (getChildFragmentManager().findFragmentByTag("selectSpeed") == null) {
            mPlaySpeedDialog.show(getChildFragmentManager(), "selectSpeed");
        }
    }

    // Holds the user's seek position and applies it only when the drag ends
    private class SeekBarChangedListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * -1 means no pending seek. It is reset after each drag so that a stray stop event does
         * not seek.
         */
        private int seekProgress = -1;

        @Override
        public void onProgressChanged(SeekBar seekBar, int position, boolean performedByUser) {
            // setProgress calls made from onProgressUpdated arrive with performedByUser false and
            // do not change the pending seek.
            if (!performedByUser) {
                return;
            }
            seekProgress = position;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            userInteracting = true;
            // Starting from the current progress means a touch that ends without moving still
            // seeks to that position.
            seekProgress = seekBar.getProgress();
            mediaPlayManager.invokeSeekStarted();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            userInteracting = false;
            if (seekProgress != -1) {
                // The pending position goes to the manager in seek-bar units, that is,
                // milliseconds.
                mediaPlayManager.invokeSeekEnded(seekProgress);
            }
            seekProgress = -1;
        }
    }

    @SuppressLint("DefaultLocale")
    private void updatePlaybackSpeedUi(float speed) {
        // Exact comparisons match because 0.75, 1, 1.25, 1.5 and 2 are exactly representable as
        // floats. Any other speed leaves the icon unchanged.
        if (speed == 0.75d) {
            mTvPlaySpeed.setImageDrawable(getResources().getDrawable(R.mipmap.play_speed_075));
        } else if (speed == 1d) {
            mTvPlaySpeed.setImageDrawable(getResources().getDrawable(R.mipmap.play_speed_10));
        } else if (speed == 1.25d) {
            mTvPlaySpeed.setImageDrawable(getResources().getDrawable(R.mipmap.play_speed_125));
        } else if (speed == 1.5d) {
            mTvPlaySpeed.setImageDrawable(getResources().getDrawable(R.mipmap.play_speed_15));
        } else if (speed == 2d) {
            mTvPlaySpeed.setImageDrawable(getResources().getDrawable(R.mipmap.play_speed_20));
        }

    }

}
