/*
 * Fills the three view fields of a NumControllerView by looking up their ids in a source view,
 * failing when a view is missing or of the wrong type, and clears them again on unbind.
 */
package com.belrivel.bible.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class NumControllerView_ViewBinding implements Unbinder {
  private NumControllerView target;

  @UiThread
  public NumControllerView_ViewBinding(NumControllerView target) {
    // The target itself serves as the source view.
    this(target, target);
  }

  @UiThread
  public NumControllerView_ViewBinding(NumControllerView target, View source) {
    this.target = target;

    target.mSizeAdd = Utils.findRequiredViewAsType(source, R.id.size_add_bt, "field 'mSizeAdd'", ImageView.class);
    target.mSizeSub = Utils.findRequiredViewAsType(source, R.id.size_sub_bt, "field 'mSizeSub'", ImageView.class);
    target.mSizeShow = Utils.findRequiredViewAsType(source, R.id.iv_size, "field 'mSizeShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumControllerView target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSizeAdd = null;
    target.mSizeSub = null;
    target.mSizeShow = null;
  }
}
