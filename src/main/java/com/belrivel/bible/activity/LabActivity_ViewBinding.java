/*
 * Fills LabActivity's three @BindView fields from a view tree and clears them again. The
 * one-argument constructor searches the window's decor view. unbind nulls the fields and the
 * stored target, so a second unbind throws IllegalStateException.
 */
package com.belrivel.bible.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class LabActivity_ViewBinding implements Unbinder {
  private LabActivity target;

  @UiThread
  public LabActivity_ViewBinding(LabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabActivity_ViewBinding(LabActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and the quoted field name appears in that message.
    target.switchOpenAd = Utils.findRequiredViewAsType(source, R.id.switch_open_ad, "field 'switchOpenAd'", Switch.class);
    target.mTvClearGuideComment = Utils.findRequiredViewAsType(source, R.id.tv_clear_guide_comment, "field 'mTvClearGuideComment'", TextView.class);
    target.mTvJumpDetail = Utils.findRequiredViewAsType(source, R.id.tv_jump_detail, "field 'mTvJumpDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchOpenAd = null;
    target.mTvClearGuideComment = null;
    target.mTvJumpDetail = null;
  }
}
