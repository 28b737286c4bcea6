/*
 * Binds the fragment's media RecyclerView field from the given root view, and
 * findRequiredViewAsType throws if the view is missing or has the wrong type. unbind clears the
 * field and forgets the target, so calling it a second time throws IllegalStateException.
 */
package com.belrivel.bible.activity.mediaalbum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class AlbumCatalogFragment_ViewBinding implements Unbinder {
  private AlbumCatalogFragment target;

  @UiThread
  public AlbumCatalogFragment_ViewBinding(AlbumCatalogFragment target, View source) {
    this.target = target;

    target.mRecyclerAlbumMedia = Utils.findRequiredViewAsType(source, R.id.recycler_album_media, "field 'mRecyclerAlbumMedia'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumCatalogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerAlbumMedia = null;
  }
}
