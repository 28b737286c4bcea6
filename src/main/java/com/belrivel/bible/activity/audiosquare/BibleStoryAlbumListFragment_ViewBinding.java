/*
 * Connects BibleStoryAlbumListFragment's RecyclerView field to the view with id mRv and clears it
 * again. The constructor requires the view to exist and be a RecyclerView. unbind drops the
 * reference.
 */
package com.belrivel.bible.activity.audiosquare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class BibleStoryAlbumListFragment_ViewBinding implements Unbinder {
  private BibleStoryAlbumListFragment target;

  @UiThread
  public BibleStoryAlbumListFragment_ViewBinding(BibleStoryAlbumListFragment target,
      View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BibleStoryAlbumListFragment target = this.target;
    // A second unbind throws, since the target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
