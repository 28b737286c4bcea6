/*
 * ButterKnife-style binder for the prayer history activity: it finds the views by id under a root
 * view, assigns them to the activity's fields, and routes clicks on four views to the activity's
 * onClick. unbind clears those fields and listeners and may run only once.
 */
package com.belrivel.bible.activity.biblewiki;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyReleasePrayHistory_ViewBinding implements Unbinder {
  private MyReleasePrayHistory target;

  private View tvEditDeleteView;

  private View backView;

  private View tvAllSelectedView;

  private View tvDeleteView;

  @UiThread
  public MyReleasePrayHistory_ViewBinding(MyReleasePrayHistory target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReleasePrayHistory_ViewBinding(final MyReleasePrayHistory target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is absent from the root, naming the field or method
    // in the message.
    target.mEditContainer = Utils.findRequiredView(source, R.id.ll_edit_container, "field 'mEditContainer'");
    // The edit/delete label is both stored as a field and wired to onClick, so one view carries
    // both roles.
    view = Utils.findRequiredView(source, R.id.tv_edit_delete, "field 'mTvEditDelete' and method 'onClick'");
    target.mTvEditDelete = Utils.castView(view, R.id.tv_edit_delete, "field 'mTvEditDelete'", TextView.class);
    tvEditDeleteView = view;
    // DebouncingOnClickListener ignores rapid repeat taps before forwarding the click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The back, select-all and delete views are only click targets; their references are kept
    // solely so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_selected, "method 'onClick'");
    tvAllSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    tvDeleteView = view;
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
    MyReleasePrayHistory target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditContainer = null;
    target.mTvEditDelete = null;
    target.smartRefreshLayout = null;
    target.mRecyclerView = null;

    tvEditDeleteView.setOnClickListener(null);
    tvEditDeleteView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvAllSelectedView.setOnClickListener(null);
    tvAllSelectedView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
