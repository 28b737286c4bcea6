/*
 * Bottom mini-player bar showing the current item's cover, titles, play/pause icon and a read-only
 * progress bar. ButterKnife binds the layout views at construction. A host then pushes data in
 * through setCurrentItem, changePlayState and setSeekBarProgress, and receives taps through
 * BottomBarActionCallback. setCurrentItem must precede progress updates for a new item, because it
 * re-arms the one-time seek bar max setup.
 */
package com.belrivel.bible.player.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.baseLib.util.DisplayUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.devbrackets.android.playlistcore.data.MediaProgress;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.belrivel.bible.R;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;
import com.belrivel.bible.newlands.model.bible.bean.AlbumMediaBean;
import com.belrivel.bible.player.bean.MediaItem;

import java.util.Locale;

public class PlayerBottomStateView extends FrameLayout{

    private Unbinder mUnBinder;
    private View mContentView;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.tv_main_title)
    TextView mTvMainTitle;
    @BindView(R.id.tv_sub_title)
    TextView mTvSubTitle;
    @BindView(R.id.img_play_state)
    ImageView mImgPlayState;
    @BindView(R.id.fl_play_state)
    FrameLayout mFlPlayState;

    private BottomBarActionCallback mActionCallback;
    /**
     * Records whether the seek bar max was set for the current item; it is reset per item so that
     * the next positive duration sets the max again.
     */
    private boolean isInitSeekBar = false;

    public PlayerBottomStateView(Context context) {
        this(context,null);
    }

    public PlayerBottomStateView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public PlayerBottomStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayerView();
    }

    private void initPlayerView() {
        // Inflating with this view as root attaches the layout to this FrameLayout and returns
        // this same frame, so a tap anywhere on the bar reaches its listener.
        mContentView = View.inflate(getContext(), R.layout.view_bottom_player,this);
        // Binding must happen before any use of the annotated fields below; it fills them and
        // throws if one is missing.
        mUnBinder = ButterKnife.bind(this,mContentView);

        mContentView.setOnClickListener((v)->{
            if(mActionCallback != null){
                mActionCallback.onClickItem();
            }
        });

        mFlPlayState.setOnClickListener((v) -> {
            if(mActionCallback != null){
                mActionCallback.onClickPlayOrPause();
            }
        });

        // Disabled so the user cannot drag it; progress is only displayed.
        mSeekBar.setEnabled(false);

        setDefaultView();
    }

    public void setCurrentItem(MediaItem currentItem) {
        if(currentItem == null){
            setDefaultView();
        }else{
            isInitSeekBar = false;
            // Album audio wins when both are set; if neither is set, the bar keeps whatever it
            // showed before.
            if(currentItem.getAlbumAudio() != null){
                setCurrentAlbumItem(currentItem.getAlbumAudio(),currentItem.getThumbnailUrl());
            }else if(currentItem.getBibleAudio() != null){
                setCurrentBibleItem(currentItem.getBibleAudio(),currentItem.getThumbnailUrl());
            }
        }
    }

    private void setDefaultView(){
        showCoverImg(R.mipmap.icon_bible);
        mTvMainTitle.setText("每天和你一起读经");
        mTvMainTitle.setTextColor(Color.parseColor("#999999"));
        mTvSubTitle.setText("");

        // Without an item, the play button ignores taps and its icon is greyed.
        mFlPlayState.setEnabled(false);
        mImgPlayState.setColorFilter(Color.parseColor("#999999"));
    }

    private void setCurrentBibleItem(BibleSectionModel item,String coverImg){
        showCoverImg(coverImg);
        mTvMainTitle.setTextColor(Color.parseColor("#333333"));
        mTvMainTitle.setText(item.getVolumeName());
        mTvSubTitle.setText(String.format(Locale.CHINA,"第%d章",item.getNumber()));

        mFlPlayState.setEnabled(true);
        mImgPlayState.setColorFilter(Color.parseColor("#333333"));
    }

    private void setCurrentAlbumItem(AlbumMediaBean item,String coverImg){
        showCoverImg(coverImg);
        mTvMainTitle.setTextColor(Color.parseColor("#333333"));
        mTvMainTitle.setText(item.getName());
        mTvSubTitle.setText("");

        mFlPlayState.setEnabled(true);
        mImgPlayState.setColorFilter(Color.parseColor("#333333"));
    }

    /**
     * Accepts either a drawable resource id or an image URL, since Glide loads both; the image is
     * center-cropped first, so the 8dp rounded corners fall on the visible area.
     */
    private void showCoverImg(Object coverImg){
        Glide.with(getContext())
                .load(coverImg)
                .apply(new RequestOptions()
                        .transforms(
                                new CenterCrop(),
                                new RoundedCorners(DisplayUtil.dp2px(getContext(),8))))
                .into(mImgCover);
    }

    public void changePlayState(PlaybackState playState) {
        switch (playState){
            case PLAYING:
                updatePlayPauseImage(true);
                break;
            case PAUSED:
                updatePlayPauseImage(false);
                break;
            // Any other state leaves the current icon as it is.
            default:
                break;
        }
    }

    private void updatePlayPauseImage(boolean isPlayState){
        mImgPlayState.setImageResource(isPlayState ? R.mipmap.play_voice_play : R.mipmap.play_voice_stop);
    }

    public void setSeekBarProgress(MediaProgress mediaProgress) {
        if(!isInitSeekBar && mediaProgress.getDuration() > 0){
            isInitSeekBar = true;
            // The long duration is narrowed to int once per item; e.g. duration 180000 then
            // position 90000 puts the thumb halfway.
            mSeekBar.setMax((int) mediaProgress.getDuration());
        }
        // Position is applied on every call, even before a positive duration has set the max.
        mSeekBar.setProgress((int) mediaProgress.getPosition());
    }

    public void setActionCallback(BottomBarActionCallback callback){
        this.mActionCallback = callback;
    }

    public interface BottomBarActionCallback{
        void onClickItem();
        void onClickPlayOrPause();
    }

    /**
     * A second call throws, because the stored unbinder is not cleared and the binding rejects a
     * second unbind.
     */
    public void unBinder(){
        if(mUnBinder != null){
            mUnBinder.unbind();
        }
    }
}
