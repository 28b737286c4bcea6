/*
 * Looks up the required RecyclerView by id in the fragment's root view and assigns it to the
 * fragment's field; unbind clears that field again.
 */
package com.belrivel.bible.activity.playmedia.chapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class MediaChapterFragment_ViewBinding implements Unbinder {
  private MediaChapterFragment target;

  @UiThread
  public MediaChapterFragment_ViewBinding(MediaChapterFragment target, View source) {
    this.target = target;

    target.mRecyclerMediaChapter = Utils.findRequiredViewAsType(source, R.id.recycler_media_chapter, "field 'mRecyclerMediaChapter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaChapterFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerMediaChapter = null;
  }
}
