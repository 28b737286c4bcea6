/*
 * ButterKnife-style binder for the notification dialog that wires its open and close buttons to
 * the dialog's onClick through debounced listeners. The dialog has no bound fields, so unbind only
 * detaches the two listeners and drops its own references.
 */
package com.belrivel.bible.activity.biblewiki;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class PrayNotifyDialog_ViewBinding implements Unbinder {
  private PrayNotifyDialog target;

  private View btnOpenView;

  private View imgCloseView;

  @UiThread
  public PrayNotifyDialog_ViewBinding(final PrayNotifyDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'onClick'");
    btnOpenView = view;
    // Debounced listeners ignore rapid repeat taps, so a double tap does not open the settings
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Bindings can be cleared once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
