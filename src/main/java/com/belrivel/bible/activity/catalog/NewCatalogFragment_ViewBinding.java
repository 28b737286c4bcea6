/*
 * Connects NewCatalogFragment's ten annotated fields to views found by id in a given root view,
 * and clears them all again in unbind. The target field also marks whether unbind has already run.
 */
package com.belrivel.bible.activity.catalog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class NewCatalogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null here is the sign that the bindings were already cleared.
   */
  private NewCatalogFragment target;

  @UiThread
  public NewCatalogFragment_ViewBinding(NewCatalogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The quoted field name appears in that error message.
    target.contentVp = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'contentVp'", ViewPager.class);
    target.rgOption = Utils.findRequiredViewAsType(source, R.id.rg_option, "field 'rgOption'", RadioGroup.class);
    target.oldCovenant = Utils.findRequiredViewAsType(source, R.id.rb_old_covenant, "field 'oldCovenant'", RadioButton.class);
    target.newCovenant = Utils.findRequiredViewAsType(source, R.id.rb_new_covenant, "field 'newCovenant'", RadioButton.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name_iv, "field 'bookName'", TextView.class);
    target.changeBook = Utils.findRequiredViewAsType(source, R.id.change_book_img, "field 'changeBook'", TextView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.edit_input_search, "field 'searchLayout'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'titleBar'", RelativeLayout.class);
    target.mTvChangeCatalog = Utils.findRequiredViewAsType(source, R.id.change_catalog, "field 'mTvChangeCatalog'", TextView.class);
    target.backBt = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'backBt'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCatalogFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binder does not keep the fragment
    // reachable after unbind.
    this.target = null;

    target.contentVp = null;
    target.rgOption = null;
    target.oldCovenant = null;
    target.newCovenant = null;
    target.bookName = null;
    target.changeBook = null;
    target.searchLayout = null;
    target.titleBar = null;
    target.mTvChangeCatalog = null;
    target.backBt = null;
  }
}
