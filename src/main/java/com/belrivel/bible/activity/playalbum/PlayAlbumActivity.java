/*
 * Runs the album audio player screen. When started with an album and track list, it asks the
 * shared MediaPlayManager to play from a position; otherwise it rebuilds the list from the tracks
 * already playing. Each list entry gets its download and selection flags from the local downloaded
 * table and from DownloadAlbumManager's downloading, error and pre-select lists. That same list
 * instance is handed to a catalog fragment inside a bottom sheet. Collect state is checked for the
 * current item and rechecked on every playlist item change, and a callback is ignored when the
 * playing item has changed in the meantime. Countdown and playlist listeners live from onResume to
 * onPause, while the EventBus subscription and pre-select listener live from initView to
 * onDestroy.
 */
package com.belrivel.bible.activity.playalbum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.ScreenUtil;
import com.android.baseLib.util.TimeUtil;
import com.android.baseLib.util.ToastUtil;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.data.PlaylistItemChange;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.audio_collect.AudioCollectDelegate;
import com.belrivel.bible.activity.audio_collect.bean.AudioCollectBean;
import com.belrivel.bible.activity.mediaalbum.BaseAlbumCatalogFragment;
import com.belrivel.bible.activity.playmedia.DownloadAlbumManager;
import com.belrivel.bible.activity.playmedia.MediaDownloadEvent;
import com.belrivel.bible.activity.playmedia.dialog.SelectCountdownTimeDialog;
import com.belrivel.bible.activity.playmedia.dialog.SelectVideoSpeedDialog;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.database.table.DownloadedAlbumMediaEntity;
import com.belrivel.bible.dialog.share.ShareMediaDialog;
import com.belrivel.bible.event.CatalogyTypeOldClickEvent;
import com.belrivel.bible.event.CollectStateChangeEvent;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.newlands.model.bible.bean.AlbumMediaBean;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;
import com.belrivel.bible.utils.ToastUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.TrackUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as the listener for three sources: the player's sleep countdown, playlist item changes, and
 * changes to the shared download pre-select list.
 */
public class PlayAlbumActivity extends NewBaseActivity implements MediaPlayManager.CountdownListener, PlaylistListener<MediaItem>, DownloadAlbumManager.PreSelectListChangedListener {
    @BindView(R.id.ll_behavior)
    LinearLayout mLlBehavior;
    @BindView(R.id.fl_title_bar)
    FrameLayout mFlTitleBar;
    @BindView(R.id.ll_top_player)
    ViewGroup mLlTopPlayer;
    @BindView(R.id.ll_bottom_sheet_top)
    ViewGroup mLlBottomSheetTop;
    @BindView(R.id.tv_top_last_countdown)
    TextView mTvTopLastCountdown;
    @BindView(R.id.tv_bottom_last_countdown)
    TextView mTvBottomLastCountdown;
    @BindView(R.id.tv_media_version_title)
    TextView mTvMediaVersionTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.rl_top_action)
    RelativeLayout mRlTopAction;
    @BindView(R.id.img_share)
    ImageView mImgShare;
    @BindView(R.id.img_top_play_time)
    ImageView mImgTopPlayTime;
    @BindView(R.id.tv_top_play_speed)
    TextView mTvTopPlaySpeed;
    @BindView(R.id.iv_collected)
    ImageView mIvCollected;
    @BindView(R.id.layout_bottom_action)
    View mLayoutBottomAction;
    @BindView(R.id.img_bottom_play_time)
    ImageView mImgBottomPlayTime;
    @BindView(R.id.tv_catalog)
    TextView mTvCatalog;
    @BindView(R.id.tv_catalog_nums)
    TextView mTvCatalogNum;
    @BindView(R.id.img_drag)
    View mImgDrag;
    /**
     * Read from the intent and used both for the catalog fragment and for the downloaded-table
     * query; it is null when the screen is opened through the no-argument start.
     */
    private String mAlbumId;
    private String mAlbumName;
    /**
     * True when the list was rebuilt from the playing tracks instead of coming from the intent; in
     * that case mPosition is not used to pick the current bean.
     */
    private boolean isEmpty;
    /**
     * Starts false, so the first tap on select-all selects every entry and the next tap clears
     * them.
     */
    private boolean isSelectAll;
    private BottomSheetBehavior<LinearLayout> mBehavior;
    /**
     * The same instance is passed to the catalog fragment, so flag changes made here on its
     * entries are seen there too.
     */
    private ArrayList<AlbumMediaBean> mMediaList;
    /**
     * Index into mMediaList that playback starts from; it defaults to 0 when the extra is absent.
     */
    private int mPosition;
    private static final String KEY_ALBUM_ID = "album_id";
    private static final String KEY_ALBUM_NAME = "album_name";
    private static final String KEY_MEDIA_LIST = "media_list";
    private static final String KEY_PLAY_POSITION = "position";
    private SelectVideoSpeedDialog mPlaySpeedDialog;
    private AudioCollectDelegate mAudioCollectDelegate;
    /**
     * Gate for the collect button: it stays false until the latest state check for the
     * still-current item has answered, so a tap before that does nothing.
     */
    private boolean isCheckAudioCollectState;
    private SelectCountdownTimeDialog mCountdownTimeDialog;
    private BaseAlbumCatalogFragment mAlbumCatalogFragment;
    private boolean isContinue = false;//是否继续观看过去的
    @BindView(R.id.ll_bottom_download)
    LinearLayout mLlBottomDownload;
    @BindView(R.id.tv_close_download)
    TextView mTvCloseDownload;
    @BindView(R.id.tv_download)
    TextView mTvDownload;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.img_bottom_download)
    ImageView imgBottomDownload;
    private DownloadAlbumManager mDownloadAlbumManager;
    /**
     * Set by localizationSelectedChapter and overwritten by every isDownload call with the
     * player's current album audio.
     */
    private AlbumMediaBean mCurrentAlbumBean;
    /**
     * Lets onBackPressed collapse the sheet and leave choose mode instead of closing the screen.
     */
    private boolean isOpenChooseDownloadMode;
    @BindView(R.id.iv_exit)
    TextView mDownloadExit;

    /**
     * The four extras are read back by initIntent under the same keys.
     */
    public static void start(Context context, String albumId, String albumName,
                             ArrayList<AlbumMediaBean> mediaList, int position) {
        Intent intent = new Intent(context, PlayAlbumActivity.class);
        intent.putExtra(KEY_ALBUM_ID, albumId);
        intent.putExtra(KEY_ALBUM_NAME, albumName);
        intent.putParcelableArrayListExtra(KEY_MEDIA_LIST, mediaList);
        intent.putExtra(KEY_PLAY_POSITION, position);
        context.startActivity(intent);
    }

    /**
     * With no extras, initIntent yields a null id, null name, null list and position 0, so
     * initView takes the branch that rebuilds the list from the playing tracks.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PlayAlbumActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the screen slides in from the bottom; finish plays the
        // matching bottom exit.
        overridePendingTransition(R.anim.bottom_enter, R.anim.no_anim);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isShowPlayBottomBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        MediaItem currentItem = MediaPlayManager.getInstance().getCurrentItem();
        mAudioCollectDelegate = new AudioCollectDelegate(this);
        //用于记录选择的状态
        mDownloadAlbumManager = DownloadAlbumManager.getInstance();
        // Paired with the unregister call in onDestroy; without it onSelectListChanged would never
        // refresh the download button.
        mDownloadAlbumManager.registerPreSelectChangeListener(this);
        // Must run before the branch below, because it fills mMediaList, mPosition and the album
        // fields.
        initIntent();

        // A non-empty intent list starts new playback at mPosition; an empty or missing list means
        // the screen only mirrors what the player already has.
        if (!EmptyUtils.assertEmpty(mMediaList) && !isContinue) {
            isEmpty = false;
            MediaPlayManager.getInstance().playAlbumAudio(mMediaList, mPosition);
            mTvMediaVersionTitle.setText(mAlbumName);
        } else {
            isEmpty = true;
            mMediaList = new ArrayList<>();
            // The first playing item's album audio decides whether the list is filled; if it is
            // null, mMediaList stays empty and the title is not set.
            List<MediaItem> playingList = MediaPlayManager.getInstance().getPlayingTrack();
            if (EmptyUtils.assertNotEmpty(playingList)) {
                AlbumMediaBean albumMediaBean = playingList.get(0).getAlbumAudio();
                if (albumMediaBean != null) {
                    for (MediaItem item : playingList) {
                        mMediaList.add(item.getAlbumAudio());
                    }
                    mTvMediaVersionTitle.setText(albumMediaBean.getName());
                }
            }
        }
        //遍历集合，设置当前的下载和选择状态
        localizationSelectedChapter(mMediaList);
        // Runs a collect-state check right away when the player already has a current item change.
        updateQuicklyUi();
        addViewTopMargin();
        EventBus.getDefault().register(this);
        // Reuses a catalog fragment restored by the fragment manager under this tag, so a
        // recreated activity does not add a second one.
        mAlbumCatalogFragment = (BaseAlbumCatalogFragment) getSupportFragmentManager().findFragmentByTag("BaseAlbumCatalogFragment");
        if (mAlbumCatalogFragment == null) {
            mAlbumCatalogFragment = BaseAlbumCatalogFragment.getInstance(mAlbumId, false);
            getSupportFragmentManager().beginTransaction().add(R.id.mFlContent, mAlbumCatalogFragment, "BaseAlbumCatalogFragment").commit();

        }
        // Hands over the list whose download and select flags were just set.
        mAlbumCatalogFragment.setAlbumData(mAlbumId, mAlbumName, mMediaList);
        // The download icon is shown as selected and disabled when the current track is already in
        // the downloaded table.
        imgBottomDownload.setSelected(isDownload());
        imgBottomDownload.setEnabled(!isDownload());
    }

    /**
     * The title bar is pushed below the status bar because the status bar is transparent. The
     * sheet top sits 65dp lower, e.g. a 72px status bar plus 195px (65dp at density 3) gives a
     * 267px top margin.
     */
    private void addViewTopMargin() {
        int height = ScreenUtil.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mFlTitleBar.getLayoutParams();
        marginLayoutParams.topMargin = height;
        ViewGroup.MarginLayoutParams marginLayoutParams1 = (ViewGroup.MarginLayoutParams) mLlBottomSheetTop.getLayoutParams();
        marginLayoutParams1.topMargin = ScreenUtil.getStatusBarHeight(this) + DensityUtil.dp2px(65);
    }

    // download states: 1 can download, 2 downloading, 3 downloaded, 4 download error
    private void localizationSelectedChapter(List<AlbumMediaBean> datas) {
        // The checks run in order and later matches win, so error (4) beats downloading (2), which
        // beats downloaded (3), which beats the default 1. An id found both in the downloaded and
        // error lists ends as 4, with its url already switched to the local path.
        List<AlbumMediaBean> preSelectList = mDownloadAlbumManager.getPreSelectList();
        List<DownloadedAlbumMediaEntity> downloadedList = BibleLocalDataSourceImp.getInstance().getDownloadAlbumList(mAlbumId);
        for (AlbumMediaBean albumMediaBean : datas) {
            albumMediaBean.setDownloadState(1);
            for (DownloadedAlbumMediaEntity bean : downloadedList) {
                if (bean.getId().equals(albumMediaBean.getId())) {
                    albumMediaBean.setUrl(bean.getLocalPath());
                    albumMediaBean.setDownloadState(3);
                    break;
                }
            }

            for (AlbumMediaBean bean : mDownloadAlbumManager.getDownloadingList()) {
                if (bean.getId().equals(albumMediaBean.getId())) {
                    albumMediaBean.setDownloadState(2);
                    break;
                }
            }

            for (AlbumMediaBean bean : mDownloadAlbumManager.getDownloadErrorList()) {
                if (bean.getId().equals(albumMediaBean.getId())) {
                    albumMediaBean.setDownloadState(4);
                    break;
                }
            }

            // Any matching pre-selected id sets select to true; each non-matching entry checked
            // before it sets false. With an empty pre-select list the flag is left as it was.
            for (AlbumMediaBean bean : preSelectList) {
                if (albumMediaBean.getId().equals(bean.getId())) {
                    albumMediaBean.setSelect(true);
                    break;
                } else {
                    albumMediaBean.setSelect(false);
                }
            }
        }
        // When the list came from the intent, the starting item becomes current and, if it is
        // still downloadable (state 1), is pre-selected.
        if (!isEmpty) {
            if (datas.get(mPosition).getDownloadState() == 1) {
                datas.get(mPosition).setSelect(true);
                mDownloadAlbumManager.putPreSelect(datas.get(mPosition));
            }
            mCurrentAlbumBean = datas.get(mPosition);
        }
        // A playing entry takes precedence over the intent position for both pre-selection and
        // mCurrentAlbumBean.
        for (AlbumMediaBean bean : mMediaList) {

            if (bean.isPlaying()) {//播放优先
                if (bean.getDownloadState() == 1) {
                    bean.setSelect(true);
                    mDownloadAlbumManager.putPreSelect(bean);
                }
                mCurrentAlbumBean = bean;
            }
            Log.e("bean", "name" + bean.getName() + "is" + bean.isPlaying());
        }
        // Shows the entry count, e.g. 12 entries give "(12)".
        mTvCatalogNum.setText(String.format("(%d)", mMediaList.size()));

    }

    @Override
    protected void initListener() {
        initBehavior();
    }

    @Override
    protected void initData() {
        getCollectState();
    }


    private void getCollectState() {
        // Closes the collect gate first; if no legal current item exists, it returns with the gate
        // still closed, so collect taps are ignored.
        isCheckAudioCollectState = false;
        AudioCollectBean collectBean = createAudioCollectedBean();
        if (collectBean == null) {
            return;
        }
        mAudioCollectDelegate.checkCollectState(collectBean, new AudioCollectDelegate.OnGetCollectStateCallback() {
            @Override
            public void onCollect(boolean isCollected) {
                // Applies the result only if the player is still on the same album and audio id,
                // so a slow answer for an earlier track cannot set the icon.
                if (isMediaNotChanged(collectBean)) {
                    mIvCollected.setSelected(isCollected);
                    isCheckAudioCollectState = true;
                }
            }

            @Override
            public void onFailed(String error) {
                if (isMediaNotChanged(collectBean)) {
                    isCheckAudioCollectState = true;
                }
            }
        });
    }

    @OnClick(R.id.iv_collected)
    void onCollectedStateChange() {
        if (!isCheckAudioCollectState) {
            return;
        }
        TrackHelper.track(getApplicationContext(), "page_audio_collect_click");
        AudioCollectBean collectBean = createAudioCollectedBean();
        boolean isCurrentCollected = mIvCollected.isSelected();
        boolean isNewCollected = !isCurrentCollected;
        mAudioCollectDelegate.changeCollectState(isNewCollected, new AudioCollectDelegate.OnCollectedStateChangeCallback() {
            @Override
            public void onSuccess(boolean isCollected) {
                if (isMediaNotChanged(collectBean)) {
                    mIvCollected.setSelected(isCollected);
                }
                ToastUtil.toast(isCollected ? "收藏成功" : "取消收藏成功");
                // Other screens listening for CollectStateChangeEvent refresh after a successful
                // change.
                EventBus.getDefault().post(new CollectStateChangeEvent());
            }

            @Override
            public void onFailed(String error) {
                ToastUtil.toast(isNewCollected ? "收藏失败" : "取消收藏失败");
            }
        }, collectBean);
    }

    /**
     * Matches on both album id and audio id; returns false when the current item is not legal.
     */
    private boolean isMediaNotChanged(AudioCollectBean collectBean) {
        MediaItem currentItem = MediaPlayManager.getInstance().getCurrentItem();
        if (isMediaItemLegal(currentItem)) {
            return TextUtils.equals(currentItem.getAlbumAudio().getAlbumId(), collectBean.getAlbumid())
                    && TextUtils.equals(currentItem.getAlbumAudio().getId(), collectBean.getUaudioid());
        }
        return false;
    }

    private void initBehavior() {
        // The peek height is computed in a posted runnable, after layout, because the top player's
        // measured height is only known then.
        mBehavior = BottomSheetBehavior.from(mLlBehavior);
        mLlTopPlayer.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mLlTopPlayer != null) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mLlBottomSheetTop.getLayoutParams();
                        int[] screenHeight = ScreenUtil.getAccurateScreenDpi(getActivity());
                        // Formula: screen height minus top player height plus 28dp plus the sheet
                        // top margin minus the navigation bar. For example, 2340 − 1500 + 84 + 267
                        // − 0 gives 1191px. Any exception leaves the default peek height.
                        int height = screenHeight[1] - mLlTopPlayer.getMeasuredHeight() + DensityUtil.dp2px(28) + marginLayoutParams.topMargin - ScreenUtil.getNavigationBarHeightIfRoom(getActivity());
                        mBehavior.setPeekHeight(height);
                    }
                } catch (Exception ignored) {

                }
            }
        });
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Both the expanded and dragging states hide the top actions and share icon, and
                // dragging also shows the bottom action row.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    mRlTopAction.setVisibility(View.GONE);
                    mImgShare.setVisibility(View.GONE);
                }
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    mLayoutBottomAction.setVisibility(View.VISIBLE);
                    mRlTopAction.setVisibility(View.GONE);
                    mImgShare.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * Missing extras give null strings, a null list, and 0 for the position.
     */
    private void initIntent() {
        Intent intent = getIntent();
        mAlbumId = intent.getStringExtra(KEY_ALBUM_ID);
        mAlbumName = intent.getStringExtra(KEY_ALBUM_NAME);
        mMediaList = intent.getParcelableArrayListExtra(KEY_MEDIA_LIST);
        mPosition = intent.getIntExtra(KEY_PLAY_POSITION, 0);
    }

    public boolean isMediaItemLegal(MediaItem mediaItem) {
        // Requires a non-null item with album audio, and rejects items of type 2.
        return mediaItem != null && mediaItem.getType() != 2 && mediaItem.getAlbumAudio() != null;
    }

    private AudioCollectBean createAudioCollectedBean() {
        // Returns null when the current item is not legal or has no audio id. The subtitle prefers
        // the intent's album name and falls back to the item's own album name.
        AudioCollectBean audioCollectBean = null;
        MediaItem currentItem = MediaPlayManager.getInstance().getCurrentItem();
        if (isMediaItemLegal(currentItem) && currentItem.getAlbumAudio().getId() != null) {
            AlbumMediaBean albumMediaBean = currentItem.getAlbumAudio();
            audioCollectBean = new AudioCollectBean();
            audioCollectBean.setType(0);
            audioCollectBean.setAlbumid(albumMediaBean.getAlbumId());
            audioCollectBean.setUaudioid(albumMediaBean.getId());
            audioCollectBean.setTitle(albumMediaBean.getName());
            audioCollectBean.setSubtitle(TextUtils.isEmpty(mAlbumName) ? albumMediaBean.getAlbumName() : mAlbumName);
            audioCollectBean.setCreatetime(System.currentTimeMillis());
        }

        return audioCollectBean;

    }

    @OnClick(R.id.img_back)
    void onBackClick(View view) {
        finish();
    }
    @OnClick(R.id.iv_exit)
    void onDownloadExit(View view){
        closeChooseDownloadState();
    }

    @OnClick({R.id.img_top_play_time, R.id.img_bottom_play_time})
    void onPlayTimeClick(View view) {
        mImgBottomPlayTime.setSelected(true);

        if (mCountdownTimeDialog == null) {
            mCountdownTimeDialog = new SelectCountdownTimeDialog();
            mCountdownTimeDialog.setSelectCountdownListener(new SelectCountdownTimeDialog.OnSelectCountdownListener() {
                @Override
                public void selectCountDown(long time, TimeUnit unit, String label) {
                    // A chosen time of 0 cancels the running countdown instead of starting one.
                    if (time == 0) {
                        MediaPlayManager.getInstance().cancelCountDown();
                    } else {
                        MediaPlayManager.getInstance().setCountdownClose(time, unit);
                        mImgBottomPlayTime.setSelected(true);
                        ToastUtils.toast(time + "分钟后关闭");

                    }
                }

                @Override
                public void onDismiss() {
                    mCountdownTimeDialog.dismiss();
                    mCountdownTimeDialog = null;
                }
            });
        }

        mCountdownTimeDialog.show(getSupportFragmentManager(), "albumselectCountdown");
    }

    @OnClick(R.id.tv_top_play_speed)
    void onPlaySpeedClick(View view) {
        // The speed dialog is kept and reused; the tag check below stops a second copy from
        // showing on a quick double tap.
        if (mPlaySpeedDialog == null) {
            mPlaySpeedDialog = new SelectVideoSpeedDialog();
            mPlaySpeedDialog.setSelectSpeedCallback(speed -> {
                TrackHelper.track(this, "audio_speed_item_click", new HashMap<String, Object>(){{
                    put("speed", String.valueOf(speed));
                }});
                MediaPlayManager.getInstance().setSpeed(speed);
                // Updates the label on the top bar, e.g. a speed of 1.5 shows "x1.5".
                updatePlaybackSpeedUi(speed);
            });
        }
        TrackHelper.track(this, "audio_speed_click");
        if (getSupportFragmentManager().findFragmentByTag("selectSpeed") == null) {
            mPlaySpeedDialog.show(getSupportFragmentManager(), "selectSpeed");
        }
    }

    @OnClick(R.id.img_share)
    void onShareClick(View view) {
        // No dialog opens when there is no current item or album audio, but both tracking calls
        // still fire.
        MediaItem currentItem = MediaPlayManager.getInstance().getCurrentItem();
        if (currentItem != null) {
            AlbumMediaBean albumAudio = currentItem.getAlbumAudio();
            if (albumAudio != null) {
                String audioLink = albumAudio.getName();
                String audioTitle = albumAudio.getName();
                String audioUrl =  albumAudio.getUrl();
                ShareMediaDialog shareMediaDialog = new ShareMediaDialog();
                shareMediaDialog.setShareData(audioLink, audioTitle, audioUrl);
                shareMediaDialog.show(getSupportFragmentManager(), "shareAlbum");
            }
        }

        TrackUtil.trackShareClick("audio", "icon");
        TrackUtil.trackContentShareClick("audio");
    }

    private void updatePlaybackSpeedUi(float speed) {
        mTvTopPlaySpeed.setText(String.format("x%.1f", speed));
    }

    @Override
    protected int contentView() {
        return R.layout.activity_play_album;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDownloadAlbumManager.unRegisterPreSelectChangeListener(this);
        // Clears the shared pre-select list so selections made on this screen are not carried into
        // the next one; mBehavior is assumed to have been set by initListener.
        mDownloadAlbumManager.clearPreSelectList();
        mBehavior.setBottomSheetCallback(null);
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.bottom_exit);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bound only while the screen is visible; onPause unbinds both, so countdown ticks and
        // item changes are not delivered in the background.
        MediaPlayManager.getInstance().bindCountdownListener(this);
        MediaPlayManager.getInstance().registerPlaylistListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaPlayManager.getInstance().unBindCountdownListener();
        MediaPlayManager.getInstance().unRegisterPlaylistListener(this);
    }


    @Override
    public void onCountdownStart(long millis) {
        mImgBottomPlayTime.setSelected(true);
        mTvBottomLastCountdown.setVisibility(View.GONE);
        mTvTopLastCountdown.setVisibility(View.VISIBLE);
        if (millis > 0) {
            long s = millis / 1000;
            mTvBottomLastCountdown.setText(TimeUtil.calculateTime(s));
            mTvTopLastCountdown.setText(TimeUtil.calculateTime(s));
        }
    }

    @Override
    public void onTiming(long millis) {
        // Each tick with time left refreshes both labels and, if the countdown dialog is open, its
        // timing text as well.
        if (millis > 0) {
            mImgBottomPlayTime.setSelected(true);
            mTvBottomLastCountdown.setVisibility(View.GONE);
            mTvTopLastCountdown.setVisibility(View.VISIBLE);
            long s = millis / 1000;
            mTvBottomLastCountdown.setText(TimeUtil.calculateTime(s));
            mTvTopLastCountdown.setText(TimeUtil.calculateTime(s));
            if (mCountdownTimeDialog != null) {
                mCountdownTimeDialog.setTiming(TimeUtil.calculateTime(s));
            }
        }
    }

    @Override
    public void onComplete() {
        // Finishing or cancelling the countdown hides both labels and clears the timer icon's
        // selected state.
        mTvBottomLastCountdown.setVisibility(View.GONE);
        mTvTopLastCountdown.setVisibility(View.GONE);
        mImgBottomPlayTime.setSelected(false);
    }

    @Override
    public void onCancel() {
        mTvBottomLastCountdown.setVisibility(View.GONE);
        mTvTopLastCountdown.setVisibility(View.GONE);
        mImgBottomPlayTime.setSelected(false);
    }


    @Override
    public boolean onPlaylistItemChanged(@org.jetbrains.annotations.Nullable MediaItem mediaItem, boolean hasNext, boolean hasPrevious) {
        // Every item change rechecks the collect state, which closes the collect gate until the
        // new answer arrives.
        getCollectState();
        return false;
    }

    @Override
    public boolean onPlaybackStateChanged(@NotNull PlaybackState playbackState) {
        return false;
    }

    private void updateQuicklyUi() {
        // Replays the player's current item change through onPlaylistItemChanged, so the collect
        // icon matches the current item before any new change event arrives.
        PlaylistItemChange<MediaItem> currentItemChange = MediaPlayManager.getInstance().getCurrentItemChange();
        if (currentItemChange != null) {
            onPlaylistItemChanged(currentItemChange.getCurrentItem(), currentItemChange.getHasNext(), currentItemChange.getHasNext());
        }
    }

    @OnClick(R.id.img_bottom_download)
    void openChooseDownloadState() {
        isOpenChooseDownloadMode = true;


        if (mCurrentAlbumBean != null && mCurrentAlbumBean.getDownloadState() == 1) {
            mCurrentAlbumBean.setSelect(true);
            mDownloadAlbumManager.putPreSelect(mCurrentAlbumBean);
        }
        ToastUtils.toast("正在下载");
        mDownloadAlbumManager.startDownload();

    }

    private void closeChooseDownloadState() {
        // Leaves choose mode in both the activity and the catalog fragment, hides the download bar
        // and exit button, and collapses the sheet.
        isOpenChooseDownloadMode = false;
        mAlbumCatalogFragment.setOpenChooseDownloadMode(false);
        mLlBottomDownload.setVisibility(View.GONE);
        mDownloadExit.setVisibility(View.GONE);
        if (mBehavior != null) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }


    @Override
    public void onBackPressed() {

        // When the sheet is expanded in choose mode, back collapses it and leaves choose mode
        // instead of closing the screen.
        if (mBehavior != null && mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED && isOpenChooseDownloadMode) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            closeChooseDownloadState();
        } else {
            super.onBackPressed();
        }

    }

    @OnClick(R.id.tv_select_all)
    void selectAllChapter() {
        // Sets every entry to the new state and mirrors it into the shared pre-select list.
        // onSelectListChanged is then called directly so the download button matches.
        isSelectAll = !isSelectAll;
        for (int i = 0; i < mMediaList.size(); i++) {
            AlbumMediaBean albumMediaBean = mMediaList.get(i);
            albumMediaBean.setSelect(isSelectAll);
            if (albumMediaBean.isSelect() == true) {
                mDownloadAlbumManager.putPreSelect(albumMediaBean);
            } else {
                mDownloadAlbumManager.removePreSelect(albumMediaBean);
            }
        }
        mAlbumCatalogFragment.selectAllChapter();
        if (isSelectAll) {
            mTvSelectAll.setText("取消全选");
        } else {
            mTvSelectAll.setText("全选");
        }
        onSelectListChanged(mDownloadAlbumManager.getPreSelectList());

    }

    @OnClick(R.id.tv_download)
    void onClickDownload() {

        // Starts downloading whatever is in the shared pre-select list, then leaves choose mode.
        DownloadAlbumManager.getInstance().startDownload();
        closeChooseDownloadState();
    }

    @Override
    public void onSelectListChanged(List<AlbumMediaBean> selectList) {

        // The button is disabled for an empty or missing list; its label carries the count, e.g. 3
        // selected gives "下载（3）".
        if (EmptyUtils.assertEmpty(selectList)) {
            mTvDownload.setEnabled(false);
        } else {
            mTvDownload.setEnabled(true);
        }
        mTvDownload.setText(String.format("下载（%d）", selectList.size()));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadEvent(MediaDownloadEvent event) {

        // Every download event refreshes the button count; only a downloaded (3) event rechecks
        // the current track in the downloaded table.
        onSelectListChanged(DownloadAlbumManager.getInstance().getPreSelectList());
        // 3: downloaded
        if (event.downloadState == 3) {
            imgBottomDownload.setSelected(isDownload());
            imgBottomDownload.setEnabled(!isDownload());
        }

    }

    private boolean isDownload() {
        // Returns false when the player has no current album audio; otherwise it stores that audio
        // in mCurrentAlbumBean and queries the downloaded table for this album on each call.
        if (MediaPlayManager.getInstance().getCurrentItem() == null ||
                MediaPlayManager.getInstance().getCurrentItem().getAlbumAudio() == null) {
            return false;
        }
        mCurrentAlbumBean = MediaPlayManager.getInstance().getCurrentItem().getAlbumAudio();
        List<DownloadedAlbumMediaEntity> downloadedAlbumList = BibleLocalDataSourceImp.getInstance().getDownloadAlbumList(mAlbumId);
        for (DownloadedAlbumMediaEntity bean : downloadedAlbumList) {
            if (bean.getId().equals(mCurrentAlbumBean.getId())) {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNew(CatalogyTypeOldClickEvent catalogyTypeOldClickEvent) {
        // Rechecks whether the current track is downloaded and updates the download icon's
        // selected and enabled states.
        imgBottomDownload.setSelected(isDownload());
        imgBottomDownload.setEnabled(!isDownload());
    }
}
