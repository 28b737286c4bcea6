/*
 * Copies the dialog's close icon and version list from the given view into its fields; unbind sets
 * them back to null.
 */
package com.belrivel.bible.activity.comparision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class ChangeBibleBottomDialog_ViewBinding implements Unbinder {
  private ChangeBibleBottomDialog target;

  @UiThread
  public ChangeBibleBottomDialog_ViewBinding(ChangeBibleBottomDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, and
    // names the field in the message.
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.mRecyclerBibleVersion = Utils.findRequiredViewAsType(source, R.id.recycler_bible_version, "field 'mRecyclerBibleVersion'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeBibleBottomDialog target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.mRecyclerBibleVersion = null;
  }
}
