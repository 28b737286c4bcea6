/*
 * Butter Knife binding for PlanListFragment. The constructor assigns recycler_plan to
 * mRecyclerPlan, and unbind clears it and the target. A second unbind throws
 * IllegalStateException.
 */
package com.belrivel.bible.activity.plan.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class PlanListFragment_ViewBinding implements Unbinder {
  private PlanListFragment target;

  @UiThread
  public PlanListFragment_ViewBinding(PlanListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView.
    target.mRecyclerPlan = Utils.findRequiredViewAsType(source, R.id.recycler_plan, "field 'mRecyclerPlan'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerPlan = null;
  }
}
