/*
 * Links the bottom sheet's three view fields to views in the inflated layout by id, and releases
 * them again. The constructor looks up each id in source, and any missing view or wrong type makes
 * the lookup fail. unbind nulls the fields and may run only once.
 */
package com.belrivel.bible.activity.downloadedlist.media.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class DownloadedMediaDialogFragment_ViewBinding implements Unbinder {
  private DownloadedMediaDialogFragment target;

  @UiThread
  public DownloadedMediaDialogFragment_ViewBinding(DownloadedMediaDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class.
    target.tvVolumeName = Utils.findRequiredViewAsType(source, R.id.tv_volume_name, "field 'tvVolumeName'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.recyclerDownloadedMedia = Utils.findRequiredViewAsType(source, R.id.recycler_downloaded_media, "field 'recyclerDownloadedMedia'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadedMediaDialogFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVolumeName = null;
    target.imgClose = null;
    target.recyclerDownloadedMedia = null;
  }
}
