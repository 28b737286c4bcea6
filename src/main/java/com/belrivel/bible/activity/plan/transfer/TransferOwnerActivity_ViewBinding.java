/*
 * Connects the activity's title bar, member list and confirm button to its fields by view id, and
 * routes confirm clicks to onClickConfirm; unbind undoes both.
 */
package com.belrivel.bible.activity.plan.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;

public class TransferOwnerActivity_ViewBinding implements Unbinder {
  private TransferOwnerActivity target;

  private View tvConfirmView;

  @UiThread
  public TransferOwnerActivity_ViewBinding(TransferOwnerActivity target) {
    // With no explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferOwnerActivity_ViewBinding(final TransferOwnerActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerMember = Utils.findRequiredViewAsType(source, R.id.recyclerMember, "field 'recyclerMember'", RecyclerView.class);
    // The required lookups throw if an id is missing from the layout, so the layout and these ids
    // must change together.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClickConfirm'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable runs, which
    // stops rapid taps from each firing onClickConfirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferOwnerActivity target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerMember = null;
    target.tvConfirm = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
