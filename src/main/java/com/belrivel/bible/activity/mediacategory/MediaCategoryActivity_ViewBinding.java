/*
 * Binds MediaCategoryActivity's annotated view fields by id and wires the two toggle icons to
 * their click handlers, then undoes all of it in unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one can search any root view. The lookups use required
 * finders, so a missing id or a wrong view type fails at bind time with a message that names the
 * field.
 */
package com.belrivel.bible.activity.mediacategory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MediaCategoryActivity_ViewBinding implements Unbinder {
  private MediaCategoryActivity target;

  /**
   * The two clickable views are held here, apart from the target's fields, so unbind can still
   * clear their listeners after it has nulled the target's fields.
   */
  private View mImgVolumeTypeLinearView;

  private View mImgVolumeTypeGridView;

  @UiThread
  public MediaCategoryActivity_ViewBinding(MediaCategoryActivity target) {
    // Searches the whole window's decor view, so this constructor must run only after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaCategoryActivity_ViewBinding(final MediaCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.img_volume_type_linear, "field 'mImgVolumeTypeLinear' and method 'onImgVolumeTypeLinearClicked'");
    target.mImgVolumeTypeLinear = Utils.castView(view, R.id.img_volume_type_linear, "field 'mImgVolumeTypeLinear'", ImageView.class);
    mImgVolumeTypeLinearView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a rapid double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgVolumeTypeLinearClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_volume_type_grid, "field 'mImgVolumeTypeGrid' and method 'onImgVolumeTypeGridClicked'");
    target.mImgVolumeTypeGrid = Utils.castView(view, R.id.img_volume_type_grid, "field 'mImgVolumeTypeGrid'", ImageView.class);
    mImgVolumeTypeGridView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgVolumeTypeGridClicked();
      }
    });
    target.mLlSwitchVolumeType = Utils.findRequiredViewAsType(source, R.id.ll_switch_volume_type, "field 'mLlSwitchVolumeType'", LinearLayout.class);
    target.mVpMedia = Utils.findRequiredViewAsType(source, R.id.vp_media, "field 'mVpMedia'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaCategoryActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTabLayout = null;
    target.mImgVolumeTypeLinear = null;
    target.mImgVolumeTypeGrid = null;
    target.mLlSwitchVolumeType = null;
    target.mVpMedia = null;

    // Removing the listeners stops these views from holding references back to the activity
    // through their click handlers.
    mImgVolumeTypeLinearView.setOnClickListener(null);
    mImgVolumeTypeLinearView = null;
    mImgVolumeTypeGridView.setOnClickListener(null);
    mImgVolumeTypeGridView = null;
  }
}
