/*
 * Binds the fragment's mLayoutWebview field to the layout_webview view found in the source view.
 * The lookup throws if that view is missing or is not a FrameLayout. unbind clears the field, and
 * a second unbind throws IllegalStateException because the target is already null.
 */
package com.belrivel.bible.activity.commentary.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class CommentaryFragment_ViewBinding implements Unbinder {
  private CommentaryFragment target;

  @UiThread
  public CommentaryFragment_ViewBinding(CommentaryFragment target, View source) {
    this.target = target;

    target.mLayoutWebview = Utils.findRequiredViewAsType(source, R.id.layout_webview, "field 'mLayoutWebview'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutWebview = null;
  }
}
