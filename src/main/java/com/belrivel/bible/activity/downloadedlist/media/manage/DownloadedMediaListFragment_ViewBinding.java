/*
 * Links the list fragment's seven view fields to views in the inflated layout by id. Four of those
 * views get click listeners that all call onViewClicked, which branches on the view id. The four
 * clickable views are kept in fields so that unbind, which may run only once, can remove their
 * listeners and null every field.
 */
package com.belrivel.bible.activity.downloadedlist.media.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class DownloadedMediaListFragment_ViewBinding implements Unbinder {
  private DownloadedMediaListFragment target;

  /**
   * These fields hold the clickable views so unbind can detach their listeners later.
   */
  private View view2131362119;

  private View view2131362875;

  private View view2131362899;

  private View view2131363023;

  @UiThread
  public DownloadedMediaListFragment_ViewBinding(final DownloadedMediaListFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view has the wrong type.
    target.recyclerDownloadMedia = Utils.findRequiredViewAsType(source, R.id.recycler_download_media, "field 'recyclerDownloadMedia'", RecyclerView.class);
    // The view is looked up once and then cast, so one reference serves the field, the stored copy
    // and the listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131362119 = view;
    // The debouncing listener ignores rapid repeated taps before passing the click on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMediaVersionTitle = Utils.findRequiredViewAsType(source, R.id.tv_media_version_title, "field 'tvMediaVersionTitle'", TextView.class);
    // Select all, delete and the edit toggle are wired the same way as back, all into the same
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    view2131363023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    view2131362875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomEditor = Utils.findRequiredViewAsType(source, R.id.ll_bottom_editor, "field 'llBottomEditor'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_editor_state, "field 'tvEditorState' and method 'onViewClicked'");
    target.tvEditorState = Utils.castView(view, R.id.tv_editor_state, "field 'tvEditorState'", TextView.class);
    view2131362899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadedMediaListFragment target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerDownloadMedia = null;
    target.imgBack = null;
    target.tvMediaVersionTitle = null;
    target.tvSelectAll = null;
    target.tvDelete = null;
    target.llBottomEditor = null;
    target.tvEditorState = null;

    // Each listener is removed before the stored view is dropped, so the views no longer call into
    // the fragment.
    view2131362119.setOnClickListener(null);
    view2131362119 = null;
    view2131363023.setOnClickListener(null);
    view2131363023 = null;
    view2131362875.setOnClickListener(null);
    view2131362875 = null;
    view2131362899.setOnClickListener(null);
    view2131362899 = null;
  }
}
