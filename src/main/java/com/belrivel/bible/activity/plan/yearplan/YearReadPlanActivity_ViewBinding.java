/*
 * Binds YearReadPlanActivity's views: it looks up the RecyclerView field and routes clicks on the
 * back and today-plan views to onViewClicked. unbind undoes both steps, so the views stop holding
 * the activity.
 */
package com.belrivel.bible.activity.plan.yearplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class YearReadPlanActivity_ViewBinding implements Unbinder {
  private YearReadPlanActivity target;

  private View imgBackClickView;
  private View imgTodayPlanClickView;

  @UiThread
  public YearReadPlanActivity_ViewBinding(YearReadPlanActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YearReadPlanActivity_ViewBinding(final YearReadPlanActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerYearPlan = Utils.findRequiredViewAsType(source, R.id.recycler_year_plan, "field 'mRecyclerYearPlan'", RecyclerView.class);
    // Throws if the layout lacks this id. The view is kept only so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_today_plan, "method 'onViewClicked'");
    imgTodayPlanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YearReadPlanActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerYearPlan = null;

    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    imgTodayPlanClickView.setOnClickListener(null);
    imgTodayPlanClickView = null;
  }
}
