/*
 * Binds the fragment's chapter RecyclerView from the given root view and clears it in unbind,
 * which throws if called a second time. The lookup is required, so a layout without that id, or
 * with another view type there, fails at bind time.
 */
package com.belrivel.bible.activity.mediacategory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class MediaCategoryChapterFragment_ViewBinding implements Unbinder {
  private MediaCategoryChapterFragment target;

  @UiThread
  public MediaCategoryChapterFragment_ViewBinding(MediaCategoryChapterFragment target, View source) {
    this.target = target;

    target.mRecyclerMediaCategoryChapter = Utils.findRequiredViewAsType(source, R.id.recycler_media_category_chapter, "field 'mRecyclerMediaCategoryChapter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaCategoryChapterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerMediaCategoryChapter = null;
  }
}
