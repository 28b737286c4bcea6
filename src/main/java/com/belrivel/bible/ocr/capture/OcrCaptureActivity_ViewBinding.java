/*
 * Binds the activity's views by id into its fields, and gives four views debounced click listeners
 * that all forward to onViewClicked. img_close gets a listener but no field. The listened views
 * are kept in this binding so that unbind can detach their listeners and null the activity's
 * fields. A second unbind throws, because target is cleared by the first.
 */
package com.belrivel.bible.ocr.capture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.belrivel.bible.view.CropHelperView;

public class OcrCaptureActivity_ViewBinding implements Unbinder {
  private OcrCaptureActivity target;

  private View tvScanClickView;
  private View imgAlbumClickView;
  private View imgFlashClickView;
  private View imgCloseClickView;

  @UiThread
  public OcrCaptureActivity_ViewBinding(OcrCaptureActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OcrCaptureActivity_ViewBinding(final OcrCaptureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is missing from the layout; the description
    // string names the field and method involved.
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onViewClicked'");
    target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
    tvScanClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap starts one scan, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_album, "field 'imgAlbum' and method 'onViewClicked'");
    target.imgAlbum = Utils.castView(view, R.id.img_album, "field 'imgAlbum'", ImageView.class);
    imgAlbumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The surface and crop views only need fields, so they are looked up and cast in one call with
    // no listener.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    target.cropHelperView = Utils.findRequiredViewAsType(source, R.id.cropHelper, "field 'cropHelperView'", CropHelperView.class);
    view = Utils.findRequiredView(source, R.id.img_flash, "field 'imgFlash' and method 'onViewClicked'");
    target.imgFlash = Utils.castView(view, R.id.img_flash, "field 'imgFlash'", ImageView.class);
    imgFlashClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OcrCaptureActivity target = this.target;
    // A null target means unbind already ran; this check is what turns a repeated call into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScan = null;
    target.imgAlbum = null;
    target.surfaceView = null;
    target.cropHelperView = null;
    target.imgFlash = null;

    // Each listener is detached before its view reference is dropped, so a click after unbind
    // cannot reach the activity.
    tvScanClickView.setOnClickListener(null);
    tvScanClickView = null;
    imgAlbumClickView.setOnClickListener(null);
    imgAlbumClickView = null;
    imgFlashClickView.setOnClickListener(null);
    imgFlashClickView = null;
    imgCloseClickView.setOnClickListener(null);
    imgCloseClickView = null;
  }
}
