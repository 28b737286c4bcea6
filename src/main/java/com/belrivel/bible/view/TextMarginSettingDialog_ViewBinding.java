/*
 * Fills the dialog's five radio-button fields and its back-button field from the inflated view by
 * id, and clears those fields again in unbind. Each lookup uses findRequiredViewAsType, which
 * throws if the id is missing or points to a view of a different type.
 */
package com.belrivel.bible.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class TextMarginSettingDialog_ViewBinding implements Unbinder {
  private TextMarginSettingDialog target;

  @UiThread
  public TextMarginSettingDialog_ViewBinding(TextMarginSettingDialog target, View source) {
    this.target = target;

    target.mLv1 = Utils.findRequiredViewAsType(source, R.id.line_margin_lv1, "field 'mLv1'", RadioButton.class);
    target.mLv2 = Utils.findRequiredViewAsType(source, R.id.line_margin_lv2, "field 'mLv2'", RadioButton.class);
    target.mLv3 = Utils.findRequiredViewAsType(source, R.id.line_margin_lv3, "field 'mLv3'", RadioButton.class);
    target.mLv4 = Utils.findRequiredViewAsType(source, R.id.line_margin_lv4, "field 'mLv4'", RadioButton.class);
    target.mLv5 = Utils.findRequiredViewAsType(source, R.id.line_margin_lv5, "field 'mLv5'", RadioButton.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.tools_line_back, "field 'mBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works only once: target is set to null here, so a second call throws
    // IllegalStateException.
    TextMarginSettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv1 = null;
    target.mLv2 = null;
    target.mLv3 = null;
    target.mLv4 = null;
    target.mLv5 = null;
    target.mBack = null;
  }
}
