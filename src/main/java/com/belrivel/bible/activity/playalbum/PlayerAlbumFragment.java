/*
 * Shows the album audio player screen and keeps it in step with the shared MediaPlayManager
 * singleton. Between onResume and onPause the fragment is registered as both playlist and progress
 * listener. On resume it replays the manager's current item, state, progress and speed, so the
 * screen matches playback that happened while it was away. An item change refreshes the titles,
 * the previous and next buttons, the cover and a blurred background, and re-arms a one-time seek
 * bar setup that the next progress update with a known duration completes. Button taps and seek
 * bar drags go back to the manager as commands, and the userInteracting flag stops progress
 * updates from moving the thumb during a drag.
 */
package com.belrivel.bible.activity.playalbum;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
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
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.newlands.model.bible.bean.AlbumMediaBean;
import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumBean;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;
import com.belrivel.bible.utils.BitmapUtils;
import com.belrivel.bible.utils.FormatUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.TrackUtils;
import com.belrivel.bible.view.NoClickSeekBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.blurry.Blurry;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Description: 播放
 */
public class PlayerAlbumFragment extends NewBaseFragment implements PlaylistListener<MediaItem>,
        ProgressListener {

    private static final String TAG = "PlayerAlbumFragment";

    @BindView(R.id.iv_bg)
    ImageView mIvBg;

    @BindView(R.id.tv_album_name)
    TextView mTvAlbumName;

    @BindView(R.id.play_voice_seekbar)
    NoClickSeekBar mPlayVoiceSeekbar;

    @BindView(R.id.startTime_tv)
    TextView mStartTimeTv;

    @BindView(R.id.endTime_tv)
    TextView mEndTimeTv;


    @BindView(R.id.previous_img)
    ImageView mPreviousImg;

    @BindView(R.id.play_img)
    ImageView mPlayImg;

    @BindView(R.id.next_img)
    ImageView mNextImg;

    @BindView(R.id.tv_album_media_name)
    TextView mTvAlbumMediaName;

    @BindView(R.id.iv_cover)
    ImageView mIvCover;

    @BindView(R.id.play_random)
    ImageView mIvPlayMode;

    @BindView(R.id.tv_play_speed)
    ImageView mTvPlaySpeed;
    @BindView(R.id.play_ll)
    RelativeLayout mPlayLl;

    @BindView(R.id.fl_root)
    ConstraintLayout mFlRoot;

    /**
     * True between the start and end of a drag; while it is set, onProgressUpdated leaves the
     * thumb and the elapsed time alone so the position the user is choosing is not overwritten.
     */
    private boolean userInteracting = false;
    /**
     * Process-wide player singleton; every command and query in this fragment goes through it.
     */
    private MediaPlayManager mMediaPlayManager = MediaPlayManager.getInstance();

    /**
     * Set on each item change so that the first later progress update with a positive duration
     * sets the seek bar maximum and the total time, then cleared so this happens once per item.
     */
    private boolean initSeekBar = true;

    private String currentImgId;
    private SelectVideoSpeedDialog mPlaySpeedDialog;

    @Override
    protected int contentView() {
        return R.layout.fragment_player_album_v2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Top padding equal to the status bar height keeps the album title clear of the status
        // bar.
        mTvAlbumName.setPadding(0, ScreenUtil.getStatusBarHeight(getActivity()), 0, 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mPlayVoiceSeekbar.setOnSeekBarChangeListener(new SeekBarChangedListener());
        mPlayImg.setOnClickListener(v -> {
            TrackHelper.track(getContext(), "audio_click_play");
            mMediaPlayManager.invokePausePlay();
        });
        mPreviousImg.setOnClickListener(v -> {
            // Previous is only invoked when the manager reports it is available; next relies on
            // its button being disabled in onPlaylistItemChanged when there is no next item.
            if (mMediaPlayManager.isPreviousAvailable()) {
                mMediaPlayManager.invokePrevious();
                trackOpenPlay();
            }
        });
        mNextImg.setOnClickListener(v -> {
            mMediaPlayManager.invokeNext();
            trackOpenPlay();

        });
        mTvPlaySpeed.setOnClickListener(v -> showSelectSpeedDialog());
        mIvPlayMode.setOnClickListener(v -> onChangePlayMode());
    }

    // region 切换播放模式
    private void onChangePlayMode() {
        // The context picks the mode that follows the current one, and the icon, the stored mode,
        // the tracking event and the toast all use that same state, so they agree.
        BasePlayModeState nextPlayModeState = PlayModeContext.getInstance()
                .getNextPlayModeState();
        mIvPlayMode.setImageResource(nextPlayModeState.getIcon());
        PlayModeContext.getInstance().setPlayMode(nextPlayModeState.getPlayMode());
        Map<String, Object> map = new HashMap<>(1);
        map.put("type", nextPlayModeState.getPlayModeName());
        TrackHelper.track(getContext(), "page_audio_play_type", map);
        ToastUtil.toastShort("已切换到" + nextPlayModeState.getPlayModeName() + "模式");
    }

    // endregion
    private void showSelectSpeedDialog() {
        // The dialog and its callback are built on first use and reused afterwards.
        if (mPlaySpeedDialog == null) {
            mPlaySpeedDialog = new SelectVideoSpeedDialog();

            mPlaySpeedDialog.setSelectSpeedCallback(speed -> {
                TrackHelper.track(getContext(), "audio_speed_item_click", new HashMap<String, Object>() {{
                    put("speed", String.valueOf(speed));

                }});
                ToastUtil.toastShort("已切换为" + speed + "倍速");
                // The speed is applied to the manager before the icon changes, so
                // updatePlaybackSpeedUi shows the value that was just set.
                MediaPlayManager.getInstance().setSpeed(speed);
                updatePlaybackSpeedUi(speed);
            });
        }
        TrackHelper.track(getContext(), "audio_speed_click");
        // The tag lookup stops a second copy from being shown when the button is tapped while the
        // dialog is already attached.
        if (getChildFragmentManager().findFragmentByTag("selectSpeed") == null) {
            mPlaySpeedDialog.show(getChildFragmentManager(), "selectSpeed");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so callbacks only arrive while the fragment is
        // resumed.
        mMediaPlayManager.registerPlaylistListener(this);
        mMediaPlayManager.registerProgressListener(this);

        // Pulls the manager's current state and feeds it through the listener callbacks, so the
        // screen is correct at once instead of waiting for the next event.
        updateQuicklyUi();
    }

    /**
     * 从播放界面再次返回时，状态不变
     */
    private void updateQuicklyUi() {
        PlaylistItemChange<MediaItem> currentItemChange = mMediaPlayManager.getCurrentItemChange();

        // Routed through onPlaylistItemChanged so that titles, buttons and cover follow the same
        // rules as a live change; this also re-arms the seek bar setup.
        if (currentItemChange != null) {
            onPlaylistItemChanged(currentItemChange.getCurrentItem(), currentItemChange.getHasNext(), currentItemChange.getHasPrevious());
        }

        // STOPPED is skipped, and onPlaybackStateChanged would not change the icon for it in any
        // case.
        if (mMediaPlayManager.getCurrentPlaybackState() != PlaybackState.STOPPED) {
            onPlaybackStateChanged(mMediaPlayManager.getCurrentPlaybackState());
        }

        if (mMediaPlayManager.getCurrentProgress() != null) {
            onProgressUpdated(mMediaPlayManager.getCurrentProgress());
        }
        // Reads the speed from the manager so the icon also matches a speed that was set
        // elsewhere.
        updatePlaybackSpeedUi(MediaPlayManager.getInstance().getSpeed());
    }

    @Override
    public void onPause() {
        super.onPause();
        mMediaPlayManager.unRegisterPlaylistListener(this);
        mMediaPlayManager.unRegisterProgressListener(this);
    }

    @Override
    public boolean onPlaybackStateChanged(@NotNull PlaybackState playbackState) {
        // Only PLAYING and PAUSED swap the button image; every other state keeps whatever icon is
        // showing.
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
    public boolean onPlaylistItemChanged(@Nullable MediaItem currentItem, boolean hasNext, boolean hasPrevious) {
        // With no item, or no album audio on it, the screen is left unchanged.
        if (currentItem == null) {
            return false;
        }
        AlbumMediaBean mediaBean = currentItem.getAlbumAudio();

        if (null == mediaBean) {
            return false;
        }
        // Re-arms the seek bar setup, because the new item's duration is only known once a
        // progress update reports it.
        initSeekBar = true;
        // 播放的时候是音频名称
        mTvAlbumName.setText(mediaBean.getName());
        if ("8".equals(mediaBean.getAlbumId())) {
            // The first four characters of the name are read as month and day. For example,
            // "0315…" gives "03" and "15", which format as 3月15日 without leading zeros. If the
            // name is shorter than four characters or not numeric, substring or parseInt throws
            // and the catch keeps the plain name that was set above.
            try {
                String month = mediaBean.getName().substring(0, 2);
                String day = mediaBean.getName().substring(2, 4);
                //解析出月份所在的位置
                Calendar calendar = Calendar.getInstance();
                // A fixed year is used because only the month and day are displayed. 2020 is a
                // leap year, so 0229 shows as February 29. Calendar is lenient by default, so an
                // out-of-range day such as 32 rolls into the next month instead of throwing.
                calendar.set(calendar.YEAR, 2020);
                calendar.set(calendar.MONTH, Integer.parseInt(month) - 1);
                calendar.set(calendar.DAY_OF_MONTH, Integer.parseInt(day));
                //将时间转换为固定格式的日期，只显示月和日
                String time = new SimpleDateFormat("M月d日").format(calendar.getTime());
                mTvAlbumName.setText(time);
            } catch (Exception e) {

            }

        }
        // The nickname is the default second line; for the two albums matched by name, the album
        // bean's subtitle replaces it when one is present.
        mTvAlbumMediaName.setText(mediaBean.getNickName());
        // 播放通俗圣经故事时，显示故事名称
        if ("圣经新约故事".equals(mediaBean.getAlbumName())
                || "圣经旧约故事".equals(mediaBean.getAlbumName())) {
            if (currentItem.getAudioAlbumBean() != null) {
                if (currentItem.getAudioAlbumBean().getSubtitle() != null)
                    mTvAlbumMediaName.setText(currentItem.getAudioAlbumBean().getSubtitle());
            }
        }
        // Each button's icon and enabled state follow hasPrevious and hasNext, so a disabled
        // button ignores taps.
        mPreviousImg.setImageResource(hasPrevious ? R.mipmap.play_last_btn : R.mipmap.play_last_btn_dis);
        mPreviousImg.setEnabled(hasPrevious);
        mNextImg.setImageResource(hasNext ? R.mipmap.play_next_btn : R.mipmap.play_next_btn_dis);
        mNextImg.setEnabled(hasNext);
        // coverId stays null when the item has no album bean or no cover id, and the default cover
        // bitmap is loaded instead.
        String coverId = null;
        if (currentItem != null && currentItem.getAudioAlbumBean() != null && currentItem.getAudioAlbumBean().getCoverId() != null) {
            coverId = currentItem.getAudioAlbumBean().getCoverId();
            coverId = FormatUtils.formatImage(coverId);
            coverId = FormatUtils.formatImage(coverId);
        }

        // Glide ties this request to the fragment's lifecycle; the target gets the loaded
        // drawable, which feeds both the cover and the blur.
        Glide.with(this)
                .load(coverId != null ? coverId : BitmapFactory.decodeResource(getResources(), R.mipmap.ic_album_cover_default))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @android.support.annotation.Nullable Transition<? super Drawable> transition) {
                        try {
                            Bitmap bitmap = BitmapUtils.drawable2Bitmap(resource);
                            // If the drawable cannot be turned into a bitmap, the default cover is
                            // blurred instead, while the cover view still shows the loaded
                            // drawable.
                            Bitmap drawable = bitmap == null ? BitmapFactory.decodeResource(getResources(), R.mipmap.ic_album_cover_default) : bitmap;
                            mIvCover.setImageDrawable(resource);
                            // A blurred, tinted copy with radius 25 fills the background image
                            // view.
                            Blurry.with(getActivity())
                                    .radius(25)
                                    .color(0x80000000)
                                    .from(drawable)
                                    .into(mIvBg);
                        } catch (Exception e) {
                        }
                    }
                });
        return false;
    }

    @Override
    public boolean onProgressUpdated(@NotNull MediaProgress mediaProgress) {
        if (initSeekBar) {
            //当时长>0的时候才去初始化
            if (mediaProgress.getDuration() > 0) {
                initSeekBar = false;
                mPlayVoiceSeekbar.setMax((int) mediaProgress.getDuration());
                mEndTimeTv.setText(TimeUtil.calculateTime(mediaProgress.getDuration() / 1000));
            }
        }

        if (!userInteracting) {
            // The seek bar uses the same units as the position, so the cast value is used
            // directly; the label gets the position divided by 1000.
            mPlayVoiceSeekbar.setProgress((int) mediaProgress.getPosition());
            mStartTimeTv.setText(TimeUtil.calculateTime(mediaProgress.getPosition() / 1000));
        }
        return false;
    }


    private class SeekBarChangedListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * A value of -1 means there is no pending seek target.
         */
        private int seekProgress = -1;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // setProgress calls from onProgressUpdated also arrive here with fromUser false; only
            // changes made by the user are recorded.
            if (!fromUser) {
                return;
            }

            seekProgress = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            userInteracting = true;
            // Starts from the current progress, so a touch released without any movement still
            // seeks to a defined position.
            seekProgress = seekBar.getProgress();
            mMediaPlayManager.invokeSeekStarted();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            userInteracting = false;
            // One seek is sent on release, using the last dragged value, and the target is then
            // reset to -1.
            if (seekProgress != -1) {
                mMediaPlayManager.invokeSeekEnded(seekProgress);
            }
            seekProgress = -1;
        }
    }

    private void updatePlayPauseImage(boolean playing) {
        mPlayImg.setImageResource(playing ? R.mipmap.play_zanting_btn : R.mipmap.play_play_btn);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs the audio player open event on each start, but only when the current item has a
        // non-empty category id.
        String categoryId = getCurItemCategoryId();
        if (!TextUtils.isEmpty(categoryId)) {
            TrackUtils.audioPlayOpen(getActivity(), categoryId);
        }
    }

    /**
     * 获取当前播放分类Id
     */
    private String getCurItemCategoryId() {
        // Returns null when nothing is playing or the item has no album bean, and callers treat
        // that like an empty id through TextUtils.isEmpty.
        MediaItem currentItem = MediaPlayManager.getInstance().getCurrentItem();
        if (currentItem != null) {
            AudioAlbumBean albumAudioList = currentItem.getAudioAlbumBean();
            if (albumAudioList != null) {
                return albumAudioList.getCategoryId();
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

    @SuppressLint("DefaultLocale")
    private void updatePlaybackSpeedUi(float speed) {
        // The float speed is compared with double literals. 0.75, 1.0, 1.25, 1.5 and 2.0 are exact
        // in binary, so these matches work, and any other speed leaves the icon unchanged.
        if (speed == 0.75) {
            mTvPlaySpeed.setImageDrawable(getResources().getDrawable(R.mipmap.play_speed_075));
        } else if (speed == 1.0) {
            mTvPlaySpeed.setImageDrawable(getResources().getDrawable(R.mipmap.play_speed_10));
        } else if (speed == 1.25) {
            mTvPlaySpeed.setImageDrawable(getResources().getDrawable(R.mipmap.play_speed_125));
        } else if (speed == 1.50) {
            mTvPlaySpeed.setImageDrawable(getResources().getDrawable(R.mipmap.play_speed_15));
        } else if (speed == 2.0) {
            mTvPlaySpeed.setImageDrawable(getResources().getDrawable(R.mipmap.play_speed_20));
        }
    }
}
