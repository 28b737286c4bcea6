/*
 * Binds the countdown dialog's recycler and close views by id from a root view, and clears them
 * again. The constructor fails through findRequiredViewAsType if a view is missing or of the wrong
 * type. unbind may run only once; a second call throws IllegalStateException because the target
 * has already been cleared.
 */
package com.belrivel.bible.activity.playmedia.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class SelectCountdownTimeDialog_ViewBinding implements Unbinder {
  private SelectCountdownTimeDialog target;

  @UiThread
  public SelectCountdownTimeDialog_ViewBinding(SelectCountdownTimeDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'tvClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCountdownTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvClose = null;
  }
}
