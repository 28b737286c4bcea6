/*
 * Fills the activity's four view fields by looking up their ids in the given root view. unbind
 * nulls those fields again so the views are not held after teardown. findRequiredViewAsType fails
 * at bind time if a view is missing or has the wrong type.
 */
package com.belrivel.bible.activity.appguide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class AppGuideActivity_ViewBinding implements Unbinder
{
  private AppGuideActivity target;
  
  @UiThread
  public AppGuideActivity_ViewBinding(AppGuideActivity activity)
  {
    // An activity binds against its window's decor view, so every id in the content layout can be
    // found.
    this(activity, activity.getWindow().getDecorView());
  }
  
  @UiThread
  public AppGuideActivity_ViewBinding(AppGuideActivity target, View view)
  {
    this.target = target;
    target.mLayoutContainer = ((FrameLayout)Utils.findRequiredViewAsType(view, R.id.layout_container, "field 'mLayoutContainer'", FrameLayout.class));
    target.mImgBack = ((ImageView)Utils.findRequiredViewAsType(view, R.id.img_back, "field 'mImgBack'", ImageView.class));
    target.mImgClose = ((ImageView)Utils.findRequiredViewAsType(view, R.id.img_close, "field 'mImgClose'", ImageView.class));
    target.mLayoutAppBar = ((FrameLayout)Utils.findRequiredViewAsType(view, R.id.layout_app_bar, "field 'mLayoutAppBar'", FrameLayout.class));
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    AppGuideActivity target = this.target;
    // A second unbind is treated as an error rather than silently ignored.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target reference is dropped first, so this binder can no longer reach the activity.
    this.target = null;
    target.mLayoutContainer = null;
    target.mImgBack = null;
    target.mImgClose = null;
    target.mLayoutAppBar = null;
  }
}
