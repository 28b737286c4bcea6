/*
 * Butter Knife binding for PlanDetailBottomDialog. The constructor finds the five TextViews in the
 * inflated view and casts them, then routes clicks on tv_start_plan to onViewClicked. unbind
 * clears those fields and the listener.
 */
package com.belrivel.bible.activity.plan.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class PlanDetailBottomDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PlanDetailBottomDialog target;

  private View viewStartPlan;

  @UiThread
  public PlanDetailBottomDialog_ViewBinding(final PlanDetailBottomDialog target, View source) {
    this.target = target;

    View view;
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
    target.tvPlanDuration = Utils.findRequiredViewAsType(source, R.id.tv_plan_duration, "field 'tvPlanDuration'", TextView.class);
    target.tvPlanRange = Utils.findRequiredViewAsType(source, R.id.tv_plan_range, "field 'tvPlanRange'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // findRequiredView throws if the id is missing, and its description string names both the
    // field and the method in that error.
    view = Utils.findRequiredView(source, R.id.tv_start_plan, "field 'tvStartPlan' and method 'onViewClicked'");
    target.tvStartPlan = Utils.castView(view, R.id.tv_start_plan, "field 'tvStartPlan'", TextView.class);
    // Kept so unbind can remove the click listener.
    viewStartPlan = view;
    // The debouncing listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanDetailBottomDialog target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlanName = null;
    target.tvPlanDuration = null;
    target.tvPlanRange = null;
    target.tvDesc = null;
    target.tvStartPlan = null;

    viewStartPlan.setOnClickListener(null);
    viewStartPlan = null;
  }
}
