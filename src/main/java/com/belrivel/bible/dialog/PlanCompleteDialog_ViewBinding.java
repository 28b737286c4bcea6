/*
 * Wires PlanCompleteDialog's two text fields and two click targets to the inflated layout. The
 * button and the close view both call the same onClick with the clicked view. The views are kept
 * in fields so that unbind() can detach their listeners.
 */
package com.belrivel.bible.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class PlanCompleteDialog_ViewBinding implements Unbinder {
  private PlanCompleteDialog target;

  /**
   * Kept only so that unbind() can remove the listener set on this view.
   */
  private View btnClickView;

  private View tvCloseView;

  @UiThread
  public PlanCompleteDialog_ViewBinding(final PlanCompleteDialog target, View source) {
    this.target = target;

    View view;
    target.mTvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'mTvPlanName'", TextView.class);
    target.mTvPlanDay = Utils.findRequiredViewAsType(source, R.id.tv_plan_time, "field 'mTvPlanDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_click, "method 'onClick'");
    btnClickView = view;
    // ButterKnife's debouncing listener drops repeat clicks that follow too closely, then calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    tvCloseView = view;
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
    PlanCompleteDialog target = this.target;
    // Throws on a second unbind; the first one clears the fields and detaches both listeners so
    // the views no longer reach the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPlanName = null;
    target.mTvPlanDay = null;

    btnClickView.setOnClickListener(null);
    btnClickView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
