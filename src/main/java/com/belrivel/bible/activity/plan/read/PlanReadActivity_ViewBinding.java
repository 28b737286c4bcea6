/*
 * Wires the activity's tab layout, pager, progress bar and flag image to views in its layout, and
 * routes clicks on the back image to onViewClicked. The one-argument constructor uses the window's
 * decor view as the lookup root, so the content view must already be set when binding runs. unbind
 * clears every field and the click listener, and it may run only once.
 */
package com.belrivel.bible.activity.plan.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.flyco.tablayout.SlidingTabLayout;

public class PlanReadActivity_ViewBinding implements Unbinder {
  private PlanReadActivity target;

  /**
   * Kept so unbind can detach the listener from the back image, which has no field of its own on
   * the activity.
   */
  private View viewImgBack;

  @UiThread
  public PlanReadActivity_ViewBinding(PlanReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanReadActivity_ViewBinding(final PlanReadActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the layout lacks a view with that id or the view has a different type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mImgFlag = Utils.findRequiredViewAsType(source, R.id.img_progress_flag, "field 'mImgFlag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    // The library's debouncing listener drops further clicks that arrive in quick succession, so a
    // double tap calls finish only once.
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
    PlanReadActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mProgressBar = null;
    target.mImgFlag = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
