/*
 * Wires the activity's annotated fields to views in its window and routes back-button clicks to
 * onViewClicked. unbind clears every field and the listener again, and can run only once.
 */
package com.belrivel.bible.activity.downloadedlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MyDownloadListActivity_ViewBinding implements Unbinder {
  private MyDownloadListActivity target;

  /**
   * Keeps the back-button view so unbind can still detach its click listener after the target's
   * fields are nulled.
   */
  private View view2131362119;

  @UiThread
  public MyDownloadListActivity_ViewBinding(MyDownloadListActivity target) {
    // Binding against the window's decor view means every id is searched for in the whole window
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDownloadListActivity_ViewBinding(final MyDownloadListActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing, and put the quoted text in the error message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vpDownload = Utils.findRequiredViewAsType(source, R.id.vp_download, "field 'vpDownload'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131362119 = view;
    // The debouncing listener drops repeat clicks that arrive before the current one is handled,
    // so a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDownloadListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw at the check above.
    this.target = null;

    target.tabLayout = null;
    target.vpDownload = null;
    target.imgBack = null;

    view2131362119.setOnClickListener(null);
    view2131362119 = null;
  }
}
