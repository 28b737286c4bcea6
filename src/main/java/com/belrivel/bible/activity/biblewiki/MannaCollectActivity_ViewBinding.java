/*
 * Connects MannaCollectActivity's fields and edit button handler to its layout. The constructor
 * finds each required view under the source view and stores it in the activity. Only btn_edit gets
 * a debounced listener that calls target.onClick. unbind clears the fields and that listener, and
 * it may run only once.
 */
package com.belrivel.bible.activity.biblewiki;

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
import com.belrivel.bible.view.MySmartRefreshLayout;

public class MannaCollectActivity_ViewBinding implements Unbinder {
  private MannaCollectActivity target;

  /**
   * The edit button, kept so unbind can remove its click listener.
   */
  private View view2131361880;

  @UiThread
  public MannaCollectActivity_ViewBinding(MannaCollectActivity target) {
    // Looks up views under the window's decor view, so all ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MannaCollectActivity_ViewBinding(final MannaCollectActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mTitleEdit' and method 'onClick'");
    target.mTitleEdit = Utils.castView(view, R.id.btn_edit, "field 'mTitleEdit'", TextView.class);
    view2131361880 = view;
    // Debounced, so rapid taps on the edit button toggle edit mode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MannaCollectActivity target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTitleEdit = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    view2131361880.setOnClickListener(null);
    view2131361880 = null;
  }
}
