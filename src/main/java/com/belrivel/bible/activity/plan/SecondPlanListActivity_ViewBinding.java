/*
 * Sets SecondPlanListActivity's titleBar field for ButterKnife and clears it again on unbind. The
 * one-argument constructor looks the view up under the window's decor view; the two-argument one
 * looks under any given root.
 */
package com.belrivel.bible.activity.plan;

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
public class SecondPlanListActivity_ViewBinding implements Unbinder {
  private SecondPlanListActivity target;

  @UiThread
  public SecondPlanListActivity_ViewBinding(SecondPlanListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondPlanListActivity_ViewBinding(SecondPlanListActivity target, View source) {
    this.target = target;

    // The field must not be private, because this class assigns it directly.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondPlanListActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
