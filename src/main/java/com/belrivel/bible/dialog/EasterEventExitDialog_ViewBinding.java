/*
 * Connects EasterEventExitDialog to its layout. The constructor looks up the radio group and the
 * three option buttons, stores the group in the dialog's mRg field and routes clicks on each
 * button to onRadioItemClick. The button views are kept in fields so unbind can detach their
 * listeners and release the dialog.
 */
package com.belrivel.bible.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class EasterEventExitDialog_ViewBinding implements Unbinder {
  private EasterEventExitDialog target;

  private View view7f0805e6;

  private View view7f0805e4;

  private View view7f080601;

  @UiThread
  public EasterEventExitDialog_ViewBinding(EasterEventExitDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the given layout, so the layout must
    // contain rg and all three buttons.
    target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rb_exit, "method 'onRadioItemClick'");
    view7f0805e6 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
    // with the previous one, so a fast double tap reaches onRadioItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_continue_listen, "method 'onRadioItemClick'");
    view7f0805e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_suggest, "method 'onRadioItemClick'");
    view7f080601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EasterEventExitDialog target = this.target;
    // A second unbind throws instead of touching nulled views; target is cleared before anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRg = null;

    // The listeners are removed so the buttons no longer reach the dialog through their callbacks.
    view7f0805e6.setOnClickListener(null);
    view7f0805e6 = null;
    view7f0805e4.setOnClickListener(null);
    view7f0805e4 = null;
    view7f080601.setOnClickListener(null);
    view7f080601 = null;
  }
}
