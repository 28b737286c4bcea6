/*
 * Connects the fragment's list field to the RecyclerView in its inflated layout and clears that
 * field again on unbind. The lookup fails if the layout has no view with that id, and unbind may
 * run only once: a second call throws because the target is already cleared.
 */
package com.belrivel.bible.activity.plan.myplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class MyPlanFragment_ViewBinding implements Unbinder {
  private MyPlanFragment target;

  @UiThread
  public MyPlanFragment_ViewBinding(MyPlanFragment target, View source) {
    this.target = target;

    target.mRecyclerMyPlan = Utils.findRequiredViewAsType(source, R.id.recycler_my_plan, "field 'mRecyclerMyPlan'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerMyPlan = null;
  }
}
