/*
 * Connects the two TextView fields of AppGuideDialogFragment to their ids under a root view,
 * throwing if either is missing or is not a TextView. unbind clears both fields and may be called
 * only once.
 */
package com.belrivel.bible.activity.appguide.nochristian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class AppGuideDialogFragment_ViewBinding implements Unbinder {
  private AppGuideDialogFragment target;

  @UiThread
  public AppGuideDialogFragment_ViewBinding(AppGuideDialogFragment target, View source) {
    this.target = target;

    target.mTvBibleWiki = Utils.findRequiredViewAsType(source, R.id.tv_bible_wiki, "field 'mTvBibleWiki'", TextView.class);
    target.mTvBibleRead = Utils.findRequiredViewAsType(source, R.id.tv_bible_read, "field 'mTvBibleRead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppGuideDialogFragment target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the dialog's button fields are null, so listeners cannot be set on them again.
    target.mTvBibleWiki = null;
    target.mTvBibleRead = null;
  }
}
