/*
 * Copies the selector layout and cancel text view from a source view into the dialog's fields, and
 * clears those fields again on unbind.
 */
package com.belrivel.bible.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class BottomSelectDialog_ViewBinding implements Unbinder {
  private BottomSelectDialog target;

  @UiThread
  public BottomSelectDialog_ViewBinding(BottomSelectDialog target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error message.
    target.mLayoutSelector = Utils.findRequiredViewAsType(source, R.id.layout_selector, "field 'mLayoutSelector'", LinearLayout.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSelectDialog target = this.target;
    // Unbinding twice fails here, since the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutSelector = null;
    target.mTvCancel = null;
  }
}
