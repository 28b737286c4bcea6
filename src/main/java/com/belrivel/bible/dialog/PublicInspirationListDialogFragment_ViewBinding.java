/*
 * Finds the three views that PublicInspirationListDialogFragment declares with @BindView inside a
 * given root view and assigns them to its fields. unbind() clears the same fields again.
 */
package com.belrivel.bible.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.belrivel.bible.view.MySmartRefreshLayout;

public class PublicInspirationListDialogFragment_ViewBinding implements Unbinder {
  private PublicInspirationListDialogFragment target;

  @UiThread
  public PublicInspirationListDialogFragment_ViewBinding(
      PublicInspirationListDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field's name when the id is absent or the view has another type,
    // so the layout must contain all three views.
    target.recyclerPublicInspiration = Utils.findRequiredViewAsType(source, R.id.recycler_public_inspiration, "field 'recyclerPublicInspiration'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MySmartRefreshLayout.class);
    target.mEditPut = Utils.findRequiredViewAsType(source, R.id.edit_inspiration, "field 'mEditPut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicInspirationListDialogFragment target = this.target;
    // A second unbind() throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerPublicInspiration = null;
    target.refreshLayout = null;
    target.mEditPut = null;
  }
}
