/*
 * Connects the six view fields of ChristianSelectTimeFragment to the views with matching ids under
 * a given root, and clears them again. The constructor looks up each id and checks its type,
 * throwing if a view is missing or of the wrong class. unbind may be called only once.
 */
package com.belrivel.bible.activity.appguide.christian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class ChristianSelectTimeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as already cleared.
   */
  private ChristianSelectTimeFragment target;

  @UiThread
  public ChristianSelectTimeFragment_ViewBinding(ChristianSelectTimeFragment target,
      View source) {
    this.target = target;

    target.mLayoutBelieveGod = Utils.findRequiredViewAsType(source, R.id.layout_believe_god, "field 'mLayoutBelieveGod'", LinearLayout.class);
    target.mLayoutBaptism = Utils.findRequiredViewAsType(source, R.id.layout_baptism, "field 'mLayoutBaptism'", LinearLayout.class);
    target.mCheckBaptism = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBaptism'", CheckBox.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
    target.mTvBelieveTime = Utils.findRequiredViewAsType(source, R.id.tv_believe_time, "field 'mTvBelieveTime'", TextView.class);
    target.mTvBaptismTime = Utils.findRequiredViewAsType(source, R.id.tv_baptism_time, "field 'mTvBaptismTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChristianSelectTimeFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so any later use of them in the fragment
    // throws NullPointerException.
    target.mLayoutBelieveGod = null;
    target.mLayoutBaptism = null;
    target.mCheckBaptism = null;
    target.mTvNext = null;
    target.mTvBelieveTime = null;
    target.mTvBaptismTime = null;
  }
}
