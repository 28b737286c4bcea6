/*
 * Binds the activity's views by resource id and connects four of them to its click handlers:
 * close, top download, select all and download. Each lookup goes through findRequiredView or
 * findRequiredViewAsType, so a missing or wrongly typed view fails with a message built from the
 * field and method description strings. unbind reverses all of it: it sets each bound field to
 * null, removes each click listener and refuses to run a second time.
 */
package com.belrivel.bible.activity.mediacategory;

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

public class NewMediaCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private NewMediaCategoryActivity target;

  /**
   * The views that carry click listeners are kept so that unbind can remove those listeners.
   */
  private View ivCloseView;

  private View imgTopDownloadView;

  private View tvSelectAllView;

  private View tvDownloadView;

  @UiThread
  public NewMediaCategoryActivity_ViewBinding(NewMediaCategoryActivity target) {
    // Uses the window's decor view as the root to search for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMediaCategoryActivity_ViewBinding(final NewMediaCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'closeChooseDownloadState'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before it calls the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeChooseDownloadState();
      }
    });
    target.mDownloadTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mDownloadTitle'", TextView.class);
    target.mLlBehavior = Utils.findRequiredViewAsType(source, R.id.ll_behavior, "field 'mLlBehavior'", RelativeLayout.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'mTvAlbumName'", TextView.class);
    target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'mIvTopBg'", ImageView.class);
    target.mTvAlbumChapterNums = Utils.findRequiredViewAsType(source, R.id.tv_album_chapter_nums, "field 'mTvAlbumChapterNums'", TextView.class);
    target.mLlBottomDownload = Utils.findRequiredViewAsType(source, R.id.ll_bottom_download, "field 'mLlBottomDownload'", LinearLayout.class);
    target.mPlayerDiscView = Utils.findRequiredViewAsType(source, R.id.RotatePlayerDiscView, "field 'mPlayerDiscView'", RotatePlayerDiscView.class);
    view = Utils.findRequiredView(source, R.id.img_top_download, "field 'mDownloadBt' and method 'openChooseDownloadState'");
    target.mDownloadBt = Utils.castView(view, R.id.img_top_download, "field 'mDownloadBt'", ImageView.class);
    imgTopDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openChooseDownloadState();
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
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'mTvDownload' and method 'onClickDownload'");
    target.mTvDownload = Utils.castView(view, R.id.tv_download, "field 'mTvDownload'", TextView.class);
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMediaCategoryActivity target = this.target;
    // A second call throws instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mIvClose = null;
    target.mDownloadTitle = null;
    target.mLlBehavior = null;
    target.mIvCover = null;
    target.mTvAlbumName = null;
    target.mIvTopBg = null;
    target.mTvAlbumChapterNums = null;
    target.mLlBottomDownload = null;
    target.mPlayerDiscView = null;
    target.mDownloadBt = null;
    target.mTvSelectAll = null;
    target.mTvDownload = null;

    // Removing each listener drops that view's reference to the activity, which the anonymous
    // listener captures.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    imgTopDownloadView.setOnClickListener(null);
    imgTopDownloadView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
  }
}
