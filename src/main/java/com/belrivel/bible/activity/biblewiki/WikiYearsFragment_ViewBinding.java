/*
 * Assigns the fragment's refresh layout and recycler view fields by id and routes clicks on the
 * to-bottom button to its onClick. unbind clears the fields and detaches the click listener.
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

public class WikiYearsFragment_ViewBinding implements Unbinder {
  private WikiYearsFragment target;

  /**
   * The button is kept so unbind can remove the listener it set.
   */
  private View btnToBottomView;

  @UiThread
  public WikiYearsFragment_ViewBinding(WikiYearsFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_to_bottom, "method 'onClick'");
    btnToBottomView = view;
    // The debouncing listener filters rapid repeat clicks before passing the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WikiYearsFragment target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // Removing the listener means the button no longer points back at the fragment after unbind.
    btnToBottomView.setOnClickListener(null);
    btnToBottomView = null;
  }
}
