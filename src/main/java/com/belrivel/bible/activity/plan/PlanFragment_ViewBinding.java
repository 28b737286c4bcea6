/*
 * Connects PlanFragment's view fields and four click targets to the views under the fragment's
 * root, and undoes all of it on unbind. Each lookup throws if the id is missing or the view has
 * another type, naming the field or method in the message. Every click target forwards to the
 * fragment's single onViewClicked, so that method must tell them apart by the clicked view's id.
 * The clickable views are held in this binder only so their listeners can be removed later.
 */
package com.belrivel.bible.activity.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

/**
 * Unlike the activity binder, only the two-argument constructor exists, so the caller must pass
 * the fragment's inflated root.
 */
public class PlanFragment_ViewBinding implements Unbinder {
  private PlanFragment target;

  /**
   * References kept solely for unbind; the back and more views have no field on the fragment.
   */
  private View openGroupClick;
  private View inviteGroupClick;
  private View backClick;
  private View moreClick;

  /**
   * The target parameter is final because the anonymous click listeners below capture it.
   */
  @UiThread
  public PlanFragment_ViewBinding(final PlanFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found as a plain View first, then cast if the fragment also
    // keeps it as a field.
    View view;
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", CalendarView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCurrentDate = Utils.findRequiredViewAsType(source, R.id.tv_current_date, "field 'mTvCurrentDate'", TextView.class);
    target.mTvPunchInfo = Utils.findRequiredViewAsType(source, R.id.tv_punch_info, "field 'mTvPunchInfo'", TextView.class);
    target.mTvCurrentPlanIndex = Utils.findRequiredViewAsType(source, R.id.tv_current_plan_index, "field 'mTvCurrentPlanIndex'", TextView.class);
    target.mTvCompletePlanCount = Utils.findRequiredViewAsType(source, R.id.tv_complete_plan_count, "field 'mTvCompletePlanCount'", TextView.class);
    target.mRecyclerSubPlan = Utils.findRequiredViewAsType(source, R.id.recycler_sub_plan, "field 'mRecyclerSubPlan'", RecyclerView.class);
    // The lookup's message names both the field and the method, since this view serves as both.
    view = Utils.findRequiredView(source, R.id.tv_open_group, "field 'mTvOpenGroup' and method 'onViewClicked'");
    target.mTvOpenGroup = Utils.castView(view, R.id.tv_open_group, "field 'mTvOpenGroup'", TextView.class);
    openGroupClick = view;
    // DebouncingOnClickListener drops taps that come in too quickly after an accepted one, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Declared as a plain ViewGroup, so any container type in the layout is accepted here.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.layout_app_bar, "field 'mAppBar'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_invite_join_group, "field 'mTvInviteGroup' and method 'onViewClicked'");
    target.mTvInviteGroup = Utils.castView(view, R.id.tv_invite_join_group, "field 'mTvInviteGroup'", TextView.class);
    inviteGroupClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendar_layout, "field 'mCalendarLayout'", CalendarLayout.class);
    // Only a click handler is bound here; the fragment keeps no field for the back image.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same handler as the other three views; onViewClicked distinguishes them by p0's id.
    view = Utils.findRequiredView(source, R.id.img_more, "method 'onViewClicked'");
    moreClick = view;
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
    PlanFragment target = this.target;
    // Calling unbind twice throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
    target.mTvTitle = null;
    target.mTvCurrentDate = null;
    target.mTvPunchInfo = null;
    target.mTvCurrentPlanIndex = null;
    target.mTvCompletePlanCount = null;
    target.mRecyclerSubPlan = null;
    target.mTvOpenGroup = null;
    target.mAppBar = null;
    target.mTvInviteGroup = null;
    target.mCalendarLayout = null;

    // Removing the listeners breaks the link from these views back to the fragment, then the
    // references are dropped; all four views were set in the constructor, so none is null here
    // unless unbind already ran, which the check above rejects.
    openGroupClick.setOnClickListener(null);
    openGroupClick = null;
    inviteGroupClick.setOnClickListener(null);
    inviteGroupClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
    moreClick.setOnClickListener(null);
    moreClick = null;
  }
}
