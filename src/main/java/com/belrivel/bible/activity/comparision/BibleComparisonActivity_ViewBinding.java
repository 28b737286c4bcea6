/*
 * Connects BibleComparisonActivity's titleBar and recyclerBibleVersion fields to the views with
 * ids title_bar and recycler_bible_version, and sets both back to null on unbind.
 */
package com.belrivel.bible.activity.comparision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;

/**
 * Binds the title bar and the version list by id; a layout without them fails at bind time.
 */
public class BibleComparisonActivity_ViewBinding implements Unbinder {
  private BibleComparisonActivity target;

  @UiThread
  public BibleComparisonActivity_ViewBinding(BibleComparisonActivity target) {
    // Searches the whole window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BibleComparisonActivity_ViewBinding(BibleComparisonActivity target, View source) {
    this.target = target;

    // Each lookup also checks the view's type, so a view of another class fails here rather than
    // later in the activity.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerBibleVersion = Utils.findRequiredViewAsType(source, R.id.recycler_bible_version, "field 'recyclerBibleVersion'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BibleComparisonActivity target = this.target;
    // Only the first unbind succeeds; a repeat call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls both fields so the activity holds no bound views after unbind.
    target.titleBar = null;
    target.recyclerBibleVersion = null;
  }
}
