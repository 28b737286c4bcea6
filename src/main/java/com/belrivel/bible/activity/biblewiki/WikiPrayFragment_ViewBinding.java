/*
 * Binds WikiPrayFragment's refresh layout, list and edit button to views found under the
 * fragment's root view, and sends edit-button clicks to onClickPrayWikiEdit. unbind() clears those
 * fields and the button's listener, and may run only once per binding.
 */
package com.belrivel.bible.activity.biblewiki;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.belrivel.bible.view.MySmartRefreshLayout;

public class WikiPrayFragment_ViewBinding implements Unbinder {
  private WikiPrayFragment target;

  private View mBtnPrayWikiEditView;

  /**
   * No constructor takes only the fragment; the caller passes the root view that holds these ids.
   */
  @UiThread
  public WikiPrayFragment_ViewBinding(final WikiPrayFragment target, View source) {
    this.target = target;

    target.mySmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mySmartRefreshLayout'", MySmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_pray_wiki_edit, "field 'mBtnPrayWikiEdit' and method 'onClickPrayWikiEdit'");
    target.mBtnPrayWikiEdit = view;
    mBtnPrayWikiEditView = view;
    // Debounced, so taps in quick succession open the editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrayWikiEdit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WikiPrayFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mySmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mBtnPrayWikiEdit = null;

    mBtnPrayWikiEditView.setOnClickListener(null);
    mBtnPrayWikiEditView = null;
  }
}
