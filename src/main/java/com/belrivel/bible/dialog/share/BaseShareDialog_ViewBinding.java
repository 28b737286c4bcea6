/*
 * Wires BaseShareDialog's three view fields to views found by id under the given root, and clears
 * them on unbind. Each lookup is required, so a layout missing one of the ids fails in the
 * constructor instead of leaving a null field.
 */
package com.belrivel.bible.dialog.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class BaseShareDialog_ViewBinding implements Unbinder {
  private BaseShareDialog target;

  @UiThread
  public BaseShareDialog_ViewBinding(BaseShareDialog target, View source) {
    this.target = target;

    target.layoutPosterContainer = Utils.findRequiredViewAsType(source, R.id.poster_container, "field 'layoutPosterContainer'", ViewGroup.class);
    target.recyclerShare = Utils.findRequiredViewAsType(source, R.id.recycler_share, "field 'recyclerShare'", RecyclerView.class);
    target.tvDismissDialog = Utils.findRequiredViewAsType(source, R.id.tv_dismiss_dialog, "field 'tvDismissDialog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseShareDialog target = this.target;
    // A second unbind throws, because the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutPosterContainer = null;
    target.recyclerShare = null;
    target.tvDismissDialog = null;
  }
}
