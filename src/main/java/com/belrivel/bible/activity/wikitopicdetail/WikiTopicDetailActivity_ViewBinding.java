/*
 * Connects the five view fields of WikiTopicDetailActivity to views in its layout by id, and
 * clears them again on unbind. The one-argument constructor searches the activity's decor view;
 * the two-argument one searches any given root view. Each binding object can be unbound only once.
 */
package com.belrivel.bible.activity.wikitopicdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;

public class WikiTopicDetailActivity_ViewBinding implements Unbinder {
  private WikiTopicDetailActivity target;

  @UiThread
  public WikiTopicDetailActivity_ViewBinding(WikiTopicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WikiTopicDetailActivity_ViewBinding(WikiTopicDetailActivity target, View source) {
    this.target = target;

    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mTvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'mTvTopicTitle'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerArticle = Utils.findRequiredViewAsType(source, R.id.recycler_article, "field 'mRecyclerArticle'", RecyclerView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.layout_app_bar, "field 'mAppBar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WikiTopicDetailActivity target = this.target;
    // A second unbind call throws here, because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCover = null;
    target.mTvTopicTitle = null;
    target.mTitleBar = null;
    target.mRecyclerArticle = null;
    target.mAppBar = null;
  }
}
