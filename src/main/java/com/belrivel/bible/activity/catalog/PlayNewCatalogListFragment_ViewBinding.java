/*
 * Looks up the book and chapter RecyclerViews of PlayNewCatalogListFragment by id in the given
 * root view and assigns them, then nulls both fields in unbind.
 */
package com.belrivel.bible.activity.catalog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class PlayNewCatalogListFragment_ViewBinding implements Unbinder {
  private PlayNewCatalogListFragment target;

  @UiThread
  public PlayNewCatalogListFragment_ViewBinding(PlayNewCatalogListFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if either id is absent or its view is not a
    // RecyclerView.
    target.rollRecycleView = Utils.findRequiredViewAsType(source, R.id.roll_recycle, "field 'rollRecycleView'", RecyclerView.class);
    target.secRecycleView = Utils.findRequiredViewAsType(source, R.id.section_recycle, "field 'secRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayNewCatalogListFragment target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rollRecycleView = null;
    target.secRecycleView = null;
  }
}
