/*
 * Connects the wiki fragment's annotated fields to views in its inflated layout and sends taps on
 * the ask button to the fragment's onClick. Each lookup is required, so a missing id or a view of
 * another type fails while binding. unbind clears every bound field and the button listener; it
 * may run only once.
 */
package com.belrivel.bible.activity.biblewiki;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;
import com.belrivel.bible.view.PlaceholderAdImageView;
import com.flyco.tablayout.SlidingTabLayout;

public class BibleWikiFragment_ViewBinding implements Unbinder {
  private BibleWikiFragment target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View viewBtAsk;

  @UiThread
  public BibleWikiFragment_ViewBinding(final BibleWikiFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mFlAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mFlAdContainer'", ViewGroup.class);
    target.mImgAdBanner = Utils.findRequiredViewAsType(source, R.id.img_ad_banner, "field 'mImgAdBanner'", PlaceholderAdImageView.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", SlidingTabLayout.class);
    target.mVpWiki = Utils.findRequiredViewAsType(source, R.id.vp_wiki, "field 'mVpWiki'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.bt_ask, "method 'onClick'");
    viewBtAsk = view;
    // Debounced, so a quick second tap is dropped instead of opening the question flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BibleWikiFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above marks the bindings as released.
    this.target = null;

    target.titleBar = null;
    target.mFlAdContainer = null;
    target.mImgAdBanner = null;
    target.mTagLayout = null;
    target.mVpWiki = null;

    viewBtAsk.setOnClickListener(null);
    viewBtAsk = null;
  }
}
