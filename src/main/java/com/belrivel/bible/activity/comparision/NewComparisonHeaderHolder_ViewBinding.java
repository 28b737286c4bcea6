/*
 * Finds the RecyclerView for the holder's bibleList field in the inflated header, and fails if it
 * is missing or has another type. unbind nulls the field and throws if it is called twice.
 */
package com.belrivel.bible.activity.comparision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class NewComparisonHeaderHolder_ViewBinding implements Unbinder {
  private NewComparisonHeaderHolder target;

  @UiThread
  public NewComparisonHeaderHolder_ViewBinding(NewComparisonHeaderHolder target, View source) {
    this.target = target;

    target.bibleList = Utils.findRequiredViewAsType(source, R.id.recycler_bible_list, "field 'bibleList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewComparisonHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bibleList = null;
  }
}
