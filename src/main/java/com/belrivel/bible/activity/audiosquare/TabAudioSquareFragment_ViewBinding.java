/*
 * Binds the tab layout and view pager fields of a TabAudioSquareFragment from its inflated view by
 * id, with each lookup requiring a view of the declared type; unbind clears them again.
 */
package com.belrivel.bible.activity.audiosquare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.flyco.tablayout.SlidingTabLayout;

public class TabAudioSquareFragment_ViewBinding implements Unbinder {
  private TabAudioSquareFragment target;

  @UiThread
  public TabAudioSquareFragment_ViewBinding(TabAudioSquareFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mVpAudioSquare = Utils.findRequiredViewAsType(source, R.id.vp_audio_square, "field 'mVpAudioSquare'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabAudioSquareFragment target = this.target;
    // A second unbind is an error, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mVpAudioSquare = null;
  }
}
