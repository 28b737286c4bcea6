package com.belrivel.bible.activity.guideread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;

public class GuideReadActivity_ViewBinding implements Unbinder {
  private GuideReadActivity target;

  @UiThread
  public GuideReadActivity_ViewBinding(GuideReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideReadActivity_ViewBinding(GuideReadActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'mWebContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWebContainer = null;
  }
}
