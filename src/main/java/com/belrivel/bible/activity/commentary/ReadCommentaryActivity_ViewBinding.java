/*
 * ButterKnife binding for ReadCommentaryActivity. The constructors look up the title bar and the
 * view pager in the given view, which defaults to the window's decor view, and assign them to the
 * activity's fields. unbind clears those fields.
 */
package com.belrivel.bible.activity.commentary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;

public class ReadCommentaryActivity_ViewBinding implements Unbinder {
  private ReadCommentaryActivity target;

  @UiThread
  public ReadCommentaryActivity_ViewBinding(ReadCommentaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadCommentaryActivity_ViewBinding(ReadCommentaryActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mVpReadCommentary = Utils.findRequiredViewAsType(source, R.id.vp_read_commentary, "field 'mVpReadCommentary'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadCommentaryActivity target = this.target;
    // A second unbind call throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mVpReadCommentary = null;
  }
}
