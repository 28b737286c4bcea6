/*
 * Shows an album's chapter list inside a draggable bottom sheet, fetched from the remote source
 * and merged with local download status. A catalog fragment owns the list UI, and this activity
 * feeds it the data. Opening download mode lets the user pick chapters into the shared
 * DownloadAlbumManager pre-select list; changes to that list come back through onSelectListChanged
 * to update the download button. Playback state from MediaPlayManager drives the spinning disc and
 * the start or continue button. Both listeners are registered in initView and removed in
 * onDestroy, which also clears the pre-select list.
 */
package com.belrivel.bible.activity.mediaalbum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.util.DensityUtil;
import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.playalbum.PlayAlbumActivity;
import com.belrivel.bible.activity.playmedia.DownloadAlbumManager;
import com.belrivel.bible.activity.playmedia.PlayMediaActivity;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.database.table.DownloadedAlbumMediaEntity;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.newlands.model.bible.bean.AlbumMediaBean;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;
import com.belrivel.bible.utils.BitmapUtils;
import com.belrivel.bible.utils.FormatUtils;
import com.belrivel.bible.view.RotatePlayerDiscView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class MediaAlbumV2Activity extends NewBaseActivity implements PlaylistListener<MediaItem>, DownloadAlbumManager.PreSelectListChangedListener {
    private static final String ALBUM_ID = "album_id";
    private static final String ALBUM_NAME = "album_name";
    private static final String ALBUM_COVER_ID = "album_cover_id";
    private static final String ALBUM_SUBTITLE = "album_subtitle";

    @BindView(R.id.img_top_download)
    ImageView mDownloadBt;
    @BindView(R.id.title)
    TextView mDownloadTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.iv_top_bg)
    ImageView mIvTopBg;
    @BindView(R.id.ll_behavior)
    public RelativeLayout mLlBehavior;
    @BindView(R.id.ll_bottom_download)
    LinearLayout mLlBottomDownload;
    @BindView(R.id.tv_download)
    TextView mTvDownload;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.RotatePlayerDiscView)
    RotatePlayerDiscView mPlayerDiscView;


    @BindView(R.id.tv_album_chapter_nums)
    TextView mTvAlbumChapterNums;
    @BindView(R.id.tv_album_name)
    TextView mTvAlbumName;
    @BindView(R.id.tv_album_subtitle)
    TextView mTvAlbumSubtitle;

    @BindView(R.id.tv_play_all)
    TextView mTvContinue;

    private BottomSheetBehavior<RelativeLayout> mBehavior;
    private boolean isSelectAll;
    private String mAlbumId;
    private String mAlbumName;
    private String mAlbumCoverId;
    private String mAlbumSubtitle;
    private BaseAlbumCatalogFragment mAlbumCatalogFragment;
    private DownloadAlbumManager mDownloadAlbumManager;
    /**
     * Index of the playing chapter in mMediaList, or -1 when nothing from this album is playing.
     * It is set by onResume and bindAlbumData.
     */
    private int mCurrentPlayPosition = -1;

    private ArrayList<AlbumMediaBean> mMediaList = new ArrayList<>();

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // The intent is read first because the fragment below is created with mAlbumId.
        // initTitleBar runs before initBehavior so the peek height calculation sees the status-bar
        // top margin.
        initIntent();
        initTitleBar();
        initBehavior();

        mIvBack.setOnClickListener(v -> finish());
        getLifecycle().addObserver(mPlayerDiscView);
        MediaPlayManager.getInstance().registerPlaylistListener(this);

        mDownloadAlbumManager = DownloadAlbumManager.getInstance();
        mDownloadAlbumManager.registerPreSelectChangeListener(this);
        if (MediaPlayManager.getInstance().getCurrentPlaybackState() == PlaybackState.PLAYING) {
            mPlayerDiscView.setState(true);
        } else {
            mPlayerDiscView.setState(false);
        }

        // On recreation the fragment manager already holds the tagged fragment, so it is reused
        // instead of a duplicate being added.
        if (getSupportFragmentManager().findFragmentByTag("BaseAlbumCatalogFragment") == null) {
            mAlbumCatalogFragment = BaseAlbumCatalogFragment.getInstance(mAlbumId, true);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mFlContent, mAlbumCatalogFragment, "BaseAlbumCatalogFragment").commit();
        } else {
            mAlbumCatalogFragment = (BaseAlbumCatalogFragment) getSupportFragmentManager().findFragmentByTag("BaseAlbumCatalogFragment");
        }
    }

    private void initBehavior() {
        mBehavior = BottomSheetBehavior.from(mLlBehavior);
        // This is posted so it runs after layout, when mIvBack has a real height.
        mIvBack.post(() -> {
            try {
                if (mIvBack != null) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mIvBack.getLayoutParams();
                    // Peek height is the screen height minus a 50dp band, the back button's
                    // height, its top margin (the status bar height) and any navigation bar. The
                    // sheet peeks just below the back button.
                    int peekHeight = ScreenUtil.getAccurateScreenDpi(getActivity())[1] - DensityUtil.dp2px(getActivity(), 50f) - mIvBack.getHeight() - params.topMargin - ScreenUtil.getNavigationBarHeightIfRoom(getActivity());
                    mBehavior.setPeekHeight(peekHeight);
                }
            } catch (Exception e) {
            }
        });

        int offsetY = DensityUtil.dp2px(getActivity(), 50f);
        int imgMaxWidth = DensityUtil.dp2px(getActivity(), 105f);
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.e("onSlide===>>>>", slideOffset + " ");
                if (MediaAlbumV2Activity.this.mLlBehavior == null) {
                    return;
                }
                if (slideOffset >= 1) {
                    MediaAlbumV2Activity.this.mLlBehavior.setClipChildren(true);
                    MediaAlbumV2Activity.this.mLlBehavior.setClipToPadding(true);
                } else {
                    MediaAlbumV2Activity.this.mLlBehavior.setClipChildren(false);
                    MediaAlbumV2Activity.this.mLlBehavior.setClipToPadding(false);
                }
                // The cover shrinks as the sheet expands. At offset 0 it is 105dp wide with no
                // padding. At 0.5 it is 105-25=80dp wide with 25dp top padding. At 1 it is 55dp
                // wide with 50dp padding.
                MediaAlbumV2Activity.this.mIvCover.getLayoutParams().width = (int) (imgMaxWidth - offsetY * slideOffset);
                MediaAlbumV2Activity.this.mIvCover.setPadding(0, (int) (offsetY * slideOffset), 0, 0);
                MediaAlbumV2Activity.this.mIvCover.requestLayout();
            }
        });
    }

    @OnClick(R.id.tv_play_all)
    void onContinuePlay() {
        // The index is not -1 only when the playing chapter belongs to this album, so the button
        // opens the player page; otherwise playback starts from the first chapter.
        if (mCurrentPlayPosition != -1) {    //已经在播放当前列表中的音频
            jump2PlayPage();
        } else {//播放当前列表音频
            mAlbumCatalogFragment.onMediaItemClicked(0);
        }

    }


    /**
     * Enters download-select mode: the header controls are hidden, the title, close button and
     * bottom download bar are shown, and the sheet is expanded.
     */
    @OnClick(R.id.img_top_download)
    void openChooseDownloadState() {

        mAlbumCatalogFragment.setOpenChooseDownloadMode(true);

        mDownloadBt.setVisibility(View.INVISIBLE);
        mIvBack.setVisibility(View.INVISIBLE);
        mPlayerDiscView.setVisibility(View.INVISIBLE);
        mTvContinue.setVisibility(View.INVISIBLE);

        mDownloadTitle.setVisibility(View.VISIBLE);
        // If a chapter of this album is playing and has not been downloaded, it is preselected and
        // added to the shared pre-select list.
        if (MediaPlayManager.getInstance().getCurrentItem() != null
                && MediaPlayManager.getInstance().getCurrentItem().getAlbumAudio() != null
                && TextUtils.equals(MediaPlayManager.getInstance().getCurrentItem().getAlbumAudio().getAlbumId(), mAlbumId)) {
            AlbumMediaBean albumMediaBean = MediaPlayManager.getInstance().getCurrentItem().getAlbumAudio();
            // 1: not downloaded yet
            if (albumMediaBean.getDownloadState() == 1) {
                albumMediaBean.setSelect(true);
                mDownloadAlbumManager.putPreSelect(albumMediaBean);
            }
        }

        mIvClose.setVisibility(View.VISIBLE);
        mLlBottomDownload.setVisibility(View.VISIBLE);


        if (mBehavior != null) {
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Reverses openChooseDownloadState: the header controls come back, download mode ends in the
     * fragment, and the sheet collapses. The pre-select list is left as it is.
     */
    @OnClick(R.id.iv_close)
    void closeChooseDownloadState() {

        mDownloadBt.setVisibility(View.VISIBLE);
        mIvBack.setVisibility(View.VISIBLE);
        mPlayerDiscView.setVisibility(View.VISIBLE);
        mTvContinue.setVisibility(View.VISIBLE);

        mDownloadTitle.setVisibility(View.INVISIBLE);
        mIvClose.setVisibility(View.INVISIBLE);
        mLlBottomDownload.setVisibility(View.INVISIBLE);

        mAlbumCatalogFragment.setOpenChooseDownloadMode(false);

        if (mBehavior != null) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @OnClick(R.id.tv_select_all)
    void selectAllChapter() {
        // Each tap flips between select-all and deselect-all over every chapter in mMediaList.
        isSelectAll = !isSelectAll;
        for (int i = 0; i < mMediaList.size(); i++) {
            AlbumMediaBean albumBean = mMediaList.get(i);
            albumBean.setSelect(isSelectAll);

            // 3: already downloaded
            if (albumBean.isSelect()
                    && albumBean.getDownloadState() != 3) {
                mDownloadAlbumManager.putPreSelect(albumBean);
            } else {
                mDownloadAlbumManager.removePreSelect(albumBean);
            }

        }
        mAlbumCatalogFragment.selectAllChapter();
        if (isSelectAll) {
            mTvSelectAll.setText("取消全选");
        } else {
            mTvSelectAll.setText("全选");
        }
        // Called directly so the button label updates from the manager's current list right after
        // the bulk change.
        onSelectListChanged(mDownloadAlbumManager.getPreSelectList());
    }

    @OnClick(R.id.tv_download)
    void onClickDownload() {
        DownloadAlbumManager.getInstance().startDownload();
    }


    @Override
    public void onSelectListChanged(List<AlbumMediaBean> list) {
        // The download button is enabled only when at least one chapter is preselected. Its label
        // carries the count, so 3 chapters show 3 in the parentheses.
        if (EmptyUtils.assertEmpty(list)) {
            if (mTvDownload != null) {
                mTvDownload.setEnabled(false);
            }
        } else {
            if (mTvDownload != null) {
                mTvDownload.setEnabled(true);
            }
        }
        if (mTvDownload != null) {
            mTvDownload.setText(String.format("下载（%d）", list.size()));
        }
    }

    /**
     * Sets each chapter's download state and select flag from local records and the manager's
     * lists. Later checks override earlier ones, so a chapter that is in both the downloaded table
     * and the downloading list ends as 2, and one in the error list ends as 4.
     */
    private void localizationSelectedChapter(List<AlbumMediaBean> list) {
        List<AlbumMediaBean> mPreSelectList = DownloadAlbumManager.getInstance().getPreSelectList();
        List<DownloadedAlbumMediaEntity> downloadAlbumEntities = BibleLocalDataSourceImp.getInstance().getDownloadAlbumList(mAlbumId);
        for (AlbumMediaBean albumMediaBean : list) {
            // download states: 1 not downloaded, 2 downloading, 3 downloaded, 4 download error
            albumMediaBean.setDownloadState(1);

            for (DownloadedAlbumMediaEntity downloadAlbumEntity : downloadAlbumEntities) {
                if (downloadAlbumEntity.getId().equals(albumMediaBean.getId())) {
                    // Downloaded chapters have their url replaced with the local file path.
                    albumMediaBean.setUrl(downloadAlbumEntity.getLocalPath());
                    albumMediaBean.setDownloadState(3);
                    break;
                }
            }
            for (AlbumMediaBean downloadingAlbum : mDownloadAlbumManager.getDownloadingList()) {
                if (downloadingAlbum.getId().equals(albumMediaBean.getId())) {
                    albumMediaBean.setDownloadState(2);
                    break;
                }
            }
            for (AlbumMediaBean downloadingErrorAlbum : mDownloadAlbumManager.getDownloadErrorList()) {
                if (downloadingErrorAlbum.getId().equals(albumMediaBean.getId())) {
                    albumMediaBean.setDownloadState(4);
                    break;
                }
            }

            // A chapter is selected only if its id is in the pre-select list. When that list is
            // empty, the loop does not run and the flag keeps its earlier value.
            for (AlbumMediaBean selectAlbum : mPreSelectList) {
                if (albumMediaBean.getId().equals(selectAlbum.getId())) {
                    albumMediaBean.setSelect(true);
                    break;
                } else {
                    albumMediaBean.setSelect(false);
                }
            }
        }
    }


    /**
     * Chooses the target page from the current media item. Bible audio opens PlayMediaActivity
     * with its book, name and volume. Any other item opens the album player. With no current item,
     * the history audio is played instead.
     */
    public void jump2PlayPage() {
        MediaItem playItem = MediaPlayManager.getInstance().getCurrentItem();
        if (playItem != null) {
            BibleSectionModel bibleAudio = playItem.getBibleAudio();
            if (bibleAudio != null) {

                PlayMediaActivity.start(getActivity(),
                        bibleAudio.getBibleId(),
                        bibleAudio.getBibleName(),
                        bibleAudio.getVolume_id(),
                        "");
            } else {           //播放音频列表
                PlayAlbumActivity.start(getActivity());
            }
        } else {
            //播放历史记录
            MediaPlayManager.getInstance().playHistoryAudio(false);
        }
    }


    private void initTitleBar() {
        // The back button is pushed below the translucent status bar, which isTransparentStatusBar
        // enables.
        ViewGroup.MarginLayoutParams topTitleBarParams = (ViewGroup.MarginLayoutParams) mIvBack.getLayoutParams();
        topTitleBarParams.topMargin = ScreenUtil.getStatusBarHeight(getActivity());
    }

    private void initIntent() {
        Intent intent = getIntent();
        mAlbumId = intent.getStringExtra(ALBUM_ID);
        mAlbumName = intent.getStringExtra(ALBUM_NAME);
        mAlbumCoverId = intent.getStringExtra(ALBUM_COVER_ID);
        mAlbumSubtitle = intent.getStringExtra(ALBUM_SUBTITLE);
    }

    @Override
    protected void initData() {
        getAlbumMediaList();
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // This is re-checked on every resume because playback may have changed while another
        // screen was in front. Unlike bindAlbumData, the position is reset to -1 here when the
        // album is not playing.
        if (MediaPlayManager.getInstance().getCurrentItem() != null
                && MediaPlayManager.getInstance().getCurrentItem().getAudioAlbumBean() != null
                && MediaPlayManager.getInstance().getCurrentItem().getAudioAlbumBean().getId() != null
                && MediaPlayManager.getInstance().getCurrentItem().getAudioAlbumBean().getId().equals(mAlbumId)) {
            mTvContinue.setText("继续播放");
            mCurrentPlayPosition = getCurrentPlayPosition(mMediaList);
        } else {
            mTvContinue.setText("开始播放");
            mCurrentPlayPosition = -1;
        }
    }

    /**
     * Fills the header from the intent extras and the loaded list. It must run after mMediaList is
     * filled for the chapter count and play position to be right.
     */
    private void bindAlbumData() {
        mTvAlbumName.setText(mAlbumName);
        if (!TextUtils.isEmpty(mAlbumSubtitle)) {
            mTvAlbumSubtitle.setText(mAlbumSubtitle);
        }
        if (MediaPlayManager.getInstance().getCurrentItem() != null
                && MediaPlayManager.getInstance().getCurrentItem().getAudioAlbumBean() != null
                && MediaPlayManager.getInstance().getCurrentItem().getAudioAlbumBean().getId() != null
                && MediaPlayManager.getInstance().getCurrentItem().getAudioAlbumBean().getId().equals(mAlbumId)) {
            mTvContinue.setText("继续播放");
            mCurrentPlayPosition = getCurrentPlayPosition(mMediaList);
        } else {
            mTvContinue.setText("开始播放");
        }
        mTvAlbumChapterNums.setText(String.format("(%d)", mMediaList.size()));
        Glide.with(this).load(FormatUtils.formatImage(mAlbumCoverId)).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                mIvCover.setImageDrawable(resource);
                try {
                    Bitmap sourceBitmap = BitmapUtils.drawable2Bitmap(resource);
                    if (null == sourceBitmap) {
                        sourceBitmap = BitmapFactory.decodeResource(MediaAlbumV2Activity.this.getResources(), R.mipmap.ic_album_cover_default);
                    }
                    // The blurred cover is a radius-25 blur with a half-transparent black overlay,
                    // drawn into the top background. Failures here only lose the background.
                    Blurry.with(MediaAlbumV2Activity.this.getActivity()).radius(25).color(Color.argb(0x80, 0, 0, 0)).from(sourceBitmap).into(mIvTopBg);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Launches this screen. The four extras are the only inputs; the chapter list itself is
     * fetched over the network.
     */
    public static void start(Context context, String albumId, String albumName, String coverId, String subtitle) {
        Intent intent = new Intent(context, MediaAlbumV2Activity.class);
        intent.putExtra(ALBUM_ID, albumId);
        intent.putExtra(ALBUM_NAME, albumName);
        intent.putExtra(ALBUM_COVER_ID, coverId);
        intent.putExtra(ALBUM_SUBTITLE, subtitle);
        context.startActivity(intent);
    }

    /**
     * Returns the index of the first chapter whose id matches the current item's album audio id,
     * or -1 if there is no match or nothing is playing.
     */
    private int getCurrentPlayPosition(List<AlbumMediaBean> albumMediaList) {

        for (int i = 0; i < albumMediaList.size(); i++) {
            if (MediaPlayManager.getInstance().getCurrentItem() != null
                    && MediaPlayManager.getInstance().getCurrentItem().getAlbumAudio() != null
                    && MediaPlayManager.getInstance().getCurrentItem().getAlbumAudio().getId() != null
                    && MediaPlayManager.getInstance().getCurrentItem().getAlbumAudio().getId().equals(albumMediaList.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    private void getAlbumMediaList() {
        // Network callback flow: onStart hands the call to the base activity's call manager,
        // onNetSuccess fills the list, and onFinish binds the header.
        BibleRemoteDataSourceImp.getInstance().getAllAlbumMediaList(mAlbumId, new NoCacheCallback<List<AlbumMediaBean>>() {
            @Override
            public void onNetSuccess(List<AlbumMediaBean> albumMediaList) {
                // Cleared first so that a repeated fetch replaces the old chapters instead of
                // appending to them.
                mMediaList.clear();
                if (EmptyUtils.assertNotEmpty(albumMediaList)) {
                    for (AlbumMediaBean albumMediaBean : albumMediaList) {
                        // Each chapter is stamped with this album's id and name, because
                        // openChooseDownloadState matches the playing chapter by album id.
                        albumMediaBean.setAlbumId(mAlbumId);
                        albumMediaBean.setAlbumName(mAlbumName);
                    }
                    mMediaList.addAll(albumMediaList);

                    localizationSelectedChapter(mMediaList);
                }

                // The fragment gets the list even when it is empty, so its view still updates.
                mAlbumCatalogFragment.setAlbumData(mAlbumId, mAlbumName, mMediaList);

            }

            @Override
            public void onFinish() {
                bindAlbumData();
            }

            @Override
            public void onNetError(String msg) {
            }

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }
        });
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_media_album_v2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The pre-select list lives in a shared singleton, so it is cleared here to avoid carrying
        // this screen's selections into the next one.
        getLifecycle().removeObserver(mPlayerDiscView);

        mDownloadAlbumManager.unRegisterPreSelectChangeListener(this);
        mDownloadAlbumManager.clearPreSelectList();

        MediaPlayManager.getInstance().unRegisterPlaylistListener(this);
    }


    @Override
    public boolean onPlaylistItemChanged(@Nullable MediaItem item, boolean hasNext, boolean hasPrevious) {
        return false;
    }

    @Override
    public boolean onPlaybackStateChanged(@NotNull PlaybackState playbackState) {
        // The disc spins only while the state is PLAYING. Any other state, including paused or
        // buffering, stops it.
        changeMusicPlayDiscViewState(playbackState == PlaybackState.PLAYING);
        return false;
    }

    private void changeMusicPlayDiscViewState(boolean isPlaying) {
        // The bound view may already be gone if a playback callback arrives late, so this check
        // avoids a null dereference.
        if (mPlayerDiscView == null) {
            return;
        }
        mPlayerDiscView.setState(isPlaying);
    }
}
