/*
 * Connects an EvaluateDialog to its layout. The constructor looks up five TextViews under the
 * source view and stores them on the target. Three of them are wired to the target's onViewClicked
 * through debouncing click listeners, and unbind undoes all of this. The three clickable views are
 * also kept in fields, so unbind can detach their listeners without looking them up again.
 */
package com.belrivel.bible.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class EvaluateDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private EvaluateDialog target;

  private View view7f0a04b0;

  private View view7f0a040d;

  private View view7f0a04e6;

  @UiThread
  public EvaluateDialog_ViewBinding(final EvaluateDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view has another type,
    // so a layout that lacks one of these ids fails at bind time.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_praise, "field 'mTvPraise' and method 'onViewClicked'");
    target.mTvPraise = Utils.castView(view, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    view7f0a04b0 = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so a fast
    // double tap calls onViewClicked only once. All three views share that one handler, which can
    // tell them apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bad, "field 'mTvBad' and method 'onViewClicked'");
    target.mTvBad = Utils.castView(view, R.id.tv_bad, "field 'mTvBad'", TextView.class);
    view7f0a040d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_think, "field 'mTvThink' and method 'onViewClicked'");
    target.mTvThink = Utils.castView(view, R.id.tv_think, "field 'mTvThink'", TextView.class);
    view7f0a04e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateDialog target = this.target;
    // A second unbind fails loudly instead of nulling fields on a target that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvPraise = null;
    target.mTvBad = null;
    target.mTvThink = null;
    target.mTvDesc = null;

    // Clearing the listeners drops the anonymous classes that hold the target, so these views no
    // longer reference the dialog.
    view7f0a04b0.setOnClickListener(null);
    view7f0a04b0 = null;
    view7f0a040d.setOnClickListener(null);
    view7f0a040d = null;
    view7f0a04e6.setOnClickListener(null);
    view7f0a04e6 = null;
  }
}
