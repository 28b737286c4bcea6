/*
 * Binds the activity's title bar, media RecyclerView and refresh layout fields from a root view,
 * and each lookup throws if the view is missing or has the wrong type. The one-argument
 * constructor uses the activity window's decor view as that root. unbind sets all three fields to
 * null and forgets the target, so a second call throws IllegalStateException.
 */
package com.belrivel.bible.activity.mediaalbum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;
import com.belrivel.bible.view.MySmartRefreshLayout;

public class MediaAlbumActivity_ViewBinding implements Unbinder {
  private MediaAlbumActivity target;

  @UiThread
  public MediaAlbumActivity_ViewBinding(MediaAlbumActivity target) {
    // Uses the decor view so that the lookups search the activity's whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaAlbumActivity_ViewBinding(MediaAlbumActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerAlbumMedia = Utils.findRequiredViewAsType(source, R.id.recycler_album_media, "field 'mRecyclerAlbumMedia'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerAlbumMedia = null;
    target.mRefreshLayout = null;
  }
}
