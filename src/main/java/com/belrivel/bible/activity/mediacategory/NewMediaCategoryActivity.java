/*
 * Shows one audio album: a header with its name, its cover and a blurred copy of the cover, above
 * a bottom sheet that holds a chapter catalog fragment. start packs the bible and album ids and
 * names into the intent. initView then lays out the bars, sets up the sheet, reads the intent,
 * binds the header and registers with the shared player and download managers, and onDestroy
 * undoes those registrations. A download mode swaps the header controls for a select-all and
 * download bar, passes selection to the catalog fragment and keeps the download button's count in
 * step with the manager's pre-selected list.
 */
package com.belrivel.bible.activity.mediacategory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior;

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
import com.belrivel.bible.activity.catalog.PlayNewCatalogFragment;
import com.belrivel.bible.activity.playmedia.DownloadMediaManager;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.newlands.model.bible.bean.AlbumMediaBean;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;
import com.belrivel.bible.utils.BitmapUtils;
import com.belrivel.bible.utils.FormatUtils;
import com.belrivel.bible.view.RotatePlayerDiscView;
import com.belrivel.bible.view.SimpleFragmentPagerAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

/**
 * 自定义音频专辑分类
 */
public class NewMediaCategoryActivity extends NewBaseActivity implements PlaylistListener<MediaItem>,
    DownloadMediaManager.PreSelectListChangedListener {
  /**
   * Intent extra keys; start writes them and initIntentData reads them back into the matching
   * fields below.
   */
  protected static final String BIBLE_ID = "bible_id";
  protected static final String BIBLE_NAME = "bible_name";
  private String mBibleId;
  private String mBibleName;
  protected static final String ALBUM_ID = "album_id";
  protected static final String ALBUM_NAME = "album_name";
  protected static final String COVER_ID = "cover_id";
  private String mAlbumId;
  private String mAlbumName;
  private String mAlbumCoverId;
  /**
   * Filled by getAlbumMediaList with the album's media, each item stamped with this album's id and
   * name; it is cleared first, so a repeat fetch replaces the list rather than appending to it.
   */
  private ArrayList<AlbumMediaBean> mMediaList = new ArrayList<>();
  @BindView(R.id.iv_back) ImageView mIvBack;
  @BindView(R.id.iv_close) ImageView mIvClose;
  @BindView(R.id.title) TextView mDownloadTitle;
  @BindView(R.id.ll_behavior) public RelativeLayout mLlBehavior;

  @BindView(R.id.iv_cover) ImageView mIvCover;
  @BindView(R.id.tv_album_name) TextView mTvAlbumName;
  @BindView(R.id.iv_top_bg) ImageView mIvTopBg;
  @BindView(R.id.tv_album_chapter_nums) TextView mTvAlbumChapterNums;
  @BindView(R.id.ll_bottom_download) LinearLayout mLlBottomDownload;
  @BindView(R.id.RotatePlayerDiscView) RotatePlayerDiscView mPlayerDiscView;
  @BindView(R.id.img_top_download) ImageView mDownloadBt;
  @BindView(R.id.tv_select_all) TextView mTvSelectAll;
  @BindView(R.id.tv_download) TextView mTvDownload;

  /**
   * Attached to mLlBehavior in initBehavior; the download-mode handlers check it for null before
   * changing the sheet state.
   */
  public ViewPagerBottomSheetBehavior<RelativeLayout> mBehavior;

  private PlayNewCatalogFragment catalogFragment;
  private SimpleFragmentPagerAdapter mViewPagerAdapter;
  private MediaCategoryVolumeFragment mVolumeFragment;
  private DownloadMediaManager mDownloadAlbumManager;
  /**
   * Toggled on each select-all tap; it starts false, so the first tap selects everything.
   */
  private boolean isSelectAll;

  /**
   * Any argument may be null; getStringExtra in initIntentData then reads back null for that key.
   */
  public static void start(Context context, String bibleId, String bibleName, String albumId,
      String albumName, String coverId) {
    Intent intent = new Intent(context, NewMediaCategoryActivity.class);
    intent.putExtra(BIBLE_ID, bibleId);
    intent.putExtra(BIBLE_NAME, bibleName);
    intent.putExtra(ALBUM_ID, albumId);
    intent.putExtra(ALBUM_NAME, albumName);
    intent.putExtra(COVER_ID, coverId);
    context.startActivity(intent);
  }

  @Override protected int contentView() {
    return R.layout.activity_new_media_category;
  }

  @Override protected void initData() {

  }

  /**
   * Order matters: initBehavior must create mBehavior before the last line uses it, and
   * initIntentData must fill the album name and cover id before bindAlbumData shows them. The disc
   * view starts in the player's current state and, as a lifecycle observer, follows this
   * activity's lifecycle.
   */
  @Override protected void initView(Bundle savedInstanceState) {
    initStatusBar();
    initTitleBar();
    initBehavior();
    initIntentData();
    bindAlbumData();
    MediaPlayManager.getInstance().registerPlaylistListener(this);
    mDownloadAlbumManager = DownloadMediaManager.getInstance();
    mDownloadAlbumManager.registerPreSelectChangeListener(this);
    mPlayerDiscView.setState(
        MediaPlayManager.getInstance().getCurrentPlaybackState() == PlaybackState.PLAYING);
    getLifecycle().addObserver(mPlayerDiscView);

    mBehavior.setEnableInterceptScroll(true);
  }

  private void initTitleBar() {
    ViewGroup.MarginLayoutParams params =
        (ViewGroup.MarginLayoutParams) mIvBack.getLayoutParams();
    // Moves the back button below the status bar, because initStatusBar lets content draw under a
    // transparent status bar.
    params.topMargin =
        ScreenUtil.getStatusBarHeight(this.getActivity());
  }

  private void initStatusBar() {
    // From API 21 the content is laid out full-screen behind a transparent status bar; below API
    // 23 ImmersionBar is also asked for dark status-bar icons, passing 0.2f; StatusBarUtil then
    // sets light mode on every version.
    if (Build.VERSION.SDK_INT >= 21) {
      Window window = this.getWindow();
      window.getDecorView()
          .setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      window.setStatusBarColor(Color.TRANSPARENT);
    }
    if (Build.VERSION.SDK_INT < 23) {
      ImmersionBar.with(this)
          .statusBarDarkFont(true, 0.2f)
          .init();
    }
    //黑色字体图标浅色背景
    StatusBarUtil.setLightMode(this);
  }

  private void initBehavior() {
    mIvBack.setOnClickListener(v -> {
      this.finish();
    });
    mBehavior = ViewPagerBottomSheetBehavior.from(mLlBehavior);
    // Posted so that it runs after the back button has been measured; before layout, getHeight
    // would return 0.
    mIvBack.post(() -> {
      try {
        if (mIvBack == null) return;
        ViewGroup.MarginLayoutParams layoutParams =
            (ViewGroup.MarginLayoutParams) mIvBack.getLayoutParams();

        // The second value from getAccurateScreenDpi, minus a 50dp strip, the back button's height
        // and top margin, and any navigation bar; e.g. 2340 − 150 − 120 − 80 − 0 = 1990 px.
        int peekHeight =
            ScreenUtil.getAccurateScreenDpi(getActivity())[1]
                - DensityUtil.dp2px(getActivity(), 50)
                - mIvBack.getHeight()
                - layoutParams.topMargin
                - ScreenUtil.getNavigationBarHeightIfRoom(getActivity());

        mBehavior.setPeekHeight(peekHeight);
      } catch (Exception e) {
      }
    });
    // Cover sizing for onSlide: 105dp wide when the sheet is collapsed, narrowing by up to 45dp,
    // to 60dp, when it is fully expanded.
    int base = DensityUtil.dp2px(getActivity(), 45);
    int width = DensityUtil.dp2px(getActivity(), 105);
    mBehavior.setBottomSheetCallback(new ViewPagerBottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(@NonNull View bottomSheet, int newState) {
      }

      @Override
      public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        Log.e("onSlide===>>>>",slideOffset+" ");
        if (mLlBehavior == null) return;
        // While the sheet is moving, its children may draw outside its bounds; clipping comes back
        // only at full expansion, where the offset is 1.
        if (slideOffset >= 1) {
          mLlBehavior.setClipChildren(true);
          mLlBehavior.setClipToPadding(true);
        } else {
          mLlBehavior.setClipChildren(false);
          mLlBehavior.setClipToPadding(false);
        }
        // Linear in slideOffset: at 0.5 the width is 105dp − 22.5dp = 82.5dp and the top padding
        // is 22.5dp, both in px after dp2px.
        mIvCover.getLayoutParams().width = (int) (width - base * slideOffset);
        mIvCover.setPadding(0, (int) (base * slideOffset), 0, 0);
        mIvCover.requestLayout();
      }
    });
  }

  /**
   * Fetches the album's media; onStart hands the call to the base call manager, and onFinish binds
   * the header again. If the request fails, mMediaList keeps its current contents.
   */
  private void getAlbumMediaList() {
    BibleRemoteDataSourceImp.getInstance()
        .getAllAlbumMediaList(this.mAlbumId,
            new NoCacheCallback<List<AlbumMediaBean>>() {
              @Override public void onNetSuccess(List<AlbumMediaBean> result) {
                mMediaList.clear();
                // A null or empty result leaves the list empty after the clear above.
                if (EmptyUtils.assertNotEmpty(result)) {
                  for (AlbumMediaBean item : result) {
                    item.setAlbumId(mAlbumId);
                    item.setAlbumName(mAlbumName);
                  }
                  mMediaList.addAll(result);
                }
              }

              @Override public void onNetError(String msg) {

              }

              @Override public void onFinish() {
                bindAlbumData();
              }

              @Override public void onStart(Call call) {
                getCallManager().add(call);
              }
            });
  }

  /**
   * Loads the cover through Glide. When it is ready, it goes into the cover view and is also
   * blurred (radius 25, half-transparent black overlay) into the top background. If the drawable
   * can't be turned into a bitmap, the default cover resource is blurred instead.
   */
  private void bindAlbumData() {
    mTvAlbumName.setText(mAlbumName);
    Glide.with(this)
        .load(FormatUtils.formatImage(mAlbumCoverId))
        .into(new SimpleTarget<Drawable>() {
          @Override public void onResourceReady(@NonNull Drawable resource,
              @Nullable Transition<? super Drawable> transition) {
            mIvCover.setImageDrawable(resource);
            try {
              Bitmap source = BitmapUtils.drawable2Bitmap(resource);
              if (source == null) {
                source = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_album_cover_default);
              }
              Blurry.with(getActivity())
                  .radius(25)
                  .color(0x80000000)
                  .from(source)
                  .into(mIvTopBg);
            } catch (Exception e) {
            }
          }
        });
  }

  private void initIntentData() {
    Intent intent = getIntent();
    mBibleId = intent.getStringExtra(BIBLE_ID);
    mBibleName = intent.getStringExtra(BIBLE_NAME);
    mAlbumId = intent.getStringExtra(ALBUM_ID);
    mAlbumCoverId = intent.getStringExtra(COVER_ID);
    mAlbumName = intent.getStringExtra(ALBUM_NAME);
    // After recreation the fragment manager has already restored the catalog into the container,
    // so that one is reused rather than a second fragment being added on top.
    Fragment restored = getSupportFragmentManager().findFragmentById(R.id.slidView_fl);
    if (restored instanceof PlayNewCatalogFragment) {
      catalogFragment = (PlayNewCatalogFragment) restored;
    } else {
      catalogFragment = PlayNewCatalogFragment.newInstance(mBibleId, mBibleName,"","0");
      setDefaultFragment(catalogFragment,R.id.slidView_fl);
    }
  }

  /**
   * Allowing state loss means a call after the state is saved does not throw, but the add may then
   * be lost.
   */
  protected void setDefaultFragment(Fragment fragment,int id) {
    getSupportFragmentManager().beginTransaction()
            .add(id, fragment)
            .commitAllowingStateLoss();
  }

  /**
   * Enters download mode: hides the back, download and disc views (INVISIBLE keeps their space),
   * shows the title, close button and bottom bar, switches the catalog to edit state and expands
   * the sheet. closeChooseDownloadState reverses each of these steps.
   */
  @OnClick(R.id.img_top_download) void openChooseDownloadState() {
    mDownloadBt.setVisibility(View.INVISIBLE);
    mIvBack.setVisibility(View.INVISIBLE);
    mPlayerDiscView.setVisibility(View.INVISIBLE);

    mDownloadTitle.setVisibility(View.VISIBLE);
    mIvClose.setVisibility(View.VISIBLE);
    mLlBottomDownload.setVisibility(View.VISIBLE);

    catalogFragment.updateDownloadEditState(true);

    if (mBehavior != null) mBehavior.setState(ViewPagerBottomSheetBehavior.STATE_EXPANDED);

  }

  @OnClick(R.id.iv_close) void closeChooseDownloadState() {
    mDownloadBt.setVisibility(View.VISIBLE);
    mIvBack.setVisibility(View.VISIBLE);
    mPlayerDiscView.setVisibility(View.VISIBLE);

    mDownloadTitle.setVisibility(View.INVISIBLE);
    mIvClose.setVisibility(View.INVISIBLE);
    mLlBottomDownload.setVisibility(View.INVISIBLE);

    catalogFragment.updateDownloadEditState(false);
    if (mBehavior != null) mBehavior.setState(ViewPagerBottomSheetBehavior.STATE_COLLAPSED);

  }

  @OnClick(R.id.tv_select_all) void selectAllChapter() {
    // Flips the toggle, tells the catalog, relabels the button (取消全选 deselects all, 全选 selects
    // all), then refreshes the download button from the manager's pre-select list.
    isSelectAll = !isSelectAll;
    catalogFragment.selectAllChapter(isSelectAll);
    if (isSelectAll) {
      mTvSelectAll.setText("取消全选");
    } else {
      mTvSelectAll.setText("全选");
    }
    onSelectListChanged(mDownloadAlbumManager.getPreSelectList());
  }

  @OnClick(R.id.tv_download) void onClickDownload() {
    mDownloadAlbumManager.startDownload();
  }

  @Override protected void initListener() {

  }

  /**
   * Undoes each registration made in initView. It also clears the shared manager's pre-selected
   * list, so the selection does not outlive this screen.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    getLifecycle().removeObserver(mPlayerDiscView);
    mDownloadAlbumManager.unRegisterPreSelectChangeListener(this);
    mDownloadAlbumManager.clearPreSelectList();
    MediaPlayManager.getInstance().unRegisterPlaylistListener(this);
  }

  @Override
  public boolean onPlaylistItemChanged(@org.jetbrains.annotations.Nullable MediaItem mediaItem, boolean b, boolean b1) {
    return false;
  }

  /**
   * Only PLAYING spins the disc; every other state stops it.
   */
  @Override public boolean onPlaybackStateChanged(@NotNull PlaybackState playbackState) {
    changeMusicPlayDiscViewState(playbackState == PlaybackState.PLAYING);
    return false;
  }

  private void changeMusicPlayDiscViewState(boolean playing) {
    // The bound views are set to null by unbind, so a player callback that arrives afterwards is
    // ignored.
    if (mPlayerDiscView == null) return;
    mPlayerDiscView.setState(playing);
  }

  /**
   * The download button is enabled only when something is selected, and its label shows the count,
   * e.g. three sections give 下载（3）.
   */
  @Override public void onSelectListChanged(List<BibleSectionModel> selectList) {
    if (EmptyUtils.assertEmpty(selectList)) {
      if (mTvDownload != null) mTvDownload.setEnabled(false);
    } else {
      if (mTvDownload != null) mTvDownload.setEnabled(true);
    }
    if (mTvDownload != null) {
      mTvDownload.setText(String.format("下载（%d）", selectList.size()));
    }
  }
}
