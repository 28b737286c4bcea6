/*
 * Finds the fragment's recycler view and refresh layout by id and assigns them to its fields on
 * construction. unbind clears those fields again.
 */
package com.belrivel.bible.activity.biblewiki;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.belrivel.bible.view.MySmartRefreshLayout;

public class WikiQuestionListFragment_ViewBinding implements Unbinder {
  private WikiQuestionListFragment target;

  @UiThread
  public WikiQuestionListFragment_ViewBinding(WikiQuestionListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing from the
    // layout or the view has another type.
    target.mRecyclerBibleArticle = Utils.findRequiredViewAsType(source, R.id.recycler_bible_article, "field 'mRecyclerBibleArticle'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WikiQuestionListFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerBibleArticle = null;
    target.mRefreshLayout = null;
  }
}
