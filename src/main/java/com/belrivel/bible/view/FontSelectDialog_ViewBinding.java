/*
 * Butter Knife style binding for the font picker dialog. The constructor finds the font list
 * RecyclerView and the back button in the source view and stores them in the dialog's fields.
 * unbind clears those fields and drops the dialog reference.
 */
package com.belrivel.bible.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class FontSelectDialog_ViewBinding implements Unbinder {
  private FontSelectDialog target;

  @UiThread
  public FontSelectDialog_ViewBinding(FontSelectDialog target, View source) {
    this.target = target;

    target.mRvFont = Utils.findRequiredViewAsType(source, R.id.mRvFont, "field 'mRvFont'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.tools_line_back, "field 'mBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontSelectDialog target = this.target;
    // The first unbind nulls the stored target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFont = null;
    target.mBack = null;
  }
}
