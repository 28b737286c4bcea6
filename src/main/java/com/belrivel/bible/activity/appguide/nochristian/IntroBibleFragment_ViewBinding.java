/*
 * Connects IntroBibleFragment's next-button field to the tv_next TextView under a root view,
 * throwing if it is missing or of another type. unbind clears the field and may be called only
 * once.
 */
package com.belrivel.bible.activity.appguide.nochristian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class IntroBibleFragment_ViewBinding implements Unbinder {
  private IntroBibleFragment target;

  @UiThread
  public IntroBibleFragment_ViewBinding(IntroBibleFragment target, View source) {
    this.target = target;

    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroBibleFragment target = this.target;
    // A repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Later use of mTvNext in the fragment throws NullPointerException.
    target.mTvNext = null;
  }
}
