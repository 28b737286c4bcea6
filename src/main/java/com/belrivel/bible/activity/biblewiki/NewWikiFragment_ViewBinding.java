/*
 * ButterKnife-style binder for the wiki fragment: it finds the tab bar, message button, pager and
 * root layout under the given root view and assigns them to the fragment. Only the message button
 * gets a click listener, which forwards to onClick. unbind nulls the four fields, detaches that
 * listener, and throws if called a second time.
 */
package com.belrivel.bible.activity.biblewiki;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.flyco.tablayout.SegmentTabLayout;

public class NewWikiFragment_ViewBinding implements Unbinder {
  private NewWikiFragment target;

  private View btnMessageView;

  @UiThread
  public NewWikiFragment_ViewBinding(final NewWikiFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SegmentTabLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'mBtnMsg' and method 'onClick'");
    target.mBtnMsg = Utils.castView(view, R.id.btn_message, "field 'mBtnMsg'", ImageView.class);
    btnMessageView = view;
    // Repeat taps are debounced before the click reaches the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewWikiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mBtnMsg = null;
    target.mViewPager = null;
    target.mRootLayout = null;

    btnMessageView.setOnClickListener(null);
    btnMessageView = null;
  }
}
