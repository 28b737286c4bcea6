/*
 * Wires the fragment's annotated fields to views under the given root. Clicks on the select-all
 * row, the delete text and the manage text all go to the single onViewClicked handler, which tells
 * them apart by view id. unbind nulls every field and detaches the three listeners, and throws if
 * it is called a second time.
 */
package com.belrivel.bible.activity.downloadedlist.bible;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class DownloadedBibleListFragment_ViewBinding implements Unbinder {
  private DownloadedBibleListFragment target;

  /**
   * Each of these three fields keeps one clickable view, so unbind can remove its listener after
   * the fragment's references are gone.
   */
  private View view2131362326;

  private View view2131362875;

  private View view2131362942;

  @UiThread
  public DownloadedBibleListFragment_ViewBinding(final DownloadedBibleListFragment target,
      View source) {
    // Unlike the activity binding, the caller supplies the root here, so lookups stay within that
    // view tree.
    this.target = target;

    View view;
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_select_all, "field 'llSelectAll' and method 'onViewClicked'");
    target.llSelectAll = Utils.castView(view, R.id.ll_select_all, "field 'llSelectAll'", LinearLayout.class);
    view2131362326 = view;
    // All three listeners pass the clicked view on, because the target dispatches on its id;
    // debouncing drops rapid repeats such as a double tap on delete.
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
    // Fields without click handlers need only the typed lookup, and nothing else to undo in
    // unbind.
    target.flEditBar = Utils.findRequiredViewAsType(source, R.id.fl_edit_bar, "field 'flEditBar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_manage, "field 'tvManage' and method 'onViewClicked'");
    target.tvManage = Utils.castView(view, R.id.tv_manage, "field 'tvManage'", TextView.class);
    view2131362942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flNormalBar = Utils.findRequiredViewAsType(source, R.id.fl_normal_bar, "field 'flNormalBar'", FrameLayout.class);
    target.recyclerDownloadedBible = Utils.findRequiredViewAsType(source, R.id.recycler_downloaded_bible, "field 'recyclerDownloadedBible'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadedBibleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.cbSelectAll = null;
    target.llSelectAll = null;
    target.tvDelete = null;
    target.flEditBar = null;
    target.tvManage = null;
    target.flNormalBar = null;
    target.recyclerDownloadedBible = null;

    view2131362326.setOnClickListener(null);
    view2131362326 = null;
    view2131362875.setOnClickListener(null);
    view2131362875 = null;
    view2131362942.setOnClickListener(null);
    view2131362942 = null;
  }
}
