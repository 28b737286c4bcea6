/*
 * Connects EventIntroFragment to its layout: the constructor looks up the step list, next button
 * and scroll view by id into the fragment's fields and routes clicks on the share view to share(),
 * and unbind clears them. A lookup throws if the view is missing or of a different type.
 */
package com.belrivel.bible.activity.easterevent.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class EventIntroFragment_ViewBinding implements Unbinder {
  private EventIntroFragment target;

  /**
   * Kept so unbind can detach the click listener from the share view.
   */
  private View view2131363024;

  @UiThread
  public EventIntroFragment_ViewBinding(final EventIntroFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerEventProcess = Utils.findRequiredViewAsType(source, R.id.recycler_event_process, "field 'mRecyclerEventProcess'", RecyclerView.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.NestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'share'");
    view2131363024 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling share().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventIntroFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerEventProcess = null;
    target.mTvNext = null;
    target.mNestedScrollView = null;

    view2131363024.setOnClickListener(null);
    view2131363024 = null;
  }
}
