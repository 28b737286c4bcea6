/*
 * Attaches HomeShareDialog.ViewHolder's nine poster view fields to views found by id under the
 * inflated poster root, and releases them on unbind. Each lookup is required and type-checked, so
 * a poster layout missing an id or using a different view type fails at construction.
 */
package com.belrivel.bible.dialog.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.belrivel.bible.view.AspectRatioImageView;

public class HomeShareDialog$ViewHolder_ViewBinding implements Unbinder {
  private HomeShareDialog.ViewHolder target;

  @UiThread
  public HomeShareDialog$ViewHolder_ViewBinding(HomeShareDialog.ViewHolder target, View source) {
    this.target = target;

    // AspectRatioImageView is the type requested, so the layout must use that class for
    // share_bg_img.
    target.shareBgImg = Utils.findRequiredViewAsType(source, R.id.share_bg_img, "field 'shareBgImg'", AspectRatioImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", ConstraintLayout.class);
    // rl_content is the area that HomeShareDialog renders into the shared bitmap.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.mImgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'mImgQrCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeShareDialog.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call already cleared the target; after unbind every
    // poster field on the holder is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareBgImg = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.layoutTop = null;
    target.tvAppName = null;
    target.tvDesc = null;
    target.bottomRl = null;
    target.rlContent = null;
    target.mImgQrCode = null;
  }
}
