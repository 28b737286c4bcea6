/*
 * Fills the dialog's two layout fields from the inflated view and clears them again when unbind is
 * called.
 */
package com.belrivel.bible.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class ChoiceShareTypeDialog_ViewBinding implements Unbinder {
  private ChoiceShareTypeDialog target;

  @UiThread
  public ChoiceShareTypeDialog_ViewBinding(ChoiceShareTypeDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a LinearLayout, naming
    // the field in the message.
    target.mShareAll = Utils.findRequiredViewAsType(source, R.id.dialog_share_all, "field 'mShareAll'", LinearLayout.class);
    target.mShareItem = Utils.findRequiredViewAsType(source, R.id.dialog_share_item, "field 'mShareItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceShareTypeDialog target = this.target;
    // A second unbind fails here, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareAll = null;
    target.mShareItem = null;
  }
}
