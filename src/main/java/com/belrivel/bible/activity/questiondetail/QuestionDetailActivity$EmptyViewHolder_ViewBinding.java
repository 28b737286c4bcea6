/*
 * Fills EmptyViewHolder.mTvAnswer from the inflated empty-list view and clears it again on unbind.
 */
package com.belrivel.bible.activity.questiondetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class QuestionDetailActivity$EmptyViewHolder_ViewBinding implements Unbinder {
  private QuestionDetailActivity.EmptyViewHolder target;

  @UiThread
  public QuestionDetailActivity$EmptyViewHolder_ViewBinding(
      QuestionDetailActivity.EmptyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, naming the
    // field in the message.
    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailActivity.EmptyViewHolder target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAnswer = null;
  }
}
