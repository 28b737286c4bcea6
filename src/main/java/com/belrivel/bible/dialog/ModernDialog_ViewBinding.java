/*
 * Connects ModernDialog's view fields to the inflated dialog_modern layout and can clear them
 * again later. The constructor looks up each id in the source view and casts it, failing with an
 * error that names the field when a view is missing or of the wrong type. unbind() nulls every
 * field and may be called only once.
 */
package com.belrivel.bible.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class ModernDialog_ViewBinding implements Unbinder {
  private ModernDialog target;

  @UiThread
  public ModernDialog_ViewBinding(ModernDialog target, View source) {
    this.target = target;

    // The quoted text only labels the field in the error raised when the lookup fails.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvNegative = Utils.findRequiredViewAsType(source, R.id.tv_negative, "field 'tvNegative'", TextView.class);
    target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tv_positive, "field 'tvPositive'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModernDialog target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvContent = null;
    target.tvNegative = null;
    target.tvPositive = null;
    target.imgClose = null;
  }
}
