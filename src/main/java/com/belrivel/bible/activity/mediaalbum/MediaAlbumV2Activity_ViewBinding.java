/*
 * Connects MediaAlbumV2Activity to its album screen. Each id is looked up under the source view
 * and stored in the matching activity field. The views with ids img_top_download, iv_close,
 * tv_download, tv_select_all and tv_play_all also get a tap listener that calls an activity
 * method. Those five views are kept in this object so unbind can detach their listeners after
 * nulling the activity's fields.
 */
package com.belrivel.bible.activity.mediaalbum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.belrivel.bible.view.RotatePlayerDiscView;

/**
 * Binds the album screen's views and its five click handlers by id; a missing id or a view of
 * another type fails at bind time. unbind clears them and may run only once.
 */
public class MediaAlbumV2Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind; the null marks the bindings as cleared.
   */
  private MediaAlbumV2Activity target;

  /**
   * Held only so unbind can remove the listener set on this view; the next four fields serve the
   * same purpose.
   */
  private View imgTopDownloadView;

  private View ivCloseView;

  private View tvDownloadView;

  private View tvSelectAllView;

  private View tvPlayAllView;

  /**
   * Uses the window's decor view as the root, so the content view must be set before this runs.
   */
  @UiThread
  public MediaAlbumV2Activity_ViewBinding(MediaAlbumV2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it and call the activity directly, so
   * they keep working even after this.target is cleared, until unbind removes them.
   */
  @UiThread
  public MediaAlbumV2Activity_ViewBinding(final MediaAlbumV2Activity target, View source) {
    this.target = target;

    View view;
    // Finds the raw view first so the same object can be cast into the field and also receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.img_top_download, "field 'mDownloadBt' and method 'openChooseDownloadState'");
    target.mDownloadBt = Utils.castView(view, R.id.img_top_download, "field 'mDownloadBt'", ImageView.class);
    imgTopDownloadView = view;
    // The listeners are debounced, so a quick run of taps calls the activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openChooseDownloadState();
      }
    });
    // The text view with id title goes into mDownloadTitle.
    target.mDownloadTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mDownloadTitle'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'closeChooseDownloadState'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeChooseDownloadState();
      }
    });
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'mIvTopBg'", ImageView.class);
    target.mLlBehavior = Utils.findRequiredViewAsType(source, R.id.ll_behavior, "field 'mLlBehavior'", RelativeLayout.class);
    target.mLlBottomDownload = Utils.findRequiredViewAsType(source, R.id.ll_bottom_download, "field 'mLlBottomDownload'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'mTvDownload' and method 'onClickDownload'");
    target.mTvDownload = Utils.castView(view, R.id.tv_download, "field 'mTvDownload'", TextView.class);
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll' and method 'selectAllChapter'");
    target.mTvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAllChapter();
      }
    });
    // The disc view's id is RotatePlayerDiscView, the same as its class name.
    target.mPlayerDiscView = Utils.findRequiredViewAsType(source, R.id.RotatePlayerDiscView, "field 'mPlayerDiscView'", RotatePlayerDiscView.class);
    target.mTvAlbumChapterNums = Utils.findRequiredViewAsType(source, R.id.tv_album_chapter_nums, "field 'mTvAlbumChapterNums'", TextView.class);
    target.mTvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'mTvAlbumName'", TextView.class);
    target.mTvAlbumSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_album_subtitle, "field 'mTvAlbumSubtitle'", TextView.class);
    // The view with id tv_play_all fills mTvContinue, and its tap calls onContinuePlay.
    view = Utils.findRequiredView(source, R.id.tv_play_all, "field 'mTvContinue' and method 'onContinuePlay'");
    target.mTvContinue = Utils.castView(view, R.id.tv_play_all, "field 'mTvContinue'", TextView.class);
    tvPlayAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinuePlay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaAlbumV2Activity target = this.target;
    // Fails on a repeat call, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all fifteen view fields so the activity holds no bound views after unbind.
    target.mDownloadBt = null;
    target.mDownloadTitle = null;
    target.mIvBack = null;
    target.mIvClose = null;
    target.mIvCover = null;
    target.mIvTopBg = null;
    target.mLlBehavior = null;
    target.mLlBottomDownload = null;
    target.mTvDownload = null;
    target.mTvSelectAll = null;
    target.mPlayerDiscView = null;
    target.mTvAlbumChapterNums = null;
    target.mTvAlbumName = null;
    target.mTvAlbumSubtitle = null;
    target.mTvContinue = null;

    // Removes each listener before dropping the view, so the views no longer hold listeners that
    // capture the activity.
    imgTopDownloadView.setOnClickListener(null);
    imgTopDownloadView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    tvPlayAllView.setOnClickListener(null);
    tvPlayAllView = null;
  }
}
