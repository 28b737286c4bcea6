/*
 * Runs the audio playback screen for one Bible version: a catalog fragment sits in a fixed
 * container, and a draggable bottom sheet holds a ViewPager with a volume page and a chapter page.
 * The start overloads put the bible, volume, chapter and share-source ids into the intent, and
 * initView reads them, falling back to the stored current media bible when the id is empty. The
 * collect (favourite) icon only takes taps once an asynchronous lookup for the current track has
 * answered; that lookup runs in initData and again on every playlist item change. EventBus and the
 * download pre-select listener stay registered until onDestroy, while the MediaPlayManager
 * countdown and playlist listeners are bound only between onResume and onPause.
 */
package com.belrivel.bible.activity.playmedia;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import biz.laenger.android.vpbs.BottomSheetUtils;
import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.ScreenUtil;
import com.android.baseLib.util.TimeUtil;
import com.android.baseLib.util.ToastUtil;
import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.audio_collect.AudioCollectDelegate;
import com.belrivel.bible.activity.audio_collect.bean.AudioCollectBean;
import com.belrivel.bible.activity.catalog.PlayNewCatalogFragment;
import com.belrivel.bible.activity.playmedia.chapter.MediaChapterFragment;
import com.belrivel.bible.activity.playmedia.dialog.SelectCountdownTimeDialog;
import com.belrivel.bible.activity.playmedia.dialog.SelectVideoSpeedDialog;
import com.belrivel.bible.activity.playmedia.volume.MediaVolumeFragment;
import com.belrivel.bible.activity.read.ReadActivity;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.database.table.DownloadedBibleMediaEntity;
import com.belrivel.bible.dialog.share.ShareMediaDialog;
import com.belrivel.bible.event.CatalogyTypeNewClickEvent;
import com.belrivel.bible.event.CatalogyTypeOldClickEvent;
import com.belrivel.bible.event.CollectStateChangeEvent;
import com.belrivel.bible.event.MediaVolumnClickEvent;
import com.belrivel.bible.model.BibleBook.BibleRollModel;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;
import com.belrivel.bible.utils.LogUtils;
import com.belrivel.bible.utils.ToastUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.TrackUtil;
import com.belrivel.bible.view.SimpleFragmentPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class PlayMediaActivity extends NewBaseActivity implements DownloadMediaManager.PreSelectListChangedListener,
        MediaPlayManager.CountdownListener, MediaPlayManager.CountdownChapterListener,
        MediaVolumeFragment.OnVolumeChangedListener, PlaylistListener<PlaylistItem> {
    /**
     * Log tag used by the bottom-sheet state callback.
     */
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.img_back)
    ImageView mIvBack;
    @BindView(R.id.iv_collected)
    ImageView mIvCollected;
    @BindView(R.id.tv_media_version_title)
    TextView tvVersionTitle;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.ll_bottom_download)
    LinearLayout llBottomDownload;
    @BindView(R.id.img_volume_type_grid)
    ImageView imgVolumeTypeGrid;
    @BindView(R.id.img_volume_type_linear)
    ImageView imgVolumeTypeLinear;
    @BindView(R.id.iv_exit)
    TextView mDownloadExit;
    @BindView(R.id.vp_media)
    ViewPager mViewPager;
    /**
     * Created from llBehavior in initListener; download mode, the back button and onDestroy all
     * use it afterwards.
     */
    public ViewPagerBottomSheetBehavior<LinearLayout> mBehavior;
    @BindView(R.id.layout_bottom_action)
    ViewGroup layoutBottomAction;
    @BindView(R.id.ll_behavior)
    public LinearLayout llBehavior;
    @BindView(R.id.img_top_download)
    ImageView imgTopDownload;
    @BindView(R.id.img_top_play_time)
    ImageView imgTopPlayTime;
    @BindView(R.id.img_bottom_download)
    ImageView imgBottomDownload;
    @BindView(R.id.img_bottom_play_time)
    ImageView imgBottomPlayTime;
    @BindView(R.id.tv_bottom_last_countdown)
    TextView tvBottomLastCountdown;
    @BindView(R.id.tv_top_play_speed)
    TextView tvTopPlaySpeed;
    @BindView(R.id.tv_top_last_countdown)
    TextView tvTopLastCountdown;
    @BindView(R.id.rl_top_action)
    RelativeLayout rlTopAction;
    @BindView(R.id.tv_close_download)
    TextView tvCloseDownload;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.img_share)
    ImageView mImgShare;
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.ll_switch_volume_type)
    LinearLayout llVolumeShowType;
    @BindView(R.id.ll_top_player)
    ViewGroup llTopPlayer;
    @BindView(R.id.ll_bottom_sheet_top)
    ViewGroup mLlBottomSheetTop;

    /**
     * Keys for the intent extras written by the start overloads and read back in initView.
     */
    private static final String MEDIA_BIBLE_ID = "media_bible_id";
    private static final String MEDIA_BIBLE_NAME = "media_bible_name";
    private static final String VOLUME_ID = "volume_id";
    private static final String CHAPTER_ID = "chapter_id";
    /**
     * Written only by the six-argument start overload; when it is absent, shareSource keeps its
     * default.
     */
    private static final String SHARE_SOURCE = "share_source";
    private PlayNewCatalogFragment catalogFragment;
    /**
     * False while a collect lookup is pending, or when there is no collectable track;
     * onCollectedStateChange ignores taps while it is false.
     */
    private boolean isCheckAudioCollectState;
    private MediaChapterFragment mediaChapterFragment;
    private MediaVolumeFragment mediaVolumeFragment;
    /**
     * Shared singleton; this screen registers for its pre-select changes and empties its
     * pre-select list in onDestroy.
     */
    private DownloadMediaManager mDownloadManager = DownloadMediaManager.getInstance();
    /**
     * Flipped by selectAllChapter and forced back to false by each MediaVolumnClickEvent.
     */
    private boolean isSelectAll = false;
    /**
     * True from openChooseDownloadState until closeChooseDownloadState; it keeps the version title
     * visible when the sheet expands and changes what the back button does.
     */
    private boolean isOpenChooseDownloadMode;
    private SelectCountdownTimeDialog mCountdownTimeDialog;
    private SelectVideoSpeedDialog mPlaySpeedDialog;
    /**
     * Refreshed from the player's current item by openChooseDownloadState and isDownload; if there
     * is no current item it keeps its previous value.
     */
    private BibleSectionModel mCurrentMediaBean;
    private String mBibleId;
    private String mBibleName;
    private AudioCollectDelegate mAudioCollectDelegate;
    /**
     * Sent to share tracking as the source; it stays "audio" unless the intent carries a share
     * source.
     */
    private String shareSource = "audio";

    /**
     * No new-task flag is added, so the context must be one that can start activities directly,
     * such as an Activity.
     */
    public static void start(Context context, String bibleId, String bibleName, String volumeId, String chapterId) {
        Intent starter = new Intent(context, PlayMediaActivity.class);
        starter.putExtra(MEDIA_BIBLE_ID, bibleId);
        starter.putExtra(MEDIA_BIBLE_NAME, bibleName);
        starter.putExtra(VOLUME_ID, volumeId);
        starter.putExtra(CHAPTER_ID, chapterId);
        context.startActivity(starter);
    }

    /**
     * A Service has no task of its own, so FLAG_ACTIVITY_NEW_TASK is added before starting the
     * screen.
     */
    public static void start(Service service, String bibleId, String bibleName, String volumeId, String chapterId) {
        Intent intent = new Intent(service, PlayMediaActivity.class);
        intent.putExtra(MEDIA_BIBLE_ID, bibleId);
        intent.putExtra(MEDIA_BIBLE_NAME, bibleName);
        intent.putExtra(VOLUME_ID, volumeId);
        intent.putExtra(CHAPTER_ID, chapterId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }

    public static void start(Context context, String bibleId, String bibleName, String volumeId, String chapterId, String shareSource) {

        Intent starter = new Intent(context, PlayMediaActivity.class);
        starter.putExtra(MEDIA_BIBLE_ID, bibleId);
        starter.putExtra(MEDIA_BIBLE_NAME, bibleName);
        starter.putExtra(VOLUME_ID, volumeId);
        starter.putExtra(CHAPTER_ID, chapterId);
        starter.putExtra(SHARE_SOURCE, shareSource);
        context.startActivity(starter);
    }

    /**
     * Passes no extras, so initView falls back to the stored current media bible, and the
     * fragments receive null volume and chapter ids.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PlayMediaActivity.class);
        context.startActivity(intent);
    }


    /**
     * Same as the no-extra Context overload, plus the new-task flag needed when starting from a
     * Service.
     */
    public static void start(Service service) {
        Intent intent = new Intent(service, PlayMediaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Lets the @Subscribe methods below receive events; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        mAudioCollectDelegate = new AudioCollectDelegate(this);
        Intent intent = getIntent();
        mBibleId = intent.getStringExtra(MEDIA_BIBLE_ID);
        mBibleName = intent.getStringExtra(MEDIA_BIBLE_NAME);
        // With no bible id in the intent, both id and name come from the stored current media
        // bible, so any name passed in the intent is replaced too.
        if (EmptyUtils.assertEmpty(mBibleId)) {
            mBibleId = BibleLocalDataSourceImp.getInstance().getCurrentMediaBibleId();
            mBibleName = BibleLocalDataSourceImp.getInstance().getCurrentMediaBibleName();
        }
        String volumeId = intent.getStringExtra(VOLUME_ID);
        String chapterId = intent.getStringExtra(CHAPTER_ID);
        String startShareSource = intent.getStringExtra(SHARE_SOURCE);
        if (startShareSource != null) {
            shareSource = startShareSource;
        }

        TrackHelper.track(this, "open_play_audio", new ArrayMap<String, Object>() {{
            put("bibleName", mBibleName);
        }});
        tvVersionTitle.setText(mBibleName);
        // After the activity is recreated, the FragmentManager has already restored the catalog
        // fragment into slidView_fl; reusing it avoids adding a second copy on top.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.slidView_fl);
        if (restored instanceof PlayNewCatalogFragment) {
            catalogFragment = (PlayNewCatalogFragment) restored;
        } else {
            catalogFragment = PlayNewCatalogFragment.newInstance(mBibleId, mBibleName, volumeId, chapterId);

            setDefaultFragment(catalogFragment, R.id.slidView_fl);
        }
        mediaVolumeFragment = MediaVolumeFragment.newInstance(mBibleId, volumeId);
        mediaChapterFragment = MediaChapterFragment.newInstance(mBibleId, mBibleName, chapterId);
        // Page 0 lists volumes and page 1 lists chapters; openChooseDownloadState and
        // onVolumeChanged both rely on index 1 being the chapter page.
        mViewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), Arrays.asList(new SimpleFragmentPagerAdapter.SimplePagerBean(mediaVolumeFragment, "卷"), new SimpleFragmentPagerAdapter.SimplePagerBean(mediaChapterFragment, "章"))));
        // A limit of 2 keeps both pages alive, so the chapter fragment can be called while the
        // volume page is showing.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The grid/linear switch only affects the volume list, so it is hidden on the
                // chapter page; INVISIBLE keeps its space so the header does not shift.
                if (i == 1) {
                    llVolumeShowType.setVisibility(View.INVISIBLE);
                } else {
                    llVolumeShowType.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Lets ViewPagerBottomSheetBehavior follow the scrolling child of whichever page is
        // current, so dragging the list scrolls it instead of moving the sheet.
        BottomSheetUtils.setupViewPager(mViewPager);
        mTabLayout.setViewPager(mViewPager);
        // The grid button starts selected, but changeVolumeType is not called here, so the volume
        // fragment keeps its own initial layout.
        imgVolumeTypeGrid.setSelected(true);
        addViewTopMargin();
        // The bottom download icon shows as selected when the current chapter is already in the
        // downloaded list.
        imgBottomDownload.setSelected(isDownload());
    }

    /**
     * A playable collect target needs a non-null item whose type is not 1 and that carries a
     * BibleSectionModel; both the collect code and isMediaNotChanged use this test.
     */
    public boolean isMediaItemLegal(MediaItem currentItem) {
        return currentItem != null &&
                currentItem.getType() != 1 &&
                currentItem.getBibleAudio() != null;
    }

    /**
     * Takes a snapshot of the current track for the collect requests and returns null when the
     * item fails isMediaItemLegal or has no chapter id. For example, volume name "V" and number 3
     * give the title "V 第3章".
     */
    private AudioCollectBean createAudioCollectedBean() {
        MediaItem currentMedia = MediaPlayManager.getInstance().getCurrentItem();
        boolean mediaItemLegal = isMediaItemLegal(currentMedia);
        if (!mediaItemLegal ||
                currentMedia.getBibleAudio().getId() == null) {
            return null;
        }
        BibleSectionModel bibleAudio = currentMedia.getBibleAudio();
        AudioCollectBean audioCollectBean = new AudioCollectBean();
        audioCollectBean.setType(1);
        audioCollectBean.setVolumeid(bibleAudio.getVolume_id());
        audioCollectBean.setChapterid(bibleAudio.getId());
        audioCollectBean.setTitle(StringUtil.format("%s 第%d章", bibleAudio.getVolumeName(), bibleAudio.getNumber()));
        audioCollectBean.setSubtitle(bibleAudio.getBibleName());
        audioCollectBean.setCreatetime(System.currentTimeMillis());
        // The album id stays null when the item has no album bean.
        audioCollectBean.setAlbumid(currentMedia.getAudioAlbumBean() != null ? currentMedia.getAudioAlbumBean().getId() : null);
        audioCollectBean.setBibleId(bibleAudio.getBibleId());
        return audioCollectBean;
    }

    /**
     * The status bar is transparent, so content draws beneath it; the title bar is pushed down by
     * the status-bar height, and the sheet's top area by that height plus 65dp.
     */
    private void addViewTopMargin() {
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) flTitleBar.getLayoutParams();
        params.topMargin = statusBarHeight;

        ViewGroup.MarginLayoutParams sheetParams = (ViewGroup.MarginLayoutParams) mLlBottomSheetTop.getLayoutParams();
        sheetParams.topMargin = ScreenUtil.getStatusBarHeight(this) + DensityUtil.dp2px(65);
    }

    @Override
    protected void initListener() {
        mBehavior = ViewPagerBottomSheetBehavior.from(llBehavior);
        // Posted so that it runs after layout, when llTopPlayer has a measured height. The peek
        // height is the screen height minus the top player height, plus 28dp and the sheet top
        // margin, minus any navigation bar. For example, 2000 - 700 + 84 + 300 - 0 gives 1684 px.
        // Any exception is swallowed, leaving the default peek height.
        llTopPlayer.post(() -> {
            try {
                // Returns early if the bound view has already been cleared by the time the posted
                // task runs.
                if (llTopPlayer == null) return;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLlBottomSheetTop.getLayoutParams();
                int topPlayBarMeasuredHeight = llTopPlayer.getMeasuredHeight();
                int peekHeight = ScreenUtil.getAccurateScreenDpi(getActivity())[1] - topPlayBarMeasuredHeight
                        + DensityUtil.dp2px(28) + layoutParams.topMargin
                        - ScreenUtil.getNavigationBarHeightIfRoom(getActivity());
                mBehavior.setPeekHeight(peekHeight);
            } catch (Exception e) {

            }
        });
        mBehavior.setBottomSheetCallback(new ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }
        });

        // When the sheet expands outside download mode, the version title is hidden; when it
        // collapses, the title comes back. Both dragging and collapsing hide the top action row
        // and the share icon.
        mBehavior.setBottomSheetCallback(new ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                LogUtils.d(TAG, "当前状态" + newState);
                if (newState == ViewPagerBottomSheetBehavior.STATE_EXPANDED && !isOpenChooseDownloadMode) {
                    tvVersionTitle.setVisibility(View.GONE);
                } else if (newState == ViewPagerBottomSheetBehavior.STATE_COLLAPSED) {
                    tvVersionTitle.setVisibility(View.VISIBLE);
                }
                if (newState == ViewPagerBottomSheetBehavior.STATE_DRAGGING || newState == ViewPagerBottomSheetBehavior.STATE_COLLAPSED) {
                    rlTopAction.setVisibility(View.GONE);
                    mImgShare.setVisibility(View.GONE);
                }


            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }


        });
        // The dialog opens only when there is a current track with audio data, but the three
        // tracking calls fire on every tap. For volume "V" and number 3, the title is "V 3" and
        // the share path is the audio URL.
        mImgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaItem item = MediaPlayManager.getInstance().getCurrentItem();
                if (item != null && item.getBibleAudio() != null) {
                    BibleSectionModel bean = item.getBibleAudio();
                    String title = bean.getVolumeName() + " " + bean.getNumber();
                    String bibleName = bean.getBibleName();
                    String path = bean.getAudioUrl();
                    ShareMediaDialog shareMediaDialog = new ShareMediaDialog();
                    shareMediaDialog.setShareData(title, bibleName, path);
                    shareMediaDialog.show(getSupportFragmentManager(), "shareMedia");
                }
                TrackHelper.track(getActivity(), "event_media_play_share");
                TrackUtil.trackShareClick(shareSource, "icon");
                TrackUtil.trackContentShareClick("audio");
            }
        });
    }


    /**
     * Returns true when the player is still on the volume and chapter captured in the snapshot,
     * which lets async results for an earlier track be dropped. TextUtils.equals counts two nulls
     * as equal, and an illegal current item always gives false.
     */
    private boolean isMediaNotChanged(AudioCollectBean audioCollectBean) {
        MediaItem currentMedia = MediaPlayManager.getInstance().getCurrentItem();
        if (!isMediaItemLegal(currentMedia)) {
            return false;
        }
        if (TextUtils.equals(currentMedia.getBibleAudio().getVolume_id(), audioCollectBean.getVolumeid())
                && TextUtils.equals(currentMedia.getBibleAudio().getId(), audioCollectBean.getChapterid())
        ) {
            return true;
        }
        return false;
    }

    /**
     * Asks for the opposite of the icon's current selected state. When a result comes back, the
     * icon is updated only if the same track is still playing, but the toast and
     * CollectStateChangeEvent fire either way.
     */
    @OnClick(R.id.iv_collected)
    void onCollectedStateChange() {
        if (!isCheckAudioCollectState) {
            return;
        }
        TrackHelper.track(getApplicationContext(), "page_audio_collect_click");
        final AudioCollectBean audioCollectBean = createAudioCollectedBean();
        final boolean isCollected = mIvCollected.isSelected();
        mAudioCollectDelegate.changeCollectState(!isCollected, new AudioCollectDelegate.OnCollectedStateChangeCallback() {
            @Override
            public void onSuccess(boolean isCollect) {
                if (isMediaNotChanged(audioCollectBean)) {
                    // 当前请求时间段，媒体内容没改变
                    mIvCollected.setSelected(isCollect);
                }
                ToastUtil.toast(isCollect ? "收藏成功" : "取消收藏成功");
                EventBus.getDefault().post(new CollectStateChangeEvent());
            }

            @Override
            public void onFailed(String failedMsg) {
                // The failure text is chosen from the state before the tap, so a failed collect
                // and a failed un-collect get different messages.
                ToastUtil.toast(!isCollected ? "收藏失败" : "取消收藏失败");
            }
        }, audioCollectBean);
    }

    @Override
    protected void initData() {
        // Starts the first collect lookup for whatever track the player already holds.
        getCollectState();
    }

    /**
     * Clearing the flag first blocks collect taps during the lookup. With no collectable track it
     * returns early, leaving taps blocked. A result arriving after the track has changed leaves
     * the flag false, and the next lookup started from onPlaylistItemChanged sets it instead.
     */
    private void getCollectState() {
        // 获取收藏状态
        isCheckAudioCollectState = false;
        final AudioCollectBean audioCollectBean = createAudioCollectedBean();
        if (audioCollectBean == null) {
            return;
        }
        mAudioCollectDelegate.checkCollectState(audioCollectBean, new AudioCollectDelegate.OnGetCollectStateCallback() {
            @Override
            public void onCollect(boolean isCollect) {
                if (isMediaNotChanged(audioCollectBean)) {
                    mIvCollected.setSelected(isCollect);
                    isCheckAudioCollectState = true;
                }
            }

            @Override
            public void onFailed(String failedMsg) {
                // On failure, taps are enabled again but the icon keeps its previous selected
                // state.
                if (isMediaNotChanged(audioCollectBean)) {
                    isCheckAudioCollectState = true;
                }
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super so the entry animation slides in from the bottom; finish pairs it
        // with bottom_exit.
        overridePendingTransition(R.anim.bottom_enter, R.anim.no_anim);
        super.onCreate(savedInstanceState);
        mDownloadManager.registerPreSelectChangeListener(this);
        updateUiQuickly();
    }


    private void updateUiQuickly() {
        // Shows the player's current speed right away, since the speed lives in MediaPlayManager
        // rather than in this screen.
        updatePlaybackSpeedUi(MediaPlayManager.getInstance().getSpeed());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDownloadManager.unRegisterPreSelectChangeListener(this);
        // The pre-select list belongs to the shared singleton, so it is emptied here to keep
        // selections from carrying over to the next screen.
        mDownloadManager.clearPreSelectList();
        mBehavior.setBottomSheetCallback(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.bottom_exit);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are bound only while the screen is resumed, so ticks sent while paused are
        // missed; the onChanged call below brings the chapter countdown label back in step.
        MediaPlayManager.getInstance().bindCountdownListener(this);
        MediaPlayManager.getInstance().bindCountdownChapterListener(this);
        MediaPlayManager.getInstance().registerPlaylistListener(this);
        onChanged(MediaPlayManager.getInstance().getLastCount());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaPlayManager.getInstance().unRegisterPlaylistListener(this);
        MediaPlayManager.getInstance().unBindCountdownListener();
        MediaPlayManager.getInstance().unBindCountdownChapterListener();
    }


    @Override
    protected int contentView() {
        return R.layout.activity_play_media;
    }

    @Override
    public boolean isShowPlayBottomBar() {
        return false;
    }

    /**
     * The top and bottom variants of the download and countdown buttons share a case; grid passes
     * layout type 1 to the volume fragment and linear passes 2.
     */
    @OnClick({R.id.img_back, R.id.img_bottom_download, R.id.img_bottom_play_time, R.id.img_volume_type_grid, R.id.img_volume_type_linear, R.id.iv_go_text, R.id.iv_exit, R.id.tv_select_all, R.id.tv_download,
            R.id.img_top_download, R.id.img_top_play_time, R.id.tv_close_download, R.id.tv_top_play_speed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                TrackHelper.track(this, "event_media_play_back");
                break;
            case R.id.img_bottom_download:
            case R.id.img_top_download:
                TrackHelper.track(this, "audio_click_download");
                openChooseDownloadState();
                break;
            case R.id.img_bottom_play_time:
            case R.id.img_top_play_time:
                TrackHelper.track(this, "audio_click_countdown");
                showSelectCountdownTimeDialog();
                break;
            case R.id.tv_top_play_speed:
                showSelectSpeedDialog();
                break;
            case R.id.img_volume_type_grid:
                imgVolumeTypeLinear.setSelected(false);
                imgVolumeTypeGrid.setSelected(true);
                changeVolumeType(1);
                break;
            case R.id.img_volume_type_linear:
                imgVolumeTypeLinear.setSelected(true);
                imgVolumeTypeGrid.setSelected(false);
                changeVolumeType(2);
                break;
            case R.id.iv_exit:
            case R.id.tv_close_download:
                closeChooseDownloadState();
                break;
            case R.id.iv_go_text:
                TrackHelper.track(this, "page_audio_go_read");
                jump2ReadActivity();
                break;
            case R.id.tv_download:
                clickDownload();
                break;
            case R.id.tv_select_all:
                selectAllChapter();
                break;
            default:
                break;
        }
    }

    protected void setDefaultFragment(Fragment fragment, int containerId) {
        // commitAllowingStateLoss keeps the commit from throwing if the activity state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * ReadActivity takes 0-based indices, so the volume index string and the chapter number are
     * both reduced by one; for example, volume index "2" and chapter 5 become 1 and 4. Nothing
     * happens without a current item, audio data or volume index.
     */
    private void jump2ReadActivity() {
        MediaItem currentItem = MediaPlayManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            return;
        }
        BibleSectionModel bibleAudio = currentItem.getBibleAudio();
        if (bibleAudio == null || bibleAudio.getVolumeIndex() == null) {
            return;
        }
        ReadActivity.startReadActivity(this, Integer.parseInt(bibleAudio.getVolumeIndex()) - 1, bibleAudio.getNumber() - 1, 0, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MediaVolumnClickEvent event) {
        // Because the flag is set to false here, only the else branch below runs: the label resets
        // to "全选", and the download button is enabled only when the pre-select list is non-empty.
        isSelectAll = false;

        if (isSelectAll) {
            TrackHelper.track(this, "audio_click_select_all");
            tvSelectAll.setText("取消全选");
        } else {
            TrackHelper.track(this, "audio_click_not_select_all");
            tvSelectAll.setText("全选");
            if (EmptyUtils.assertEmpty(mDownloadManager.getPreSelectList())) {
                tvDownload.setEnabled(false);
            } else {
                tvDownload.setEnabled(true);
            }
            // For example, 3 pre-selected chapters show "下载（3）".
            tvDownload.setText(String.format("下载（%d）", mDownloadManager.getPreSelectList().size()));
        }
    }

    private void clickDownload() {
        DownloadMediaManager.getInstance().startDownload();
    }

    /**
     * Flips the flag and applies it to both the chapter page and the catalog fragment, so both
     * lists agree; the label shows the action the next tap will take.
     */
    private void selectAllChapter() {
        isSelectAll = !isSelectAll;
        mediaChapterFragment.selectAllChapter(isSelectAll);
        if (isSelectAll) {
            TrackHelper.track(this, "audio_click_select_all");
            tvSelectAll.setText("取消全选");
        } else {
            TrackHelper.track(this, "audio_click_not_select_all");
            tvSelectAll.setText("全选");
        }
        catalogFragment.selectAllChapter(isSelectAll);
    }

    /**
     * Leaves download mode: hides the download bar, exit and close controls, the top action row
     * and the share icon, tells both fragments to leave their edit state, and collapses the sheet.
     */
    private void closeChooseDownloadState() {
        mBehavior.setEnableInterceptScroll(true);
        isOpenChooseDownloadMode = false;
        llBottomDownload.setVisibility(View.GONE);
        mDownloadExit.setVisibility(View.GONE);
        rlTopAction.setVisibility(View.GONE);
        mImgShare.setVisibility(View.GONE);
        tvCloseDownload.setVisibility(View.GONE);
        mediaChapterFragment.updateDownloadEditState(isOpenChooseDownloadMode);
        catalogFragment.updateDownloadEditState(isOpenChooseDownloadMode);
        if (mBehavior != null) {
            mBehavior.setState(ViewPagerBottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Switches to the chapter page and enters download mode. The current chapter is added to the
     * pre-select list only when its download state is 1, and the download starts at once with a
     * toast.
     */
    private void openChooseDownloadState() {
        if (mViewPager.getCurrentItem() != 1) {
            mViewPager.setCurrentItem(1);
        }
        mBehavior.setEnableInterceptScroll(true);
        isOpenChooseDownloadMode = true;
        if (MediaPlayManager.getInstance().getCurrentItem() != null && MediaPlayManager.getInstance().getCurrentItem().getBibleAudio() != null) {
            mCurrentMediaBean = MediaPlayManager.getInstance().getCurrentItem().getBibleAudio();
        }

        if (mCurrentMediaBean != null && mCurrentMediaBean.getDownloadState() == 1) {
            mDownloadManager.putPreSelect(mCurrentMediaBean);
        }
        ToastUtils.toast("正在下载");
        mDownloadManager.startDownload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadEvent(MediaDownloadEvent event) {
        // State 3 is the success case: the bottom icon becomes selected and disabled when the
        // current chapter is now in the downloaded list. Other states leave the UI unchanged.
        if (event.downloadState == 3) {
            //下载成功
            imgBottomDownload.setSelected(isDownload());
            imgBottomDownload.setEnabled(!isDownload());
            return;
        }

        if (event.downloadState == 2) {
        }

    }

    /**
     * A catalog type change may switch the current chapter, so the download icon state is worked
     * out again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CatalogyTypeOldClickEvent event) {
        imgBottomDownload.setSelected(isDownload());
        imgBottomDownload.setEnabled(!isDownload());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNew(CatalogyTypeNewClickEvent event) {
        imgBottomDownload.setSelected(isDownload());
        imgBottomDownload.setEnabled(!isDownload());
    }

    /**
     * Scans the downloaded list for mBibleId and matches each entry's id against the current
     * chapter id; it returns false when there is no current track with audio. Each call reloads
     * the list from the data source and also refreshes mCurrentMediaBean.
     */
    private boolean isDownload() {
        if (MediaPlayManager.getInstance().getCurrentItem() != null && MediaPlayManager.getInstance().getCurrentItem().getBibleAudio() != null) {
            mCurrentMediaBean = MediaPlayManager.getInstance().getCurrentItem().getBibleAudio();
            List<DownloadedBibleMediaEntity> downloadMediaList = BibleLocalDataSourceImp.getInstance().getDownloadMediaList(mBibleId);
            for (DownloadedBibleMediaEntity entity : downloadMediaList) {
                if (entity.getId().equals(mCurrentMediaBean.getId())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }

    }

    /**
     * The dialog is created once and reused. The tag lookup stops a second show while it is
     * already added, and picking a speed sets the player's speed and updates the label.
     */
    private void showSelectSpeedDialog() {
        if (mPlaySpeedDialog == null) {
            mPlaySpeedDialog = new SelectVideoSpeedDialog();
            mPlaySpeedDialog.setSelectSpeedCallback(speed -> {
                TrackHelper.track(this, "audio_speed_item_click", new ArrayMap<String, Object>() {{
                    put("speed", String.valueOf(speed));
                }});
                MediaPlayManager.getInstance().setSpeed(speed);
                updatePlaybackSpeedUi(speed);
            });
        }
        TrackHelper.track(this, "audio_speed_click");
        if (getSupportFragmentManager().findFragmentByTag("selectSpeed") == null) {
            mPlaySpeedDialog.show(getSupportFragmentManager(), "selectSpeed");
        }
    }

    /**
     * onDismiss nulls the dialog, so a new one is built on the next open. A time of 0 cancels the
     * countdown, -1 means stop after one chapter, and any other value is passed on with its
     * TimeUnit, while the toast reads it as minutes.
     */
    private void showSelectCountdownTimeDialog() {
        imgBottomPlayTime.setSelected(true);
        if (mCountdownTimeDialog == null) {
            mCountdownTimeDialog = new SelectCountdownTimeDialog();
            mCountdownTimeDialog.setSelectCountdownListener(new SelectCountdownTimeDialog.OnSelectCountdownListener() {
                @Override
                public void selectCountDown(long time, TimeUnit timeUnit, String clickMsg) {
                    TrackHelper.track(getApplicationContext(), "audio_click_countdown_item", new ArrayMap<String, Object>() {{
                        put("name", clickMsg);
                    }});
                    if (time == 0) {
                        // 取消定时
                        MediaPlayManager.getInstance().cancelCountDown();
                    } else {
                        MediaPlayManager.getInstance().setCountdownClose(time, timeUnit);
                        if (time == -1) {
                            ToastUtils.toast("一章后关闭");
                        } else {
                            ToastUtils.toast(time + "分钟后关闭");
                        }
                    }
                }

                @Override
                public void onDismiss() {
                    if (mCountdownTimeDialog != null) {
                        mCountdownTimeDialog.dismiss();
                        mCountdownTimeDialog = null;
                    }
                }

            });
            mCountdownTimeDialog.setEnableChapterCountDown(true);
        }
        mCountdownTimeDialog.show(getSupportFragmentManager(), "selectCountdown");
    }

    /**
     * Does nothing if the volume fragment has not been created yet.
     */
    private void changeVolumeType(int layoutType) {
        if (mediaVolumeFragment != null) {
            mediaVolumeFragment.changeVolumeShowType(layoutType);
        }

    }

    @SuppressLint("DefaultLocale")
    private void updatePlaybackSpeedUi(float speed) {
        tvTopPlaySpeed.setText(String.format("x%s", String.valueOf(speed)));
    }


    @SuppressLint("DefaultLocale")
    @Override
    public void onSelectListChanged(List<BibleSectionModel> preSelectList) {
        if (EmptyUtils.assertEmpty(preSelectList)) {
            tvDownload.setEnabled(false);
        } else {
            tvDownload.setEnabled(true);
        }
        tvDownload.setText(String.format("下载（%d）", preSelectList.size()));
    }

    @Override
    public void onCountdownStart(long leftUntilFinish) {
        tvBottomLastCountdown.setVisibility(View.GONE);
        tvTopLastCountdown.setVisibility(View.VISIBLE);
        imgBottomPlayTime.setSelected(true);
        if (leftUntilFinish > 0) {
            tvBottomLastCountdown.setText(TimeUtil.calculateTime(leftUntilFinish / 1000));
            tvTopLastCountdown.setText(TimeUtil.calculateTime(leftUntilFinish / 1000));
        }
    }

    @Override
    public void onTiming(long millisUntilFinished) {
        if (millisUntilFinished > 0) {
            imgBottomPlayTime.setSelected(true);
            tvBottomLastCountdown.setVisibility(View.GONE);
            tvTopLastCountdown.setVisibility(View.VISIBLE);
            tvBottomLastCountdown.setText(TimeUtil.calculateTime(millisUntilFinished / 1000));
            tvTopLastCountdown.setText(TimeUtil.calculateTime(millisUntilFinished / 1000));
            if (mCountdownTimeDialog != null) {
                mCountdownTimeDialog.setTiming(TimeUtil.calculateTime(millisUntilFinished / 1000));
            }
        }
    }

    @Override
    public void onComplete() {
        imgBottomPlayTime.setSelected(false);
        tvBottomLastCountdown.setVisibility(View.GONE);
        tvTopLastCountdown.setVisibility(View.GONE);
    }

    @Override
    public void onCancel() {
        imgBottomPlayTime.setSelected(false);
        tvBottomLastCountdown.setVisibility(View.GONE);
        tvTopLastCountdown.setVisibility(View.GONE);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onChanged(int chapterLeftCount) {
        imgBottomPlayTime.setSelected(false);
        if (chapterLeftCount > 0) {
            tvBottomLastCountdown.setVisibility(View.GONE);
            tvBottomLastCountdown.setText(String.format("还剩%d章", chapterLeftCount));
            tvTopLastCountdown.setVisibility(View.VISIBLE);
            tvTopLastCountdown.setText(String.format("还剩%d章", chapterLeftCount));
        } else {
            tvBottomLastCountdown.setVisibility(View.GONE);
            tvTopLastCountdown.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVolumeChanged(BibleRollModel.TestamentsBean currentVolume, boolean isClick) {
        if (isClick) {
            mViewPager.setCurrentItem(1);
        }
        mediaChapterFragment.changeVolumeId(currentVolume);
    }


    @Override
    public void onBackPressed() {
        if (mBehavior != null) {
            if (mBehavior.getState() == ViewPagerBottomSheetBehavior.STATE_EXPANDED) {
                if (isOpenChooseDownloadMode) {
                    mBehavior.setState(ViewPagerBottomSheetBehavior.STATE_COLLAPSED);
                    closeChooseDownloadState();
                    return;
                }
            }
        }

        super.onBackPressed();

    }


    @Override
    public boolean onPlaybackStateChanged(@NotNull PlaybackState playbackState) {
        return false;
    }

    @Override
    public boolean onPlaylistItemChanged(@Nullable PlaylistItem currentItem, boolean hasNext, boolean hasPrevious) {
        getCollectState();
        return false;
    }

}
