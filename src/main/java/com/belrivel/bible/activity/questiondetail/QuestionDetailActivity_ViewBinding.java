/*
 * Binds the activity's title bar, answer list and bottom answer button from a root view, by
 * default the window's decor view, and releases them on unbind, which may run only once.
 */
package com.belrivel.bible.activity.questiondetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  private QuestionDetailActivity target;

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    // Delegates with the decor view so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerQuestionAnswer = Utils.findRequiredViewAsType(source, R.id.recycler_question_answer, "field 'mRecyclerQuestionAnswer'", RecyclerView.class);
    // Each required lookup throws if its id is missing or the view has a different type.
    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a second unbind throws rather than clearing them
    // again.
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerQuestionAnswer = null;
    target.mTvAnswer = null;
  }
}
