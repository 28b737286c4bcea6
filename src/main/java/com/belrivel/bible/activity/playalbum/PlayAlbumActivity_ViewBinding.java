/*
 * Connects PlayAlbumActivity's fields to views in its layout and routes clicks on ten of those
 * views to the activity's handlers. The constructor looks up each required view by id, checks its
 * type where the field needs a subtype, and assigns it to the activity field. For each clickable
 * view it also keeps a private reference and attaches a debounced listener. unbind reverses this:
 * it nulls the activity's view fields, detaches every listener and drops the kept references, and
 * it may be called only once.
 */
package com.belrivel.bible.activity.playalbum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class PlayAlbumActivity_ViewBinding implements Unbinder {
  private PlayAlbumActivity target;

  /**
   * unbind nulls the activity's fields before it detaches the listeners, so it needs these
   * separate references to reach the clickable views.
   */
  private View imgBackClickView;
  private View imgShareClickView;
  private View imgTopPlayTimeClickView;
  private View tvTopPlaySpeedClickView;
  private View imgBottomPlayTimeClickView;
  private View ivCollectedClickView;
  private View tvSelectAllClickView;
  private View tvDownloadClickView;
  private View ivExitClickView;
  private View imgBottomDownloadClickView;

  @UiThread
  public PlayAlbumActivity_ViewBinding(PlayAlbumActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayAlbumActivity_ViewBinding(final PlayAlbumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // text names the field in that error message.
    target.mTvMediaVersionTitle = Utils.findRequiredViewAsType(source, R.id.tv_media_version_title, "field 'mTvMediaVersionTitle'", TextView.class);
    // The description names both the field and the handler because this one view serves as both.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onBackClick'");
    // castView checks the found view against ImageView and throws on a mismatch before the field
    // is set.
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap on back reaches onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'mImgShare' and method 'onShareClick'");
    target.mImgShare = Utils.castView(view, R.id.img_share, "field 'mImgShare'", ImageView.class);
    imgShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    // The top and bottom play-time views both go to onPlayTimeClick with the tapped view as the
    // argument, so the handler can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.img_top_play_time, "field 'mImgTopPlayTime' and method 'onPlayTimeClick'");
    target.mImgTopPlayTime = Utils.castView(view, R.id.img_top_play_time, "field 'mImgTopPlayTime'", ImageView.class);
    imgTopPlayTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayTimeClick(p0);
      }
    });
    // The countdown text views are bound only as fields and get no click listener.
    target.mTvTopLastCountdown = Utils.findRequiredViewAsType(source, R.id.tv_top_last_countdown, "field 'mTvTopLastCountdown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_top_play_speed, "field 'mTvTopPlaySpeed' and method 'onPlaySpeedClick'");
    target.mTvTopPlaySpeed = Utils.castView(view, R.id.tv_top_play_speed, "field 'mTvTopPlaySpeed'", TextView.class);
    tvTopPlaySpeedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaySpeedClick(p0);
      }
    });
    target.mRlTopAction = Utils.findRequiredViewAsType(source, R.id.rl_top_action, "field 'mRlTopAction'", RelativeLayout.class);
    target.mTvCloseDownload = Utils.findRequiredViewAsType(source, R.id.tv_close_download, "field 'mTvCloseDownload'", TextView.class);
    target.mFlTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'mFlTitleBar'", FrameLayout.class);
    target.mLlTopPlayer = Utils.findRequiredViewAsType(source, R.id.ll_top_player, "field 'mLlTopPlayer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.img_bottom_play_time, "field 'mImgBottomPlayTime' and method 'onPlayTimeClick'");
    target.mImgBottomPlayTime = Utils.castView(view, R.id.img_bottom_play_time, "field 'mImgBottomPlayTime'", ImageView.class);
    imgBottomPlayTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayTimeClick(p0);
      }
    });
    target.mTvBottomLastCountdown = Utils.findRequiredViewAsType(source, R.id.tv_bottom_last_countdown, "field 'mTvBottomLastCountdown'", TextView.class);
    // Bound without a type check, so a view of any class under these ids is accepted.
    target.mLayoutBottomAction = Utils.findRequiredView(source, R.id.layout_bottom_action, "field 'mLayoutBottomAction'");
    target.mImgDrag = Utils.findRequiredView(source, R.id.img_drag, "field 'mImgDrag'");
    target.mLlBehavior = Utils.findRequiredViewAsType(source, R.id.ll_behavior, "field 'mLlBehavior'", LinearLayout.class);
    target.mLlBottomSheetTop = Utils.findRequiredViewAsType(source, R.id.ll_bottom_sheet_top, "field 'mLlBottomSheetTop'", ViewGroup.class);
    // onCollectedStateChange takes no argument, so this listener drops the clicked view. The same
    // holds for selectAllChapter, onClickDownload and openChooseDownloadState below.
    view = Utils.findRequiredView(source, R.id.iv_collected, "field 'mIvCollected' and method 'onCollectedStateChange'");
    target.mIvCollected = Utils.castView(view, R.id.iv_collected, "field 'mIvCollected'", ImageView.class);
    ivCollectedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectedStateChange();
      }
    });
    target.mLlBottomDownload = Utils.findRequiredViewAsType(source, R.id.ll_bottom_download, "field 'mLlBottomDownload'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll' and method 'selectAllChapter'");
    target.mTvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    tvSelectAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAllChapter();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'mTvDownload' and method 'onClickDownload'");
    target.mTvDownload = Utils.castView(view, R.id.tv_download, "field 'mTvDownload'", TextView.class);
    tvDownloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownload();
      }
    });
    // The field is typed TextView, so castView requires the view under iv_exit to be a TextView;
    // any other class throws here at bind time.
    view = Utils.findRequiredView(source, R.id.iv_exit, "field 'mDownloadExit' and method 'onDownloadExit'");
    target.mDownloadExit = Utils.castView(view, R.id.iv_exit, "field 'mDownloadExit'", TextView.class);
    ivExitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadExit(p0);
      }
    });
    target.mTvCatalog = Utils.findRequiredViewAsType(source, R.id.tv_catalog, "field 'mTvCatalog'", TextView.class);
    target.mTvCatalogNum = Utils.findRequiredViewAsType(source, R.id.tv_catalog_nums, "field 'mTvCatalogNum'", TextView.class);
    // The last clickable view. Its listener calls openChooseDownloadState without passing the
    // view.
    view = Utils.findRequiredView(source, R.id.img_bottom_download, "field 'imgBottomDownload' and method 'openChooseDownloadState'");
    target.imgBottomDownload = Utils.castView(view, R.id.img_bottom_download, "field 'imgBottomDownload'", ImageView.class);
    imgBottomDownloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openChooseDownloadState();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local and clears the field first, so a second unbind hits the null
    // check and throws instead of running again.
    PlayAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 24 bound fields is nulled, so the activity holds no view references after
    // unbinding.
    target.mTvMediaVersionTitle = null;
    target.mImgBack = null;
    target.mImgShare = null;
    target.mImgTopPlayTime = null;
    target.mTvTopLastCountdown = null;
    target.mTvTopPlaySpeed = null;
    target.mRlTopAction = null;
    target.mTvCloseDownload = null;
    target.mFlTitleBar = null;
    target.mLlTopPlayer = null;
    target.mImgBottomPlayTime = null;
    target.mTvBottomLastCountdown = null;
    target.mLayoutBottomAction = null;
    target.mImgDrag = null;
    target.mLlBehavior = null;
    target.mLlBottomSheetTop = null;
    target.mIvCollected = null;
    target.mLlBottomDownload = null;
    target.mTvSelectAll = null;
    target.mTvDownload = null;
    target.mDownloadExit = null;
    target.mTvCatalog = null;
    target.mTvCatalogNum = null;
    target.imgBottomDownload = null;

    // Each anonymous listener holds the activity through the captured target. Removing the
    // listeners stops the views from keeping the activity reachable.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    imgShareClickView.setOnClickListener(null);
    imgShareClickView = null;
    imgTopPlayTimeClickView.setOnClickListener(null);
    imgTopPlayTimeClickView = null;
    tvTopPlaySpeedClickView.setOnClickListener(null);
    tvTopPlaySpeedClickView = null;
    imgBottomPlayTimeClickView.setOnClickListener(null);
    imgBottomPlayTimeClickView = null;
    ivCollectedClickView.setOnClickListener(null);
    ivCollectedClickView = null;
    tvSelectAllClickView.setOnClickListener(null);
    tvSelectAllClickView = null;
    tvDownloadClickView.setOnClickListener(null);
    tvDownloadClickView = null;
    ivExitClickView.setOnClickListener(null);
    ivExitClickView = null;
    imgBottomDownloadClickView.setOnClickListener(null);
    imgBottomDownloadClickView = null;
  }
}
