/*
 * Fills the fragment's seven view fields from the given root view, using findRequiredViewAsType so
 * a missing or mistyped view fails at bind time. unbind nulls them all. Unlike the activity
 * binder, there is only the constructor that takes a root view, because a fragment's views come
 * from its own inflated layout rather than a window. The caller passes that inflated view, and
 * binding must happen before any of these fields are used.
 */
package com.belrivel.bible.activity.appguide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class SelectRoleFragment_ViewBinding implements Unbinder
{
  private SelectRoleFragment target;
  
  @UiThread
  public SelectRoleFragment_ViewBinding(SelectRoleFragment target, View view)
  {
    // The target is stored so unbind can reach the fields later.
    this.target = target;
    target.mTvChristian = ((TextView)Utils.findRequiredViewAsType(view, R.id.tv_christian, "field 'mTvChristian'", TextView.class));
    target.mTvNoChristian = ((TextView)Utils.findRequiredViewAsType(view, R.id.tv_no_christian, "field 'mTvNoChristian'", TextView.class));
    target.imgTopBg = ((ImageView)Utils.findRequiredViewAsType(view, R.id.img_top_bg, "field 'imgTopBg'", ImageView.class));
    target.mTvTips1 = ((TextView)Utils.findRequiredViewAsType(view, R.id.tv_tips1, "field 'mTvTips1'", TextView.class));
    target.mTvTips2 = ((TextView)Utils.findRequiredViewAsType(view, R.id.tv_tips2, "field 'mTvTips2'", TextView.class));
    target.mTvTips3 = ((TextView)Utils.findRequiredViewAsType(view, R.id.tv_tips3, "field 'mTvTips3'", TextView.class));
    target.mTvTips4 = ((TextView)Utils.findRequiredViewAsType(view, R.id.tv_tips4, "field 'mTvTips4'", TextView.class));
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    SelectRoleFragment target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target reference is cleared before the fields, so later calls hit the check above.
    this.target = null;
    target.mTvChristian = null;
    target.mTvNoChristian = null;
    target.imgTopBg = null;
    target.mTvTips1 = null;
    target.mTvTips2 = null;
    target.mTvTips3 = null;
    target.mTvTips4 = null;
  }
}
