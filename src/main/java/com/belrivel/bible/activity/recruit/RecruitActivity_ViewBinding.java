/*
 * Finds the text view by id under a root view, stores it in the activity's field, and nulls that
 * field again on unbind.
 */
package com.belrivel.bible.activity.recruit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class RecruitActivity_ViewBinding implements Unbinder {
  private RecruitActivity target;

  @UiThread
  public RecruitActivity_ViewBinding(RecruitActivity target) {
    // The one-argument form searches the window's decor view, so the whole activity layout is used
    // as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecruitActivity_ViewBinding(RecruitActivity target, View source) {
    this.target = target;

    target.tvAddWechat = Utils.findRequiredViewAsType(source, R.id.tv_add_wechat, "field 'tvAddWechat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruitActivity target = this.target;
    // Because target is set to null here, a second unbind call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddWechat = null;
  }
}
