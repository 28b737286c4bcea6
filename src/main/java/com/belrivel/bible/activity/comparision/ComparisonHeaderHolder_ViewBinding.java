/*
 * Fills the holder's current-Bible text view from the source view; this is the Unbinder that
 * ButterKnife.bind returns in the holder.
 */
package com.belrivel.bible.activity.comparision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class ComparisonHeaderHolder_ViewBinding implements Unbinder {
  private ComparisonHeaderHolder target;

  @UiThread
  public ComparisonHeaderHolder_ViewBinding(ComparisonHeaderHolder target, View source) {
    this.target = target;

    // Throws if the layout has no TextView with this id.
    target.tvCurrentBible = Utils.findRequiredViewAsType(source, R.id.tv_current_bible, "field 'tvCurrentBible'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComparisonHeaderHolder target = this.target;
    // A second unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentBible = null;
  }
}
