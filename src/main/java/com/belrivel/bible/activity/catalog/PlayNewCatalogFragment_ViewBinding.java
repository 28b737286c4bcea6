/*
 * Looks up by id, in the given root view, the nine views PlayNewCatalogFragment uses and assigns
 * them to its fields with the expected types. unbind nulls the same nine fields, so the fragment
 * keeps no references to those views afterwards.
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

public class PlayNewCatalogFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks a completed unbind.
   */
  private PlayNewCatalogFragment target;

  @UiThread
  public PlayNewCatalogFragment_ViewBinding(PlayNewCatalogFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when its id is absent or the view has
    // another type, so the layout must contain all nine ids.
    target.contentVp = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'contentVp'", ViewPager.class);
    target.rgOption = Utils.findRequiredViewAsType(source, R.id.rg_option, "field 'rgOption'", RadioGroup.class);
    target.oldCovenant = Utils.findRequiredViewAsType(source, R.id.rb_old_covenant, "field 'oldCovenant'", RadioButton.class);
    target.newCovenant = Utils.findRequiredViewAsType(source, R.id.rb_new_covenant, "field 'newCovenant'", RadioButton.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name_iv, "field 'bookName'", TextView.class);
    target.changeBook = Utils.findRequiredViewAsType(source, R.id.change_book_img, "field 'changeBook'", TextView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.edit_input_search, "field 'searchLayout'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'titleBar'", RelativeLayout.class);
    target.backBt = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'backBt'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayNewCatalogFragment target = this.target;
    // Throws on a second call, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentVp = null;
    target.rgOption = null;
    target.oldCovenant = null;
    target.newCovenant = null;
    target.bookName = null;
    target.changeBook = null;
    target.searchLayout = null;
    target.titleBar = null;
    target.backBt = null;
  }
}
