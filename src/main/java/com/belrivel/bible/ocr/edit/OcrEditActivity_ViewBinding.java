/*
 * Binds the edit activity's title bar and input field by view id and clears both fields again in
 * unbind(). Each lookup is required, so a layout missing either id fails at bind time instead of
 * leaving a null field.
 */
package com.belrivel.bible.ocr.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;

public class OcrEditActivity_ViewBinding implements Unbinder {
  private OcrEditActivity target;

  @UiThread
  public OcrEditActivity_ViewBinding(OcrEditActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OcrEditActivity_ViewBinding(OcrEditActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.editInputQuestionExtra = Utils.findRequiredViewAsType(source, R.id.edit_input_question_extra, "field 'editInputQuestionExtra'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OcrEditActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.editInputQuestionExtra = null;
  }
}
