/*
 * Binds PlayListDialogFragment's RecyclerView and routes clicks on both the back icon and the
 * title to onBack, through ButterKnife's debouncing listener. Both views are kept so that unbind()
 * can detach their listeners, and a second unbind throws.
 */
package com.belrivel.bible.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class PlayListDialogFragment_ViewBinding implements Unbinder {
  private PlayListDialogFragment target;

  private View ivBackView;

  private View tvTitleView;

  @UiThread
  public PlayListDialogFragment_ViewBinding(final PlayListDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mRvPlayList = Utils.findRequiredViewAsType(source, R.id.rv_play_list, "field 'mRvPlayList'", RecyclerView.class);
    // This id must exist in fragment_play_list, or binding fails with an error that names onBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onBack'");
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field and the listeners lets the fragment's views be released without the
    // binding still pointing at them.
    target.mRvPlayList = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
  }
}
