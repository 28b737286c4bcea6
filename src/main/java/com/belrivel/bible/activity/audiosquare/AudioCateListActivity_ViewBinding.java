/*
 * Connects AudioCateListActivity's mTitleBar field to the view with id title_bar when built, and
 * sets it back to null on unbind.
 */
package com.belrivel.bible.activity.audiosquare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;

/**
 * Binds the title bar by id; a layout without it fails at bind time.
 */
public class AudioCateListActivity_ViewBinding implements Unbinder {
  private AudioCateListActivity target;

  /**
   * Searches the whole window's decor view, so the activity's content view must already be set
   * when this runs.
   */
  @UiThread
  public AudioCateListActivity_ViewBinding(AudioCateListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioCateListActivity_ViewBinding(AudioCateListActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioCateListActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the field so the activity no longer holds the bound view.
    target.mTitleBar = null;
  }
}
