/*
 * Binds the grid fragment's RecyclerView field by id from the given view and clears it on unbind.
 * unbind can run only once, because a second call finds the target cleared and throws
 * IllegalStateException.
 */
package com.belrivel.bible.activity.playmedia.volume.grid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class GridVolumeFragment_ViewBinding implements Unbinder {
  private GridVolumeFragment target;

  @UiThread
  public GridVolumeFragment_ViewBinding(GridVolumeFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view there is not a RecyclerView.
    target.recyclerGridVolume = Utils.findRequiredViewAsType(source, R.id.recycler_grid_volume, "field 'recyclerGridVolume'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridVolumeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerGridVolume = null;
  }
}
