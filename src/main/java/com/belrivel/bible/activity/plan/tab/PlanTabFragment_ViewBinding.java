/*
 * Sets PlanTabFragment's titleBar field from the given root view for ButterKnife and clears it
 * again on unbind.
 */
package com.belrivel.bible.activity.plan.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;

/**
 * Binds the title bar by id; a layout without it fails at bind time.
 */
public class PlanTabFragment_ViewBinding implements Unbinder {
  private PlanTabFragment target;

  @UiThread
  public PlanTabFragment_ViewBinding(PlanTabFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanTabFragment target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field drops the fragment's hold on the view.
    target.titleBar = null;
  }
}
