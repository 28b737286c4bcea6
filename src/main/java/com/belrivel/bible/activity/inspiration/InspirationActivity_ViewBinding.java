/*
 * Binds the activity's fragment container field to its FrameLayout, found in the window's decor
 * view unless another root view is given, and sets the field back to null on unbind.
 */
package com.belrivel.bible.activity.inspiration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class InspirationActivity_ViewBinding implements Unbinder {
  private InspirationActivity target;

  @UiThread
  public InspirationActivity_ViewBinding(InspirationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspirationActivity_ViewBinding(InspirationActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not a FrameLayout.
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspirationActivity target = this.target;
    // Because target is cleared below, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentContainer = null;
  }
}
